-- Stand-in for the platform: the workflow database's message templates.
create table if not exists t_msg_template (fid bigint primary key, fmsgtype varchar(50), fmsgentity varchar(100),
  fisdefault char(1), ftitle varchar(255), fcontent varchar(4000), freceiver varchar(1000));

/* Stand-in for the platform: an H2 in-memory database set up by <route>.sql. */
package kd.bos.db;

public class DBRoute {
    public static final DBRoute workflow = new DBRoute("workflow");
    final String url;

    private DBRoute(String name) {
        url = "jdbc:h2:mem:" + name + ";INIT=RUNSCRIPT FROM 'classpath:" + name + ".sql';DB_CLOSE_DELAY=-1";
    }
}

/* Stand-in for the platform. */
package kd.bos.workflow.engine.msg.info;

import java.util.List;

import kd.bos.dataentity.entity.LocaleString;

public class MessageInfo {
    public LocaleString messageTitle;
    public LocaleString messageContent;
    public String contentUrl;
    public List<Long> userIds;
    public Long senderId;
    public String type;

    public void setMessageTitle(LocaleString value) { messageTitle = value; }
    public void setMessageContent(LocaleString value) { messageContent = value; }
    public void setContentUrl(String value) { contentUrl = value; }
    public void setUserIds(List<Long> value) { userIds = value; }
    public void setSenderId(Long value) { senderId = value; }
    public void setType(String value) { type = value; }
}

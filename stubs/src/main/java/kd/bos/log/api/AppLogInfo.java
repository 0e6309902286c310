/* Stand-in for the platform. */
package kd.bos.log.api;

import java.util.Date;

public class AppLogInfo {
    public long userID;
    public long orgID;
    public String bizAppID;
    public String bizObjID;
    public Date opTime;
    public String opName;
    public String opDescription;
    public String clientType;
    public String clientIP;
    public String status;

    public void setUserID(long value) { userID = value; }
    public void setOrgID(long value) { orgID = value; }
    public void setBizAppID(String value) { bizAppID = value; }
    public void setBizObjID(String value) { bizObjID = value; }
    public void setOpTime(Date value) { opTime = value; }
    public void setOpName(String value) { opName = value; }
    public void setOpDescription(String value) { opDescription = value; }
    public void setClientType(String value) { clientType = value; }
    public void setClientIP(String value) { clientIP = value; }
    public void setStatus(String value) { status = value; }
}

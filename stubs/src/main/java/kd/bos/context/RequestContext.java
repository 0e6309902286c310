/* Stand-in for the platform. */
package kd.bos.context;

public class RequestContext {
    private static final ThreadLocal<RequestContext> CURRENT = new ThreadLocal<>();
    public long userId;
    public long orgId;
    public String tenantCode;
    public String client;
    public String loginIP;

    public static RequestContext get() { return CURRENT.get(); }
    public static void set(RequestContext context) { CURRENT.set(context); }
    public String getUserId() { return String.valueOf(userId); }
    public long getCurrUserId() { return userId; }
    public long getOrgId() { return orgId; }
    public String getTenantCode() { return tenantCode; }
    public String getClient() { return client; }
    public String getLoginIP() { return loginIP; }
}

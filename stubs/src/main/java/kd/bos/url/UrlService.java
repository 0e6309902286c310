/* Stand-in for the platform. */
package kd.bos.url;

import java.util.HashMap;
import java.util.Map;

public class UrlService {
    public static final Map<String, String> DOMAIN_CONTEXT_URLS = new HashMap<>();

    public static String getDomainContextUrlByTenantCode(String tenantCode) { return DOMAIN_CONTEXT_URLS.get(tenantCode); }
}

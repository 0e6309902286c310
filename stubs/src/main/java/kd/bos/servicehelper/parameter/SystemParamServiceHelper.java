/* Stand-in for the platform. */
package kd.bos.servicehelper.parameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemParamServiceHelper {
    private static final Map<List<String>, Object> BILL_PARAMETERS = new HashMap<>();

    public static void setBillParameter(String entityId, String key, Object value) { BILL_PARAMETERS.put(List.of(entityId, key), value); }
    public static Object getBillParameter(String entityId, String key) { return BILL_PARAMETERS.get(List.of(entityId, key)); }
}

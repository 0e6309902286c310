/* Stand-in for the platform. */
package kd.bos.servicehelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public class BusinessDataServiceHelper {
    private static final Map<List<Object>, DynamicObject> STORE = new HashMap<>();

    public static void save(String entityName, DynamicObject dataEntity) { STORE.put(List.of(entityName, dataEntity.getPkValue()), dataEntity); }
    /**
     * Finds only bills saved here; the platform reads storage.
     */
    public static DynamicObject loadSingleFromCache(Object pk, String entityName) { return STORE.get(List.of(entityName, pk)); }
}

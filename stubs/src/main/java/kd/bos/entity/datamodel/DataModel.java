/* Stand-in for the platform. */
package kd.bos.entity.datamodel;

import java.util.HashMap;
import java.util.Map;

public class DataModel {
    private final Map<String, Object> values = new HashMap<>();

    public void setValue(String key, Object value) { values.put(key, value); }
    public Object getValue(String key) { return values.get(key); }
}

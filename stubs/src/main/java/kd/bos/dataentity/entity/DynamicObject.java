/* Stand-in for the platform. */
package kd.bos.dataentity.entity;

import java.util.HashMap;

public class DynamicObject extends HashMap<String, Object> {
    public Object getPkValue() { return get("id"); }
    public String getString(String name) { return (String) get(name); }
    public boolean getBoolean(String name) { return Boolean.TRUE.equals(get(name)); }
    public DynamicObject getDynamicObject(String name) { return (DynamicObject) get(name); }
}

/* Stand-in for the platform. */
package kd.bos.dataentity;

import java.util.HashMap;
import java.util.Map;

public class OperateOption {
    public final Map<String, String> variables = new HashMap<>();

    public void setVariableValue(String name, String value) { variables.put(name, value); }
}

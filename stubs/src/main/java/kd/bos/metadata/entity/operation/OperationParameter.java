/* Stand-in for the platform. */
package kd.bos.metadata.entity.operation;

import java.util.Map;

public class OperationParameter {
    public void resetItemId(Map<String, String> idMap) { }
}

/* Stand-in for the platform. */
package kd.bos.dataentity.metadata.clr;

import kd.bos.dataentity.metadata.IDataEntityType;

public class DataEntityType implements IDataEntityType {
    /**
     * Ignores the class; the platform builds the type from it.
     */
    public static DataEntityType getDataEntityType(Class<?> type) { return new DataEntityType(); }
}

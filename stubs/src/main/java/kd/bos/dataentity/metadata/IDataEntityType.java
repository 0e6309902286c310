/* Stand-in for the platform. */
package kd.bos.dataentity.metadata;

public interface IDataEntityType {
}

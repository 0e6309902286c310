/* Stand-in for the platform. */
package kd.bos.entity.datamodel.events;

public class PropertyChangedArgs {
}

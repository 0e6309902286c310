/* Stand-in for the platform. */
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String resourceId, String project, Object... args) {
        // Returns text unchanged; the platform loads a translation.
        return text;
    }
}

/* Stand-in for the platform: one reentrant lock per key; close() releases it. */
package kd.bos.dlock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class DLock extends ReentrantLock implements AutoCloseable {
    private static final Map<String, DLock> LOCKS = new ConcurrentHashMap<>();

    public static DLock createReentrant(String key) { return LOCKS.computeIfAbsent(key, k -> new DLock()); }

    @Override
    public void close() {
        if (isHeldByCurrentThread()) {
            unlock();
        }
    }
}

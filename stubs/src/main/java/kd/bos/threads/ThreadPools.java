/* Stand-in for the platform: runs tasks on a pool thread with the caller's request context. */
package kd.bos.threads;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import kd.bos.context.RequestContext;

public class ThreadPools {
    public static void executeOnceIncludeRequestContext(String name, Runnable task) {
        RequestContext context = RequestContext.get();
        ForkJoinPool.commonPool().execute(() -> {
            RequestContext.set(context);
            task.run();
        });
    }

    public static void awaitTasks() { ForkJoinPool.commonPool().awaitQuiescence(1, TimeUnit.MINUTES); }
}

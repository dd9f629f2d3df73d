package com.up.ads.util.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread scheduling, class presence and resource lookups shared by the adapters.
 */
public class MainThreadRunner {
    /**
     * Bound to the main looper, so posting works from any thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Always posts, even from the main thread, so the task runs after the caller returns.
     */
    public static void post(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    /**
     * Runs at once on the main thread, else posts to it.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean hasClass(String className) {
        try {
            // Initializes the class, which runs its static code. Any Throwable, linkage errors
            // included, counts as absent.
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Looks a resource up by type and name in the given context's package; 0 when it is missing.
     */
    public static int getResourceId(Context context, String type, String name) {
        // getIdentifier takes the name before the type, the reverse of this method's parameters.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

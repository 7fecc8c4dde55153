package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLog;

/** The game's script as the engine stand-in runs it: calls on the GL thread, and the scripts it evaluated. */
final class Script {
    /** Runs calls on the GL thread, as the engine's reflection bridge does, then the UI work they handed on. */
    static void call(Runnable... calls) throws InterruptedException {
        // All calls run in one GL task; idle then runs their UI work and the ad answers it posts.
        onGLThread(() -> {
            for (Runnable call : calls) {
                call.run();
            }
        });
        shadowOf(getMainLooper()).idle();
    }

    static String evaluated() throws InterruptedException {
        // An empty GL task waits out any script calls queued earlier, since the GL thread runs its
        // tasks in order.
        onGLThread(() -> { });
        StringBuilder scripts = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.append(item.msg).append('\n');
        }
        return scripts.toString();
    }

    private static void onGLThread(Runnable work) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AppActivity.activity.runOnGLThread(() -> {
            work.run();
            done.countDown();
        });
        // Fails after five seconds instead of hanging.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}

package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLog;

/** The scripts that the engine stand-in evaluated, read once the GL thread has run all queued work. */
final class ScriptLog {
    static String read() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AppActivity.activity.runOnGLThread(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        StringBuilder scripts = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.append(item.msg).append('\n');
        }
        return scripts.toString();
    }
}

// Stand-in for the CSJ ad SDK's entry point (an ad service, not rebuilt here): init starts it, and
// its answers come on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static boolean initialised;

    /**
     * Ignores appId, unlike the real SDK.
     */
    public static void init(Context context, String appId) {
        initialised = true;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    static boolean isInitSuccess() {
        return initialised;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

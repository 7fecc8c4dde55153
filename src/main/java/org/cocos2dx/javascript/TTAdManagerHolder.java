package org.cocos2dx.javascript;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the CSJ ad SDK once and hands out its manager.
 */
public class TTAdManagerHolder {
    /**
     * Set only after the SDK start returns.
     */
    private static boolean sInit;

    /**
     * Later calls, as from a recreated activity, do nothing.
     */
    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, AppConfig.CSJ_APP_ID);
            sInit = true;
        }
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}

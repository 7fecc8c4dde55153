// Stand-in for the CSJ ad SDK's loader (an ad service, not rebuilt here). Each load answers on the
// main looper: an error while the SDK is not initialised, while the device has no active network,
// or for an empty code id; else one ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    private interface ErrorListener {
        void onError(int code, String message);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** The stand-in answers at once, so the time limit is never reached. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        answer(slot, listener::onError, () -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener, false);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener, false);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener, true);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, listener::onError, () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener::onError, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.rewardAmount));
            // The cached callback follows the load at once, though the CSJ SDK calls it only after
            // the video has downloaded.
            listener.onRewardVideoCached();
        });
    }

    private void loadExpressAd(AdSlot slot, NativeExpressAdListener listener, boolean interstitial) {
        // This always gives exactly one ad, whatever setAdCount asked for.
        answer(slot, listener::onError, () -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(context, slot, interstitial))));
    }

    private void answer(AdSlot slot, ErrorListener listener, Runnable load) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        String error = !TTAdSdk.isInitSuccess() ? "SDK not initialised"
                : network == null || !network.isConnected() ? "no active network"
                : TextUtils.isEmpty(slot.codeId) ? "empty code id" : null;
        Log.d("TTAdNative", "load " + slot.codeId + ": " + (error == null ? "one ad" : error));
        // Every failure reports the fixed code -1, unlike the CSJ SDK, which gives its own code
        // for each kind of failure.
        TTAdSdk.post(error == null ? load : () -> listener.onError(-1, error));
    }
}

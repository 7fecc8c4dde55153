/*
 * Shows a splash ad inside the running AppActivity rather than in a separate activity. init stores
 * the activity, creates a TTAdNative and requests the ad with a 3.5 second timeout. On load, the
 * ad view is handed to activity.addSplashView. A load error, a timeout, the user skipping or the
 * countdown ending all call hideSplashView, which sets the view to GONE but leaves it attached.
 * The activity and the view are static fields, so every instance shares them and the most recent
 * init decides which activity is used.
 */
package org.cocos2dx.javascript.ads;

import android.support.annotation.MainThread;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TTAdManagerHolder;
import org.cocos2dx.javascript.UIUtils;

public class SplashView {

    /**
     * Static, so it is shared by all instances; each init overwrites it.
     */
    private static AppActivity activity;
    private TTAdNative mTTAdNative;
    private static View splashView;

    public void init(AppActivity appActivity)
    {
        activity = appActivity;
        // Forgets any earlier splash view, so a later hideSplashView affects only the view from
        // this load.
        splashView = null;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        loadSplashAd();
    }

    private void loadSplashAd() {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;

        UIUtils.getScreenWidthDp(activity);
        UIUtils.getHeight(activity);
        // Uses the same ad unit id as SplashActivity, sized to the full screen in pixels.
        AdSlot adSlot = new AdSlot.Builder().setCodeId("887416290").setImageAcceptedSize(screenWidth, screenHeight).build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Log.e("AD_TAG", String.valueOf(message));
                // If the error comes before any ad has loaded, splashView is still null and
                // hideSplashView changes nothing.
                hideSplashView();
            }

            @MainThread
            @Override
            public void onTimeout() {
                Log.e("AD_TAG", "开屏广告加载超时");
                hideSplashView();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.e("AD_TAG", "开屏广告请求成功");
                if (ad == null)
                {
                    return;
                }
                splashView = ad.getSplashView();
                // The view stays in the activity's hierarchy for the rest of its life; it is only
                // ever hidden.
                activity.addSplashView(splashView);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.e("AD_TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.e("AD_TAG", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.e("AD_TAG", "onAdSkip");
                        hideSplashView();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.e("AD_TAG", "onAdTimeOver");
                        hideSplashView();
                    }
                });
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, 3500);
    }

    /**
     * Posts the change through runOnUiThread, so the view is hidden on the UI thread whichever
     * thread calls this.
     */
    private void hideSplashView() {
        Log.e("AD_TAG", "111111111111111111111111111");
        // Null when no ad has loaded since the last init; nothing is hidden then.
        if (splashView != null) {
            Log.e("AD_TAG", "2222222222222222");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    splashView.setVisibility(View.GONE);
                }
            });
        }
    }
}

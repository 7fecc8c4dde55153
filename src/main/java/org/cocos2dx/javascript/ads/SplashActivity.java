/*
 * Launch screen that shows a full-screen splash ad on a black background and then hands over to
 * AppActivity. onCreate initialises the ad SDK, creates a TTAdNative and requests the ad with a 5
 * second timeout. Every way out leads to goToMainActivity, which starts AppActivity and finishes
 * this activity: a load error, a timeout, an unusable view, the user skipping, the countdown
 * ending, or coming back from the background. onStop sets mForceGoMain and onResume reads it.
 */
package org.cocos2dx.javascript.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TTAdManagerHolder;
import org.cocos2dx.javascript.UIUtils;

public class SplashActivity extends Activity {

    /**
     * Load timeout in milliseconds passed to loadSplashAd, so 5000 gives the request 5 seconds.
     */
    private static final int AD_TIME_OUT = 5000;
    private String mCodeId = "887416290";//开屏广告位id

    /**
     * Set by onStop. When the activity returns to the foreground, for example after a click on the
     * ad has opened another screen, onResume goes to the main screen instead of showing the splash
     * again.
     */
    private boolean mForceGoMain;

    private TTAdNative mTTAdNative;
    private FrameLayout mSplashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSplashContainer = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mSplashContainer.setBackgroundColor(Color.parseColor("#000000"));
        setContentView(mSplashContainer, layoutParams);
        // The SDK must be initialised before get() is used to create the TTAdNative.
        TTAdManagerHolder.init(this);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        loadSplashAd();
    }

    //从后台返回时直接进入主界面
    @Override
    protected void onResume() {
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    private void loadSplashAd() {
        // Full screen size in pixels, sent as the accepted image size so the ad fills the display.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        UIUtils.getScreenWidthDp(this);
        UIUtils.getHeight(this);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(mCodeId).setImageAcceptedSize(screenWidth, screenHeight).build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Log.e("AD_TAG", String.valueOf(message));
                showToast("开屏广告加载失败");
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onTimeout() {
                showToast("开屏广告加载超时");
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                // The view is attached only while the activity is not finishing. Otherwise the app
                // goes straight to the main screen, although the listeners below are still
                // attached.
                if (view != null && mSplashContainer != null && !SplashActivity.this.isFinishing()) {
                    // Clears anything added earlier so the container holds a single splash view.
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                } else {
                    goToMainActivity();
                }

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
                        // Skipping and the countdown ending both lead to the same hand-over.
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.e("AD_TAG", "onAdTimeOver");
                        goToMainActivity();
                    }
                });
                // The download listener is attached only for ads whose interaction type is an app
                // download.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Becomes true on the first download progress callback and stays true
                        // afterwards.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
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
        }, AD_TIME_OUT);
    }

    /**
     * Starts AppActivity before finishing, so the task is never left without an activity; the
     * splash views are cleared on the way out.
     */
    private void goToMainActivity() {
        Intent intent = new Intent(SplashActivity.this, AppActivity.class);
        startActivity(intent);
        mSplashContainer.removeAllViews();
        finish();
    }

    /**
     * Despite its name, it only writes the message to the log.
     */
    private void showToast(String str) {
        Log.e("AD_TAG", str);
    }
}

/*
 * Preloads and plays rewarded video ads from the ad SDK, using the same load-or-play flow as the
 * full-screen video. showView plays a held ad once and drops it; otherwise it loads with
 * isPlayerCache set so that onRewardVideoCached calls showView again. Unlike the full-screen
 * video, closing an ad starts a fresh silent preload. The game is told about completion only when
 * the reward check passes, and about errors and closes only while isPlayer is set.
 */
package org.cocos2dx.javascript.ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppConfig;
import org.cocos2dx.javascript.UIUtils;

public class CSJRewardVideo {
    private TTRewardVideoAd mttRewardVideoAd;

    public boolean isPlayerCache = false;
    public  boolean isPlayer=false;
    public String playVideoName="";//播放视屏的名称

    public void init() {
        loadView(false);
    }

    public void showView(String scene) {
        playVideoName=scene;
        if (mttRewardVideoAd != null) {
            isPlayer=true;
            isPlayerCache = false;
            // The ad is shown under the custom-scenes type with the scene label "scenes_test".
            mttRewardVideoAd.showRewardVideoAd(AppActivity.activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            // The held ad is dropped after one show; the preload started in onAdClose supplies the
            // next one.
            mttRewardVideoAd = null;
            Log.e("AD_TAG", "穿山甲广告展示 mttRewardVideoAd不为空，开始播放");
        } else {
            loadView(true);
        }
    }

    public void loadView(boolean isCache) {
        isPlayerCache = isCache;
        // isPlayer follows isCache, so preloads from init and onAdClose do not report load errors
        // to the game.
        isPlayer=isCache;
        int winWidth = UIUtils.getScreenWidthDp();
        int winHeight = UIUtils.getScreenHeightDp();
        int orientation = TTAdConstant.HORIZONTAL;
        if (AppConfig.VERTICAL) {
            orientation = TTAdConstant.VERTICAL;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945701227")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(winWidth, winHeight)
                .setRewardAmount(1)
                .setUserID("")
                .setOrientation(orientation)
                .build();
        AppActivity.mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("AD_TAG", "激励视频错误 --> onError: " + code + ", " + message);
                if(isPlayer) {
                    AppActivity.listenerCSJ_Video_Error(playVideoName);
                }
            }

            @Override
            public void onRewardVideoCached() {
                //视频资源缓存到本地的回调
                Log.e("AD_TAG", "激励视频 请求广告加载后 视频资源缓存到本地的回调");
                // Only on-demand loads play automatically here; showView finds the ad stored in
                // onRewardVideoAdLoad and clears isPlayerCache.
                if(isPlayerCache) {
                    showView(playVideoName);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                //广告素材加载完毕 视频广告的素材加载完毕
                Log.e("AD_TAG", "激励视频 广告素材加载完毕 视频广告的素材加载完毕");
                mttRewardVideoAd = ttRewardVideoAd;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        //广告播放 视频广告播放
                        Log.e("AD_TAG", "激励视频 广告播放 视频广告播放");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        //该广告的下载bar点击回调
                        Log.e("AD_TAG", "激励视频 广告 广告的下载bar点击回调");
                    }

                    @Override
                    public void onAdClose() {
                        //视频广告关闭回调
                        Log.e("AD_TAG", "激励视频 视频广告关闭回调");
                        if(isPlayer) {
                            // playVideoName still holds the scene from showView at this point,
                            // because loadView below does not change it.
                            AppActivity.listenerCSJ_Video_Close(playVideoName);
                        }
                        // Starts the next preload right away; it also sets isPlayer to false, so
                        // errors from this load stay silent.
                        loadView(false);
                    }

                    @Override
                    public void onVideoComplete() {
                        //视频播放完毕 广告播放完毕
                        Log.e("AD_TAG", "激励视频 广告播放完毕");
                    }

                    @Override
                    public void onVideoError() {
                        //视频播放错误 广告播放错误回调
                        Log.e("AD_TAG", "激励视频 广告播放错误回调");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        //广告播完奖励有效性回调 视频广告播完验证奖励有效性回调
                        Log.e("AD_TAG", "激励视频 广告播完奖励有效性回调 视频广告播完验证奖励有效性回调");
                        // A failed check only logs and returns, so the game gets a close event but
                        // no finish for this ad.
                        if (!rewardVerify) {
                            Log.e("AD_TAG", "激励视频 奖励验证未通过: " + errorCode + ", " + errorMsg);
                            return;
                        }
                        AppActivity.listenerCSJ_Video_finish(playVideoName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        //跳过视频播放的回调
                        Log.e("AD_TAG", "激励视频 跳过视频播放回调");
                    }
                });
            }
        });
    }

}

/*
 * Preloads and plays full-screen video ads from the ad SDK. init loads an ad without playing it.
 * showView plays a held ad once and then drops it; with none held, it loads in cache mode so that
 * onFullScreenVideoCached calls showView again to play it. isPlayer decides whether load errors
 * and close events reach the game with the scene name, while completion is always reported.
 */
package org.cocos2dx.javascript.ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppConfig;
import org.cocos2dx.javascript.UIUtils;

public class CSJFullScreenVideo {
    private TTFullScreenVideoAd mttFullVideoAd;

    public String playVideoName = "";//播放视屏的名称
    public boolean isPlayerCache = false;//是否是视频显示出来前的缓存加载
    public boolean isPlayer=false;//是否正在播放

    public void init() {
        loadView(false);
    }

    public void showView(String scene) {
        Log.e("AD_TAG", "播放全屏广告");
        playVideoName = scene;
        if (mttFullVideoAd != null) {

            isPlayer=true;
            mttFullVideoAd.showFullScreenVideoAd(AppActivity.activity,TTAdConstant.RitScenes.GAME_GIFT_BONUS,null);
            // Each ad object is shown once; nothing in this class reloads after close, so the next
            // showView loads on demand.
            mttFullVideoAd = null;
            isPlayerCache = false;
            Log.e("AD_TAG", "穿山甲广告展示：mttFullVideoAd 不为空，开始播放");
        } else {
            loadView(true);
        }
    }

    private void loadView(boolean isCache) {
        isPlayerCache = isCache;
        // A preload (false) keeps load errors and close events from the game; an on-demand load
        // (true) reports them.
        isPlayer=isCache;
        int winWidth = UIUtils.getScreenWidthDp();
        int winHeight = UIUtils.getScreenHeightDp();
        int orientation = TTAdConstant.HORIZONTAL;
        // Orientation defaults to horizontal and switches to vertical when AppConfig.VERTICAL is
        // set.
        if (AppConfig.VERTICAL) {
            orientation = TTAdConstant.VERTICAL;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945701222")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(winWidth, winHeight)
                .setOrientation(orientation)
                .build();
        AppActivity.mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("AD_TAG", "全屏视频错误 --> onError: " + code + ", " + message);
                // Only reported when a player is waiting, so a failed preload from init stays
                // silent.
                if(isPlayer) {
                    AppActivity.listenerCSJ_Video_Error(playVideoName);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.e("AD_TAG", "全屏视频 广告加载完成的回调");
                mttFullVideoAd = ttFullScreenVideoAd;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        //广告开始展示的回调
                        Log.e("AD_TAG","广告的展示回调");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e("AD_TAG","广告的下载bar点击回调");
                    }

                    @Override
                    public void onAdClose() {
                        //广告关闭的回调
                        Log.e("AD_TAG","广告关闭的回调");
                        // isPlayer was set to true in showView before playing, so a shown ad
                        // reports its close with the scene name.
                        if(isPlayer){
                            AppActivity.listenerCSJ_Video_Close(playVideoName);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.e("AD_TAG","视频播放完毕的回调");
                        //广告 视频播放完成的回调
                        AppActivity.listenerCSJ_Video_finish(playVideoName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        //广告 跳过视频播放的回调
                        Log.e("AD_TAG","跳过视频播放");
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                /**
                 * 视频资源缓存到本地的回调
                 */
                Log.e("AD_TAG", "全屏视频 广告视频本地加载完成的回调");
                // After a preload isPlayerCache is false and nothing plays; after an on-demand
                // load it is true, and showView plays the ad held from onFullScreenVideoAdLoad and
                // clears the flag.
                if(isPlayerCache) {
                    showView(playVideoName);
                }
            }
        });

    }

}

/*
 * Connects the game's script to the CSJ ad SDK and to WeChat login. onCreate starts the ad SDK,
 * registers the WeChat app id and builds one holder for each kind of ad, and keeps them all in
 * static fields. Every static method below reads those fields, so the activity must be created
 * before the script calls any of them, or the call throws NullPointerException. Requests go from
 * the script to a static method and then to a holder on the UI thread. Ad events go from a holder
 * to a listener method, then through callScript back to the script.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.javascript.ads.BannerView;
import org.cocos2dx.javascript.ads.CSJFullScreenVideo;
import org.cocos2dx.javascript.ads.CSJRewardVideo;
import org.cocos2dx.javascript.ads.ExpressInsertView;
import org.cocos2dx.javascript.ads.ExpressView;
import org.cocos2dx.javascript.ads.SplashView;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's main activity. The game's script calls its public static methods on the GL thread;
 * each hands its work to the UI thread. The listeners hand each event back to the script object
 * SCRIPT_OBJECT on the GL thread.
 */
public class AppActivity extends Cocos2dxActivity {
    /** The script object that holds one function for each listener, under the listener's name. */
    private static final String SCRIPT_OBJECT = "window.NativeBridge";

    /**
     * Set in onCreate. Each ad method posts its work through this reference, so it has to point at
     * a live activity.
     */
    public static AppActivity activity;
    public static TTAdNative mTTAdNative;
    public static IWXAPI wxApi;
    /** 0 while a WeChat login is pending, else -1. */
    public static int ReqState = -1;

    static BannerView bannerView;
    static ExpressView expressView;
    static ExpressInsertView insertView;
    static CSJFullScreenVideo fullScreenVideo;
    static CSJRewardVideo rewardVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The SDK must be started before get() is asked for a loader. init does nothing the second
        // time, for example when the activity is created again.
        TTAdManagerHolder.init(this);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID, true);
        wxApi.registerApp(AppConfig.WX_APP_ID);
        // After createView, the tests find the banner container as the content view's second
        // child, over the game view's frame.
        bannerView = new BannerView();
        bannerView.createView();
        // The feed container becomes the content view's third child, so a fresh game has three
        // children.
        expressView = new ExpressView();
        expressView.createView();
        // The interstitial gets no container here. The tests show its ad view added to the content
        // view when it is shown and removed when it closes.
        insertView = new ExpressInsertView();
        fullScreenVideo = new CSJFullScreenVideo();
        // init starts a preload, so a later show can play an ad that is already cached. The tests
        // check both videos' load logs right after start.
        fullScreenVideo.init();
        rewardVideo = new CSJRewardVideo();
        rewardVideo.init();
        // Tests read logs under the AD_TAG tag, so log lines the tests look for must keep this
        // tag.
        Log.d("AD_TAG", "game started: banner and feed containers over the game view");
    }

    /** Adds a view over the game view, filling the screen. */
    public void addSplashView(View view) {
        // addContentView puts the view above everything added so far, so a splash shown over a
        // running game lands as the content view's fourth child.
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The parameters are final so the Runnable can capture them. The load only starts once the UI
     * thread runs it, so this returns before any banner exists; a showBanner call made between
     * load and render still decides where the banner appears.
     */
    public static void loadBanner(final float x, final float y, final float baseWidth, final float baseHeight, final float rate, final boolean autoShow, final String codeId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerView.loadView(x, y, baseWidth, baseHeight, rate, autoShow, codeId);
            }
        });
    }

    public static void showBanner(final float x, final float y) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerView.showView(x, y);
            }
        });
    }

    public static void hideBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerView.hideView();
            }
        });
    }

    public static void closeBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerView.closeView();
            }
        });
    }

    public static void showAutoBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerView.showAuto();
            }
        });
    }

    public static void hideAutoBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerView.hideAuto();
            }
        });
    }

    /**
     * Same hand-off as loadBanner. In the tests, width 300 becomes the ad view's layout width and
     * (x, y) its place.
     */
    public static void loadExpressAd(final float x, final float y, final float width, final boolean autoShow, final String codeId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                expressView.loadView(x, y, width, autoShow, codeId);
            }
        });
    }

    public static void showExpressAd(final float x, final float y) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                expressView.showView(x, y);
            }
        });
    }

    public static void hideExpressAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                expressView.hideView();
            }
        });
    }

    public static void closeExpressAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                expressView.closeView();
            }
        });
    }

    public static void showAutoExpressAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                expressView.showAuto();
            }
        });
    }

    public static void hideAutoExpressAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                expressView.hideAuto();
            }
        });
    }

    /**
     * With autoShow false nothing is added until showInsertAd. With true, the ad view is added as
     * soon as it loads.
     */
    public static void loadInsertAd(final float width, final boolean autoShow) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                insertView.loadView(width, autoShow);
            }
        });
    }

    public static void showInsertAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                insertView.showView();
            }
        });
    }

    public static void closeInsertAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                insertView.closeView();
            }
        });
    }

    /**
     * scene goes back with the video's events, e.g. "level1" gives
     * listenerCSJ_Video_finish("level1") and listenerCSJ_Video_Close("level1").
     */
    public static void showFullScreenVideo(final String scene) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fullScreenVideo.showView(scene);
            }
        });
    }

    public static void showRewardVideo(final String scene) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardVideo.showView(scene);
            }
        });
    }

    public static void showSplash() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call builds a new SplashView, and this class keeps no reference to it.
                new SplashView().init(activity);
            }
        });
    }

    /**
     * Unlike the ad methods, this runs straight on the calling thread with no hop to the UI
     * thread.
     */
    public static void weiXinLogin() {
        // Marks a login as pending before the request goes out, so the reply can be matched to it.
        ReqState = 0;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        wxApi.sendReq(req);
    }

    /**
     * Holders may call these listeners from any thread, because callScript moves the work onto the
     * GL thread.
     */
    public static void listenerBanner(String value) {
        callScript("listenerBanner", value);
    }

    public static void listenerExpressAd(String value) {
        callScript("listenerExpressAd", value);
    }

    public static void listenerInsertAd(String value) {
        callScript("listenerInsertAd", value);
    }

    public static void listenerCSJ_Video_Error(String value) {
        callScript("listenerCSJ_Video_Error", value);
    }

    public static void listenerCSJ_Video_Close(String value) {
        callScript("listenerCSJ_Video_Close", value);
    }

    public static void listenerCSJ_Video_finish(String value) {
        callScript("listenerCSJ_Video_finish", value);
    }

    public static void listener_weiXin(String value) {
        callScript("listener_weiXin", value);
    }

    private static void callScript(final String function, final String value) {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Function "listenerBanner" with value "click" evaluates
                // window.NativeBridge.listenerBanner("click"). A null value is concatenated as the
                // text null.
                Cocos2dxJavascriptJavaBridge.evalString(SCRIPT_OBJECT + "." + function + "(\"" + value + "\")");
            }
        });
    }
}

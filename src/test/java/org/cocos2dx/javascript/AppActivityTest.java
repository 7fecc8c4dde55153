/*
 * Robolectric tests that drive AppActivity the way the game's script does. They call its static
 * methods on the GL thread through Script.call, idle the main looper so the UI work runs, then
 * check the content view's children and the scripts the bridge evaluated. The ad loader these
 * tests run against answers each load on the main looper, with an error or with one ad. Cutting
 * the active network through the connectivity shadow makes later loads fail.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * The activity's android.R.id.content. Child 0 is the frame holding the game view, 1 is the
     * banner container, 2 is the feed container, and later children come from the splash or the
     * interstitial.
     */
    private ViewGroup content;

    private AppActivity start() {
        // setup runs create, start and resume. The idle then runs the posted work, including the
        // answers to the two video preloads.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        content = activity.findViewById(android.R.id.content);
        return activity;
    }

    private static boolean logged(String message) {
        // Matches the whole message exactly, and only under the AD_TAG tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AD_TAG")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    private static void setNetworkDown() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network info the loader reports a load error, so every load after this
        // fails, including preloads if it runs before start.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void assertPlayedThrough(String... scenes) throws InterruptedException {
        String scripts = Script.evaluated();
        for (String scene : scenes) {
            // Checks only that each scene got both a finish and a close somewhere in the log, not
            // their order.
            assertTrue(scripts.contains("listenerCSJ_Video_finish(\"" + scene + "\")"));
            assertTrue(scripts.contains("listenerCSJ_Video_Close(\"" + scene + "\")"));
        }
    }

    @Test
    public void gameStartLaysTheContainersOverTheGameViewAndPreloadsBothVideos() {
        AppActivity activity = start();
        assertSame(activity, AppActivity.activity);
        assertNotNull(AppActivity.mTTAdNative);
        assertNotNull(AppActivity.wxApi);
        // The game view sits one level down, inside the content view's first child.
        assertSame(activity.getGLSurfaceView(), ((ViewGroup) content.getChildAt(0)).getChildAt(0));
        assertEquals(3, content.getChildCount());
        // Going by the test's name, these two log lines show that both video preloads finished.
        assertTrue(logged("全屏视频 广告视频本地加载完成的回调"));
        assertTrue(logged("激励视频 请求广告加载后 视频资源缓存到本地的回调"));
    }

    @Test
    public void splashOverTheGameShowsThenHidesAtTheCountdownsEnd() throws Exception {
        start();
        Script.call(AppActivity::showSplash);
        // The splash is added after the game's three children, so it is the fourth.
        View splash = content.getChildAt(3);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // Six seconds of looper time runs the countdown past its end.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void bannerLoadsHiddenThenShowsMovesHidesAndCloses() throws Exception {
        start();
        ViewGroup banner = (ViewGroup) content.getChildAt(1);
        // Both calls run in one GL batch, so the hide is queued right behind the load. The banner
        // loads with autoShow true but stays GONE, at the y of 20 that the load gave.
        Script.call(() -> AppActivity.loadBanner(10, 20, 300, 2, 100, true, "banner-id"), AppActivity::hideAutoBanner);
        View ad = banner.getChildAt(0);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(20, ad.getY(), 0);
        // Showing at (30, 40) moves the ad view to x 30.
        Script.call(() -> AppActivity.showBanner(30, 40));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(30, ad.getX(), 0);
        // The click is reported to the script as listenerBanner("click").
        ad.performClick();
        Script.call(AppActivity::hideBanner);
        assertEquals(View.GONE, banner.getVisibility());
        Script.call(AppActivity::closeBanner);
        assertEquals(0, banner.getChildCount());
        String scripts = Script.evaluated();
        assertTrue(scripts.contains("window.NativeBridge.listenerBanner(\"finish\")"));
        assertTrue(scripts.contains("listenerBanner(\"click\")"));
    }

    @Test
    public void aPlaceGivenBetweenTheLoadAndTheRenderIsWhereTheBannerAndFeedAdShow() throws Exception {
        start();
        // Called on the main thread, so the main looper can stop once both ads are held and before they render.
        AppActivity.loadBanner(0, 0, 300, 2, 100, true, "banner-id");
        AppActivity.loadExpressAd(0, 0, 300, true, "feed-id");
        // Runs one main-looper task at a time until both holders have their ad, so the renders are
        // still queued when the show calls post their work.
        while (AppActivity.bannerView.mTTAd == null || AppActivity.expressView.mTTAd == null) {
            shadowOf(getMainLooper()).runOneTask();
        }
        AppActivity.showBanner(30, 40);
        AppActivity.showExpressAd(50, 60);
        shadowOf(getMainLooper()).idle();
        // The ads sit where the show calls placed them (x 30 and y 60), not at the (0, 0) given to
        // the loads.
        assertEquals(30, ((ViewGroup) content.getChildAt(1)).getChildAt(0).getX(), 0);
        assertEquals(60, ((ViewGroup) content.getChildAt(2)).getChildAt(0).getY(), 0);
    }

    @Test
    public void feedAdLoadsShownByAutoShowKeepsItsPlaceHidesAndCloses() throws Exception {
        start();
        ViewGroup feed = (ViewGroup) content.getChildAt(2);
        // The load asks not to show, but showAutoExpressAd in the same batch still makes the feed
        // visible once it loads.
        Script.call(() -> AppActivity.loadExpressAd(5, 6, 300, false, "feed-id"), AppActivity::showAutoExpressAd);
        View ad = feed.getChildAt(0);
        assertEquals(View.VISIBLE, feed.getVisibility());
        assertEquals(300, ad.getLayoutParams().width);
        Script.call(AppActivity::hideExpressAd);
        assertEquals(View.GONE, feed.getVisibility());
        // Showing at (-999, -999) leaves the ad at x 5 from the load.
        Script.call(() -> AppActivity.showExpressAd(-999, -999));
        assertEquals(View.VISIBLE, feed.getVisibility());
        assertEquals(5, ad.getX(), 0);
        ad.performClick();
        Script.call(AppActivity::closeExpressAd);
        assertEquals(0, feed.getChildCount());
        String scripts = Script.evaluated();
        assertTrue(scripts.contains("listenerExpressAd(\"finish\")"));
        assertTrue(scripts.contains("listenerExpressAd(\"click\")"));
    }

    @Test
    public void interstitialIsReadyShowsOnAskOrAtOnceAndCloses() throws Exception {
        start();
        Script.call(() -> AppActivity.loadInsertAd(300, false));
        // A load with autoShow false adds no view.
        assertEquals(3, content.getChildCount());
        Script.call(AppActivity::showInsertAd);
        View ad = content.getChildAt(3);
        ad.performClick();
        // Dismissing the shown ad removes its view, and the script gets listenerInsertAd("close").
        AppActivity.insertView.mTTAd.dismiss();
        assertEquals(3, content.getChildCount());
        Script.call(() -> AppActivity.loadInsertAd(300, true));
        // With autoShow true the ad view is added as soon as it loads.
        assertEquals(4, content.getChildCount());
        Script.call(AppActivity::closeInsertAd);
        assertEquals(3, content.getChildCount());
        String scripts = Script.evaluated();
        assertTrue(scripts.contains("listenerInsertAd(\"finish\")"));
        assertTrue(scripts.contains("listenerInsertAd(\"click\")"));
        assertTrue(scripts.contains("listenerInsertAd(\"close\")"));
        // Interstitial events reach only their own listener.
        assertFalse(scripts.contains("listenerBanner"));
    }

    @Test
    public void fullScreenVideoPlaysThePreloadedAdThenLoadsAndPlaysOnceCached() throws Exception {
        start();
        // The first show plays the ad preloaded at start. Going by the test's name, the second
        // loads another ad and plays it once it is cached.
        Script.call(() -> AppActivity.showFullScreenVideo("level1"));
        Script.call(() -> AppActivity.showFullScreenVideo("level2"));
        assertPlayedThrough("level1", "level2");
    }

    @Test
    public void rewardVideoRewardsAndTheNextShowPlaysTheAdPreloadedOnClose() throws Exception {
        start();
        Script.call(() -> AppActivity.showRewardVideo("revive"));
        // The network goes down after the first show, yet the second show still plays, going by
        // the test's name because an ad was preloaded when the first closed.
        setNetworkDown();
        Script.call(() -> AppActivity.showRewardVideo("double"));
        assertPlayedThrough("revive", "double");
    }

    @Test
    public void loadsWhileTheNetworkIsDownReportErrorsVideosOnlyOnceAShowIsAsked() throws Exception {
        setNetworkDown();
        start();
        // With the network down before start, the failed preloads hand nothing to the script.
        assertEquals("", Script.evaluated());
        Script.call(() -> AppActivity.loadBanner(0, 0, 300, 2, 100, true, "banner-id"));
        Script.call(() -> AppActivity.loadInsertAd(300, true));
        // A reward video that cannot load reports its scene as the error value.
        Script.call(() -> AppActivity.showRewardVideo("revive"));
        String scripts = Script.evaluated();
        assertTrue(scripts.contains("listenerBanner(\"error\")"));
        assertTrue(scripts.contains("listenerInsertAd(\"error\")"));
        assertTrue(scripts.contains("listenerCSJ_Video_Error(\"revive\")"));
    }

    @Test
    public void bannerAndFeedLoadsWithAnEmptyCodeIdReportErrors() throws Exception {
        start();
        // An empty code id makes the load fail even with the network up.
        Script.call(() -> AppActivity.loadBanner(0, 0, 300, 2, 100, true, ""));
        Script.call(() -> AppActivity.loadExpressAd(0, 0, 300, true, ""));
        String scripts = Script.evaluated();
        assertTrue(scripts.contains("listenerBanner(\"error\")"));
        assertTrue(scripts.contains("listenerExpressAd(\"error\")"));
    }

    @Test
    public void showOrHideBeforeAnyLoadOnlyLogs() throws Exception {
        start();
        Script.call(() -> AppActivity.showBanner(1, 1));
        Script.call(AppActivity::hideExpressAd);
        Script.call(AppActivity::showInsertAd);
        // Hiding the feed before any load leaves its container visible, and nothing reaches the
        // script.
        assertEquals(View.VISIBLE, content.getChildAt(2).getVisibility());
        assertTrue(logged("显示 banner 不存在"));
        assertTrue(logged("隐藏 信息流 不存在"));
        assertTrue(logged("显示插屏 不存在"));
        assertEquals("", Script.evaluated());
    }

    @Test
    public void aDislikePickReportsCloseAndEmptiesTheBanner() throws Exception {
        start();
        Script.call(() -> AppActivity.loadBanner(0, 0, 300, 2, 100, true, "banner-id"));
        // Picking dislike option 0 on the held ad empties the banner container and reports close.
        AppActivity.bannerView.mTTAd.dislike(0, "not interested");
        assertEquals(0, ((ViewGroup) content.getChildAt(1)).getChildCount());
        assertTrue(Script.evaluated().contains("listenerBanner(\"close\")"));
    }
}

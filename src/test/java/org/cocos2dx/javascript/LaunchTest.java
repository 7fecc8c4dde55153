/*
 * Robolectric tests of app launch. The launcher intent must open the splash activity, which counts
 * down a splash ad, starts AppActivity and finishes. assertOpensGame then plays the system's part:
 * it pauses the splash, creates the game from the started intent and destroys the splash, in that
 * order.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.cocos2dx.javascript.ads.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<SplashActivity> launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must name SplashActivity.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        shadowOf(getMainLooper()).idle();
        return splash;
    }

    /** The launch screen opened the game and finishes; the system then starts the game and closes the launch screen. */
    private void assertOpensGame(ActivityController<SplashActivity> splash) {
        // The intent the splash started; the shadow records it but nothing runs it.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // Pausing before building the game follows the order in which the system switches
        // activities.
        splash.pause();
        Robolectric.buildActivity(AppActivity.class, next).setup();
        shadowOf(getMainLooper()).idle();
        splash.stop().destroy();
    }

    @Test
    public void launcherShowsTheSplashAdCountingDownThenOpensTheGame() {
        ActivityController<SplashActivity> splash = launch();
        ViewGroup container = (ViewGroup) ((ViewGroup) splash.get().findViewById(android.R.id.content)).getChildAt(0);
        TextView ad = (TextView) container.getChildAt(0);
        // The countdown starts at 5.
        assertEquals("跳过 5", ad.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds of looper time drop it by one each second, from 5 to 3.
        assertEquals("跳过 3", ad.getText().toString());
        // Nothing is started before the countdown ends.
        assertEquals(null, shadowOf(splash.get()).peekNextStartedActivity());
        // Three more seconds bring the count to its end, and the game is started.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertOpensGame(splash);
    }

    @Test
    public void withTheNetworkDownTheSplashFailsAndTheGameStillOpens() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash load fails, and the game opens without any countdown.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertOpensGame(launch());
    }
}

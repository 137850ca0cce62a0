/*
 * Robolectric tests that drive AdsManager against a local HTTP server serving the remote config.
 * Outcomes are read from the logs, the activity's content view and StandInAdView children. Each
 * test starts a fresh UnityPlayerActivity and reloads the config from the stub file, so a test may
 * overwrite config freely. The no-fill switch is turned off after every test. Show and load steps
 * are posted to the main looper, so tests idle it or advance its clock before checking.
 */
package com.priletec.ads;

import static com.priletec.ads.SplashAdActivityTest.logged;
import static com.priletec.ads.SplashAdActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.feature_vivo.OppoSPFUtil;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayerActivity;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.StandInAdView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** Serves the remote config on this machine, where remote_config_url points. */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    /**
     * Read again before every test, so one test's change to config cannot leak into the next.
     */
    static final String SERVED_CONFIG = "stubs/remote_config.json";
    private static HttpServer server;
    /**
     * Static so the server's handler thread sees whatever the running test assigned last.
     */
    static String config;
    private Activity activity;

    @BeforeClass
    public static void serve() throws Exception {
        // Fixed port 8765 on localhost; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/remote_config.json", exchange -> {
            // Reads config at request time, so a reassignment before startAds changes the body. A
            // length of 0 makes the body chunked, which still arrives empty when config is "".
            byte[] body = config.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @AfterClass
    public static void stop() {
        // Stops at once, without waiting for exchanges in progress.
        server.stop(0);
    }

    @Before
    public void game() throws Exception {
        config = new String(Files.readAllBytes(Paths.get(SERVED_CONFIG)), StandardCharsets.UTF_8);
        // setup drives the activity through create, start and resume.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Cleared after the activity is built, so its startup logs never reach the assertions.
        ShadowLog.clear();
    }

    @After
    public void fill() {
        // Restores normal fill so a no-fill test cannot affect the next one.
        VivoAdManager.setNoFill(false);
    }

    static AdsManager startAds(Activity activity) {
        AdsManager ads = new AdsManager();
        ads.initAds(activity);
        // Runs the tasks initAds queued on the main looper. The first loads have reported by the
        // time this returns, which the readiness checks right after startAds rely on.
        shadowOf(Looper.getMainLooper()).idle();
        return ads;
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    private View lastShown() {
        // addContentView appends to android.R.id.content, so the last child is the most recently
        // shown ad.
        return content().getChildAt(content().getChildCount() - 1);
    }

    @Test
    public void initAdsLogsInStoresTheConfigAndStartsEveryUnit() {
        AdsManager ads = startAds(activity);
        // The text inside the parentheses of the first UnityPlayer message must be SPLASH_FAILED,
        // before anything else is sent to the game.
        assertEquals("SPLASH_FAILED", logs("UnityPlayer").get(0).replaceAll(".*\\((.*)\\)", "$1"));
        assertTrue(logged("UnityPlayer", "(INIT_SUCCEED)"));
        // The banner slot's id comes from the served config.
        assertEquals("b7e3d2c1a9f84e6d8c5b4a3f2e1d0c92", OppoSPFUtil.getPositionCacheId(activity, OppoSPFUtil.KEY_BANNER));
        assertTrue(OppoSPFUtil.getBooleanValue(activity, OppoSPFUtil.KEY_ALL_AD_ENABLE, false));
        assertTrue(ads.hasInterstitial(activity));
        assertTrue(ads.hasRewardVideo(activity));
        assertTrue(ads.hasNativeEditQuit());
        assertTrue(ads.hasNativeLevelFinish());
    }

    @Test
    public void bannerShowsAtTheBottomUntilHidden() {
        AdsManager ads = startAds(activity);
        ads.showBanner(activity, false);
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout banner = (FrameLayout) lastShown();
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertTrue(banner.getChildAt(0) instanceof StandInAdView);
        // Attachment proves the ad view itself reached the window, not just its container.
        assertTrue(banner.getChildAt(0).isAttachedToWindow());
        ads.hideBanner();
        shadowOf(Looper.getMainLooper()).idle();
        // Hiding detaches the container; the ad stays inside it for the next show.
        assertNull(banner.getParent());
    }

    @Test
    public void interstitialShowsOnceLoaded() {
        AdsManager ads = startAds(activity);
        ads.showInterstitial(activity, "game_quit");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastShown() instanceof StandInAdView);
        // The show spent the loaded ad.
        assertFalse(ads.hasInterstitial(activity));
        ((ViewGroup) lastShown()).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Ready again after the close and the reload.
        assertTrue(ads.hasInterstitial(activity));
    }

    @Test
    public void rewardVideoTellsTheGameTheRewardWasEarned() {
        AdsManager ads = startAds(activity);
        ads.showRewardVideo(activity, "coins");
        // Advances the main looper's clock 16 seconds, long enough for the reward verify callback
        // to arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(logged("UnityPlayer", "(REWARD_SUCCEED:coins)"));
    }

    @Test
    public void loadSplashShowsASplashUntilSkipped() {
        AdsManager ads = startAds(activity);
        ads.loadSplash(activity, false);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup splash = (ViewGroup) lastShown();
        assertTrue(splash instanceof StandInAdView);
        splash.getChildAt(1).performClick();
        // closeSplash detaches synchronously inside the callback, so no idle is needed before this
        // check.
        assertNull(splash.getParent());
    }

    @Test
    public void exitCancelKeepsTheApp() {
        // onDestroy shows an exit dialog instead of finishing at once.
        new AdsManager().onDestroy(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button cancels: the dialog closes and the activity keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void configWithoutAdSectionsIsLoggedAndFlagsStillRule() {
        // Flags with no ad sections: parsing logs remoteConfigError==, and only the banner, whose
        // flag is true, still shows.
        config = "{\"enableBanner\":true,\"enableInter\":false,\"enableReward\":false,\"enableNative\":false,\"aev\":17}";
        AdsManager ads = startAds(activity);
        assertTrue(logged("Ads==ad", "remoteConfigError=="));
        assertFalse(ads.hasInterstitial(activity));
        assertFalse(ads.hasRewardVideo(activity));
        assertFalse(ads.hasCommNative());
        ads.showBanner(activity, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ViewGroup) lastShown()).getChildAt(0) instanceof StandInAdView);
    }

    @Test
    public void emptyConfigStillStartsTheSplashUnit() {
        // An empty body means no config at all; the splash unit still loads and shows.
        config = "";
        AdsManager ads = startAds(activity);
        assertFalse(ads.hasInterstitial(activity));
        ads.loadSplash(activity, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastShown() instanceof StandInAdView);
    }

    @Test
    public void failedLoadsRetryThreeTimesThreeSecondsApart() {
        // Every load fails from now on.
        VivoAdManager.setNoFill(true);
        AdsManager ads = startAds(activity);
        // One initial request at start.
        assertEquals(1, logs("Ads==ad").stream().filter(msg -> msg.startsWith("inter id")).count());
        // 2999 ms is one short of the 3000 ms retry delay, so no retry has run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(1, logs("Ads==ad").stream().filter(msg -> msg.startsWith("inter id")).count());
        // Thirty seconds cover the retries at 3, 6 and 9 seconds: 1 + 3 = 4 requests, then none,
        // because retryCnt has reached 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(4, logs("Ads==ad").stream().filter(msg -> msg.startsWith("inter id")).count());
        // The reward unit follows the same rule independently.
        assertEquals(4, logs("Ads==ad").stream().filter(msg -> msg.startsWith("reward id")).count());
        // Never ready, since every attempt failed.
        assertFalse(ads.hasInterstitial(activity));
    }
}

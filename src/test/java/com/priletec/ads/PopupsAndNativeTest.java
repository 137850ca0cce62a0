/*
 * Robolectric tests of the level-finish and quit popups and of AdsManager's native ad slots on a
 * UnityPlayerActivity, judged mostly by Ads==ad, VivoAdSDK and UnityPlayer log messages read with
 * SplashAdActivityTest's helpers. Each test starts from AdsManagerTest's game setup and a new
 * AdsManager singleton, and ads load only once it calls startAds; the @After hook turns no-fill
 * off again.
 */
package com.priletec.ads;

import static com.priletec.ads.SplashAdActivityTest.logged;
import static com.priletec.ads.SplashAdActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.player.PopLevelFinishV2;
import com.unity3d.player.PopMainUIQuit;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayerActivity;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.StandInAdView;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PopupsAndNativeTest {
    private Activity activity;
    private ViewGroup content;

    @BeforeClass
    public static void serve() throws Exception {
        AdsManagerTest.serve();
    }

    @AfterClass
    public static void stop() {
        AdsManagerTest.stop();
    }

    @Before
    public void game() throws Exception {
        new AdsManagerTest().game();
        // Clears the singleton by reflection so instance() builds a new manager; otherwise ads
        // loaded or retried by an earlier test would carry into this test's counts and asserts.
        Field instance = AdsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
    }

    @After
    public void fill() {
        VivoAdManager.setNoFill(false);
    }

    private void startAds() {
        AdsManager.instance().initAds(activity);
        // Drains the main looper so the initial loads and their callbacks have run before the test
        // looks at logs or containers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts Ads==ad messages that begin with the prefix; the no-fill test reads each 'native LF
     * id' or 'native eq id' message as one load attempt of that unit.
     */
    private static long count(String start) {
        return logs("Ads==ad").stream().filter(msg -> msg.startsWith(start)).count();
    }

    @Test
    public void levelFinishShowsScoreRowsAndTheNativeAdThenContinues() {
        startAds();
        PopLevelFinishV2 pop = new PopLevelFinishV2(activity);
        // Read as title and score pairs: the odd fifth entry makes no row, and the first score's
        // size tags and newline are expected to come out as '12 秒'.
        pop.initData(new String[]{"时间", "<size=40>12</size>\n秒", "星星", "3", "多余"});
        pop.show(content);
        idle();
        View view = pop.getContentView();
        ViewGroup rows = view.findViewById(R.id.rl_level_score);
        assertEquals(2, rows.getChildCount());
        assertEquals("时间", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("12 秒", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_score)).getText().toString());
        assertEquals("星星", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("3", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_score)).getText().toString());
        ViewGroup nativeContainer = view.findViewById(R.id.fl_native_container);
        assertTrue(nativeContainer.getChildCount() > 0);
        assertEquals(View.VISIBLE, view.findViewById(R.id.fl_native_bg).getVisibility());

        // Continue must tell the game, close the popup and remove the native ad, whose dismiss
        // callback is logged.
        view.findViewById(R.id.tv_continue).performClick();
        idle();
        assertTrue(logged("UnityPlayer", "LevelFinishUI(Clone).OnBtnNextClick()"));
        assertFalse(pop.isShowing());
        assertEquals(0, nativeContainer.getChildCount());
        assertTrue(logged("Ads==ad", "native lf onDismiss"));
    }

    @Test
    public void levelFinishWithoutScoresHidesTheList() {
        // Null and empty arrays must both hide the list, the no-score placeholder and the native
        // background; no ads are started, since none are looked for.
        for (String[] scores : new String[][]{null, {}}) {
            PopLevelFinishV2 pop = new PopLevelFinishV2(activity);
            pop.initData(scores);
            View view = pop.getContentView();
            assertEquals(View.GONE, view.findViewById(R.id.rl_level_score).getVisibility());
            assertEquals(View.GONE, view.findViewById(R.id.v_no_score_holder).getVisibility());
            assertEquals(View.GONE, view.findViewById(R.id.fl_native_bg).getVisibility());
        }
    }

    @Test
    public void quitPopupConfirmTellsTheGameThenShowsAnInterstitial() {
        startAds();
        PopMainUIQuit pop = new PopMainUIQuit(activity);
        pop.show(activity, content);
        idle();
        ViewGroup nativeContainer = pop.getContentView().findViewById(R.id.fl_native_container);
        assertEquals(View.VISIBLE, nativeContainer.getVisibility());
        assertTrue(nativeContainer.getChildCount() > 0);
        pop.getContentView().findViewById(R.id.tv_ok).performClick();
        idle();
        assertTrue(logged("UnityPlayer", "QuitGameUI(Clone).OnClickBtnConfirm()"));
        assertFalse(pop.isShowing());
        // The interstitial is expected as the newest view added to the content frame, above the
        // closed popup.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof StandInAdView);

        // Checked without idling: the cancel click must tell the game at once.
        PopMainUIQuit again = new PopMainUIQuit(activity);
        again.show(activity, content);
        again.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertTrue(logged("UnityPlayer", "QuitGameUI(Clone).OnClickCancelBtn()"));
    }

    @Test
    public void quitPopupNativeAdCloseHidesItsContainer() {
        startAds();
        PopMainUIQuit pop = new PopMainUIQuit(activity);
        pop.show(activity, content);
        idle();
        ViewGroup nativeContainer = pop.getContentView().findViewById(R.id.fl_native_container);
        ViewGroup holder = nativeContainer.findViewById(R.id.fl_container_rl);
        // The ad sits in the fl_container_rl holder; its second child is clicked as its close
        // control, which must hide the whole container.
        VivoNativeExpressView ad = (VivoNativeExpressView) holder.getChildAt(0);
        ad.getChildAt(1).performClick();
        idle();
        assertEquals(View.GONE, nativeContainer.getVisibility());
    }

    @Test
    public void nativeAdsBidShowHideAndReloadAfterDismiss() {
        startAds();
        assertTrue(logged("VivoAdSDK", "native win 1"));
        FrameLayout host = new FrameLayout(activity);
        content.addView(host);
        // The two null arguments are left unset; one view is added to the host, and hideNative
        // removes it again.
        AdsManager.instance().ShowNative(host, null, null);
        idle();
        assertEquals(1, host.getChildCount());
        AdsManager.instance().hideNative();
        idle();
        assertEquals(0, host.getChildCount());

        AdsManager.instance().ShowNative(host, null, null);
        idle();
        assertTrue(logged("Ads==ad", "native eq onAdShow"));
        // Clears the logs so the count below sees only work done after the dismiss: exactly one
        // new 'native eq' load.
        ShadowLog.clear();
        AdsManager.instance().onDismiss();
        idle();
        assertTrue(logged("VivoAdSDK", "native destroyed"));
        assertEquals(1, count("native eq id"));
        assertTrue(AdsManager.instance().hasNativeEditQuit());
    }

    @Test
    public void nativeShownRightAfterHidingStillAppears() {
        startAds();
        FrameLayout host = new FrameLayout(activity);
        content.addView(host);
        // Hide and show without idling in between: work queued by the hide must not undo the show
        // that follows it.
        AdsManager.instance().hideNative();
        AdsManager.instance().ShowNative(host, null, null);
        idle();
        assertEquals(1, host.getChildCount());
    }

    @Test
    public void failedNativeLoadsRetryThenLevelFinishFallsBackToEditQuit() {
        VivoAdManager.setNoFill(true);
        startAds();
        // With no fill, initAds makes one level-finish attempt at once; the later ones wait on
        // delayed main-looper tasks.
        assertEquals(1, count("native LF id"));
        // Advances fake time to just under 9 s, running every retry due by then: both units are
        // expected at three attempts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8999));
        assertEquals(3, count("native LF id"));
        assertEquals(3, count("native eq id"));
        // Thirty more seconds bring the level-finish unit to four attempts and the eq unit to
        // five, and still no common native ad is held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(4, count("native LF id"));
        // Three retries of its own, then one more asked for by the level-finish unit.
        assertEquals(5, count("native eq id"));
        assertFalse(AdsManager.instance().hasCommNative());
    }
}

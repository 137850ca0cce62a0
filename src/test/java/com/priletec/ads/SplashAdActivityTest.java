/*
 * Robolectric tests of SplashAdActivity: the bid and display of the splash, click, skip and
 * countdown close, and the fallback to the game when loading fails, all checked through log tags;
 * its logs and logged helpers are also imported by PopupsAndNativeTest.
 */
package com.priletec.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayerActivity;
import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {

    /**
     * Messages logged under a tag since the last ShadowLog.clear, in logging order; logged matches
     * any that contains the part.
     */
    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    static boolean logged(String tag, String part) {
        return logs(tag).stream().anyMatch(msg -> msg.contains(part));
    }

    @Before
    public void consent() {
        // Initialises the application before each test, then clears the log so records left by
        // that step or an earlier test are not counted.
        KKApplication.init();
        ShadowLog.clear();
    }

    @After
    public void fill() {
        VivoAdManager.setNoFill(false);
    }

    private SplashAdActivity start() {
        SplashAdActivity activity = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void splashShowsAfterTheBidAndReportsClickAndSkip() {
        SplashAdActivity activity = start();
        assertTrue(logged("VivoAdSDK", "fetchTimeout=5000 orientation=2"));
        assertTrue(logged("VivoAdSDK", "splash win 1"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup ad = (ViewGroup) content.getChildAt(0);
        assertTrue(ad.isAttachedToWindow());

        // Back is ignored while the splash shows.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Child 0 is clicked as the ad, and child 1 as skip, which ends the splash.
        ad.getChildAt(0).performClick();
        assertTrue(logged("UnityPlayer", "(SPLASH_CLICK)"));
        ad.getChildAt(1).performClick();
        assertTrue(logged("UnityPlayer", "(SPLASH_IMPRESSION)"));
        assertTrue(activity.isFinishing());
        // Each record must match exactly; the record is also the failure message, so a miss names
        // it.
        for (String record : new String[]{"task ad content request true {\"tech\":\"1\",\"ad_type\":\"splash\"}",
                "count kkad_splash_show", "show ad content impression {\"ad_type\":\"splash\"}",
                "click ad content adclick {\"ad_type\":\"splash\"}",
                "task ad content adclose true {\"tech\":\"1\",\"ad_type\":\"splash\"}"}) {
            assertTrue(record, logs("ThinkingManager").contains(record));
        }
    }

    @Test
    public void splashClosesWhenTheCountdownEnds() {
        SplashAdActivity activity = start();
        // Five seconds of fake time end the countdown with no click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(logged("UnityPlayer", "(SPLASH_IMPRESSION)"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoadStartsTheGame() {
        // No fill: the activity must start UnityPlayerActivity, report the failure with 'no fill'
        // as its error code and finish.
        VivoAdManager.setNoFill(true);
        SplashAdActivity activity = start();
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logged("UnityPlayer", "(SPLASH_FAILED)"));
        assertTrue(logs("ThinkingManager").contains("task ad content result false {\"errorcode\":\"no fill\",\"tech\":\"1\",\"ad_type\":\"splash\"}"));
        assertTrue(activity.isFinishing());
    }
}

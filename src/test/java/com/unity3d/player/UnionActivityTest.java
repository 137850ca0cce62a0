/*
 * Robolectric tests of UnionActivity's launch flow: the first launch shows a consent popup with
 * two policy links and a permission group; agreeing stores a flag and starts the game, while
 * denying only finishes; later launches show the text alone and start the game after a delay; and
 * a launch into an existing task finishes before any popup.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.example.feature_event.EventManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UnionActivityTest {

    /**
     * Runs create, start and resume, then drains the main looper so a posted popup is shown;
     * returns the newest PopupWindow, or null if none was shown.
     */
    private PopupWindow launch(ActivityController<UnionActivity> controller) {
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void firstLaunchAgreeStoresConsentAndStartsGame() {
        ActivityController<UnionActivity> controller = Robolectric.buildActivity(UnionActivity.class);
        View popup = launch(controller).getContentView();
        UnionActivity activity = controller.get();

        TextView content = popup.findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().contains("欢迎使用化妆大师"));
        Spanned text = (Spanned) content.getText();
        // Two links in text order, privacy policy first and terms of use second;
        // getNextStartedActivity removes the intent it returns, so each assert sees only the
        // intent its own click started.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(content);
        assertEquals("https://cdn.studio.example/document/huazhuangdashi_vivo/privacyPolicy.html",
                shadowOf(activity).getNextStartedActivity().getDataString());
        links[1].onClick(content);
        assertEquals("https://cdn.studio.example/document/huazhuangdashi_vivo/terms-of-use.html",
                shadowOf(activity).getNextStartedActivity().getDataString());
        String author = ((TextView) popup.findViewById(R.id.tv_app_author)).getText().toString();
        assertTrue(author.contains("Example Studio B") && author.contains("2021SR1252886"));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.group_permission_access).getVisibility());

        // Agreeing must write pop_permission_showed into the permission_access preferences, start
        // UnityPlayerActivity and finish.
        popup.findViewById(R.id.tv_permission_access).performClick();
        assertTrue(activity.getSharedPreferences("permission_access", Context.MODE_PRIVATE)
                .getBoolean("pop_permission_showed", false));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // KKApplication.init() has registered the analytics: events now reach ThinkingManager.
        ShadowLog.clear();
        EventManager.instance.onSplashTrigger();
        assertFalse(ShadowLog.getLogsForTag("ThinkingManager").isEmpty());

        // The next launch shows the text alone and starts the game after 2.5 s.
        ActivityController<UnionActivity> next = Robolectric.buildActivity(UnionActivity.class);
        View again = launch(next).getContentView();
        assertEquals(View.GONE, again.findViewById(R.id.group_permission_access).getVisibility());
        assertNull(shadowOf(next.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(next.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void denyClosesTheApp() {
        ActivityController<UnionActivity> controller = Robolectric.buildActivity(UnionActivity.class);
        // Deny must finish without starting anything and leave the flag unset, read here with its
        // false default.
        launch(controller).getContentView().findViewById(R.id.tv_permission_deny).performClick();
        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertFalse(controller.get().getSharedPreferences("permission_access", Context.MODE_PRIVATE)
                .getBoolean("pop_permission_showed", false));
    }

    @Test
    public void launchIntoAnExistingTaskClosesAtOnce() {
        ActivityController<UnionActivity> controller = Robolectric.buildActivity(UnionActivity.class);
        // Set before setup so the activity is not the task root from onCreate on; it must finish,
        // and no popup is ever created.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.setup();
        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}

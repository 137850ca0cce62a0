/*
 * Robolectric tests of the container d built from an a context, checking that measuring, layout
 * and drawing go through the renderer's view, that a background colour wraps that view, that
 * window attach and detach drive the timer and start function, and where renderer events are
 * passed. The calls list records timer and function calls so their order can be asserted.
 */
package com.qq.e.dl.l.n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.dl.a;
import com.qq.e.dl.l.j;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RendererContainerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared by the adContext timer and the functions that tests register, so one list shows their
     * order; JUnit gives each test a new instance and list.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * The timer returned by h() writes 'timer on' and 'timer off' into calls; the counter is left
     * null.
     */
    private a adContext(String background) {
        com.qq.e.dl.c timer = new com.qq.e.dl.c() {
            public void start() {
                calls.add("timer on");
            }

            public void stop() {
                calls.add("timer off");
            }
        };
        return new a(context, background, timer, null);
    }

    @Test
    public void measuresLaysOutAndDrawsThroughTheRenderer() {
        d container = new d(adContext(""));
        List<String> drawn = new ArrayList<>();
        // Records its text instead of drawing, to show that the container's draw reaches the view.
        TextView view = new TextView(context) {
            @Override
            public void draw(Canvas canvas) {
                drawn.add(getText().toString());
            }
        };
        view.setText("ad");
        j renderer = new j(view);
        container.attachRenderer(renderer);
        assertSame(view, container.getRootView());
        assertSame(renderer, container.getRenderer());
        assertEquals("bound", container.getFunctionTable().state);

        // With AT_MOST 1000 the container must take the view's own measured size, for the short
        // text 'ad' well under 1000 px, not the whole limit.
        int spec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        container.measure(spec, spec);
        assertTrue(container.getMeasuredWidth() < 1000);
        assertEquals(view.getMeasuredWidth(), container.getMeasuredWidth());
        assertEquals(view.getMeasuredHeight(), container.getMeasuredHeight());
        // Layout from 10 to 110 must give the view the container's full width, 110 - 10 = 100.
        container.layout(10, 10, 110, 60);
        assertEquals(100, view.getWidth());
        container.setWillNotDraw(false);
        container.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        assertEquals(List.of("ad"), drawn);

        // The first window attach runs the start function and the timer; later ones reattach.
        container.getFunctionTable().a(com.qq.e.dl.i.a.o, callback -> calls.add("start"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(view);
        ((ViewGroup) view.getParent()).removeView(view);
        activity.setContentView(view);
        assertEquals(List.of("timer on", "start", "timer off", "timer on"), calls);
        assertEquals("reattached", container.getFunctionTable().state);
    }

    @Test
    public void backgroundWrapsTheRenderedViewAndIsAddedAfterIt() {
        // With a colour the root view becomes a FrameLayout that at first holds only the rendered
        // view; the background view is posted and appears at index 1.
        d container = new d(adContext("#FF0000"));
        View view = new View(context);
        container.attachRenderer(new j(view));
        FrameLayout wrapper = (FrameLayout) container.getRootView();
        assertSame(view, wrapper.getChildAt(0));
        assertEquals(1, wrapper.getChildCount());
        // Posted: it is added once the wrapper is on screen.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(wrapper);
        shadowOf(Looper.getMainLooper()).idle();
        View background = wrapper.getChildAt(1);
        assertEquals(0xFFFF0000, ((ColorDrawable) background.getBackground()).getColor());
        assertEquals("gdtdmmt", background.getTag(com.kwad.sdk.R.string.abc_activitychooserview_choose_application));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unparsableBackgroundThrows() {
        new d(adContext("red-ish")).attachRenderer(new j(new View(context)));
    }

    @Test
    public void rendererEventsReachTheListenerThenFunctionDataAndAction() throws Exception {
        d container = new d(adContext(null));
        // Data given before any renderer is attached is not kept for the renderer attached later,
        // as the empty data at the next assert shows.
        container.a(new com.qq.e.dl.l.d(new JSONObject().put("early", 1)));
        j renderer = new j(new View(context));
        container.attachRenderer(renderer);
        assertEquals(0, renderer.data.length());

        j engine = new j(new View(context));
        container.getFunctionTable().a("go", callback -> calls.add("go"));
        container.a((com.qq.e.dl.h.b) (source, info) -> calls.add("event " + (source == engine)));
        container.a(new com.qq.e.dl.l.d(new JSONObject().put("title", "ad")));
        assertEquals("ad", renderer.data.getString("title"));

        // engine raises an event: the listener runs first, then the function 'go'; the data chain
        // goes to the container's renderer and the action chain back to engine only.
        engine.a((j.f) container);
        engine.b(new com.qq.e.dl.h.a("go", new JSONObject().put("price", 3), new JSONObject().put("state", "open")));
        assertEquals(List.of("event true", "go"), calls);
        assertEquals(3, renderer.data.getInt("price"));
        assertEquals("open", engine.data.getString("state"));
        assertFalse(renderer.data.has("state"));
    }

    @Test
    public void identifierAndViewlessRenderer() {
        d container = new d(adContext(""));
        assertEquals("", container.b());
        container.setIdentifier("slot");
        assertEquals("slot", container.b());
        // A renderer without a view leaves the root view null, while the com.qq.e.dl.l.m.d one
        // makes the container itself the root.
        container.attachRenderer(new j(null));
        assertNull(container.getRootView());
        container.attachRenderer(new com.qq.e.dl.l.m.d(null));
        assertSame(container, container.getRootView());
    }
}

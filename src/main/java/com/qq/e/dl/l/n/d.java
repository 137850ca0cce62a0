/*
 * A ViewGroup that hosts one renderer of type j and passes it drawing, measuring, layout and data.
 * attachRenderer stores the renderer and wraps its root view, inside a FrameLayout with a coloured
 * backing view when the ad context supplies a colour. It also hooks window attach and detach to
 * start and stop the context's timer and counter and to drive the function table. Events from the
 * renderer arrive through j.f and go to the registered listener. Their result may then call a
 * named function, push data to this renderer and push actions back to the engine that raised them.
 */
package com.qq.e.dl.l.n;

import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.sdk.R;
import com.qq.e.dl.f.g;
import com.qq.e.dl.f.i;
import com.qq.e.dl.l.h;
import com.qq.e.dl.l.j;

import org.json.JSONObject;

public class d
        extends ViewGroup implements b, j.f {
    /**
     * Created once per container and kept across renderers. attachRenderer calls its a(), later
     * window attaches call c(), and detaches call b().
     */
    private final g functionTable;
    private final com.qq.e.dl.a adContext;
    private String id;
    private com.qq.e.dl.h.b eventListener;
    private View rootView;
    private c dataBinder;
    protected j renderer;
    /**
     * True until the root view first attaches to a window. That first attach calls the function
     * named by com.qq.e.dl.i.a.o instead of functionTable.c().
     */
    private boolean firstAttach = true;

    /**
     * Construct
     *
     * @param adContext Ad context
     */
    public d(com.qq.e.dl.a adContext) {
        // adContext is dereferenced here, so it must be non-null when the container is built.
        super(adContext.d());
        this.adContext = adContext;
        functionTable = new g();
    }

    @Override
    public com.qq.e.dl.a a() {
        return adContext;
    }

    @Override
    public i a(String name) {
        return functionTable.a(name);
    }

    @Override
    public void a(com.qq.e.dl.h.b eventListener) {
        // The container registers itself with the renderer only on the change from no listener to
        // a listener, so swapping one listener for another does not register it twice. The
        // renderer must already be attached at that moment, since it is used without a null check.
        if (eventListener != null && this.eventListener == null) {
            renderer.a(this);
        }
        this.eventListener = eventListener;
    }

    @Override
    public void a(com.qq.e.dl.l.d data) {
        // Data sent before a renderer exists is dropped, not queued.
        if (renderer == null) {
            return;
        }
        // The binder is created and registered with the renderer once, then reused for every later
        // data set.
        if (dataBinder == null) {
            dataBinder = new c(this);
            renderer.a(dataBinder);
        }
        dataBinder.a(data);
    }

    /**
     * Attach a rendered view
     *
     * @param renderedView Rendered view
     */
    public void attachRenderer(j renderedView) {
        // A null renderer leaves the renderer, the root view and the function table untouched.
        if (renderedView == null) {
            return;
        }
        this.renderer = renderedView;
        functionTable.a();
        View rootView = renderedView.r();
        // When the renderer has no root view, only a com.qq.e.dl.l.m.d renderer makes this
        // container its own root. For any other type the previous rootView stays and no attach
        // listener is added.
        if (rootView == null) {
            if (renderedView instanceof com.qq.e.dl.l.m.d) {
                this.rootView = this;
            }
            return;
        }
        // These layout params, built from the renderer's n(), go on whichever view becomes the
        // root: the wrapping container or the renderer's own view.
        final LayoutParams layoutParams = new h(renderedView.n());
        String bgColor = "";
        if (adContext != null) {
            bgColor = adContext.e();
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so a
        // non-empty colour from the context must be in a format it accepts.
        if (!TextUtils.isEmpty(bgColor)) {
            final View background = new View(rootView.getContext());
            background.setBackgroundColor(Color.parseColor(bgColor));
            background.setTag(R.string.abc_activitychooserview_choose_application, "gdtdmmt");
            final ViewGroup container = new FrameLayout(rootView.getContext());
            container.setLayoutParams(layoutParams);
            container.addView(rootView);
            // The backing view is added in a posted runnable, so it joins the container after the
            // root view. The index check stops it being added a second time.
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (background != null && container != null &&
                            container.indexOfChild(background) < 0) {
                        background.setLayoutParams(
                                new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                        container.addView(background);
                    }
                }
            });
            //Modify the root view
            this.rootView = container;
        } else {
            rootView.setLayoutParams(layoutParams);
            this.rootView = rootView;
        }

        //Attach and detach
        this.rootView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                com.qq.e.dl.c timer = adContext.h();
                if (timer != null) {
                    timer.start();
                }
                com.qq.e.dl.c counter = adContext.j();
                if (counter != null) {
                    counter.start();
                }
                if (firstAttach) {
                    firstAttach = false;
                    callFunction(com.qq.e.dl.i.a.o);
                } else {
                    functionTable.c();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                com.qq.e.dl.c timer = adContext.h();
                if (timer != null) {
                    timer.stop();
                }
                com.qq.e.dl.c counter = adContext.j();
                if (counter != null) {
                    counter.stop();
                }

                functionTable.b();
            }
        });
    }

    /**
     * With no listener set, the event is dropped along with its result fields c, d and e.
     */
    @Override
    public void a(j engine, com.qq.e.dl.h.a info) {
        com.qq.e.dl.h.b eventListener = this.eventListener;
        if (eventListener == null) {
            return;
        }
        //Trigger an event
        eventListener.a(engine, info);
        //Process results
        handleResult(engine, info.c, info.d, info.e);
    }

    /**
     * Fixed order: the named function first, then dataChain to this container's renderer through
     * a(JSONObject), then actionChain to the engine that raised the event. Null objects and
     * objects with length 0 are skipped.
     */
    void handleResult(j engine, String functionName,
                      JSONObject dataChain, JSONObject actionChain) {
        //Trigger function
        if (!TextUtils.isEmpty(functionName)) {
            callFunction(functionName);
        }
        //Apply the data to this container's renderer
        if (dataChain != null && dataChain.length() > 0) {
            a(dataChain);
        }
        //Apply the data to the engine that raised the event
        if (actionChain != null && actionChain.length() > 0) {
            engine.c(actionChain);
        }
    }

    /**
     * Looks up the function by name and invokes it.
     *
     * @param functionName Function name
     * @param callback     Callback
     */
    public void invokeFunction(String functionName, com.qq.e.dl.f.b callback) {
        i handler = a(functionName);
        if (handler == null) {
            return;
        }
        handler.a(callback);
    }

    @Override
    public void a(String eventName, JSONObject data) {
        if (renderer != null) {
            renderer.a(eventName, data);
        }
    }

    @Override
    public void a(JSONObject data) {
        if (renderer != null) {
            renderer.c(data);
        }
    }

    /**
     * Never returns null; an unset identifier gives an empty string.
     */
    @Override
    public String b() {
        return id == null ? "" : id;
    }

    public void setIdentifier(String id) {
        this.id = id;
    }

    public g getFunctionTable() {
        return functionTable;
    }

    public void callFunction(String functionName) {
        invokeFunction(functionName, null);
    }

    public j getRenderer() {
        return renderer;
    }

    /**
     * Overrides View.getRootView, which normally returns the topmost view of the hierarchy, to
     * return the wrapped root instead. This stays null until attachRenderer assigns one.
     */
    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (renderer != null) {
            renderer.a(canvas);
        }
    }

    /**
     * Children are placed entirely by the renderer; with no renderer, nothing is laid out.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (renderer != null) {
            renderer.a(changed, l, t, r, b);
        }
    }

    /**
     * super.onMeasure sets default dimensions first, so a measured size always exists. When a
     * renderer exists, it measures with the same specs, and its q() and p() replace the width and
     * height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (renderer != null) {
            renderer.a(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(renderer.q(), renderer.p());
        }
    }
}

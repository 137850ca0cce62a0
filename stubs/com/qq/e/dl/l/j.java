package com.qq.e.dl.l;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.dl.l.n.c;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the renderer SDK stand-in (see com.qq.e.dl.a): a renderer over one root view. It
 * measures, lays out and draws that view, keeps the data applied to it in data, and raises its
 * events (b) to its f.
 */
public class j {
    public interface f {
        void a(j engine, com.qq.e.dl.h.a info);
    }

    private final View view;
    private f listener;
    public final JSONObject data = new JSONObject();

    public j(View view) {
        this.view = view;
    }

    public View r() {
        return view;
    }

    public ViewGroup.LayoutParams n() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params != null ? params : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void a(f listener) {
        this.listener = listener;
    }

    /** The binder pushes its data in through its container, so nothing is kept here. */
    public void a(c binder) {
    }

    public void b(com.qq.e.dl.h.a info) {
        if (listener != null) {
            listener.a(this, info);
        }
    }

    /** Applies data: each of its keys replaces the one held. */
    public void c(JSONObject update) {
        try {
            for (java.util.Iterator<String> keys = update.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data.put(key, update.get(key));
            }
        } catch (JSONException ignored) {
        }
    }

    /** An event sent into the renderer: its data is applied under the event's name. */
    public void a(String eventName, JSONObject eventData) {
        try {
            data.put(eventName, eventData);
        } catch (JSONException ignored) {
        }
    }

    public void a(int widthMeasureSpec, int heightMeasureSpec) {
        view.measure(widthMeasureSpec, heightMeasureSpec);
    }

    public int q() {
        return view.getMeasuredWidth();
    }

    public int p() {
        return view.getMeasuredHeight();
    }

    public void a(boolean changed, int l, int t, int r, int b) {
        view.layout(0, 0, r - l, b - t);
    }

    public void a(Canvas canvas) {
        view.draw(canvas);
    }
}

package com.qq.e.dl;

import android.content.Context;

/**
 * Stand-in for the renderer SDK (com.qq.e.dl...), which is not here and is not rebuilt: only the
 * members that com.qq.e.dl.l.n.d calls. This is the ad context: its Android context, the
 * background colour to lay under the rendered view ("" for none) and two timers.
 */
public class a {
    private final Context context;
    private final String backgroundColor;
    private final c timer;
    private final c counter;

    public a(Context context, String backgroundColor, c timer, c counter) {
        this.context = context;
        this.backgroundColor = backgroundColor;
        this.timer = timer;
        this.counter = counter;
    }

    public Context d() {
        return context;
    }

    public String e() {
        return backgroundColor;
    }

    public c h() {
        return timer;
    }

    public c j() {
        return counter;
    }
}

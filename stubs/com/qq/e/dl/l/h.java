package com.qq.e.dl.l;

import android.view.ViewGroup;

/** Part of the renderer SDK stand-in (see com.qq.e.dl.a): the rendered view's layout params. */
public class h extends ViewGroup.LayoutParams {
    public h(ViewGroup.LayoutParams source) {
        super(source);
    }
}

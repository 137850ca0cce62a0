package com.qq.e.dl.l.m;

import android.view.View;

import com.qq.e.dl.l.j;

/**
 * Part of the renderer SDK stand-in (see com.qq.e.dl.a): a renderer that draws into its container
 * itself, so it may have no root view of its own.
 */
public class d extends j {
    public d(View view) {
        super(view);
    }
}

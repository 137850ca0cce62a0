package com.qq.e.dl.i;

/** Part of the renderer SDK stand-in (see com.qq.e.dl.a): function names. */
public class a {
    /** Called when the rendered view first reaches a window. */
    public static final String o = "start";
}

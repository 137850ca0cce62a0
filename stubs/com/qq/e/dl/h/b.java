package com.qq.e.dl.h;

import com.qq.e.dl.l.j;

/** Part of the renderer SDK stand-in (see com.qq.e.dl.a): hears a renderer's events. */
public interface b {
    void a(j engine, a info);
}

package com.qq.e.dl.l.n;

import com.qq.e.dl.l.d;

/** Part of the renderer SDK stand-in (see com.qq.e.dl.a): hands data on to a container's renderer. */
public class c {
    private final b container;

    public c(b container) {
        this.container = container;
    }

    public void a(d data) {
        container.a(data.a());
    }
}

package com.qq.e.dl.f;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the renderer SDK stand-in (see com.qq.e.dl.a): the functions a rendered view can call,
 * by name. state tells where the view is: bound to a renderer, detached or reattached.
 */
public class g {
    private final Map<String, i> functions = new HashMap<>();
    public String state = "";

    public void a(String name, i function) {
        functions.put(name, function);
    }

    public i a(String name) {
        return functions.get(name);
    }

    public void a() {
        state = "bound";
    }

    public void b() {
        state = "detached";
    }

    public void c() {
        state = "reattached";
    }
}

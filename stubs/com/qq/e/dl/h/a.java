package com.qq.e.dl.h;

import org.json.JSONObject;

/**
 * Part of the renderer SDK stand-in (see com.qq.e.dl.a): one event from a renderer, with what it
 * asks for: c a function to call, d data for the container's renderer, e an action for the
 * renderer that raised it. Each may be null.
 */
public class a {
    public final String c;
    public final JSONObject d;
    public final JSONObject e;

    public a(String function, JSONObject dataChain, JSONObject actionChain) {
        c = function;
        d = dataChain;
        e = actionChain;
    }
}

package com.qq.e.dl.l;

import org.json.JSONObject;

/** Part of the renderer SDK stand-in (see com.qq.e.dl.a): data to render. */
public class d {
    private final JSONObject data;

    public d(JSONObject data) {
        this.data = data;
    }

    public JSONObject a() {
        return data;
    }
}

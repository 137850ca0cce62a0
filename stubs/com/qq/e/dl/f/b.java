package com.qq.e.dl.f;

import org.json.JSONObject;

/** Part of the renderer SDK stand-in (see com.qq.e.dl.a): receives a function's result. */
public interface b {
    void a(JSONObject result);
}

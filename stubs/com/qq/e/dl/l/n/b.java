package com.qq.e.dl.l.n;

import com.qq.e.dl.f.i;

import org.json.JSONObject;

/** Part of the renderer SDK stand-in (see com.qq.e.dl.a): a container of rendered views. */
public interface b {
    com.qq.e.dl.a a();

    i a(String name);

    void a(com.qq.e.dl.h.b eventListener);

    void a(com.qq.e.dl.l.d data);

    void a(String eventName, JSONObject data);

    void a(JSONObject data);

    String b();
}

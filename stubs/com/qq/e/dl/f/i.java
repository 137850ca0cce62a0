package com.qq.e.dl.f;

/** Part of the renderer SDK stand-in (see com.qq.e.dl.a): a function; a(callback) runs it. */
public interface i {
    void a(b callback);
}

package com.qq.e.dl;

/** Part of the renderer SDK stand-in (see com.qq.e.dl.a): a timer that runs while on screen. */
public interface c {
    void start();

    void stop();
}

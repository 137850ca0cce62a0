/*
 * Plain data holder for the native click-button slot's remote settings, with public fields and no
 * logic.
 */
package com.bean;

/**
 * Held by AdConfig; enable and ignoreClickRate take 1 for on, clickRate is the target click rate.
 */
public class NativeClickBtn {
    public int enable;
    public String idList;
    public float clickRate;
    public int ignoreClickRate;
}

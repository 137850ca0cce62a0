/*
 * Plain data holder for the rewarded slot's settings; unlike the others, it has no enable field.
 */
package com.bean;

/**
 * Held by AdConfig.reward; ignoreClickRate takes 1 for on, clickRate is the target click rate.
 */
public class Reward {
    public String idList;
    public float clickRate;
    public int ignoreClickRate;
}

/*
 * Plain holder pairing an integer enable value with an idList string.
 */
package com.bean;

public class NativeLF {
    public int enable;
    public String idList;
}

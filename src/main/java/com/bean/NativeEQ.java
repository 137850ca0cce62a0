/*
 * Plain holder of an integer enable value and an idList string.
 */
package com.bean;

public class NativeEQ {

    public int enable;

    public String idList;
}

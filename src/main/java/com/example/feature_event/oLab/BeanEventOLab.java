/*
 * Holds the arguments of one analytics call. The telescoping constructors each add one argument to
 * the previous one, so every record has a report flag and the later parts are optional. There are
 * no setters, so every field is fixed once construction ends. Only reportFlag is declared final.
 */
package com.example.feature_event.oLab;

import org.json.JSONObject;

/**
 * One record for EventOLab.reportEvent: the flag picks the ThinkingManager call, the rest are its
 * arguments. Unset parts stay null, or false for the status.
 */
public class BeanEventOLab {
    private final String reportFlag;
    private String action;
    private boolean status;
    private JSONObject jsonObject;

    public BeanEventOLab(String reportFlag) {
        this.reportFlag = reportFlag;
    }

    public BeanEventOLab(String reportFlag, String action) {
        this(reportFlag);
        this.action = action;
    }

    public BeanEventOLab(String reportFlag, String action, JSONObject jsonObject) {
        this(reportFlag, action);
        this.jsonObject = jsonObject;
    }

    /**
     * The status is assigned after the chained constructors run; the other constructors leave it
     * at false.
     */
    public BeanEventOLab(String reportFlag, String action, boolean status, JSONObject jsonObject) {
        this(reportFlag, action, jsonObject);
        this.status = status;
    }

    public String getReportFlag() {
        return reportFlag;
    }

    public String getAction() {
        return action;
    }

    public boolean isStatus() {
        return status;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}

/*
 * Plain holder of one night's results, filled by setters or directly by Gson from the field names,
 * with the night, total and nap lengths each split into an hours field and a minutes field.
 */
package com.lm.sdk.mode;

import java.util.List;

/**
 * One night's sleep as LogicalApi.calculateSleep computes it (also the Gson target of the server's
 * batch sleep answer). startTime/endTime are epoch seconds of history records; the four stage
 * times (highTime, lowTime, ydTime, qxTime) are durations in seconds.
 */
public class SleepBean {
    /** 夜间睡眠时长 */
    private int sleepHours;
    /**
     * Paired with sleepHours; the two fields are set separately, and nothing here carries minutes
     * over into hours.
     */
    private int sleepMinutes;
    /** 总睡眠时长（含午睡） */
    private int allHours;
    private int allMinutes;
    /** 午睡时长 */
    private int hours;
    private int minutes;
    /**
     * startTime and endTime span the night in seconds; for example, 1700000000 to 1700028800 is
     * 28800 s, or 8 h.
     */
    private long startTime;
    private long endTime;
    /** 深睡 */
    private long highTime;
    /** 浅睡 */
    private long lowTime;
    /** 眼动 */
    private long ydTime;
    /** 清醒 */
    private long qxTime;
    /**
     * The history records the night was computed from; the setter keeps the given list, not a
     * copy.
     */
    private List<HistoryDataBean> historyDataBeanList;
    /** 睡眠评分 */
    private int score;

    /**
     * Gson fills fields by name, so renaming any field here changes which JSON key is read into
     * it.
     */
    public int getSleepHours() {
        return sleepHours;
    }

    public void setSleepHours(int sleepHours) {
        this.sleepHours = sleepHours;
    }

    public int getSleepMinutes() {
        return sleepMinutes;
    }

    public void setSleepMinutes(int sleepMinutes) {
        this.sleepMinutes = sleepMinutes;
    }

    public int getAllHours() {
        return allHours;
    }

    public void setAllHours(int allHours) {
        this.allHours = allHours;
    }

    public int getAllMinutes() {
        return allMinutes;
    }

    public void setAllMinutes(int allMinutes) {
        this.allMinutes = allMinutes;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * The stage durations are in seconds, so 5400 in highTime means 1 h 30 min.
     */
    public long getHighTime() {
        return highTime;
    }

    public void setHighTime(long highTime) {
        this.highTime = highTime;
    }

    public long getLowTime() {
        return lowTime;
    }

    public void setLowTime(long lowTime) {
        this.lowTime = lowTime;
    }

    public long getYdTime() {
        return ydTime;
    }

    public void setYdTime(long ydTime) {
        this.ydTime = ydTime;
    }

    public long getQxTime() {
        return qxTime;
    }

    public void setQxTime(long qxTime) {
        this.qxTime = qxTime;
    }

    public List<HistoryDataBean> getHistoryDataBeanList() {
        return historyDataBeanList;
    }

    public void setHistoryDataBeanList(List<HistoryDataBean> historyDataBeanList) {
        this.historyDataBeanList = historyDataBeanList;
    }

    /**
     * score is only written in this class; Gson can still fill it from the server's answer because
     * Gson sets fields directly.
     */
    public void setScore(int score) {
        this.score = score;
    }
}

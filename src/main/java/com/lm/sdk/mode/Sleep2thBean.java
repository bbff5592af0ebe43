/*
 * Groups one sleep session: the list of history records it covers, plus summary times, counts,
 * ratios, a score and advice text. Every value is set from outside, because the class computes
 * nothing. Keeping hours, minutes and seconds consistent with each other, and the times consistent
 * with the list, is the caller's job. Fields have package access, so other classes in
 * com.lm.sdk.mode can read or write them without the accessors.
 */
package com.lm.sdk.mode;

import java.util.List;

public class Sleep2thBean {
    /**
     * Holds the list reference passed to the setter, so later changes to that list show through
     * this bean. It is null until set.
     */
    List<HistoryDataBean> sleepDataBeanList;
    long startTime;
    long endTime;
    long sleepTime;
    long deepTime;
    long lowTime;
    long ydTime;
    long qxTime;
    /**
     * hours and minutes are separate fields; nothing here derives them from seconds or the other
     * way round.
     */
    long seconds;
    int hours;
    int minutes;
    long sjTime;
    /**
     * Both doubles default to 0.0 until set, and no range or unit is enforced.
     */
    double xiaolv;
    double shenshui;
    /**
     * Stored as given with no bounds; defaults to 0.
     */
    int score;
    /**睡眠数据类型**/
    int sleepDataType;
    /**
     * 睡眠包含的醒来次数
     **/
    int wakeupCount;
    /**
     * 建议
     **/
    String tips;

    public List<HistoryDataBean> getSleepDataBeanList() {
        return sleepDataBeanList;
    }

    public void setSleepDataBeanList(List<HistoryDataBean> sleepDataBeanList) {
        this.sleepDataBeanList = sleepDataBeanList;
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

    public long getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(long sleepTime) {
        this.sleepTime = sleepTime;
    }

    public long getDeepTime() {
        return deepTime;
    }

    public void setDeepTime(long deepTime) {
        this.deepTime = deepTime;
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

    public long getSeconds() {
        return seconds;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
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

    public long getSjTime() {
        return sjTime;
    }

    public void setSjTime(long sjTime) {
        this.sjTime = sjTime;
    }

    public double getXiaolv() {
        return xiaolv;
    }

    public void setXiaolv(double xiaolv) {
        this.xiaolv = xiaolv;
    }

    public double getShenshui() {
        return shenshui;
    }

    public void setShenshui(double shenshui) {
        this.shenshui = shenshui;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getWakeupCount() {
        return wakeupCount;
    }

    public void setWakeupCount(int wakeupCount) {
        this.wakeupCount = wakeupCount;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getSleepDataType() {
        return sleepDataType;
    }

    public void setSleepDataType(int sleepDataType) {
        this.sleepDataType = sleepDataType;
    }

    /**
     * The list is printed through its own toString, which calls HistoryDataBean.toString on every
     * element, so the output grows with the number of records. sleepDataType, wakeupCount and tips
     * are left out.
     */
    @Override
    public String toString() {
        return "Sleep2thBean{" +
                "sleepDataBeanList=" + sleepDataBeanList +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", sleepTime=" + sleepTime +
                ", deepTime=" + deepTime +
                ", lowTime=" + lowTime +
                ", ydTime=" + ydTime +
                ", qxTime=" + qxTime +
                ", seconds=" + seconds +
                ", hours=" + hours +
                ", minutes=" + minutes +
                ", sjTime=" + sjTime +
                ", xiaolv=" + xiaolv +
                ", shenshui=" + shenshui +
                ", score=" + score +
                '}';
    }
}

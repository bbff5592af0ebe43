package com.lm.sdk.mode;

/**
 * One alarm clock of the ring (8 bytes on the wire: time, repetition, vibration, on/off, weekday bits).
 */
public class AlarmClockBean {
    /** 闹钟时间 */
    private long time;
    /** 重复类型 */
    private byte repetitiveType;
    /** 震动效果 */
    private byte vibrationEffect;
    /** 开关 */
    private byte onOrOff;
    /** 一周各天的开关位（0/1），下标 i 对应第 i 位 */
    private int[] weekday;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public byte getRepetitiveType() {
        return repetitiveType;
    }

    public void setRepetitiveType(byte repetitiveType) {
        this.repetitiveType = repetitiveType;
    }

    public byte getVibrationEffect() {
        return vibrationEffect;
    }

    public void setVibrationEffect(byte vibrationEffect) {
        this.vibrationEffect = vibrationEffect;
    }

    public byte getOnOrOff() {
        return onOrOff;
    }

    public void setOnOrOff(byte onOrOff) {
        this.onOrOff = onOrOff;
    }

    public int[] getWeekday() {
        return weekday;
    }

    public void setWeekday(int[] weekday) {
        this.weekday = weekday;
    }
}

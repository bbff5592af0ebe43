package com.lm.sdk.mode;

/**
 * One day's summary of a ring's history (table "DAY_LAST_BEAN"): the day's highest and lowest
 * blood oxygen and heart rate and its latest step count. The history read creates it from the
 * first record of the day and widens it with every later batch.
 */
public class DayLastBean {
    /**
     * Boxed, so a new bean has no key until it is inserted.
     */
    private Long id;
    /**
     * 日期 (TimeUtils.YYYY_MM_DD_2)
     **/
    private String date;
    /**
     * 设备的mac地址
     **/
    private String mac;
    /**
     * 最高血氧
     **/
    private int highBloodOxygen;
    /**
     * 最低血氧
     **/
    private int lowBloodOxygen;
    /**
     * 最低心率
     **/
    private int lowHeartRate;
    /**
     * 最高心率
     **/
    private int highHeartRate;
    /**
     * 步数
     **/
    private int stepCount;

    public DayLastBean(Long id, String date, String mac, int highBloodOxygen, int lowBloodOxygen, int lowHeartRate, int highHeartRate, int stepCount) {
        this.id = id;
        this.date = date;
        this.mac = mac;
        this.highBloodOxygen = highBloodOxygen;
        this.lowBloodOxygen = lowBloodOxygen;
        this.lowHeartRate = lowHeartRate;
        this.highHeartRate = highHeartRate;
        this.stepCount = stepCount;
    }

    public DayLastBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getHighBloodOxygen() {
        return highBloodOxygen;
    }

    public void setHighBloodOxygen(int highBloodOxygen) {
        this.highBloodOxygen = highBloodOxygen;
    }

    public int getLowBloodOxygen() {
        return lowBloodOxygen;
    }

    public void setLowBloodOxygen(int lowBloodOxygen) {
        this.lowBloodOxygen = lowBloodOxygen;
    }

    public int getLowHeartRate() {
        return lowHeartRate;
    }

    public void setLowHeartRate(int lowHeartRate) {
        this.lowHeartRate = lowHeartRate;
    }

    public int getHighHeartRate() {
        return highHeartRate;
    }

    public void setHighHeartRate(int highHeartRate) {
        this.highHeartRate = highHeartRate;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }
}

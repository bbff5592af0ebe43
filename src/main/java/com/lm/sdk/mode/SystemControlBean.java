/*
 * Holds a device status snapshot: version strings, battery and charging state, a collection
 * interval, two raw byte arrays, a byte per feature and a few int values. It is a passive mutable
 * holder with only the implicit no-argument constructor. It is filled through setters and read
 * back through getters. Most single-value fields are Java bytes, which are signed. toString
 * formats the fields for logging and expands the arrays element by element.
 */
package com.lm.sdk.mode;

import java.util.Arrays;

public class SystemControlBean {
    /**
     * 固件版本号
     */
    private String firmwareVersion;
    /**
     * 硬件版本号
     */
    private String hardwareVersion;
    /**
     * 电池电量
     */
    private byte battery;
    /**
     * 充电状态
     */
    private byte chargingStatus;
    /**
     * 采集间隔
     */
    private String collectionInterval;
    /**
     * HID编码
     */
    private byte[] HID_CODE;
    /**
     * HID模式
     */
    private byte[] HID_MODE;
    /**
     * 心率
     */
    private byte heartRate;
    /**
     * 血氧
     */
    private byte blood;
    /**
     * 心率变异性
     */
    private byte variability;
    /**
     * 压力
     */
    private byte pressure;
    /**
     * 体温感应
     */
    private byte temperature;
    /**
     * 女性健康
     */
    private byte womenHealth;
    /**
     * 震动模块
     */
    private byte vibration;
    /**
     * 心电图模块
     */
    private byte electrocardiogram;
    /**
     * 麦克风
     */
    private byte microphone;
    /**
     * 运动
     */
    private byte sport;
    /**
     * 计步值
     */
    private int stepCounting;
    /**
     * 按键测试
     */
    private int keyTest;

    /**
     * Plain int with no range check, defaulting to 0.
     */
    private int bloodPressure;

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    /**
     * Returns the signed byte as stored, so a raw value above 127 comes back negative; for
     * example, 200 reads as -56. Callers that want 0 to 255 should apply & 0xFF.
     */
    public byte getBattery() {
        return battery;
    }

    public void setBattery(byte battery) {
        this.battery = battery;
    }

    public byte getChargingStatus() {
        return chargingStatus;
    }

    public void setChargingStatus(byte chargingStatus) {
        this.chargingStatus = chargingStatus;
    }

    public String getCollectionInterval() {
        return collectionInterval;
    }

    public void setCollectionInterval(String collectionInterval) {
        this.collectionInterval = collectionInterval;
    }

    /**
     * Returns the stored array itself, not a copy, so writes into it change this bean's state. It
     * is null if never set.
     */
    public byte[] getHID_CODE() {
        return HID_CODE;
    }

    /**
     * Keeps the caller's array reference, so modifying that array afterwards also changes what
     * getHID_CODE returns.
     */
    public void setHID_CODE(byte[] HID_CODE) {
        this.HID_CODE = HID_CODE;
    }

    /**
     * Same reference sharing as getHID_CODE: the returned array is the bean's own.
     */
    public byte[] getHID_MODE() {
        return HID_MODE;
    }

    public void setHID_MODE(byte[] HID_MODE) {
        this.HID_MODE = HID_MODE;
    }

    /**
     * Like the other feature bytes, this value is read back exactly as set, with no
     * interpretation. Any value from -128 to 127 is accepted.
     */
    public byte getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(byte heartRate) {
        this.heartRate = heartRate;
    }

    public byte getBlood() {
        return blood;
    }

    public void setBlood(byte blood) {
        this.blood = blood;
    }

    public byte getVariability() {
        return variability;
    }

    public void setVariability(byte variability) {
        this.variability = variability;
    }

    public byte getPressure() {
        return pressure;
    }

    public void setPressure(byte pressure) {
        this.pressure = pressure;
    }

    public byte getTemperature() {
        return temperature;
    }

    public void setTemperature(byte temperature) {
        this.temperature = temperature;
    }

    public byte getWomenHealth() {
        return womenHealth;
    }

    public void setWomenHealth(byte womenHealth) {
        this.womenHealth = womenHealth;
    }

    public byte getVibration() {
        return vibration;
    }

    public void setVibration(byte vibration) {
        this.vibration = vibration;
    }

    public byte getElectrocardiogram() {
        return electrocardiogram;
    }

    public void setElectrocardiogram(byte electrocardiogram) {
        this.electrocardiogram = electrocardiogram;
    }

    public byte getMicrophone() {
        return microphone;
    }

    public void setMicrophone(byte microphone) {
        this.microphone = microphone;
    }

    public byte getSport() {
        return sport;
    }

    public void setSport(byte sport) {
        this.sport = sport;
    }

    /**
     * Unlike the feature flags, this is an int, so it holds counts beyond the byte range without
     * wrapping.
     */
    public int getStepCounting() {
        return stepCounting;
    }

    public void setStepCounting(int stepCounting) {
        this.stepCounting = stepCounting;
    }

    public int getKeyTest() {
        return keyTest;
    }

    public void setKeyTest(int keyTest) {
        this.keyTest = keyTest;
    }

    public int getBloodPressure() {
        return bloodPressure;
    }

    public void setBloodPressure(int bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    /**
     * Bytes print as signed decimals, so a battery value of 200 appears as -56. Both arrays go
     * through Arrays.toString, which prints bracketed elements or null. keyTest and bloodPressure
     * do not appear in the output.
     */
    @Override
    public String toString() {
        return "SystemControlBean{" +
                "firmwareVersion='" + firmwareVersion + '\'' +
                ", hardwareVersion='" + hardwareVersion + '\'' +
                ", battery=" + battery +
                ", chargingStatus=" + chargingStatus +
                ", collectionInterval=" + collectionInterval +
                ", HID_CODE=" + Arrays.toString(HID_CODE) +
                ", HID_MODE=" + Arrays.toString(HID_MODE) +
                ", heartRate=" + heartRate +
                ", blood=" + blood +
                ", variability=" + variability +
                ", pressure=" + pressure +
                ", temperature=" + temperature +
                ", womenHealth=" + womenHealth +
                ", vibration=" + vibration +
                ", electrocardiogram=" + electrocardiogram +
                ", microphone=" + microphone +
                ", sport=" + sport +
                ", stepCounting=" + stepCounting +
                '}';
    }
}

/*
 * Holds a device status snapshot much like SystemControlBean, but with battery and charging status
 * as ints and a boolean for HID support. It also has two support objects, three HID int settings,
 * and extra int fields for blood sugar and a file system value. It drops the raw HID byte arrays.
 * Values are only stored and returned, with no checks or conversions between them. It has no
 * toString, so printing an instance shows only the class name and identity hash.
 */
package com.lm.sdk.mode;

public class SystemControlLiteBean {
    /**固件版本号*/
    private String firmwareVersion;
    /**硬件版本号*/
    private String hardwareVersion;
    /**电池电量*/
    private int battery;
    /**充电状态*/
    private int chargingStatus;
    /**采集间隔*/
    private String collectionInterval;
    /**HID模式是否支持*/
    private boolean HIDSupport;
    /**
     * Types from the same package, held by reference; null until set.
     */
    private TouchSupport touchSupport;
    private GestureSupport gestureSupport;
    /**
     * These three field names begin with a capital letter. Their setters take lowercase parameters
     * such as hidTouch, so the assignment reaches the field without this. Renaming a parameter to
     * match the field exactly would make the assignment write the parameter to itself.
     */
    private int HidTouch;
    private int HidGesture;
    private int HidSystem;
    /**心率*/
    private byte heartRate;
    /**血氧*/
    private byte blood;
    /**心率变异性*/
    private byte variability;
    /**压力*/
    private byte pressure;
    /**体温感应*/
    private byte temperature;
    /**女性健康*/
    private byte womenHealth;
    /**震动模块*/
    private byte vibration;
    /**心电图模块*/
    private byte electrocardiogram;
    /**麦克风*/
    private byte microphone;
    /**运动*/
    private byte sport;
    /**计步值*/
    private int stepCounting;
    /**按键测试*/
    private int keyTest;
    /**
     * bloodPressure, bloodSugar and fileSystem default to 0 and accept any int.
     */
    private int bloodPressure;
    private int bloodSugar;

    private int fileSystem;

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
     * Unlike SystemControlBean, battery is an int here, so a value of 200 reads back as 200 rather
     * than a negative byte. Whatever int the setter receives is returned unchanged.
     */
    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getChargingStatus() {
        return chargingStatus;
    }

    public void setChargingStatus(int chargingStatus) {
        this.chargingStatus = chargingStatus;
    }

    public String getCollectionInterval() {
        return collectionInterval;
    }

    public void setCollectionInterval(String collectionInterval) {
        this.collectionInterval = collectionInterval;
    }

    /**
     * Boolean getter with the is prefix, so bean tools see the property through isHIDSupport. It
     * defaults to false.
     */
    public boolean isHIDSupport() {
        return HIDSupport;
    }

    public void setHIDSupport(boolean HIDSupport) {
        this.HIDSupport = HIDSupport;
    }

    /**
     * Returns the stored object reference, so changes made through it affect this bean's state.
     */
    public TouchSupport getTouchSupport() {
        return touchSupport;
    }

    public void setTouchSupport(TouchSupport touchSupport) {
        this.touchSupport = touchSupport;
    }

    public GestureSupport getGestureSupport() {
        return gestureSupport;
    }

    public void setGestureSupport(GestureSupport gestureSupport) {
        this.gestureSupport = gestureSupport;
    }

    public int getHidTouch() {
        return HidTouch;
    }

    /**
     * Writes the capitalized field; the parameter differs only in case, so no this. is needed.
     */
    public void setHidTouch(int hidTouch) {
        HidTouch = hidTouch;
    }

    public int getHidGesture() {
        return HidGesture;
    }

    public void setHidGesture(int hidGesture) {
        HidGesture = hidGesture;
    }

    public int getHidSystem() {
        return HidSystem;
    }

    public void setHidSystem(int hidSystem) {
        HidSystem = hidSystem;
    }

    /**
     * The feature flags here are still signed bytes, so values above 127 come back negative.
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

    public int getBloodSugar() {
        return bloodSugar;
    }

    public void setBloodSugar(int bloodSugar) {
        this.bloodSugar = bloodSugar;
    }

    public int getFileSystem() {
        return fileSystem;
    }

    public void setFileSystem(int fileSystem) {
        this.fileSystem = fileSystem;
    }
}

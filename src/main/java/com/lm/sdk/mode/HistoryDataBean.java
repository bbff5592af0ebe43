/*
 * Holds one mutable record of device history: a device address, position counters within a batch,
 * a timestamp, health readings and a block of rr data. Each value comes back from its getter
 * exactly as it was stored, with no checks or derived values. Instances come either from the
 * all-field constructor or from the no-argument constructor followed by setters, and nothing here
 * requires those calls in any order. toString renders most of the fields on one line for logging.
 */
package com.lm.sdk.mode;

import java.util.Arrays;

public class HistoryDataBean {
    /**
     * Boxed Long, so unlike the numeric readings below it can be null. It stays null after the
     * no-argument constructor until setId is called.
     */
    private Long id;
    /**
     * 设备的mac地址
     **/
    private String mac;
    /**
     * 数据总条数
     **/
    private long totalNumber;
    /**
     * 数据位游标index
     **/
    private long indexNumber;
    /**
     * 数据时间
     **/
    private long time;
    /**
     * 步数
     **/
    private int stepCount;
    /**
     * 心率
     **/
    private int heartRate;
    /**
     * 血氧
     **/
    private int bloodOxygen;
    /**
     * 心率变异性
     **/
    private int heartRateVariability;
    /**
     * 压力值
     **/
    private int stressIndex;
    /**
     * 体温
     **/
    private int temperature;
    /**
     * 运动强度
     **/
    private int exerciseIntensity;
    /**
     * 睡眠类型
     **/
    private int sleepType;

    /**
     * 测量标识
     **/
    private int measurementMarker;

    /**
     * Stored and returned unchanged; apart from its getter, only toString reads it.
     */
    private int reserve;

    /**
     * Kept separately from rrBytes. Nothing here checks that it matches rrBytes.length, so the two
     * can disagree when they are set independently.
     */
    private int rrCount;
    /**
     * The array reference is stored and returned as is. Changing the array after setRrBytes or
     * getRrBytes also changes what this bean holds.
     */
    private byte[] rrBytes;
    /**
     * Text companion of rrBytes; setting either one does not update the other.
     */
    private String rrBytesString;

    /**
     * 呼吸率
     **/
    private String respiratoryRate;

    /**
     * Assigns all 19 arguments in declaration order with no validation. Many neighbouring
     * parameters are ints, so swapping two positional arguments, for example heartRate and
     * bloodOxygen, still compiles and silently stores the wrong values.
     */
    public HistoryDataBean(Long id, String mac, long totalNumber, long indexNumber, long time, int stepCount, int heartRate, int bloodOxygen, int heartRateVariability, int stressIndex, int temperature, int exerciseIntensity, int sleepType, int measurementMarker, int reserve, int rrCount, byte[] rrBytes, String rrBytesString, String respiratoryRate) {
        this.id = id;
        this.mac = mac;
        this.totalNumber = totalNumber;
        this.indexNumber = indexNumber;
        this.time = time;
        this.stepCount = stepCount;
        this.heartRate = heartRate;
        this.bloodOxygen = bloodOxygen;
        this.heartRateVariability = heartRateVariability;
        this.stressIndex = stressIndex;
        this.temperature = temperature;
        this.exerciseIntensity = exerciseIntensity;
        this.sleepType = sleepType;
        this.measurementMarker = measurementMarker;
        this.reserve = reserve;
        this.rrCount = rrCount;
        this.rrBytes = rrBytes;
        this.rrBytesString = rrBytesString;
        this.respiratoryRate = respiratoryRate;
    }

    /**
     * Every primitive starts at 0, and id, mac, rrBytes, rrBytesString and respiratoryRate start
     * at null. Callers that read before setting see those defaults.
     */
    public HistoryDataBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public long getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(long totalNumber) {
        this.totalNumber = totalNumber;
    }

    public long getIndexNumber() {
        return indexNumber;
    }

    public void setIndexNumber(long indexNumber) {
        this.indexNumber = indexNumber;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public int getHeartRateVariability() {
        return heartRateVariability;
    }

    public void setHeartRateVariability(int heartRateVariability) {
        this.heartRateVariability = heartRateVariability;
    }

    public int getStressIndex() {
        return stressIndex;
    }

    public void setStressIndex(int stressIndex) {
        this.stressIndex = stressIndex;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getExerciseIntensity() {
        return exerciseIntensity;
    }

    public void setExerciseIntensity(int exerciseIntensity) {
        this.exerciseIntensity = exerciseIntensity;
    }

    public int getSleepType() {
        return sleepType;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    public int getReserve() {
        return reserve;
    }

    public void setReserve(int reserve) {
        this.reserve = reserve;
    }

    public int getRrCount() {
        return rrCount;
    }

    public void setRrCount(int rrCount) {
        this.rrCount = rrCount;
    }

    public byte[] getRrBytes() {
        return rrBytes;
    }

    public void setRrBytes(byte[] rrBytes) {
        this.rrBytes = rrBytes;
    }

    public String getRrBytesString() {
        return rrBytesString;
    }

    public void setRrBytesString(String rrBytesString) {
        this.rrBytesString = rrBytesString;
    }

    @Override
    public String toString() {
        // Joins the fields into one line such as HistoryDataBean{id=null, mac='null', ...}.
        // rrBytes goes through Arrays.toString, which prints its elements in brackets, or null for
        // a null array. rrBytesString and respiratoryRate are not included, so log output built
        // from this method never shows them.
        return "HistoryDataBean{" +
                "id=" + id +
                ", mac='" + mac + '\'' +
                ", totalNumber=" + totalNumber +
                ", indexNumber=" + indexNumber +
                ", time=" + time +
                ", stepCount=" + stepCount +
                ", heartRate=" + heartRate +
                ", bloodOxygen=" + bloodOxygen +
                ", heartRateVariability=" + heartRateVariability +
                ", stressIndex=" + stressIndex +
                ", temperature=" + temperature +
                ", exerciseIntensity=" + exerciseIntensity +
                ", sleepType=" + sleepType +
                ", measurementMarker=" + measurementMarker +
                ", reserve=" + reserve +
                ", rrCount=" + rrCount +
                ", rrBytes=" + Arrays.toString(rrBytes) +
                '}';
    }

    public int getMeasurementMarker() {
        return measurementMarker;
    }

    public void setMeasurementMarker(int measurementMarker) {
        this.measurementMarker = measurementMarker;
    }

    public String getRespiratoryRate() {
        return respiratoryRate;
    }

    public void setRespiratoryRate(String respiratoryRate) {
        this.respiratoryRate = respiratoryRate;
    }
}

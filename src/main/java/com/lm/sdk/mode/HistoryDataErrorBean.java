/*
 * Carries the same history record fields as HistoryDataBean, except the raw rr byte array and its
 * string form. It holds a reading's values and counters without that payload. It is a plain
 * mutable holder: values go in through the 17-argument constructor, or the no-argument constructor
 * plus setters, and come back unchanged from the getters. It defines no toString, so printing an
 * instance gives only the class name and identity hash.
 */
package com.lm.sdk.mode;

public class HistoryDataErrorBean {
    /**
     * Boxed so it can be null, which is its value after the no-argument constructor.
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

    private int reserve;

    /**
     * Only the count is kept, because this class has no byte payload. The number therefore cannot
     * be checked against any data here.
     */
    private int rrCount;

    /**
     * 呼吸率
     **/
    private String respiratoryRate;

    /**
     * Parameter order matches HistoryDataBean's constructor with rrBytes and rrBytesString
     * removed. Code moving values between the two can pass them in the same positions, minus those
     * two. Adjacent int parameters are not checked, so a swap compiles unnoticed.
     */
    public HistoryDataErrorBean(Long id, String mac, long totalNumber, long indexNumber, long time, int stepCount, int heartRate, int bloodOxygen, int heartRateVariability, int stressIndex, int temperature, int exerciseIntensity, int sleepType, int measurementMarker, int reserve, int rrCount, String respiratoryRate) {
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
        this.respiratoryRate = respiratoryRate;
    }

    /**
     * All primitives start at 0, and id, mac and respiratoryRate start at null, until the setters
     * run.
     */
    public HistoryDataErrorBean() {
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

    public int getMeasurementMarker() {
        return measurementMarker;
    }

    public void setMeasurementMarker(int measurementMarker) {
        this.measurementMarker = measurementMarker;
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

    public String getRespiratoryRate() {
        return respiratoryRate;
    }

    public void setRespiratoryRate(String respiratoryRate) {
        this.respiratoryRate = respiratoryRate;
    }
}

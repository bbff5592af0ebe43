/*
 * Snapshot of one history record from the ring; HistoryListener fills it field by field from the
 * SDK's HistoryDataBean and passes it to the ring history listener as a UTS object.
 */
package uts.sdk.modules.ssChipletRing

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class HistoryDataResult: UTSObject {
    @JsonNotNull
    open var mac: String
    @JsonNotNull
    open var totalNumber: Long = 0L
    @JsonNotNull
    open var indexNumber: Long = 0L
    @JsonNotNull
    open var time: Long = 0L
    @JsonNotNull
    open var stepCount: Int = 0
    @JsonNotNull
    open var heartRate: Int = 0
    @JsonNotNull
    open var bloodOxygen: Int = 0
    @JsonNotNull
    open var heartRateVariability: Int = 0
    @JsonNotNull
    open var stressIndex: Int = 0
    @JsonNotNull
    open var temperature: Int = 0
    @JsonNotNull
    open var exerciseIntensity: Int = 0
    @JsonNotNull
    open var sleepType: Int = 0
    @JsonNotNull
    open var measurementMarker: Int = 0
    @JsonNotNull
    open var reserve: Int = 0
    @JsonNotNull
    open var rrCount: Int = 0
    @JsonNotNull
    open var rrBytes: ByteArray /* ByteArray */
    /**
     * Only mac and rrBytes lack defaults, so HistoryDataResult(mac, rrBytes = bytes) yields zero
     * for every counter, time and measurement.
     */
    constructor(mac: String, totalNumber: Long = 0L, indexNumber: Long = 0L, time: Long = 0L, stepCount: Int = 0, heartRate: Int = 0, bloodOxygen: Int = 0, heartRateVariability: Int = 0, stressIndex: Int = 0, temperature: Int = 0, exerciseIntensity: Int = 0, sleepType: Int = 0, measurementMarker: Int = 0, reserve: Int = 0, rrCount: Int = 0, rrBytes: ByteArray /* ByteArray */) : super() {
        this.mac = mac
        this.totalNumber = totalNumber
        this.indexNumber = indexNumber
        this.time = time
        this.stepCount = stepCount
        this.heartRate = heartRate
        this.bloodOxygen = bloodOxygen
        this.heartRateVariability = heartRateVariability
        this.stressIndex = stressIndex
        this.temperature = temperature
        this.exerciseIntensity = exerciseIntensity
        this.sleepType = sleepType
        this.measurementMarker = measurementMarker
        this.reserve = reserve
        this.rrCount = rrCount
        // The array is assigned without copying, so later changes to the passed array show
        // through.
        this.rrBytes = rrBytes
    }
}

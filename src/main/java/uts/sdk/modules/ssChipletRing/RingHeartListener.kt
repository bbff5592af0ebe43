/*
 * Wraps six Kotlin function values in a UTSObject, storing each constructor argument in a var of
 * the same name so any callback can be read or replaced later.
 */
package uts.sdk.modules.ssChipletRing

import io.dcloud.uts.UTSObject

open class RingHeartListener(progress: (progress: Int) -> Unit,resultData: (readCount: Int,heartRate: Int,hrv: Int,bpm: Int) -> Unit,waveformData: (dataSize: Int,index: Int,wave: String) -> Unit,rriData: (dataSize: Int,index: Int,rri: String) -> Unit,error: (errorCode: Int) -> Unit,success: () -> Unit): UTSObject() {

    var progress = progress

    var resultData = resultData

    var waveformData = waveformData

    var rriData = rriData

    var error = error

    var success = success
}

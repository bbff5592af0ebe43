/*
 * UTS object with the three blood pressure callbacks that BpListener invokes; progress and
 * bpResult receive Int values, and resultData receives a string.
 */
package uts.sdk.modules.ssChipletRing

import io.dcloud.uts.UTSObject

open class RingBpListener: UTSObject {
    /**
     * 进度
     */
    open var progress: (progress: Int) -> Unit
    /**
     * 血压结果
     */
    open var bpResult: (Int) -> Unit
    /**
     * 血压数据
     */
    open var resultData: (String) -> Unit
    constructor(progress: (progress: Int) -> Unit, bpResult: (Int) -> Unit, resultData: (String) -> Unit) : super() {
        this.progress = progress
        this.bpResult = bpResult
        this.resultData = resultData
    }
}

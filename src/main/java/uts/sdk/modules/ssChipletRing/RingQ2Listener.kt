package uts.sdk.modules.ssChipletRing

import io.dcloud.uts.UTSObject

/**
 * 戒指Q2监听器
 */
open class RingQ2Listener (
    /**
     * 测量进度
     * @param progress 进度百分比 0-100
     */
    var progress: (progress: Int) -> Unit,
    /**
     * 结果数据
     * @param hr 心率
     * @param bloodOxygen 血氧
     * @param resultDataString 结果数据
     */
    var resultData: (hr: Int, bloodOxygen: Int, resultDataString: Int) -> Unit,
    /**
     * 波形数据
     * @param type 1 - ppg 2 - acc 3 - ecg
     * @param index 索引
     * @param waveformDataString 波形数据字符串
     */
    var waveformData: (type: Int, index: Int, waveformDataString: String) -> Unit,
    /**
     * 错误回调
     * @param error 错误码
     */
    var error: (error: Int) -> Unit,
    /**
     * 成功回调
     */
    var success: () -> Unit
) : UTSObject()

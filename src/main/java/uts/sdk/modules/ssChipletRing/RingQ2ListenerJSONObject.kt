package uts.sdk.modules.ssChipletRing

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

/**
 * 戒指Q2监听器
 */
open class RingQ2ListenerJSONObject : UTSJSONObject() {
    /**
     * 测量进度
     */
    lateinit var progress: UTSCallback
    /**
     * 结果数据
     */
    lateinit var resultData: UTSCallback
    /**
     * 波形数据
     */
    lateinit var waveformData: UTSCallback
    /**
     * 错误回调
     */
    lateinit var error: UTSCallback
    /**
     * 成功回调
     */
    lateinit var success: UTSCallback
}

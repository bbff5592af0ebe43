package uts.sdk.modules.ssChipletRing

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

/**
 * 戒指OTA监听器
 */
open class RingOTAListenerJSONObject : UTSJSONObject() {
    /**
     * OTA升级错误回调
     */
    lateinit var error: UTSCallback
    /**
     * OTA升级进度回调
     */
    lateinit var onProgress: UTSCallback
    /**
     * OTA升级完成回调
     */
    lateinit var onComplete: UTSCallback
    /**
     * 当前已是最新版本回调
     */
    lateinit var isLatestVersion: UTSCallback
}

package uts.sdk.modules.ssChipletRing

import io.dcloud.uts.UTSObject

/**
 * 戒指OTA监听器
 */
open class RingOTAListener (
    /**
     * OTA升级错误回调
     */
    var error: (error: String) -> Unit,
    /**
     * OTA升级进度回调
     */
    var onProgress: (progress: Int) -> Unit,
    /**
     * OTA升级完成回调
     */
    var onComplete: () -> Unit,
    /**
     * 当前已是最新版本回调
     */
    var isLatestVersion: () -> Unit
) : UTSObject()

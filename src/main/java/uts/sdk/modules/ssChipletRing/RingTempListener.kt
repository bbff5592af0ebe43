package uts.sdk.modules.ssChipletRing

import io.dcloud.uts.UTSObject

/**
 * 指环温度监听
 */
open class RingTempListener(
    /** 出错回调 */ var error: (Int) -> Unit,
    /** 正在监听回调 */ var testing: (Int) -> Unit,
    /** 测试结果回调 */ var resultData: (Int) -> Unit
) : UTSObject()

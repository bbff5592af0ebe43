package uts.sdk.modules.ssChipletRing

import io.dcloud.uts.UTSObject

/**
 * 指环的检测状态监听
 */
open class RingWareStatusListener(
    /** 检测结果 */ var result: (Int) -> Unit,
) : UTSObject()

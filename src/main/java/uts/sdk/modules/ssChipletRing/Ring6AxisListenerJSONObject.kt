/*
 * JSON-object form of the same two callbacks; reading either one before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package uts.sdk.modules.ssChipletRing

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class Ring6AxisListenerJSONObject: UTSJSONObject() {
    lateinit open var turnOff: UTSCallback
    /**
     * 数据回调
     */
    lateinit open var sensorsData: UTSCallback
}

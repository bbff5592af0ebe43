/*
 * UTS object carrying two callbacks for six-axis sensor use, where turnOff takes no arguments and
 * sensorsData receives a string.
 */
package uts.sdk.modules.ssChipletRing

import io.dcloud.uts.UTSObject

open class Ring6AxisListener: UTSObject {
    open var turnOff: () -> Unit
    /**
     * 数据回调
     */
    open var sensorsData: (data: String) -> Unit
    constructor(turnOff: () -> Unit, sensorsData: (data: String) -> Unit) : super() {
        this.turnOff = turnOff
        this.sensorsData = sensorsData
    }
}

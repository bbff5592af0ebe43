/*
 * Implements I6axisListener by passing turnOff and each sensorsData string, unchanged, to
 * ring6AxisListener; it holds no state of its own.
 */
package uts.sdk.modules.ssChipletRing

import com.lm.sdk.inter.I6axisListener

/**
 * 6轴传感器的代理回调
 */
open class Sensor6AxisListener : I6axisListener {
    /**
     * 输出关闭的时候回调
     */
    override fun turnOff() {
        ring6AxisListener.turnOff()
    }

    /**
     * 6轴获取到的数据
     *
     * @param bpData 6轴获取到的数据
     */
    override fun sensorsData(bpData: String) {
        ring6AxisListener.sensorsData(bpData)
    }
}

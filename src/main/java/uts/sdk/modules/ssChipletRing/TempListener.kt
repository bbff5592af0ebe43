package uts.sdk.modules.ssChipletRing

import com.lm.sdk.inter.ITempListener

/**
 * 温度状态的代理回调
 *
 */
open class TempListener : ITempListener {

    /**
     * 测量的温度，当温度传感器的数据改变时产生回调
     *
     * 数据格式为：-128 ~ 127的byte类型转为正整型，最小值0，最大值255，正负符号通过处理：
     * 大于128的减去256得到的为负数
     * 小于或等于128的减去128得到的为正数
     * @param temp 测量温度的绝对值
     */
    override fun resultData(temp: Int) {
        // The raw value goes on without the sign conversion described above;
        // ringTempListener.resultData receives it exactly as delivered.
        ringTempListener.resultData(temp)
    }

    /**
     * 错误回调
     *
     * @param code   错误码
     */
    override fun error(code: Int) {
        ringTempListener.error(code)
    }

    /**
     * 测量中的温度，当温度传感器的数据改变时产生回调
     *
     * @param test 测量中的温度
     */
    override fun testing(test: Int) {
        ringTempListener.testing(test)
    }
}

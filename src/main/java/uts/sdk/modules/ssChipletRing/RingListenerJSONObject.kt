package uts.sdk.modules.ssChipletRing

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

/**
 * 戒指设备监听器
 */
open class RingListenerJSONObject : UTSJSONObject() {
    /**
     * 蓝牙连接成功
     */
    lateinit var connectionSucceed: UTSCallback
    /**
     * 蓝牙正在连接中
     */
    lateinit var connecting: UTSCallback
    /**
     * 蓝牙正在配对
     */
    lateinit var connectionParing: UTSCallback
    /**
     * 蓝牙连接失败
     */
    lateinit var connectionFailed: UTSCallback
    /**
     * 获取版本回调
     */
    lateinit var version: UTSCallback
    /**
     * 同步时间回调
     */
    lateinit var syncTime: UTSCallback
    /**
     * 读取时间回调
     */
    lateinit var readTime: UTSCallback
    /**
     * 设备回调的步数
     */
    lateinit var stepCount: UTSCallback
    /**
     * 获取电量
     */
    lateinit var battery: UTSCallback
    /**
     * 命令超时回调
     */
    lateinit var timeout: UTSCallback
    /**
     * 设置采集回调
     */
    lateinit var setCollection: UTSCallback
    /**
     * 获取采集回调
     */
    lateinit var getCollection: UTSCallback
    /**
     * 设置蓝牙名称回调
     */
    lateinit var setBluetoothName: UTSCallback
    /**
     * 获取蓝牙名称回调
     */
    lateinit var getBluetoothName: UTSCallback
}

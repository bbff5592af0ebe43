package uts.sdk.modules.ssChipletRing

import io.dcloud.uts.UTSObject

/**
 * 戒指设备监听器
 */
open class RingListener (
    /**
     * 蓝牙连接成功
     */
    var connectionSucceed: () -> Unit,
    /**
     * 蓝牙正在连接中
     */
    var connecting: (code:Int) -> Unit,
    /**
     * 蓝牙正在配对
     */
    var connectionParing: () -> Unit,
    /**
     * 蓝牙连接失败
     */
    var connectionFailed: (code:Int) -> Unit,
    /**
     * 获取版本回调
     */
    var version: (version: String) -> Unit,
    /**
     * 同步时间回调
     */
    var syncTime: () -> Unit,
    /**
     * 读取时间回调
     */
    var readTime: (time: Long) -> Unit,
    /**
     * 设备回调的步数
     */
    var stepCount: (count: Int) -> Unit,
    /**
     * 获取电量
     */
    var battery: (level: Int) -> Unit,
    /**
     * 命令超时回调
     */
    var timeout: () -> Unit,
    /**
     * 设置采集回调
     */
    var setCollection: (result: Boolean) -> Unit,
    /**
     * 获取采集回调
     */
    var getCollection: (mode: Int) -> Unit,
    /**
     * 设置蓝牙名称回调
     */
    var setBluetoothName: (result: Boolean) -> Unit,
    /**
     * 获取蓝牙名称回调
     */
    var getBluetoothName: (version: Int, name: String) -> Unit
) : UTSObject()

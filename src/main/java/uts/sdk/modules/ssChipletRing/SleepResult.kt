package uts.sdk.modules.ssChipletRing

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

/**
 * 睡眠结构数据模型
 */
open class SleepResult(
    /**
     *  睡眠时长 小时
     */
    @JsonNotNull
    var hours: Int = 0,
    /**
     * 睡眠时长 分钟
     */
    @JsonNotNull
    var minutes: Int = 0,
    /**
     * 睡眠时长 全天小时
     */
    @JsonNotNull
    var allHours: Int = 0,
    /**
     * 睡眠时长 全天分钟
     */
    @JsonNotNull
    var allMinutes: Int = 0,

    /**
     *  睡眠时长 睡眠小时
     */
    @JsonNotNull
    var sleepHours: Int = 0,

    /**
     * 睡眠时长 睡眠分钟
     */
    @JsonNotNull
    var sleepMinutes: Int = 0,
    /**
     * 开始时间 高
     */
    @JsonNotNull
    var highTime: Long = 0L,
    /**
     * 开始时间 低
     */
    @JsonNotNull
    var lowTime: Long = 0L,

    /**
     * 起夜耗时
     */
    @JsonNotNull
    var ydTime: Long = 0L,

    /**
     * 浅睡时长
     */
    @JsonNotNull
    var qxTime: Long = 0L,


    /**
     * 开始睡眠的时间
     */
    @JsonNotNull
    var startTime: Long = 0L,
    /**
     * 结束睡眠的时间
     */
    @JsonNotNull
    var endTime: Long = 0L,

    /**
     * 各种睡眠的状态和时间记录详情
     */
    @JsonNotNull
    var historyData: UTSArray<HistoryDataResult>
) : UTSObject()

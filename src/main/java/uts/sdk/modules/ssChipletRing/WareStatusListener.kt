package uts.sdk.modules.ssChipletRing

import com.lm.sdk.inter.IHeartListener

/**
 * Only success and error reach the wrapped listener. The other IHeartListener callbacks are empty,
 * so progress, waveform, RR and measured values are dropped.
 */
open class WareStatusListener(listener: RingWareStatusListener) : IHeartListener {

    lateinit var ringWareStatusListener: RingWareStatusListener

    /**
     * Set from the constructor argument, so ringWareStatusListener is always initialised once
     * construction completes.
     */
    init {
        ringWareStatusListener = listener
    }

    /**
     * 点击了stop但是会先执行到stop，然后才执行到progress
     */
    override fun stop() {
    }

    /**
     * 这个接口可以用来刷新ui
     *
     * @param progress 百分比进度(0,1,2,3...100)
     */
    override fun progress(progress: Int) {
    }

    /**
     * 波形数据
     *
     *
     * seq：每组数据的序号
     * 范围：[1,2^8-1]
     * 说明：每组数据包含不只一个25Hz的list，序号随着下标递增
     * ，如果2^8-1个连续的波形数据组接收完成，则下一个波形数据组序列重新从1开始
     *
     *
     * number：每组数据中的序号
     * 范围：[0,7]
     * 说明：每组数据之间的100ms的序列号，每组数据可以是0、1、2、3、4、5、6、7，可以是任意
     * 的序号，不要求连续性，如果后续增加多种不同波形数据，可以
     * 利用此序号设计波形数据解析，但是目前版本中严格要求[0,6]，如果超过7则不会触发回调。
     *
     *
     * 最后的waveData中存放的数据为当前序号中的25Hz数据，总数据为750组。
     *
     * @param seq
     * @param number
     * @param waveData 波形去掉前三组数据之后剩下的数据用逗号隔开：(1.25s)
     * （例：10，20，30，40…750组）
     */
    override fun waveformData(seq: Byte, number: Byte, waveData: String) {
    }

    /**
     * RR间期模式开始监听获取数据或者切换模式会执行到这.
     *
     *
     * seq：每组数据的序号
     * 范围：[1,2^8-1]
     * 说明：每组数据包含不只一个rr值，序号随着下标递增
     * ，如果2^8-1个连续的rr数据组接收完成，则下一个rr数据组序列重新从1开始
     *
     *
     * number：每组数据中的序号
     * 范围：[0,1]
     * 说明：说明每组数据100ms的序列，每组数据rr时间可以是0或者1
     * number可以是0、1，可以是任意
     * 的序号，不要求连续性，如果后续增加多种不同波形数据，可以
     * 利用此序号设计波形数据解析，但是目前版本中严格要求[0,1]，如果超过1则不会触发回调。
     * 最后的data中存放的数据为当前序号中的rr数据（rr时间）：
     * （例：10，20，30，40…25组
     */
    override fun rriData(seq: Byte, number: Byte, data: String) {
    }

    /**
     * 测试结果回调，此处不处理
     *
     * @param heart 心率
     */
    override fun resultData(heart: Int, heartRota: Int, yaLi: Int, temp: Int) {
    }

    /**
     * 测量结束，结果回调1
     */
    override fun success() {
        // Success and errors share the one result callback. Success always sends 1, while error
        // codes pass through unchanged.
        ringWareStatusListener.result(1)
    }

    /**
     * 错误回调，结果回调错误码
     *
     * @param code 错误码
     */
    override fun error(code: Int) {
        ringWareStatusListener.result(code)
    }

    /**
     * 测试结果
     *
     * @param heart 心率
     * @param bloodOxygen 血氧（暂时无法实时获取）
     */
    override fun resultDataSHOUSHI(heart: Int, bloodOxygen: Int) {
    }
}

/*
 * Adapter from the SDK heart listener interface to a RingHeartListener that forwards each
 * measurement callback unchanged, except that the seq and number bytes are widened to Int.
 */
package uts.sdk.modules.ssChipletRing

import com.lm.sdk.inter.IHeartListener

open class HeartListener: IHeartListener {
    open lateinit var ringHeartListener: RingHeartListener
    constructor(listener: RingHeartListener) : super() {
        this.ringHeartListener = listener
    }
    /**
     * Replacing the target redirects all later callbacks, since each forward reads the field at
     * call time; nothing is queued for the old listener.
     */
    fun setListener(listener: RingHeartListener) {
        this.ringHeartListener = listener
    }
    override fun progress(progress: Int): Unit {
        ringHeartListener.progress(progress)
    }

    override fun resultData(heart: Int, heartRota: Int, yaLi: Int, temp: Int): Unit {
        ringHeartListener.resultData(heart, heartRota, yaLi, temp)
    }

    override fun waveformData(seq: Byte, number: Byte, waveData: String): Unit {
        ringHeartListener.waveformData(seq.toInt(), number.toInt(), waveData)
    }

    override fun rriData(seq: Byte, number: Byte, data: String): Unit {
        ringHeartListener.rriData(seq.toInt(), number.toInt(), data)
    }

    override fun error(code: Int): Unit {
        ringHeartListener.error(code)
    }

    override fun success(): Unit {
        ringHeartListener.success()
    }

    /**
     * Both events are dropped here, so a RingHeartListener never receives them.
     */
    override fun resultDataSHOUSHI(heart: Int, bloodOxygen: Int): Unit {}
    override fun stop(): Unit {}
}

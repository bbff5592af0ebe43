/*
 * Adapter that forwards SDK blood pressure callbacks to the shared ringBpListener, widening the
 * byte result to Int.
 */
package uts.sdk.modules.ssChipletRing

import com.lm.sdk.inter.IRealTimePPGBpListener

open class BpListener: IRealTimePPGBpListener {
    override fun progress(progress: Int): Unit {
        ringBpListener.progress(progress)
    }

    override fun bpResult(bpResult: Byte): Unit {
        // toInt sign-extends, so byte 0x80 arrives as -128.
        ringBpListener.bpResult(bpResult.toInt())
    }

    override fun resultData(heartData: String): Unit {
        ringBpListener.resultData(heartData)
    }

}

/*
 * Adapter that forwards SDK Q2 measurement callbacks to the shared ringQ2Listener, passing values
 * unchanged apart from seq and number.
 */
package uts.sdk.modules.ssChipletRing

import com.lm.sdk.inter.IQ2Listener

open class Q2Listener: IQ2Listener {
    override fun progress(progress: Int): Unit {
        ringQ2Listener.progress(progress)
    }

    override fun resultData(heart: Int, q2: Int, temp: Int): Unit {
        ringQ2Listener.resultData(heart, q2, temp)
    }

    override fun waveformData(seq: Byte, number: Byte, waveData: String): Unit {
        // The bytes are sign-extended, so seq 0xFF arrives as -1.
        ringQ2Listener.waveformData(seq.toInt(), number.toInt(), waveData)
    }

    override fun error(code: Int): Unit {
        ringQ2Listener.error(code)
    }

    override fun success(): Unit {
        ringQ2Listener.success()
    }

}

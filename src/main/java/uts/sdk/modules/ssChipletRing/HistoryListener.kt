/*
 * Adapter that turns each SDK history record into a HistoryDataResult and forwards progress, error
 * and success to the shared ringHistoryListener.
 */
package uts.sdk.modules.ssChipletRing

import com.lm.sdk.inter.IHistoryListener
import com.lm.sdk.mode.HistoryDataBean
import io.dcloud.uts.console

open class HistoryListener: IHistoryListener {
    override fun progress(process: Double, history: HistoryDataBean): Unit {
        // Any Throwable from building the result or from the forwarded call is logged here rather
        // than thrown back into the SDK callback; error and success have no such guard.
        try {
            val result = HistoryDataResult(history.mac, history.totalNumber, history.indexNumber, history.time, history.stepCount, history.heartRate, history.bloodOxygen, history.heartRateVariability, history.stressIndex, history.temperature, history.exerciseIntensity, history.sleepType, history.measurementMarker, history.reserve, history.rrCount, history.rrBytes)
            ringHistoryListener.progress(process, result)
        }
        catch (e: Throwable) {
            console.log(e)
        }
    }

    override fun error(code: Int): Unit {
        ringHistoryListener.error(code)
    }

    override fun success(): Unit {
        ringHistoryListener.success()
    }
}

// Stand-in for the uni-app runtime (not served here), which loads the plug-in: plain
// setTimeout/clearTimeout that run the callback on the main looper.
package io.dcloud.uts

import android.os.Handler
import android.os.Looper

private val timers = HashMap<Int, Pair<Handler, Runnable>>()
private var lastTimerId = 0

/** Runs callback on the main looper after timeout ms; returns the timer id. */
fun setTimeout(callback: () -> Unit, timeout: Number): Number {
    val id = ++lastTimerId
    val handler = Handler(Looper.getMainLooper())
    val runnable = Runnable {
        timers.remove(id)
        callback()
    }
    timers[id] = Pair(handler, runnable)
    handler.postDelayed(runnable, timeout.toLong())
    return id
}

/** Cancels the timer of that id, if it has not run yet. */
fun clearTimeout(id: Number?) {
    if (id == null) {
        return
    }
    val timer = timers.remove(id.toInt()) ?: return
    timer.first.removeCallbacks(timer.second)
}

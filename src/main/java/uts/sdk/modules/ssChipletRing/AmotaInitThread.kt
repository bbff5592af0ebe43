/*
 * Runnable that passes filePath and ringMac to AmotaUtils.init, then schedules AmotaStartThread
 * with the same listener 2000 ms later.
 */
package uts.sdk.modules.ssChipletRing

import android.os.Handler
import com.lm.sdk.amota.AmotaUtils
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.console

open class AmotaInitThread: Runnable {
    open lateinit var filePath: String
    open lateinit var listener: OTAListener
    constructor(filePath: String, listener: OTAListener) : super() {
        this.filePath = filePath
        this.listener = listener
    }
    override fun run() {
        console.log(ringMac, filePath)
        AmotaUtils.init(filePath, ringMac, UTSAndroid.getUniActivity());
        // The no-argument Handler uses the current thread's Looper, so run needs a looper thread.
        Handler().postDelayed(AmotaStartThread(listener), 2000);
    }
}

/*
 * A Runnable that, when run, passes the current uni activity and the listener given at
 * construction to AmotaUtils.startAmota.
 */
package uts.sdk.modules.ssChipletRing

import com.lm.sdk.amota.AmotaUtils
import io.dcloud.uts.UTSAndroid

open class AmotaStartThread: Runnable {
    open lateinit var listener: OTAListener
    constructor(listener: OTAListener) : super() {
        this.listener = listener
    }
    override fun run() {
        AmotaUtils.startAmota(UTSAndroid.getUniActivity(), listener);
    }
}

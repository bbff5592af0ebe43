package uts.sdk.modules.ssChipletRing

import com.lm.sdk.amota.AmotaUtils
import com.lm.sdk.inter.LmOtaProgressListener
import io.dcloud.uts.UTSAndroid

open class AmotaStartThread: Runnable {
    open lateinit var listener: OTAListener
    constructor(listener: OTAListener) : super() {
        this.listener = listener
    }
    override fun run() {
        // This cast always holds, because OTAListener implements LmOtaProgressListener.
        AmotaUtils.startAmota(UTSAndroid.getUniActivity(), listener as LmOtaProgressListener);
    }
}

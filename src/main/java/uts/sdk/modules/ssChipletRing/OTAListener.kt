/*
 * Adapter that forwards the SDK's OTA progress events one-to-one to the RingOTAListener given at
 * construction; AmotaInitThread hands it on to AmotaStartThread.
 */
package uts.sdk.modules.ssChipletRing

import com.lm.sdk.inter.LmOtaProgressListener

open class OTAListener: LmOtaProgressListener {
    /**
     * It is assigned in the constructor, so it is initialized before any callback can run.
     */
    open lateinit var ringOTAListener: RingOTAListener
    constructor(listener: RingOTAListener) : super() {
        this.ringOTAListener = listener
    }
    override fun error(message: String): Unit {
        ringOTAListener.error(message)
    }

    override fun onProgress(progress: Int): Unit {
        ringOTAListener.onProgress(progress)
    }

    override fun onComplete(): Unit {
        ringOTAListener.onComplete()
    }

    override fun isLatestVersion(): Unit {
        ringOTAListener.isLatestVersion()
    }

}

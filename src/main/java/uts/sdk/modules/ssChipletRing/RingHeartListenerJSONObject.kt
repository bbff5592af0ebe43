/*
 * Holds the same six callback names as lateinit UTSCallback fields; reading any before assignment
 * throws UninitializedPropertyAccessException.
 */
package uts.sdk.modules.ssChipletRing

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class RingHeartListenerJSONObject: UTSJSONObject() {
    lateinit var progress: UTSCallback
    lateinit var resultData: UTSCallback
    lateinit var waveformData: UTSCallback
    lateinit var rriData: UTSCallback
    lateinit var error: UTSCallback
    lateinit var success: UTSCallback
}

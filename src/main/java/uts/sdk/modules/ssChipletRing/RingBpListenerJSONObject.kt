/*
 * Carries three lateinit UTSCallback fields; reading any before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package uts.sdk.modules.ssChipletRing

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class RingBpListenerJSONObject: UTSJSONObject() {
    lateinit var progress: UTSCallback
    lateinit var resultData: UTSCallback
    lateinit var bpResult: UTSCallback
}

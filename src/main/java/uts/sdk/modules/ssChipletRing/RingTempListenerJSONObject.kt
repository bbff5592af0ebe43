/*
 * Holds error, resultData and testing callbacks as lateinit fields; reading one unset throws.
 */
package uts.sdk.modules.ssChipletRing

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class RingTempListenerJSONObject: UTSJSONObject() {
    lateinit var error: UTSCallback
    lateinit var resultData: UTSCallback
    lateinit var testing: UTSCallback
}

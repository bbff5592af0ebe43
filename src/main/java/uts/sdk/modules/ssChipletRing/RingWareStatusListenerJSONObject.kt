/*
 * Holds one lateinit result callback; it must be assigned before any read.
 */
package uts.sdk.modules.ssChipletRing

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class RingWareStatusListenerJSONObject: UTSJSONObject() {
    lateinit var result: UTSCallback
}

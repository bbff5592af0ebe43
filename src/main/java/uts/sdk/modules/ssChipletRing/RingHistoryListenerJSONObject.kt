/*
 * Three lateinit UTSCallback fields named like RingHistoryListener's; reading one before
 * assignment throws.
 */
package uts.sdk.modules.ssChipletRing

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class RingHistoryListenerJSONObject: UTSJSONObject() {
    lateinit var error: UTSCallback
    lateinit var success: UTSCallback
    lateinit var progress: UTSCallback
}

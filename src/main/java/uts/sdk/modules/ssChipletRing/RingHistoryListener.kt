/*
 * Stores three function values as vars; progress receives a Double together with a
 * HistoryDataResult.
 */
package uts.sdk.modules.ssChipletRing

import io.dcloud.uts.UTSObject

open class RingHistoryListener(error: (code: Int) -> Unit, success: () -> Unit, progress: (progress: Double, data: HistoryDataResult) -> Unit): UTSObject() {

    var error = error

    var success = success

    var progress = progress
}

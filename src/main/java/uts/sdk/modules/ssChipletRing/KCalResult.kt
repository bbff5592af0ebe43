/*
 * Result pair of distance and kcal, both doubles defaulting to 0.0, so KCalResult() gives 0.0 and
 * 0.0.
 */
package uts.sdk.modules.ssChipletRing

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class KCalResult: UTSObject {
    @JsonNotNull
    open var distance: Double = 0.0
    @JsonNotNull
    open var kcal: Double = 0.0
    constructor(distance: Double = 0.0, kcal: Double = 0.0) : super() {
        this.distance = distance
        this.kcal = kcal
    }
}

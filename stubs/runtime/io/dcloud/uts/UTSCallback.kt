// Stand-in for the uni-app runtime (not served here), which loads the plug-in: a plain
// UTSCallback, a JavaScript function as the plug-in sees it.
package io.dcloud.uts

/** A JavaScript function; the host implements invoke. */
abstract class UTSCallback {
    /** Kotlin function cached for this callback by the plug-in. */
    var fnJS: Any? = null

    abstract operator fun invoke(vararg args: Any?): Any?
}

// Stand-in for the uni-app runtime (not served here), which loads the plug-in: a plain
// console that prints to System.out.
package io.dcloud.uts

/** JavaScript's console. */
object console {
    @JvmStatic
    fun log(vararg args: Any?) {
        println(args.joinToString(" "))
    }
}

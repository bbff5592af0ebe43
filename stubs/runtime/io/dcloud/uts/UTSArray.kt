// Stand-in for the uni-app runtime (not served here), which loads the plug-in: a plain
// UTSArray, a JavaScript array.
package io.dcloud.uts

/** A JavaScript array on an ArrayList. */
open class UTSArray<T> : ArrayList<T>() {
    /** Appends the items and returns the new length, as JavaScript's push does. */
    fun push(vararg items: T): Number {
        for (item in items) {
            add(item)
        }
        return size
    }
}

// Stand-in for the uni-app runtime (not served here), which loads the plug-in: a plain
// UTSJSONObject, the base of the plug-in's listener objects (it declares no members of its own).
package io.dcloud.uts

/** Base of the objects JavaScript hands to the plug-in. */
open class UTSJSONObject

// Stand-in for the uni-app runtime (not served here), which loads the plug-in: a plain
// UTSObject, the base of the plug-in's result types.
package io.dcloud.uts

/** Base of the objects the plug-in hands to JavaScript. */
open class UTSObject

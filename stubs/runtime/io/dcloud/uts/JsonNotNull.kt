// Stand-in for the uni-app runtime (not served here), which loads the plug-in: a plain
// JsonNotNull marker annotation.
package io.dcloud.uts

/** Marks a field that is never null in the JSON handed to JavaScript. */
annotation class JsonNotNull

// Stand-in for the uni-app runtime (not served here), which loads the plug-in: a plain
// Map, a JavaScript Map on a LinkedHashMap.
package io.dcloud.uts

/** A JavaScript Map; set(k, v) comes from MutableMap. */
open class Map<K, V> : LinkedHashMap<K, V>()

// Stand-in for the uni-app runtime (not served here), which loads the plug-in: a plain
// UTSAndroid with only the members the plug-in uses. The host (example, tests) hands in the context.
package io.dcloud.uts

import android.app.Activity
import android.content.Context

/** The app and the page the runtime runs the plug-in in; set by the host. */
object UTSAndroid {
    private var appContext: Context? = null
    private var uniActivity: Activity? = null

    @JvmStatic
    fun getAppContext(): Context? = appContext

    @JvmStatic
    fun setAppContext(context: Context?) {
        appContext = context
    }

    @JvmStatic
    fun getUniActivity(): Activity? = uniActivity

    @JvmStatic
    fun setUniActivity(activity: Activity?) {
        uniActivity = activity
    }
}

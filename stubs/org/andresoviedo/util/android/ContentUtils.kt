/* Stand-in for the 3D model viewer's ContentUtils (see co/obremex/roblox/skins/renderer/SceneLoader.kt): keeps the activity that loads content on this thread. */
package org.andresoviedo.util.android

import android.app.Activity

object ContentUtils {
    private val threadActivity = ThreadLocal<Activity?>()

    @JvmStatic
    fun setThreadActivity(activity: Activity?) {
        threadActivity.set(activity)
    }
}

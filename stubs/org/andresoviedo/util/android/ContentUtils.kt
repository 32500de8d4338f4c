/* Stand-in for the 3D model viewer's ContentUtils (see co/obremex/roblox/skins/renderer/SceneLoader.kt): the stand-in renderer needs no activity to load content, so this takes it and keeps nothing. */
package org.andresoviedo.util.android

import android.app.Activity

object ContentUtils {
    fun setThreadActivity(activity: Activity?) {}
}

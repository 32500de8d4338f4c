/*
 * Stand-in for the 3D model viewer (the OpenGL renderer of the android-3D-model-viewer library)
 * that drew the body in the skin preview; a renderer is not rebuilt here. The scene keeps the body
 * model named by the activity's paramUri and the texture applied to it, and ModelSurfaceView draws
 * that texture flat, with the model's name, so what was applied can be seen.
 */
package co.obremex.roblox.skins.renderer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import co.obremex.roblox.skins.view.activity.SkinViewActivity

class SceneLoader(private val activity: SkinViewActivity) {

    /** The body model file this scene shows. */
    var modelName: String? = null
        private set

    /** The texture applied to the model, null until one is loaded. */
    var texture: Bitmap? = null
        private set

    fun init() {
        modelName = activity.paramUri?.lastPathSegment
        activity.gLView?.invalidate()
    }

    fun loadTexture(obj: Any?, uri: Uri) {
        activity.contentResolver.openInputStream(uri)?.use { apply(BitmapFactory.decodeStream(it)) }
    }

    fun loadTexture(obj: Any?, bytes: ByteArray) {
        apply(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
    }

    private fun apply(bitmap: Bitmap?) {
        texture = bitmap
        activity.gLView?.invalidate()
    }
}

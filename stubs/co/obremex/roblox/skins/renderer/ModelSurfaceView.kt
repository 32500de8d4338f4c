/* Stand-in for the 3D model viewer (see SceneLoader.kt): draws the current scene's texture and model name. */
package co.obremex.roblox.skins.renderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import co.obremex.roblox.skins.view.activity.SkinViewActivity

class ModelSurfaceView(private val activity: SkinViewActivity) : View(activity) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 14 * resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val scene = activity.scene ?: return
        scene.texture?.let {
            val side = minOf(width, height)
            val left = (width - side) / 2
            val top = (height - side) / 2
            canvas.drawBitmap(it, null, Rect(left, top, left + side, top + side), null)
        }
        scene.modelName?.let { canvas.drawText(it, paint.textSize, paint.textSize * 1.5f, paint) }
    }
}

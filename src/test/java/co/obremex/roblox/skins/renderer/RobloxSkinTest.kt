package co.obremex.roblox.skins.renderer

import android.graphics.Bitmap
import android.graphics.Color
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RobloxSkinTest {

    private val shirtColor = Color.rgb(200, 30, 30)
    private val pantsColor = Color.rgb(30, 30, 200)

    private fun template(color: Int) = Bitmap.createBitmap(585, 559, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    private fun build(pants: Bitmap?, shirt: Bitmap?): Bitmap {
        var completed: Bitmap? = null
        val texture = createTexttureImageFrom(pants, shirt, null, RuntimeEnvironment.getApplication()) { completed = it }
        assertEquals(texture, completed)
        return texture
    }

    @Test
    fun texture_carries_the_shirt_on_arms_and_body_and_the_pants_on_legs() {
        val texture = build(template(pantsColor), template(shirtColor))

        assertEquals(1024, texture.width)
        assertEquals(1024, texture.height)
        assertEquals(shirtColor, texture.getPixel(596, 120)) // left arm, front
        assertEquals(shirtColor, texture.getPixel(860, 120)) // right arm, front
        assertEquals(pantsColor, texture.getPixel(596, 404)) // left leg, front
        assertEquals(pantsColor, texture.getPixel(860, 404)) // right leg, front
        assertEquals(shirtColor, texture.getPixel(66, 138)) // body, front: the shirt is drawn last
    }

    @Test
    fun pants_alone_leave_the_arms_bare() {
        val texture = build(template(pantsColor), null)

        assertNotEquals(pantsColor, texture.getPixel(596, 120))
        assertNotEquals(pantsColor, texture.getPixel(860, 120))
        assertEquals(pantsColor, texture.getPixel(596, 404))
        assertEquals(pantsColor, texture.getPixel(66, 138))
    }
}

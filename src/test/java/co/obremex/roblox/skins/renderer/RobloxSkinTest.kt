/*
 * Builds a 1024 by 1024 texture from solid-colour pants and shirt templates with
 * createTexttureImageFrom and checks where each template's regions land by reading single pixels.
 * Each test paints its templates, builds once, then samples fixed texture coordinates that the
 * inline comments label as arm, leg, body or torso spots.
 */
package co.obremex.roblox.skins.renderer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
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

    /**
     * Templates are 585 by 559 ARGB bitmaps filled with one colour, so any pixel copied from them
     * carries that colour.
     */
    private fun template(color: Int) = Bitmap.createBitmap(585, 559, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /**
     * Only pants and shirt vary in these tests; the third argument stays null and the trailing
     * lambda does nothing.
     */
    private fun build(pants: Bitmap?, shirt: Bitmap?): Bitmap =
        createTexttureImageFrom(pants, shirt, null, RuntimeEnvironment.getApplication()) {}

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

        // With no shirt, the arm spots must not take the pants colour, so the pants template is
        // not drawn there.
        assertNotEquals(pantsColor, texture.getPixel(596, 120))
        assertNotEquals(pantsColor, texture.getPixel(860, 120))
        assertEquals(pantsColor, texture.getPixel(596, 404))
        // The body spot still takes the pants colour when no shirt covers it.
        assertEquals(pantsColor, texture.getPixel(66, 138))
    }

    @Test
    fun texture_takes_the_whole_torso_top_and_puts_each_limbs_lower_strip_below_its_face() {
        val pants = template(pantsColor)
        // Marks known regions of the pants template in distinct colours so each sampled texture
        // pixel shows which source area it came from.
        Canvas(pants).apply {
            drawRect(229f, 8f, 295f, 72f, Paint().apply { color = Color.RED }) // torso top, left half
            drawRect(295f, 8f, 361f, 72f, Paint().apply { color = Color.GREEN }) // torso top, right half
            drawRect(307f, 465f, 371f, 485f, Paint().apply { color = Color.YELLOW }) // left leg front, last 20 rows
        }
        val texture = build(pants, null)

        assertEquals(Color.RED, texture.getPixel(10, 40))
        assertEquals(Color.GREEN, texture.getPixel(120, 40))
        // Row 352 near the top of the leg face keeps the pants fill, so the yellow strip from the
        // template's bottom rows is not stretched over the face.
        assertEquals(pantsColor, texture.getPixel(596, 352)) // top rows of the leg face
        assertEquals(Color.YELLOW, texture.getPixel(596, 510)) // the strip's own place
    }
}

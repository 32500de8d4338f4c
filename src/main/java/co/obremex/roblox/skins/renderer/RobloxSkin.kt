/*
 * Builds a 1024 by 1024 textture bitmap by cutting fixed regions out of a shirt image and a pants
 * image and pasting them at fixed positions. processSkin downloads a Skin's files on an io thread
 * and hands the decoded shirt and pants bitmaps to a callback on the main thread.
 * createTexttureImageFrom walks each template's items in every RobloxSkinDirection. For each one
 * it asks frameIn for the source and target regions and subFrameIn for an optional second target
 * strip, then crops with cropBitmap and pastes with drawIntoBitmap into the canvas made by
 * getRoundedCornerBitmap. The frames passed to cropBitmap keep x, y, width and height in Rect's
 * left, top, right and bottom.
 */
package co.obremex.roblox.skins.renderer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.Log
import android.util.Size

import co.obremex.roblox.skins.R
import co.obremex.roblox.skins.model.Skin

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Lists which body items a template covers: pants give both legs and the body, shirt gives both
 * arms and the body, and textture gives all six items including the head. createTexttureImageFrom
 * iterates these lists, so an item added here gets frames looked up for it in every direction.
 */
fun skinItems(template: RobloxTemplate): List<RobloxSkinItem> {
    return when (template) {
        RobloxTemplate.pants -> listOf(
            RobloxSkinItem.leftLeg,
            RobloxSkinItem.rightLeg,
            RobloxSkinItem.body
        )
        RobloxTemplate.shirt -> listOf(
            RobloxSkinItem.leftArm,
            RobloxSkinItem.rightArm,
            RobloxSkinItem.body
        )
        RobloxTemplate.textture -> listOf(
            RobloxSkinItem.leftLeg,
            RobloxSkinItem.rightLeg,
            RobloxSkinItem.leftArm,
            RobloxSkinItem.rightArm,
            RobloxSkinItem.body,
            RobloxSkinItem.head
        )
    }
}

/**
 * Gives a whole-item block in the textture layout, with left and top as the corner and right and
 * bottom holding a width and height, e.g. rightArm starts at x 760, y 0 and spans 264 by 284. Here
 * only the head entry is read, and only its left and top (240, 272) are used, to place the face.
 */
fun frameInTextture(item: RobloxSkinItem): Rect {
    return when (item) {
        RobloxSkinItem.leftLeg -> Rect(496, 284, 264, 284)
        RobloxSkinItem.rightLeg -> Rect(496, 284, 264, 284)
        RobloxSkinItem.leftArm -> Rect(496, 0, 264, 284)
        RobloxSkinItem.rightArm -> Rect(760, 0, 264, 284)
        RobloxSkinItem.body -> Rect(0, 0, 388, 271)
        RobloxSkinItem.head -> Rect(240, 272, 257, 295)
    }
}

/**
 * Looks up a face region by comparing the part against one fixed RobloxSkinPart per branch with
 * ==, so matching depends on how RobloxSkinPart defines equality, and the first matching branch
 * wins. Pants and shirt share one layout, a pants leg taking the same place as the matching shirt
 * arm. Every coordinate is multiplied by zoomLevel, e.g. pants body front at zoom 2 gives (458,
 * 144, 264, 264). A part that matches no branch yields an empty Rect.
 */
fun frameIn(item: RobloxSkinPart, zoomLevel: Int = 1): Rect {
    // Logs on every call; createTexttureImageFrom calls this twice per item and direction.
    Log.d("TAG", "frameIn: " + item)
    // PANT & SHIRT
    if (item == RobloxSkinPart(RobloxTemplate.pants, RobloxSkinItem.body, RobloxSkinDirection.front)
        || item == RobloxSkinPart(RobloxTemplate.shirt, RobloxSkinItem.body, RobloxSkinDirection.front)
    ) {
        // Source regions in the pants and shirt images, read by cropBitmap as corner plus width
        // and height. The body faces sit in one row at y 72: right spans 165 to 229, front 229 to
        // 361, left 361 to 427 and back starts at 427.
        return Rect(
            229 * zoomLevel, 72 * zoomLevel,
            132 * zoomLevel, 132 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.pants, RobloxSkinItem.body, RobloxSkinDirection.left)
        || item == RobloxSkinPart(RobloxTemplate.shirt, RobloxSkinItem.body, RobloxSkinDirection.left)
    ) {
        return Rect(
            361 * zoomLevel, 72 * zoomLevel,
            66 * zoomLevel, 132 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.pants, RobloxSkinItem.body, RobloxSkinDirection.back)
        || item == RobloxSkinPart(RobloxTemplate.shirt, RobloxSkinItem.body, RobloxSkinDirection.back)
    ) {
        return Rect(
            427 * zoomLevel, 72 * zoomLevel,
            129 * zoomLevel, 132 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.pants, RobloxSkinItem.body, RobloxSkinDirection.right)
        || item == RobloxSkinPart(RobloxTemplate.shirt, RobloxSkinItem.body, RobloxSkinDirection.right)
    ) {
        return Rect(
            165 * zoomLevel, 72 * zoomLevel,
            64 * zoomLevel, 132 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.pants, RobloxSkinItem.body, RobloxSkinDirection.up)
        || item == RobloxSkinPart(RobloxTemplate.shirt, RobloxSkinItem.body, RobloxSkinDirection.up)
    ) {
        return Rect(
            229 * zoomLevel, 8 * zoomLevel,
            132 * zoomLevel, 64 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.pants, RobloxSkinItem.body, RobloxSkinDirection.down)
        || item == RobloxSkinPart(RobloxTemplate.shirt, RobloxSkinItem.body, RobloxSkinDirection.down)
    ) {
        return Rect(
            229 * zoomLevel, 204 * zoomLevel,
            132 * zoomLevel, 64 * zoomLevel
        )
    }
    // RIGHT SIDE
    else if (item == RobloxSkinPart(RobloxTemplate.pants, RobloxSkinItem.rightLeg, RobloxSkinDirection.front)
        || item == RobloxSkinPart(RobloxTemplate.shirt, RobloxSkinItem.rightArm, RobloxSkinDirection.front)
    ) {
        // Limb faces share the row starting at y 353, each 132 high; the up caps sit directly
        // above at y 289 (289 + 64 = 353) and the down caps directly below at y 485 (353 + 132 =
        // 485).
        return Rect(
            215 * zoomLevel, 353 * zoomLevel,
            64 * zoomLevel, 132 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.pants, RobloxSkinItem.rightLeg, RobloxSkinDirection.left)
        || item == RobloxSkinPart(RobloxTemplate.shirt, RobloxSkinItem.rightArm, RobloxSkinDirection.left)
    ) {
        return Rect(
            19 * zoomLevel, 353 * zoomLevel,
            66 * zoomLevel, 132 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.pants, RobloxSkinItem.rightLeg, RobloxSkinDirection.back)
        || item == RobloxSkinPart(RobloxTemplate.shirt, RobloxSkinItem.rightArm, RobloxSkinDirection.back)
    ) {
        return Rect(
            85 * zoomLevel, 353 * zoomLevel,
            64 * zoomLevel, 132 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.pants, RobloxSkinItem.rightLeg, RobloxSkinDirection.right)
        || item == RobloxSkinPart(RobloxTemplate.shirt, RobloxSkinItem.rightArm, RobloxSkinDirection.right)
    ) {
        return Rect(
            149 * zoomLevel, 353 * zoomLevel,
            68 * zoomLevel, 132 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.pants, RobloxSkinItem.rightLeg, RobloxSkinDirection.up)
        || item == RobloxSkinPart(RobloxTemplate.shirt, RobloxSkinItem.rightArm, RobloxSkinDirection.up)
    ) {
        return Rect(
            215 * zoomLevel, 289 * zoomLevel,
            68 * zoomLevel, 64 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.pants, RobloxSkinItem.rightLeg, RobloxSkinDirection.down)
        || item == RobloxSkinPart(RobloxTemplate.shirt, RobloxSkinItem.rightArm, RobloxSkinDirection.down)
    ) {
        return Rect(
            215 * zoomLevel, 485 * zoomLevel,
            68 * zoomLevel, 64 * zoomLevel
        )
    }
    // LEFT SIDE
    else if (item == RobloxSkinPart(RobloxTemplate.pants, RobloxSkinItem.leftLeg, RobloxSkinDirection.front)
        || item == RobloxSkinPart(RobloxTemplate.shirt, RobloxSkinItem.leftArm, RobloxSkinDirection.front)
    ) {
        return Rect(
            307 * zoomLevel, 353 * zoomLevel,
            64 * zoomLevel, 132 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.pants, RobloxSkinItem.leftLeg, RobloxSkinDirection.left)
        || item == RobloxSkinPart(RobloxTemplate.shirt, RobloxSkinItem.leftArm, RobloxSkinDirection.left)
    ) {
        return Rect(
            375 * zoomLevel, 353 * zoomLevel,
            66 * zoomLevel, 132 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.pants, RobloxSkinItem.leftLeg, RobloxSkinDirection.back)
        || item == RobloxSkinPart(RobloxTemplate.shirt, RobloxSkinItem.leftArm, RobloxSkinDirection.back)
    ) {
        return Rect(
            441 * zoomLevel, 353 * zoomLevel,
            64 * zoomLevel, 132 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.pants, RobloxSkinItem.leftLeg, RobloxSkinDirection.right)
        || item == RobloxSkinPart(RobloxTemplate.shirt, RobloxSkinItem.leftArm, RobloxSkinDirection.right)
    ) {
        return Rect(
            505 * zoomLevel, 353 * zoomLevel,
            68 * zoomLevel, 132 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.pants, RobloxSkinItem.leftLeg, RobloxSkinDirection.up)
        || item == RobloxSkinPart(RobloxTemplate.shirt, RobloxSkinItem.leftArm, RobloxSkinDirection.up)
    ) {
        return Rect(
            307 * zoomLevel, 289 * zoomLevel,
            68 * zoomLevel, 64 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.pants, RobloxSkinItem.leftLeg, RobloxSkinDirection.down)
        || item == RobloxSkinPart(RobloxTemplate.shirt, RobloxSkinItem.leftArm, RobloxSkinDirection.down)
    ) {
        return Rect(
            307 * zoomLevel, 485 * zoomLevel,
            68 * zoomLevel, 64 * zoomLevel
        )
    }
    // TEXTTURE
    // BODY PART
    else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.body, RobloxSkinDirection.front)) {
        // Target regions in the 1024 by 1024 textture. Body faces keep the source height of 132
        // and the same y of 72, so createTexttureImageFrom pastes them whole; only x differs,
        // front at 0 against 229 in the source.
        return Rect(
            0 * zoomLevel, 72 * zoomLevel,
            132 * zoomLevel, 132 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.body, RobloxSkinDirection.left)) {
        return Rect(
            132 * zoomLevel, 72 * zoomLevel,
            66 * zoomLevel, 132 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.body, RobloxSkinDirection.back)) {
        return Rect(
            198 * zoomLevel, 72 * zoomLevel,
            129 * zoomLevel, 132 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.body, RobloxSkinDirection.right)) {
        return Rect(
            327 * zoomLevel, 72 * zoomLevel,
            64 * zoomLevel, 132 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.body, RobloxSkinDirection.up)) {
        return Rect(
            0 * zoomLevel, 8 * zoomLevel,
            132 * zoomLevel, 64 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.body, RobloxSkinDirection.down)) {
        return Rect(
            0 * zoomLevel, 202 * zoomLevel,
            132 * zoomLevel, 64 * zoomLevel
        )
    }
    // LEFT LEG
    else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.leftLeg, RobloxSkinDirection.front)
    ) {
        // Limb faces in the textture are 112 high against 132 in the source, which sends
        // createTexttureImageFrom down its split path: the top 112 rows go here and the remaining
        // 20 rows go to the strip from subFrameIn.
        return Rect(
            564 * zoomLevel, 348 * zoomLevel,
            64 * zoomLevel, 112 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.leftLeg, RobloxSkinDirection.left)
    ) {
        return Rect(
            628 * zoomLevel, 348 * zoomLevel,
            66 * zoomLevel, 112 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.leftLeg, RobloxSkinDirection.back)
    ) {
        return Rect(
            694 * zoomLevel, 348 * zoomLevel,
            64 * zoomLevel, 112 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.leftLeg, RobloxSkinDirection.right)
    ) {
        return Rect(
            496 * zoomLevel, 348 * zoomLevel,
            68 * zoomLevel, 112 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.leftLeg, RobloxSkinDirection.up)) {
        return Rect(
            496 * zoomLevel, 284 * zoomLevel,
            68 * zoomLevel, 64 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.leftLeg, RobloxSkinDirection.down)) {
        return Rect(
            692 * zoomLevel, 499 * zoomLevel,
            68 * zoomLevel, 64 * zoomLevel
        )
    }
    // RIGHT LEG
    else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.rightLeg, RobloxSkinDirection.front)
    ) {
        return Rect(
            828 * zoomLevel, 348 * zoomLevel,
            64 * zoomLevel, 112 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.rightLeg, RobloxSkinDirection.left)
    ) {
        return Rect(
            892 * zoomLevel, 348 * zoomLevel,
            66 * zoomLevel, 112 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.rightLeg, RobloxSkinDirection.back)
    ) {
        return Rect(
            958 * zoomLevel, 348 * zoomLevel,
            64 * zoomLevel, 112 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.rightLeg, RobloxSkinDirection.right)
    ) {
        return Rect(
            760 * zoomLevel, 348 * zoomLevel,
            68 * zoomLevel, 112 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.rightLeg, RobloxSkinDirection.up)) {
        return Rect(
            760 * zoomLevel, 284 * zoomLevel,
            68 * zoomLevel, 64 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.rightLeg, RobloxSkinDirection.down)) {
        // The right leg down cap ends exactly at the image edge, 956 + 68 = 1024, so these frames
        // fill the 1024 wide texture with no room to spare.
        return Rect(
            956 * zoomLevel, 499 * zoomLevel,
            68 * zoomLevel, 64 * zoomLevel
        )
    }
    // LEFT ARM
    else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.leftArm, RobloxSkinDirection.front)
    ) {
        return Rect(
            564 * zoomLevel, 64 * zoomLevel,
            64 * zoomLevel, 112 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.leftArm, RobloxSkinDirection.left)
    ) {
        return Rect(
            628 * zoomLevel, 64 * zoomLevel,
            66 * zoomLevel, 112 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.leftArm, RobloxSkinDirection.back)
    ) {
        return Rect(
            694 * zoomLevel, 64 * zoomLevel,
            64 * zoomLevel, 112 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.leftArm, RobloxSkinDirection.right)
    ) {
        return Rect(
            496 * zoomLevel, 64 * zoomLevel,
            68 * zoomLevel, 112 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.leftArm, RobloxSkinDirection.up)) {
        return Rect(
            496 * zoomLevel, 0 * zoomLevel,
            68 * zoomLevel, 64 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.leftArm, RobloxSkinDirection.down)) {
        return Rect(
            692 * zoomLevel, 215 * zoomLevel,
            68 * zoomLevel, 64 * zoomLevel
        )
    }
    // RIGHT ARM
    else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.rightArm, RobloxSkinDirection.front)
    ) {
        return Rect(
            828 * zoomLevel, 64 * zoomLevel,
            64 * zoomLevel, 112 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.rightArm, RobloxSkinDirection.left)
    ) {
        return Rect(
            892 * zoomLevel, 64 * zoomLevel,
            66 * zoomLevel, 112 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.rightArm, RobloxSkinDirection.back)
    ) {
        return Rect(
            958 * zoomLevel, 64 * zoomLevel,
            64 * zoomLevel, 112 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.rightArm, RobloxSkinDirection.right)
    ) {
        return Rect(
            760 * zoomLevel, 64 * zoomLevel,
            68 * zoomLevel, 112 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.rightArm, RobloxSkinDirection.up)) {
        return Rect(
            760 * zoomLevel, 0 * zoomLevel,
            68 * zoomLevel, 64 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.rightArm, RobloxSkinDirection.down)) {
        return Rect(
            956 * zoomLevel, 215 * zoomLevel,
            68 * zoomLevel, 64 * zoomLevel
        )
    }
    // ITEMS NOT IN THE TEMPLATE
    else if (item == RobloxSkinPart(RobloxTemplate.shirt, RobloxSkinItem.leftLeg, null)) {
        // Items a template does not cover get no region; createTexttureImageFrom never asks for
        // them, because skinItems leaves them out of that template's list.
        return Rect()
    } else if (item == RobloxSkinPart(RobloxTemplate.shirt, RobloxSkinItem.rightLeg, null)) {
        return Rect()
    } else if (item == RobloxSkinPart(RobloxTemplate.pants, RobloxSkinItem.leftArm, null)) {
        return Rect()
    } else if (item == RobloxSkinPart(RobloxTemplate.pants, RobloxSkinItem.rightArm, null)) {
        return Rect()
    }
    // HEAD
    else if (item == RobloxSkinPart(RobloxTemplate.shirt, RobloxSkinItem.head, null)
        || item == RobloxSkinPart(RobloxTemplate.pants, RobloxSkinItem.head, null)
    ) {
        return Rect()
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.head, null)) {
        // Unlike the other frames, this one holds right and bottom edges, 240 + 16 and 272 + 24,
        // rather than a width and height.
        return Rect(240, 272, 240 + 16, 272 + 24)
    }
    // Fallback for any part not listed above, such as a body or limb with a null direction.
    return Rect();
}

/**
 * Gives a second, 20 pixel high target strip for limb faces whose source is taller than their
 * textture frame, again as corner plus width and height scaled by zoomLevel. Only the front, left,
 * back and right faces of arms and legs get one; body faces, up and down caps and anything
 * unmatched get an empty Rect, whose zero left makes createTexttureImageFrom skip the second
 * paste.
 */
fun subFrameIn(item: RobloxSkinPart, zoomLevel: Int = 1): Rect {
    // PANTS & SHIRT
    if (item == RobloxSkinPart(RobloxTemplate.pants, null, null)
        || item == RobloxSkinPart(RobloxTemplate.shirt, null, null)
    ) {
        return Rect()
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.body, RobloxSkinDirection.front)
    ) {
        return Rect()
    }
    // LEFT SIDE
    else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.leftLeg, RobloxSkinDirection.front)
    ) {
        // The leg front strip sits at y 500, below the end of the leg face at 348 + 112 = 460, so
        // the leftover 20 rows land in their own area of the textture.
        return Rect(
            564 * zoomLevel, 500 * zoomLevel,
            64 * zoomLevel, 20 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.leftLeg, RobloxSkinDirection.left)
    ) {
        return Rect(
            628 * zoomLevel, 500 * zoomLevel,
            64 * zoomLevel, 20 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.leftLeg, RobloxSkinDirection.back)
    ) {
        return Rect(
            694 * zoomLevel, 519 * zoomLevel,
            64 * zoomLevel, 20 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.leftLeg, RobloxSkinDirection.right)
    ) {
        // This strip is 64 wide while the leg right face is 68, so only the first 64 columns of
        // the leftover rows are copied into it.
        return Rect(
            496 * zoomLevel, 500 * zoomLevel,
            64 * zoomLevel, 20 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.leftLeg, RobloxSkinDirection.up)) {
        // Up and down caps need no strip: their source and textture heights are both 64, so the
        // whole crop is pasted in one piece.
        return Rect()
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.leftLeg, RobloxSkinDirection.down)) {
        return Rect()
    }

    // RIGHT SIDE
    else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.rightLeg, RobloxSkinDirection.front)
    ) {
        return Rect(
            828 * zoomLevel, 500 * zoomLevel,
            64 * zoomLevel, 20 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.rightLeg, RobloxSkinDirection.left)
    ) {
        return Rect(
            892 * zoomLevel, 500 * zoomLevel,
            64 * zoomLevel, 20 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.rightLeg, RobloxSkinDirection.back)
    ) {
        return Rect(
            958 * zoomLevel, 519 * zoomLevel,
            64 * zoomLevel, 20 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.rightLeg, RobloxSkinDirection.right)
    ) {
        return Rect(
            760 * zoomLevel, 500 * zoomLevel,
            64 * zoomLevel, 20 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.rightLeg, RobloxSkinDirection.up)) {
        return Rect()
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.rightLeg, RobloxSkinDirection.down)) {
        return Rect()
    }

    // LEFT SIDE
    else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.leftArm, RobloxSkinDirection.front)
    ) {
        // Arm strips start at y 216, or 236 for the back face, below the arm faces that end at 64
        // + 112 = 176.
        return Rect(
            564 * zoomLevel, 216 * zoomLevel,
            64 * zoomLevel, 20 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.leftArm, RobloxSkinDirection.left)
    ) {
        return Rect(
            628 * zoomLevel, 216 * zoomLevel,
            66 * zoomLevel, 20 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.leftArm, RobloxSkinDirection.back)
    ) {
        return Rect(
            694 * zoomLevel, 236 * zoomLevel,
            64 * zoomLevel, 20 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.leftArm, RobloxSkinDirection.right)
    ) {
        return Rect(
            496 * zoomLevel, 216 * zoomLevel,
            68 * zoomLevel, 20 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.leftArm, RobloxSkinDirection.up)) {
        return Rect()
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.leftArm, RobloxSkinDirection.down)) {
        return Rect()
    }

    // RIGHT SIDE
    else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.rightArm, RobloxSkinDirection.front)
    ) {
        return Rect(
            828 * zoomLevel, 216 * zoomLevel,
            64 * zoomLevel, 20 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.rightArm, RobloxSkinDirection.left)
    ) {
        return Rect(
            892 * zoomLevel, 216 * zoomLevel,
            66 * zoomLevel, 20 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.rightArm, RobloxSkinDirection.back)
    ) {
        return Rect(
            958 * zoomLevel, 236 * zoomLevel,
            64 * zoomLevel, 20 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.rightArm, RobloxSkinDirection.right)
    ) {
        return Rect(
            760 * zoomLevel, 216 * zoomLevel,
            68 * zoomLevel, 20 * zoomLevel
        )
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.rightArm, RobloxSkinDirection.up)) {
        return Rect()
    } else if (item == RobloxSkinPart(RobloxTemplate.textture, RobloxSkinItem.rightArm, RobloxSkinDirection.down)) {
        return Rect()
    } else if (item == RobloxSkinPart(null, RobloxSkinItem.head, null)) {
        // A head part matches only when template and direction are both null, and it gets an empty
        // Rect like the fallback below.
        return Rect()
    }

    return Rect()
}


/**
 * Returns a new bitmap with the size and config of b1, b1 drawn at the origin and b2 drawn over it
 * with its top-left at (x, y); neither input is changed, and any part of b2 past b1's edges is
 * clipped. For the face, a 256 by 256 image at (240, 272) covers up to (496, 528).
 */
fun mergeBitmap(b1: Bitmap, b2: Bitmap, x: Float = 0f, y: Float = 0f): Bitmap {
    Log.d(
        "TAG", "mergeBitmap: " + b1.width + " --- " + b1.height + " , with---" +
                b2.width + " --- " + b2.height
    )

    // A bitmap fresh from createBitmap is mutable, which the Canvas below requires.
    val bmOverlay = Bitmap.createBitmap(b1.width, b1.height, b1.config)
    val canvas = Canvas(bmOverlay)
    canvas.drawBitmap(b1, 0f, 0f, null)
    canvas.drawBitmap(b2, x, y, null)
    return bmOverlay
}

/**
 * Pastes b2 unscaled into b1 in place, with its top-left at rectDst's left and top; only those two
 * fields of rectDst are read. b1 must be mutable, as Canvas throws for an immutable bitmap.
 */
fun drawIntoBitmap(b1: Bitmap, b2: Bitmap, rectSrc: Rect, rectDst: Rect) {
    Log.d(
        "TAG", "mergeBitmap: " + b1.width + " --- " + b1.height + " , with---" +
                b2.width + " --- " + b2.height
    )

    val canvas = Canvas(b1)
    // No destination size is given, so b2's own width and height decide how much is painted;
    // callers crop b2 to the frame size first.
    canvas.drawBitmap(b2, rectDst.left.toFloat(), rectDst.top.toFloat(), null)
}


/**
 * Wraps one blocking download in an Observable that emits a single Response whose body is buffered
 * in memory. defer holds back the request until subscription, so it runs on the subscriber's
 * scheduler and runs again on each new subscription. An IOException from execute, or a missing
 * body hitting !!, is thrown inside defer and reaches the subscriber as an error.
 */
fun observableSkin(url: String): Observable<Response> {
    return Observable.defer {
        Log.d("skin_url", url)
        // A new client per call means the downloads of one skin share no connection pool.
        val client = OkHttpClient()
        val request = Request.Builder().url(url).build()
        // execute blocks the current thread and does not check the status code, so error responses
        // flow on and are filtered later by isSuccessful.
        val response = client.newCall(request).execute()
        // The body is read in full and closed here, so the main thread only reads it from memory.
        Observable.just(response.newBuilder().body(response.body!!.bytes().toResponseBody(response.body!!.contentType())).build())
    }
}

/**
 * Downloads every file of the skin and, once all have arrived, decodes them and passes the shirt
 * and pants bitmaps to callback on the main thread. The callback runs at most once, and not at all
 * if files is null or empty, if any response is unsuccessful, or if a download fails, because the
 * error handler does nothing.
 */
fun processSkin(skin: Skin, callback: (Bitmap?, Bitmap?) -> Unit) {
    // Assigned inside the subscriber lambda; either stays null when no file is routed to it.
    var shirtImage: Bitmap? = null
    var pantImage: Bitmap? = null

    skin.files?.let {
        val obs = mutableListOf<Observable<Response>>()

        it.forEach {
            // A null url throws here on the calling thread, before any request starts.
            obs.add(observableSkin(it.url!!))
        }

        // zip emits once, when every source has given its single Response, with results in the
        // order of files. Each source blocks while it is subscribed, so the downloads run one
        // after another on the io thread chosen by subscribeOn.
        Observable.zip(obs) {
            // The combiner receives an untyped array; it is turned into a list and cast unchecked
            // to List<Response>.
            return@zip it.toList() as List<Response>
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                if (list.all { it.isSuccessful }) {
                    // Each body, already read on the io thread, is decoded here on the main
                    // thread. A body that fails to decode leaves a null bitmap.
                    list.forEach {
                        // The request URL decides where the image goes: a URL containing "shirt"
                        // fills shirtImage and any other URL fills pantImage, so with several
                        // files of one kind the last one wins.
                        val url = it.request.url
                        val body = it.body

                        val bytes = body!!.byteStream().readBytes()
                        if (url.toString().contains("shirt")) {
                            shirtImage = BitmapFactory.decodeByteArray(
                                bytes,
                                0,
                                bytes.size
                            )
                        } else {
                            pantImage = BitmapFactory.decodeByteArray(
                                bytes,
                                0,
                                bytes.size
                            )
                        }
                    }
                    // Runs once after all files are handled, even when one bitmap is still null,
                    // so the callee must accept null for either.
                    callback(shirtImage, pantImage)
                }
            }, {})
    }
}

/**
 * Draws a 1024 by 1024 textture from the pants and shirt images and a built-in face, passes it to
 * onCompletion on the calling thread and also returns it. A null image skips its part. Pants are
 * drawn before the shirt, so where both write the body the shirt pixels replace the pants pixels.
 * Every crop and paste runs synchronously, so a call on the main thread blocks until done.
 */
fun createTexttureImageFrom(
    pantsImage: Bitmap?,
    shirtImage: Bitmap?,
    backgroundColor: Int?,
    context: Context,
    onCompletion: (Bitmap) -> Unit
): Bitmap {
    val size = Size(1024, 1024)

    // The pastes below write into this bitmap; it is reassigned at the end because mergeBitmap
    // returns a new bitmap.
    var texttureImage: Bitmap = getRoundedCornerBitmap(size, context)

    // PANTS DRAWING PART
    pantsImage?.let {
        skinItems(RobloxTemplate.pants).forEach {
            if (it != RobloxSkinItem.head) {
                // Every RobloxSkinDirection is visited for each item, so frameIn needs an entry
                // for each one; an unmatched direction gets an empty Rect, and cropping with zero
                // width throws.
                RobloxSkinDirection.values().forEach { direction ->
                    val inframe =
                        frameIn(RobloxSkinPart(RobloxTemplate.textture, it, direction))
                    val subframe =
                        subFrameIn(RobloxSkinPart(RobloxTemplate.textture, it, direction))
                    val outframe =
                        frameIn(RobloxSkinPart(RobloxTemplate.pants, it, direction))

                    // The crop has the size of the pants frame, e.g. leftLeg front (307, 353, 64,
                    // 132) gives a 64 by 132 bitmap.
                    val cropped = cropBitmap(outframe, pantsImage)
                    Log.d("TAG", "createTexttureImageFrom: " + outframe)

                    // IMAGE IN NORMAL SCALE ?
                    if (cropped.height == inframe.bottom) {
                        // The crop is pasted whole when its height equals the textture frame
                        // height kept in bottom, as for body faces (132) and limb caps (64).
                        drawIntoBitmap(
                            texttureImage,
                            cropped,
                            Rect(0, 0, size.width, size.height),
                            inframe
                        )
                    }
                    else {
                        // Limb faces are 132 high in the pants and 112 in the textture, so the top
                        // 112 rows, at the textture frame's width, are pasted at the frame; for
                        // leftLeg front that is 64 by 112 at (564, 348).
                        val firstCropped = cropBitmap(Rect(0, 0, inframe.right, inframe.bottom), cropped)

                        drawIntoBitmap(
                            texttureImage,
                            firstCropped,
                            Rect(0, 0, size.width, size.height),
                            inframe
                        )
                        // An empty subframe has left and top of 0, so this skips the parts that
                        // have no strip.
                        if (subframe.left != 0 && subframe.top != 0) {
                            // Takes the rows left below the first paste, from y inframe.bottom, as
                            // wide and high as the strip: for leftLeg front that is rows 112 to
                            // 131 (112 + 20 = 132), pasted at (564, 500).
                            val secondCropped = cropBitmap(
                                Rect(
                                    0,
                                    inframe.bottom,
                                    subframe.right,
                                    subframe.bottom
                                ), cropped
                            )
                            drawIntoBitmap(
                                texttureImage,
                                secondCropped,
                                Rect(0, 0, size.width, size.height),
                                subframe
                            )
                        }
                    }
                }
            }
        }
    }

    // SHIRT DRAWING PART
    shirtImage?.let {
        // Same steps as the pants loop with the shirt layout as source; shirt items are the arms
        // and the body, and the arms use the frames the pants layout uses for the legs.
        skinItems(RobloxTemplate.shirt).forEach {
            if (it != RobloxSkinItem.head) {
                RobloxSkinDirection.values().forEach { direction ->
                    val inframe =
                        frameIn(RobloxSkinPart(RobloxTemplate.textture, it, direction))
                    val subframe =
                        subFrameIn(RobloxSkinPart(RobloxTemplate.textture, it, direction))
                    val outframe =
                        frameIn(RobloxSkinPart(RobloxTemplate.shirt, it, direction))

                    // The shirt and pants images must be at least 573 by 549 pixels, since the
                    // frames reach x 505 + 68 and y 485 + 64; a smaller image makes createBitmap
                    // throw.
                    val cropped = cropBitmap(outframe, shirtImage)
                    Log.d(
                        "TAG",
                        "createTexttureImageFrom: ," + shirtImage.width + " ---" +
                                shirtImage.height + "," + cropped.width + " --- " +
                                cropped.height
                    )

                    // IMAGE IN NORMAL SCALE ?
                    if (cropped.height == inframe.bottom) {
                        drawIntoBitmap(
                            texttureImage,
                            cropped,
                            Rect(0, 0, size.width, size.height),
                            inframe
                        )
                    }
                    else {
                        // Arms take the same split: 112 rows into the arm face at y 64, and the
                        // remaining 20 into the strip at y 216.
                        val firstCropped =
                            cropBitmap(Rect(0, 0, inframe.right, inframe.bottom), cropped)

                        drawIntoBitmap(
                            texttureImage,
                            firstCropped,
                            Rect(0, 0, size.width, size.height),
                            inframe
                        )

                        if (subframe.left != 0 && subframe.top != 0) {
                            val secondCropped = cropBitmap(
                                Rect(
                                    0,
                                    inframe.bottom,
                                    subframe.right,
                                    subframe.bottom
                                ), cropped
                            )
                            drawIntoBitmap(
                                texttureImage,
                                secondCropped,
                                Rect(0, 0, size.width, size.height),
                                subframe
                            )
                        }
                    }
                }
            }
        }
    }

    // Head drawing PART

    val face = BitmapFactory.decodeResource(context.resources, R.drawable.im_roblox_face)
    // The face is scaled to 256 by 256 without filtering, whatever the drawable's own size.
    val scaledFace = Bitmap.createScaledBitmap(face, 256, 256, false)
    val headFrame = frameInTextture(RobloxSkinItem.head)
    // Merged last so the face covers whatever the pastes left in its area; mergeBitmap copies the
    // whole texture into a new bitmap, and the earlier texttureImage is no longer used.
    texttureImage = mergeBitmap(texttureImage, scaledFace, headFrame.left.toFloat(), headFrame.top.toFloat())
    // onCompletion receives the same bitmap that is returned.
    onCompletion(texttureImage)
    return texttureImage
}

/**
 * Creates a transparent ARGB_8888 bitmap of the given size and fills it with a rounded rectangle
 * of 12 pixel corner radius, so the four corner areas stay transparent.
 */
fun getRoundedCornerBitmap(size: Size, context: Context): Bitmap {
    val output = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)

    val paint = Paint()
    val rect = Rect(0, 0, size.width, size.height)
    val rectF = RectF(rect)
    val roundPx = 12f

    paint.isAntiAlias = true
    // Clears to fully transparent before the rectangle is drawn.
    canvas.drawARGB(0, 0, 0, 0)
    // getColor with a theme argument exists only from API 23; on older versions the paint keeps
    // its default opaque black, so the base is black there instead of white.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        paint.color = context.resources.getColor(R.color.white, null)
    }
    canvas.drawRoundRect(rectF, roundPx, roundPx, paint)

    return output
}

/**
 * Copies a region out of sourceBitmap, reading rect.right and rect.bottom as width and height
 * rather than edges. createBitmap throws IllegalArgumentException if the width or height is 0 or
 * the region runs past the source, e.g. Rect(307, 485, 68, 64) needs a source at least 375 wide
 * and 549 high.
 */
fun cropBitmap(rect: Rect, sourceBitmap: Bitmap): Bitmap {
    return Bitmap.createBitmap(
        sourceBitmap,
        rect.left,
        rect.top,
        rect.right,
        rect.bottom
    )
}

/*
 * Sets up RecyclerView layout managers: a linear list in either direction, or a vertical grid of
 * count columns with spacing from GridSpacingItemDecoration.
 */
package co.obremex.roblox.skins.ext

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.obremex.roblox.skins.helper.GridSpacingItemDecoration

fun RecyclerView.initWithHorizontal() {
    layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
}

fun RecyclerView.initWithVertical() {
    layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
}
fun RecyclerView.initWithSpan(count: Int, spacing: Int) {
    val gridLayoutManager = GridLayoutManager(this.context, count ,  RecyclerView.VERTICAL, false)
    // Adds a decoration on every call, and any decorations added earlier stay attached.
    addItemDecoration(GridSpacingItemDecoration(count, spacing, true, 0))
    layoutManager = gridLayoutManager
}

fun RecyclerView.initWithSpanWithinNoPadding(count: Int) {

    val gridLayoutManager = GridLayoutManager(this.context, count ,  RecyclerView.VERTICAL, false)
    // Same grid as initWithSpan, with the spacing set to 0.
    addItemDecoration(GridSpacingItemDecoration(count, 0, true, 0))
    layoutManager = gridLayoutManager
}

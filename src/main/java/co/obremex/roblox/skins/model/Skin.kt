/*
 * Holds one skin record as an immutable, Java-serializable value; every property defaults to null,
 * so partially filled data still builds.
 */
package co.obremex.roblox.skins.model

import java.io.Serializable

data class Skin(
    val id: String? = null,
    val title: String? = null,
    val category_id: Any? = null,
    val image: String? = null,
    val url: String? = null,
    val category: Any? = null,
    val description: String? = null,
    val post: Any? = null,
    val downloads: Long? = null,
    val views: Long? = null,
    val likes: Long? = null,
    val author: Any? = null,
    val versions: Any? = null,
    val ratings: Any? = null,
    val files: List<File>? = null,
    val related_items: String? = null
) : Serializable

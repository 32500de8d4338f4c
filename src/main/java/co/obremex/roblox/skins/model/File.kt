/*
 * Serializable file reference whose fields all default to null, so it can be built empty.
 */
package co.obremex.roblox.skins.model

import java.io.Serializable

data class File(
    val id: String? = null,
    val url: String? = null,
    val file_name: String? = null
): Serializable

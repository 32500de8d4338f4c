/*
 * Same shape as DataRequest, but it carries search text in place of a type.
 */
package co.obremex.roblox.skins.model

data class SearchRequest(
    val action: String,
    val page: String,
    val limit: String,
    val text: String
)

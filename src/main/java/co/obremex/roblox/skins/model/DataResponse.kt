/*
 * Pairs a result string with the list of Skin entries it returned.
 */
package co.obremex.roblox.skins.model

data class DataResponse(
    val result: String,
    val data: List<Skin>
)

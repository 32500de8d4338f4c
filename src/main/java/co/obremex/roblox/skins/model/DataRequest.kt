/*
 * Carries an action plus paging and type values, all passed as strings.
 */
package co.obremex.roblox.skins.model

data class DataRequest(
    val action: String,
    val page: String,
    val limit: String,
    val type: String
)

/*
 * Carries an action name and a target id, both as strings.
 */
package co.obremex.roblox.skins.model

data class ActionRequest(
    val action: String,
    val id: String
)

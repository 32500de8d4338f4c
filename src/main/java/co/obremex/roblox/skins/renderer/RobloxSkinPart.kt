package co.obremex.roblox.skins.renderer

/** The three images the renderer knows: the two clothing templates and the body textture it builds. */
enum class RobloxTemplate { pants, shirt, textture }

/**
 * Used with a template and a direction to key one face in RobloxSkinPart. Data-class equality
 * makes such a key usable in maps.
 */
enum class RobloxSkinItem { leftLeg, rightLeg, leftArm, rightArm, body, head }

/** The six faces of a body part. */
enum class RobloxSkinDirection { front, left, back, right, up, down }

/** One face of one body part in one template; a null member matches only a null member. */
data class RobloxSkinPart(
    val template: RobloxTemplate?,
    val item: RobloxSkinItem?,
    val direction: RobloxSkinDirection?
)

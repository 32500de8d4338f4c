/*
 * Realm-stored record keyed by a string id; defaults give Realm its no-argument constructor.
 */
package co.obremex.roblox.skins.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable

open class FavoriteSkin(
    @PrimaryKey
    var id: String?= null,
    var data: String ?= null
) : RealmObject(), Serializable

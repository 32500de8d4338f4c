/*
 * Realm-stored skin keyed by a Long id, holding name and two image strings; nullable defaults
 * allow no-argument construction.
 */
package co.obremex.roblox.skins.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable

open class MySkin(
    @PrimaryKey
    var id: Long? = null,
    var name: String? = null,
    var image: String? = null,
    var srcImage: String? = null
) : RealmObject(), Serializable

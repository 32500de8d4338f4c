/*
 * Wraps a Realm instance to store, query and delete MySkin and FavoriteSkin objects. Writes run
 * inside executeTransaction with copyToRealmOrUpdate, so an object whose primary key already
 * exists is updated rather than duplicated. retrieve returns live RealmResults; the other queries
 * copy their matches into a List.
 */
package co.obremex.roblox.skins.helper

import co.obremex.roblox.skins.model.FavoriteSkin
import co.obremex.roblox.skins.model.MySkin
import io.realm.Realm
import io.realm.RealmResults

class RealmHelper(val realm: Realm){


    fun save(mySkin: MySkin){

        // A null or zero id gets the next id: the current maximum plus one, or 1 when no MySkin
        // exists. For example, stored ids 3 and 7 give 8.
        if(mySkin.id == null || mySkin.id == 0L){
            val maxId = realm.where(MySkin::class.java).max("id")

            if (maxId == null) {
                mySkin.id = 1
            } else {
                mySkin.id = maxId.toLong() + 1
            }
        }

        realm.executeTransaction {
            it.copyToRealmOrUpdate(mySkin)
        }
    }

    fun save(favoriteSkin: FavoriteSkin){

         realm.executeTransaction {
            it.copyToRealmOrUpdate(favoriteSkin)
        }

    }

    /**
     * The results are live and reflect later changes to the realm.
     */
    fun retrieve(): RealmResults<MySkin>{
        return realm.where(MySkin::class.java).findAll()
    }

    fun feedMySkins(): List<MySkin> {
        val mySkins = realm.where(MySkin::class.java).findAll()
        return mySkins.toList()
    }

    fun feedFavoriteSkins(): List<FavoriteSkin> {
        val favoriteSkins = realm.where(FavoriteSkin::class.java).findAll()
        return favoriteSkins.toList()
    }

    /**
     * Returns an empty list when nothing matches.
     */
    fun getFavourite(id: String): List<FavoriteSkin> {
        val skins = realm.where(FavoriteSkin::class.java).equalTo("id", id).findAll()
        return skins.toList()
    }

    fun getMySkin(id: Long): List<MySkin> {
        val skins = realm.where(MySkin::class.java).equalTo("id", id).findAll()
        return skins.toList()
    }

    /**
     * Deletes every match; no match does nothing.
     */
    fun removeFavourite(id: String) {
        realm.executeTransaction {
            it.where(FavoriteSkin::class.java).equalTo("id", id).findAll().deleteAllFromRealm()
        }
    }

    fun removeSkin(id: Long) {
        realm.executeTransaction {
            it.where(MySkin::class.java).equalTo("id", id).findAll().deleteAllFromRealm()
        }
    }
}

/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here
 * serves. Only the members the app calls. There is no server: a fetch activates the values a test
 * put in serverValues (none by default); a key without an activated value reads its default.
 */
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {

    private val defaults = mutableMapOf<String, String>()
    private val activated = mutableMapOf<String, String>()
    /**
     * Settings are ignored here.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        this.defaults.putAll(defaults.mapValues { it.value.toString() })
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> {
        activated.clear()
        activated.putAll(serverValues)
        // Always true here; the real call gives false when nothing new was activated.
        return Tasks.forResult(true)
    }

    fun getString(key: String): String = activated[key] ?: defaults[key] ?: ""

    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: 0L

    fun getBoolean(key: String): Boolean = getString(key).lowercase() in setOf("true", "1", "yes", "on")

    companion object {
        private val instance = FirebaseRemoteConfig()

        /** The values the next fetch gets, as a console would have published them; tests set them. */
        val serverValues = mutableMapOf<String, String>()

        fun getInstance(): FirebaseRemoteConfig = instance
    }
}

class FirebaseRemoteConfigSettings {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 43200
        fun build() = FirebaseRemoteConfigSettings()
    }
}

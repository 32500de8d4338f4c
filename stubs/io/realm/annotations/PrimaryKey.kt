/* Stand-in for Realm (see ../Realm.kt): marks the field that keys a stored object. */
package io.realm.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey

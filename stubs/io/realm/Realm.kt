/*
 * Stand-in for Realm (io.realm:realm-android-library). Realm is served, but its native library is
 * built for Android devices only and its proxies come from a Gradle transformer, so it cannot run
 * here. Only the members the app calls. Objects are stored, keyed by their @PrimaryKey field, in
 * one file in the app's files folder, so a new instance or a new start reads what an earlier wrote.
 */
package io.realm

import android.content.Context
import io.realm.annotations.PrimaryKey
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamClass
import java.io.Serializable
import java.lang.reflect.Field

abstract class RealmObject

class Realm private constructor(private val file: File) {
    private var closed = false

    /** After this, the instance refuses every read and write, as a closed Realm does. */
    fun close() {
        closed = true
    }

    /**
     * Each write inside lands at once; unlike Realm, a throw here rolls nothing back.
     */
    fun executeTransaction(transaction: Transaction) {
        transaction.execute(this)
    }

    fun <E : RealmObject> copyToRealmOrUpdate(obj: E): E {
        update { tables ->
            tables.getOrPut(obj.javaClass.name) { LinkedHashMap() }[primaryKey(obj)] = obj as Serializable
        }
        // Returns the same object, not a managed copy as Realm does.
        return obj
    }

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> = RealmQuery(this, clazz)

    @Suppress("UNCHECKED_CAST")
    internal fun <E : RealmObject> all(clazz: Class<E>): List<E> =
        (read()[clazz.name]?.values?.toList() ?: emptyList()) as List<E>

    internal fun delete(objects: List<RealmObject>) {
        update { tables -> objects.forEach { tables[it.javaClass.name]?.remove(primaryKey(it)) } }
    }

    @Suppress("UNCHECKED_CAST")
    private fun read(): Tables {
        check(!closed) { "This Realm instance has already been closed" }
        if (!file.exists()) return LinkedHashMap()
        return object : ObjectInputStream(file.inputStream().buffered()) {
            override fun resolveClass(desc: ObjectStreamClass): Class<*> =
                Class.forName(desc.name, false, Realm::class.java.classLoader)
        }.use { it.readObject() as Tables }
    }

    private fun update(change: (Tables) -> Unit) = synchronized(Realm::class.java) {
        val tables = read()
        change(tables)
        ObjectOutputStream(file.outputStream().buffered()).use { it.writeObject(tables) }
    }

    fun interface Transaction {
        fun execute(realm: Realm)
    }

    companion object {
        private var file: File? = null

        fun init(context: Context) {
            file = File(context.filesDir, "default.realm")
        }

        fun getDefaultInstance(): Realm =
            Realm(checkNotNull(file) { "Call Realm.init(context) before Realm.getDefaultInstance()" })

        internal fun field(clazz: Class<*>, name: String): Field =
            findField(clazz) { it.name == name } ?: throw IllegalArgumentException("No field $name in ${clazz.name}")

        private fun primaryKey(obj: RealmObject): Any? =
            (findField(obj.javaClass) { it.isAnnotationPresent(PrimaryKey::class.java) }
                ?: throw IllegalArgumentException("${obj.javaClass.name} has no @PrimaryKey field")).get(obj)

        /** The first field of the class, then of its superclasses, that [matches], made accessible. */
        private fun findField(clazz: Class<*>, matches: (Field) -> Boolean): Field? =
            generateSequence(clazz) { it.superclass }.flatMap { it.declaredFields.asSequence() }
                .firstOrNull(matches)?.apply { isAccessible = true }
    }
}

private typealias Tables = LinkedHashMap<String, LinkedHashMap<Any?, Serializable>>

class RealmQuery<E : RealmObject> internal constructor(private val realm: Realm, private val clazz: Class<E>) {
    private val conditions = mutableListOf<(E) -> Boolean>()

    fun equalTo(fieldName: String, value: String?): RealmQuery<E> = addEqual(fieldName, value)

    fun equalTo(fieldName: String, value: Long?): RealmQuery<E> = addEqual(fieldName, value)

    private fun addEqual(fieldName: String, value: Any?): RealmQuery<E> {
        val field = Realm.field(clazz, fieldName)
        conditions.add { field.get(it) == value }
        return this
    }

    /** The largest value of a numeric field, null when nothing matches. */
    fun max(fieldName: String): Number? {
        val field = Realm.field(clazz, fieldName)
        return matches().mapNotNull { field.get(it) as Number? }.maxByOrNull { it.toDouble() }
    }

    // A snapshot list; unlike Realm's results, it does not follow later writes.
    fun findAll(): RealmResults<E> = RealmResults(realm, matches())

    private fun matches(): List<E> = realm.all(clazz).filter { obj -> conditions.all { it(obj) } }
}

class RealmResults<E : RealmObject> internal constructor(private val realm: Realm, private val items: List<E>) :
    AbstractList<E>() {
    override val size: Int get() = items.size
    override fun get(index: Int): E = items[index]

    fun deleteAllFromRealm(): Boolean {
        realm.delete(items)
        return items.isNotEmpty()
    }
}

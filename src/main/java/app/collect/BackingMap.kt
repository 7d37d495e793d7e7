package app.collect

import java.io.Serializable

/**
 * Insertion-ordered keys with their values, addressed by index, as MapBackedSet uses them: a key's
 * index is its position in insertion order. A read-only instance (EMPTY) refuses every change.
 */
internal class BackingMap<K, V> : Serializable {
    private val keys = ArrayList<K>()
    private val values = ArrayList<V?>()
    private val indexByKey = HashMap<K, Int>()
    private var isReadOnly = false

    val size: Int get() = keys.size

    fun isEmpty(): Boolean = keys.isEmpty()

    fun containsKey(key: K): Boolean = indexByKey.containsKey(key)

    /** The key's index, or -1 when it is absent. */
    fun indexOf(key: K): Int = indexByKey[key] ?: -1

    fun keyAt(index: Int): K = keys[index]

    /**
     * Adds the key with no value and returns its index; a key already present is left as it is and
     * -(index + 1) is returned.
     */
    fun addKey(key: K): Int {
        checkIsMutable()
        val present = indexByKey[key]
        if (present != null) return -present - 1
        keys.add(key)
        values.add(null)
        indexByKey[key] = keys.size - 1
        return keys.size - 1
    }

    /** Removes the key at index; the keys after it move one place up. */
    fun removeKeyAt(index: Int) {
        checkIsMutable()
        indexByKey.remove(keys.removeAt(index))
        values.removeAt(index)
        for (i in index until keys.size) indexByKey[keys[i]] = i
    }

    fun clear() {
        checkIsMutable()
        keys.clear()
        values.clear()
        indexByKey.clear()
    }

    fun checkIsMutable() {
        if (isReadOnly) throw UnsupportedOperationException()
    }

    companion object {
        /** The shared empty, read-only map. */
        val EMPTY: BackingMap<Any?, Any?> = BackingMap<Any?, Any?>().also { it.isReadOnly = true }
    }
}

/**
 * Walks a BackingMap in index order. kind 1 walks the keys, the one kind MapBackedSet asks for;
 * remove() takes out the key returned last.
 */
internal class BackingMapIterator<K, V>(private val map: BackingMap<K, V>, val kind: Int) : MutableIterator<K> {
    private var next = 0
    private var last = -1

    override fun hasNext(): Boolean = next < map.size

    override fun next(): K {
        if (!hasNext()) throw NoSuchElementException()
        last = next++
        return map.keyAt(last)
    }

    override fun remove() {
        check(last != -1) { "Call next() before removing an element." }
        map.removeKeyAt(last)
        next = last
        last = -1
    }
}

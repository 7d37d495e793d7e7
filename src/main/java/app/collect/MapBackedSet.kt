/*
 * Exposes the keys of a BackingMap as a mutable set. Size, membership, insertion, removal and
 * clearing all go to the backing map. Bulk operations first check that the map is mutable, then
 * use the per-element logic of AbstractMutableSet. The set keeps no state of its own, so changes
 * made through it or through the shared map are seen by both.
 */
package app.collect

import kotlin.collections.AbstractMutableSet
import java.io.Serializable

/**
 * An implementation of [MutableSet] that stores keys in a [BackingMap].
 */
internal class MapBackedSet<K, V>
constructor(internal val backing: BackingMap<K, V>) : AbstractMutableSet<K>(), Serializable {
    public constructor() : this(BackingMap())

    public override val size: Int get() = backing.size

    public override fun isEmpty(): Boolean = backing.isEmpty()

    public override fun iterator(): MutableIterator<K> = BackingMapIterator<K, V>(backing, 1) as MutableIterator<K>

    public override fun contains(element: K): Boolean = backing.containsKey(element)

    /**
     * Reports a change only when addKey returns a non-negative value.
     */
    public override fun add(element: K): Boolean = backing.addKey(element) >= 0

    public override fun addAll(elements: Collection<K>): Boolean {
        backing.checkIsMutable()
        return super.addAll(elements)
    }

    public override fun remove(element: K): Boolean {
        backing.checkIsMutable()
        // A negative index means the key is absent, so nothing is removed.
        val index = backing.indexOf(element)
        if (index < 0) return false

        backing.removeKeyAt(index)

        return true
    }

    public override fun removeAll(elements: Collection<K>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    public override fun retainAll(elements: Collection<K>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    public override fun clear() {
        backing.clear()
    }

    companion object {
        val EMPTY: MapBackedSet<Any?, Any?> = MapBackedSet<Any?, Any?>(BackingMap.EMPTY)
    }
}

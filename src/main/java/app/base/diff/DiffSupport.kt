package app.base.diff

import androidx.recyclerview.widget.ListUpdateCallback
import app.base.DiffListAdapter
import java.util.ArrayDeque

/*
 * The pieces DiffListAdapter.submitList works with while it diffs its current items against a new
 * list (Myers' algorithm) and dispatches the result to the adapter. Single-letter members keep the
 * names submitList uses.
 */

/** Compares the adapter's current (old) items with the submitted (new) ones. */
class ItemDiffCallback<T : Any>(private val adapter: DiffListAdapter<T>, private val newItems: List<T>) {
    val oldSize: Int get() = adapter.items.size
    val newSize: Int get() = newItems.size

    /** Whether old item [oldPosition] and new item [newPosition] are the same item. */
    fun k(oldPosition: Int, newPosition: Int): Boolean =
        adapter.areItemsTheSame(adapter.items[oldPosition], newItems[newPosition])

    /** Whether the same item shows the same contents in both lists. */
    fun contentsSame(oldPosition: Int, newPosition: Int): Boolean =
        adapter.areContentsTheSame(adapter.items[oldPosition], newItems[newPosition])
}

/** Old positions [a], [b]) against new positions [c], [d]); a() is the new size, b() the old. */
class Range {
    var a = 0
    var b = 0
    var c = 0
    var d = 0
    fun a(): Int = d - c
    fun b(): Int = b - a
}

/**
 * A path from ([a], [b]) to ([c], [d]) in old/new coordinates, found by the forward pass or, when
 * [e], the backward pass. a() is the length of its run of matching items.
 */
class Snake {
    var a = 0
    var b = 0
    var c = 0
    var d = 0
    var e = false
    fun a(): Int = minOf(c - a, d - b)
}

/** [c] matching items from old position [a] and new position [b]. */
class Diagonal(val a: Int, val b: Int, val c: Int)

object DiagonalOrder {
    /** Diagonals in order of their old position. */
    @JvmField
    val a: Comparator<Diagonal> = Comparator { first, second -> first.a - second.a }
}

/** A move whose other end has not been reached yet; [b] counts from the end of the list. */
class PostponedUpdate(val a: Int, var b: Int, val c: Boolean)

/**
 * The statuses of the old ([a]) and new ([b]) items: the low four bits say whether an item lies on a
 * diagonal unchanged (1) or changed (2), or was moved unchanged (8) or changed (4); the bits above
 * hold its position in the other list. Unmatched items (removed or inserted) keep 0. Moves are not
 * looked for, so a reordered item is dispatched as a removal and an insertion.
 */
class DiffResult(
    callback: ItemDiffCallback<*>,
    diagonals: MutableList<Diagonal>,
    val a: IntArray,
    val b: IntArray
) {
    val d: Int = callback.oldSize
    val e: Int = callback.newSize

    init {
        a.fill(0)
        b.fill(0)
        // The dispatch walks down to a first diagonal at the start and from a last one at the end.
        val first = diagonals.firstOrNull()
        if (first == null || first.a != 0 || first.b != 0) {
            diagonals.add(0, Diagonal(0, 0, 0))
        }
        diagonals.add(Diagonal(d, e, 0))
        for (diagonal in diagonals) {
            for (i in 0 until diagonal.c) {
                val oldPosition = diagonal.a + i
                val newPosition = diagonal.b + i
                val flag = if (callback.contentsSame(oldPosition, newPosition)) 1 else 2
                a[oldPosition] = (newPosition shl 4) or flag
                b[newPosition] = (oldPosition shl 4) or flag
            }
        }
    }

    companion object {
        /**
         * Takes out the postponed update of the item at [position] (a removal when [removal]).
         * The updates postponed after it are one place further from the end once it is applied.
         */
        fun a(postponed: ArrayDeque<PostponedUpdate>, position: Int, removal: Boolean): PostponedUpdate? {
            val iterator = postponed.iterator()
            var found: PostponedUpdate? = null
            while (iterator.hasNext()) {
                val update = iterator.next()
                if (found == null) {
                    if (update.a == position && update.c == removal) {
                        found = update
                        iterator.remove()
                    }
                } else {
                    update.b += if (removal) -1 else 1
                }
            }
            return found
        }
    }
}

/**
 * Gathers adjacent updates of one type into one call to [callback]: [b] is the pending type
 * (0 none, 1 insert, 2 remove, 3 change), [c] its position and [d] its count; a() sends it.
 */
class BatchingUpdates(private val callback: ListUpdateCallback) {
    var b = 0
    var c = -1
    var d = -1

    fun a() {
        when (b) {
            1 -> callback.onInserted(c, d)
            2 -> callback.onRemoved(c, d)
            3 -> callback.onChanged(c, d, null)
        }
        b = 0
    }

    /** [count] items from [position] changed. */
    fun b(position: Int, count: Int) {
        if (b == 3 && position <= c + d && position + count >= c) {
            val end = maxOf(c + d, position + count)
            c = minOf(c, position)
            d = end - c
            return
        }
        a()
        c = position
        d = count
        b = 3
    }

    /** The item at [from] moved to [to]. */
    fun c(from: Int, to: Int) {
        a()
        callback.onMoved(from, to)
    }
}

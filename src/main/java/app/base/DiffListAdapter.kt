/*
 * Shows a list of items in a RecyclerView through view bindings made by the subclass, and replaces
 * that list with submitList. submitList splits the comparison into ranges, finds a middle snake in
 * each with forward and backward passes, and gathers the matching diagonals into a DiffResult. It
 * then swaps items for the new list and walks the diagonals from last to first, sending removals,
 * insertions and other calls through a batching wrapper around AdapterListUpdateCallback. View
 * holders carry the adapter, so onBindViewHolder binds each row via bindItem and gives its root a
 * click listener.
 */
package app.base

import androidx.viewbinding.ViewBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.diff.ItemDiffCallback
import java.util.ArrayDeque
import java.util.Collections
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.base.diff.BatchingUpdates
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.base.diff.Diagonal
import app.base.diff.DiffResult
import app.base.diff.PostponedUpdate
import app.base.diff.Range
import app.base.diff.Snake
import app.base.diff.DiagonalOrder

abstract class DiffListAdapter<T : Any> : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Reads and writes here send no notifications; submitList replaces the contents and notifies
     * through AdapterListUpdateCallback.
     */
    val items: ArrayList<T> = ArrayList()
    /**
     * Set from the parent in every onCreateViewHolder; reading it before the first view holder is
     * created throws.
     */
    lateinit var context: Context

    final override fun getItemCount(): Int {
        return items.size
    }

    final override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // onCreateViewHolder is final and only returns BindingViewHolder, so every holder passed
        // here has that type.
        @Suppress("UNCHECKED_CAST")
        val holder = holder as BindingViewHolder<T>
        val item = items[position]

        holder.apply {
            adapter.bindItem(binding, item)
            // A new listener is set on each bind, replacing the one set for the row's previous
            // item.
            binding.root.setOnClickListener(ItemClickListener())
        }
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context

        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = createBinding(layoutInflater, parent)

        return BindingViewHolder(this, binding)
    }

    fun submitList(newItems: List<T>) {
        // Everything that uses callback, including building DiffResult, runs before items is
        // overwritten below.
        val callback = ItemDiffCallback(this, newItems)
        val oldSize = items.size
        val newSize = newItems.size

        // Myers diff: split the ranges around middle snakes and collect the matching diagonals
        val diagonals = ArrayList<Diagonal>()
        val ranges = ArrayList<Range>()
        val initialRange = Range()
        // a and c start at 0 and b and d at the old and new sizes, so the first range covers all
        // of both lists.
        initialRange.a = 0
        initialRange.b = oldSize
        initialRange.c = 0
        initialRange.d = newSize
        ranges.add(initialRange)
        // Rounded to an odd length so diagonals k run from -center to center: sizes 3 and 4 give
        // (8)/2*2+1 = 9 with center 4, sizes 3 and 3 give 7 with center 3. Both arrays are shared
        // by every range and later handed to DiffResult.
        val arraySize = (oldSize + newSize + 1) / 2 * 2 + 1
        val forward = IntArray(arraySize)
        val center = arraySize / 2
        val backward = IntArray(arraySize)
        // Ranges that yield no snake are kept here and reused for later splits instead of
        // allocating new ones.
        val recycledRanges = ArrayList<Range>()
        while (ranges.isNotEmpty()) {
            // Taken from the end, so the right part pushed last is processed next; the order does
            // not matter because the diagonals are sorted afterwards.
            val range = ranges.removeAt(ranges.size - 1)
            val snake: Snake? = run findMiddleSnake@{
                if (range.b() >= 1 && range.a() >= 1) {
                    val maxSteps = (range.a() + range.b() + 1) / 2
                    // Seeds for step 0: on k = 0 the forward pass reads forward[1 + center], so x
                    // starts at range.a and y at range.c; the backward pass starts x at range.b,
                    // which its y formula pairs with range.d.
                    forward[1 + center] = range.a
                    backward[1 + center] = range.b
                    for (step in 0 until maxSteps) {
                        // forward pass
                        val checkInForward = Math.abs(range.b() - range.a()) % 2 == 1
                        val delta = range.b() - range.a()
                        val minK = -step
                        var found: Snake? = null
                        var k = minK
                        while (k <= step) {
                            val startX: Int
                            var x: Int
                            // On diagonal k the path continues from whichever neighbour reached
                            // further: from k - 1 with x one larger, or from k + 1 with x
                            // unchanged; k = -step can only use k + 1 and k = step only k - 1.
                            if (k != minK && (k == step || forward[k + 1 + center] <= forward[k - 1 + center])) {
                                startX = forward[k - 1 + center]
                                x = startX + 1
                            } else {
                                startX = forward[k + 1 + center]
                                x = startX
                            }
                            var y = x - range.a + range.c - k
                            // When the move came from k + 1 after step 0, the start point lies one
                            // back in y.
                            val startY = if (step != 0 && x == startX) y - 1 else y
                            // Advances x and y together while callback.k holds, stopping at
                            // range.b and range.d.
                            while (x < range.b && y < range.d && callback.k(x, y)) {
                                x++
                                y++
                            }
                            forward[k + center] = x
                            if (checkInForward) {
                                val backwardK = delta - k
                                // A hit when the backward pass has already reached x or less on
                                // the matching diagonal; the snake spans from this pass's start
                                // point to where its run ended, with e false.
                                if (backwardK >= minK + 1 && backwardK <= step - 1 && backward[backwardK + center] <= x) {
                                    val middle = Snake()
                                    middle.a = startX
                                    middle.b = startY
                                    middle.c = x
                                    middle.d = y
                                    middle.e = false
                                    found = middle
                                    break
                                }
                            }
                            k += 2
                        }
                        if (found != null) {
                            return@findMiddleSnake found
                        }

                        // backward pass
                        val checkInBackward = (range.b() - range.a()) % 2 == 0
                        val backwardDelta = range.b() - range.a()
                        k = minK
                        while (k <= step) {
                            val startX: Int
                            var x: Int
                            // Mirror of the forward choice: x drops by one coming from k - 1 or
                            // stays coming from k + 1, taking the neighbour that reached the
                            // smaller x.
                            if (k != minK && (k == step || backward[k + 1 + center] >= backward[k - 1 + center])) {
                                startX = backward[k - 1 + center]
                                x = startX - 1
                            } else {
                                startX = backward[k + 1 + center]
                                x = startX
                            }
                            var y = range.d - (range.b - x - k)
                            val startY = if (step != 0 && x == startX) y + 1 else y
                            while (x > range.a && y > range.c && callback.k(x - 1, y - 1)) {
                                x--
                                y--
                            }
                            backward[k + center] = x
                            if (checkInBackward) {
                                val forwardK = backwardDelta - k
                                // Here the forward value on the matching diagonal must be at or
                                // past x; the snake is stored from the run's end back to its start
                                // point, with e true.
                                if (forwardK >= minK && forwardK <= step && forward[forwardK + center] >= x) {
                                    val middle = Snake()
                                    middle.a = x
                                    middle.b = y
                                    middle.c = startX
                                    middle.d = startY
                                    middle.e = true
                                    found = middle
                                    break
                                }
                            }
                            k += 2
                        }
                        if (found != null) {
                            return@findMiddleSnake found
                        }
                    }
                }
                // No snake when the size check above fails or no overlap turns up within maxSteps;
                // the range then goes to recycledRanges.
                null
            }
            if (snake != null) {
                if (snake.a() > 0) {
                    val yDiff = snake.d - snake.b
                    val xDiff = snake.c - snake.a
                    diagonals.add(
                        if (yDiff != xDiff) {
                            if (snake.e) {
                                Diagonal(snake.a, snake.b, snake.a())
                            } else if (yDiff > xDiff) {
                                Diagonal(snake.a, snake.b + 1, snake.a())
                            } else {
                                Diagonal(snake.a + 1, snake.b, snake.a())
                            }
                        } else {
                            Diagonal(snake.a, snake.b, xDiff)
                        }
                    )
                }
                val left = if (recycledRanges.isEmpty()) {
                    Range()
                } else {
                    recycledRanges.removeAt(recycledRanges.size - 1)
                }
                // left ends where the snake starts, and range itself is reused for the part after
                // the snake's end, so both sides are split again.
                left.a = range.a
                left.c = range.c
                left.b = snake.a
                left.d = snake.b
                ranges.add(left)
                range.a = snake.c
                range.c = snake.d
                ranges.add(range)
            } else {
                recycledRanges.add(range)
            }
        }
        Collections.sort(diagonals, DiagonalOrder.a)
        val diffResult = DiffResult(callback, diagonals, forward, backward)

        items.clear()
        items.addAll(newItems)

        // Dispatch the updates from the end of the lists towards the start, batching consecutive ones
        val updateCallback = AdapterListUpdateCallback(this)
        val batchingCallback = BatchingUpdates(updateCallback)
        val postponedUpdates = ArrayDeque<PostponedUpdate>()
        var diagonalIndex = diagonals.size - 1
        // posX counts down through the entries of diffResult.a and posY through diffResult.b;
        // currentListSize follows the list length as removals and insertions are applied.
        var currentListSize = diffResult.d
        var posY = diffResult.e
        var posX = currentListSize
        // Each diagonal's trailing entries are handled before the diagonal itself, and diagonals
        // go from last to first, so every change lands at or below positions already handled.
        while (diagonalIndex >= 0) {
            val diagonal = diagonals[diagonalIndex]
            val size = diagonal.c
            val endX = diagonal.a + size
            val endY = diagonal.b + size
            val oldStatuses = diffResult.a
            while (posX > endX) {
                posX--
                val status = oldStatuses[posX]
                // Entries with any bit of 0xc set are paired through DiffResult.a on status shr 4:
                // a found partner gives batchingCallback.c(posX, its current position), plus a b
                // call there when status and 4 is non-zero; with no partner a PostponedUpdate
                // waits for it.
                if ((status and 0xc) != 0) {
                    val update = DiffResult.a(postponedUpdates, status shr 4, false)
                    if (update != null) {
                        // Offsets are stored counted from the end of the list; since later changes
                        // all happen at lower positions, currentListSize - b - 1 turns one back
                        // into a position: size 10 and b = 2 give 7.
                        val updatedPosition = currentListSize - update.b - 1
                        batchingCallback.c(posX, updatedPosition)
                        if ((status and 4) != 0) {
                            batchingCallback.b(updatedPosition, 1)
                        }
                    } else {
                        postponedUpdates.add(PostponedUpdate(posX, currentListSize - posX - 1, true))
                    }
                } else {
                    // removal
                    val lastPosition = batchingCallback.c
                    // Joins the pending batch when this branch began it (b = 2) and its c is posX
                    // or posX + 1: c = 6, d = 1 and a removal at 5 give c = 5, d = 2. Otherwise
                    // a() runs first and a new batch starts at posX.
                    if (batchingCallback.b == 2 && lastPosition >= posX && lastPosition <= posX + 1) {
                        batchingCallback.d++
                        batchingCallback.c = posX
                    } else {
                        batchingCallback.a()
                        batchingCallback.c = posX
                        batchingCallback.d = 1
                        batchingCallback.b = 2
                    }
                    currentListSize--
                }
            }
            while (posY > endY) {
                posY--
                val status = diffResult.b[posY]
                if ((status and 0xc) != 0) {
                    val update = DiffResult.a(postponedUpdates, status shr 4, true)
                    if (update == null) {
                        postponedUpdates.add(PostponedUpdate(posY, currentListSize - posX, false))
                        continue
                    }
                    batchingCallback.c(currentListSize - update.b - 1, posX)
                    if ((status and 4) != 0) {
                        batchingCallback.b(posX, 1)
                    }
                    continue
                }
                // insertion
                val lastPosition = batchingCallback.c
                // An insertion joins the pending batch begun here (b = 1) when posX lies from c to
                // c + d: c = 5, d = 2 and posX 5 give c = 5, d = 3.
                if (batchingCallback.b == 1 && posX >= lastPosition && posX <= lastPosition + batchingCallback.d) {
                    batchingCallback.d = batchingCallback.d + 1
                    batchingCallback.c = Math.min(posX, lastPosition)
                } else {
                    batchingCallback.a()
                    batchingCallback.c = posX
                    batchingCallback.d = 1
                    batchingCallback.b = 1
                }
                currentListSize++
            }
            // The next diagonal's trailing entries end where this diagonal starts.
            posX = diagonal.a
            var position = posX
            for (i in 0 until size) {
                // Within the diagonal, each entry whose low four bits equal 2 gets
                // batchingCallback.b(position, 1).
                if ((oldStatuses[position] and 0xf) == 2) {
                    batchingCallback.b(position, 1)
                }
                position++
            }
            diagonalIndex--
            posY = diagonal.b
        }
        // Made once more after the last diagonal, as the loop does before each new batch, so the
        // batch begun last is not left pending.
        batchingCallback.a()
    }

    abstract fun areItemsTheSame(oldItem: T, newItem: T): Boolean
    abstract fun areContentsTheSame(oldItem: T, newItem: T): Boolean
    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding
    /**
     * Called from onBindViewHolder with the binding that createBinding made for that holder.
     */
    abstract fun bindItem(binding: ViewBinding, item: T)
}

/**
 * Set on every row's root so that a tap between a row's own clickable views is taken by the row
 * and not passed to the view behind the list; the rows' actions sit on their own views.
 */
private class ItemClickListener : View.OnClickListener {
    override fun onClick(view: View?) = Unit
}

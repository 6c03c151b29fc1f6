/*
 * Mutable set that holds its elements through weak references. add wraps each element in a
 * WeakElement registered with referenceQueue; once the referent is collected, that reference is
 * enqueued, and expungeStaleEntries, run by add, iterator and remove, drops it. Lookups build an
 * unregistered WeakElement whose equality compares referents. size and isEmpty do not expunge, so
 * they can count entries already collected.
 */
package unnamed

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

class WeakSet<T> : kotlin.collections.MutableSet<T> {
    private val elements = HashSet<WeakElement<T>>()
    private val referenceQueue = ReferenceQueue<T>()

    override fun add(element: T): Boolean {
        expungeStaleEntries()
        // Returns false when a live entry already holds an equal referent.
        return elements.add(WeakElement(element, referenceQueue))
    }

    override fun addAll(elements: Collection<T>): Boolean {
        var changed = false
        for (element in elements) {
            if (add(element)) {
                changed = true
            }
        }
        return changed
    }

    override fun contains(element: T): Boolean {
        // The probe has no queue, so it is never enqueued after it is discarded.
        return elements.contains(WeakElement(element))
    }

    override fun containsAll(elements: Collection<T>): Boolean {
        for (element in elements) {
            if (!contains(element)) {
                return false
            }
        }
        return true
    }

    override fun isEmpty(): Boolean {
        return elements.isEmpty()
    }

    override fun iterator(): MutableIterator<T> {
        expungeStaleEntries()
        return WeakSetIterator(elements.iterator())
    }

    override fun remove(element: T): Boolean {
        val remove = elements.remove(WeakElement(element))
        expungeStaleEntries()
        return remove
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        var changed = false
        for (element in elements) {
            if (remove(element)) {
                changed = true
            }
        }
        return changed
    }

    override fun retainAll(elements: Collection<T>): Boolean {
        // Matches are gathered first and removed afterwards, because removing while iterating this
        // set would change the HashSet underneath its own iterator.
        val toRemove = HashSet<T>(elements.size)
        for (element in this) {
            if (!elements.contains(element)) {
                toRemove.add(element)
            }
        }
        if (toRemove.isNotEmpty()) {
            for (element in toRemove) {
                remove(element)
            }
            return true
        }
        return false
    }

    override val size: Int
        get() = elements.size

    override fun clear() {
        elements.clear()
    }

    /**
     * size can count collected entries, so the copy may get fewer elements than size;
     * CollectionArrays trims the result when that happens.
     */
    fun toArray(): Array<Any?> = CollectionArrays.toArrayImpl(this)

    fun <E> toArray(array: Array<E>): Array<E> = CollectionArrays.copyToArray(this, array as Array<Any?>) as Array<E>

    // Drops the entries whose referents have been garbage collected.
    private fun expungeStaleEntries() {
        while (true) {
            // poll returns null once the queue is empty, which ends the loop; the polled reference
            // is the same object stored in elements, so the identity check in equals and the
            // cached hash let the HashSet find it.
            val element = referenceQueue.poll() as? WeakElement<*> ?: return
            elements.remove(element)
        }
    }

    private class WeakSetIterator<T>(private val delegate: MutableIterator<WeakElement<T>>) : MutableIterator<T> {

        // The next referent is held strongly from hasNext on, so it cannot be collected before
        // next returns it; entries already cleared are skipped.
        private var nextElement: T? = null

        override fun hasNext(): Boolean {
            while (nextElement == null && delegate.hasNext()) {
                // A cleared entry returns null from get and is skipped.
                nextElement = delegate.next().get()
            }
            return nextElement != null
        }

        override fun next(): T {
            // Calling hasNext here lets next work without a prior hasNext call.
            if (!hasNext()) throw NoSuchElementException()
            val element = nextElement!!
            nextElement = null
            return element
        }

        override fun remove() {
            delegate.remove()
        }
    }

    private class WeakElement<T> : WeakReference<T> {
        /**
         * Cached at construction so the hash stays the same after the referent is cleared;
         * otherwise the HashSet could not locate the entry to remove it.
         */
        private val hash: Int

        constructor(element: T) : super(element) {
            hash = element?.hashCode() ?: 0
        }

        constructor(element: T, referenceQueue: ReferenceQueue<T>) : super(element, referenceQueue) {
            hash = element?.hashCode() ?: 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WeakElement<*>) return false

            val value = get()
            val otherValue = other.get()

            return value === otherValue || (value != null && otherValue != null && value == otherValue)
        }

        override fun hashCode(): Int = hash
    }
}

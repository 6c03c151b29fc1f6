/*
 * Copies a collection into an array even when its iterator yields a different number of elements
 * than size reported, growing the array when more arrive and trimming or null-terminating it when
 * fewer do. toArrayImpl always builds a new Object array, while copyToArray fills or replaces an
 * array the caller supplies.
 */
package unnamed

import java.util.Arrays

object CollectionArrays {
    /**
     * Shared zero-length result for every empty collection; it has no slots, so no caller can
     * alter it.
     */
    val EMPTY_ARRAY = arrayOfNulls<Any>(0)
    fun toArrayImpl(source: Collection<*>): Array<Any?> {
        val size = source.size
        if (size == 0) {
            return EMPTY_ARRAY
        } else {
            val it = source.iterator()
            if (!it.hasNext()) {
                return EMPTY_ARRAY
            } else {
                var result = arrayOfNulls<Any>(size)
                var i = 0

                while (true) {
                    result[i++] = it.next()
                    if (i >= result.size) {
                        if (!it.hasNext()) {
                            return result
                        }

                        // The collection yielded more elements than its size: grow by about half.
                        var cap = (i * 3 + 1).ushr(1)
                        // i*3+1 can overflow for large i and leave cap no larger than i; cap then
                        // clamps to Integer.MAX_VALUE - 2, and OutOfMemoryError is thrown only if
                        // i has already reached that limit. Example: i = 4 gives 13 >>> 1 = 6.
                        if (cap <= i) {
                            if (i >= Integer.MAX_VALUE - 2) {
                                throw OutOfMemoryError()
                            }
                            cap = Integer.MAX_VALUE - 2
                        }

                        result = Arrays.copyOf(result, cap)
                    } else if (!it.hasNext()) {
                        // Fewer elements arrived than size said, so the array is trimmed to the
                        // count: size 5 with 3 elements yielded returns length 3.
                        return Arrays.copyOf(result, i)
                    }
                }
            }
        }
    }

    fun copyToArray(source: Collection<*>, array: Array<Any?>): Array<Any?> {
        var array = array
        val size = source.size
        // For an empty collection the caller's array is returned as is, with index 0 set to null
        // if it has one.
        if (size == 0) {
            if (array.size > 0) {
                array[0] = null
            }
        } else {
            val it = source.iterator()
            if (!it.hasNext()) {
                if (array.size > 0) {
                    array[0] = null
                }
            } else {
                var result: Array<Any?>
                // The caller's array is reused when it can hold size elements; otherwise
                // reflection makes a new array with the same component type.
                if (size <= array.size) {
                    result = array
                } else {
                    result = java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                }

                var cap = 0

                while (true) {
                    result[cap++] = it.next()
                    if (cap >= result.size) {
                        if (!it.hasNext()) {
                            array = result
                            break
                        } else {
                            // The collection yielded more elements than its size: grow by about half.
                            val newCap = (cap * 3 + 1).ushr(1)
                            var newSize = newCap
                            if (newCap <= cap) {
                                if (cap >= Integer.MAX_VALUE - 2) {
                                    throw OutOfMemoryError()
                                }

                                newSize = Integer.MAX_VALUE - 2
                            }

                            result = Arrays.copyOf(result, newSize)
                        }
                    } else if (!it.hasNext()) {
                        // In the caller's array the slot after the last element is set to null,
                        // e.g. length 5 holding 3 elements nulls index 3; a new array is trimmed
                        // to cap instead.
                        if (result === array) {
                            array[cap] = null
                        } else {
                            array = Arrays.copyOf(result, cap)
                        }
                        break
                    }
                }
            }
        }

        return array
    }
}

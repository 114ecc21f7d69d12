/*
 * Copies a collection's elements into an array by walking its iterator, so a size that changes
 * mid-walk still yields exactly the elements seen. Both functions start at the reported size, grow
 * by about half if more arrive, and trim if fewer do.
 */
package collections

private val EMPTY: Array<Any?> = emptyArray()

// largest array size the copies below may grow to
private const val MAX_SIZE = Int.MAX_VALUE - 2

internal fun Collection<*>.toArray(): Array<Any?> {
    val size: Int = size
    if (size == 0) return EMPTY
        val it = iterator()
        // The size was nonzero but the iterator is already empty.
        if (!it.hasNext()) return EMPTY
        var result = arrayOfNulls<Any>(size)
        var i = 0
        while (true) {
            result[i++] = it.next()
            if (i >= result.size) {
                if (!it.hasNext()) return result
                // Grows by half: i = 10 gives 31 ushr 1 = 15.
                var newSize = (i * 3 + 1) ushr 1
                // Near the Int limit i * 3 + 1 wraps, so the new size can come out no larger than
                // i.
                if (newSize <= i) {
                    if (i >= MAX_SIZE) throw OutOfMemoryError()
                    newSize = MAX_SIZE
                }
                result = result.copyOf(newSize)
            } else if (!it.hasNext()) {
                // Fewer elements arrived than size reported, so trim to the count read.
                return result.copyOf(i)
            }
        }
}

@Suppress("UNCHECKED_CAST")
internal fun <T> Collection<*>.toArrayInto(array: Array<out T>): Array<out T> {
    val size: Int = size
    // Null in slot 0 marks the end of an empty result.
    if (size == 0) return array.apply { if (isNotEmpty()) (this as Array<Any?>)[0] = null }
        val it = iterator()
        if (!it.hasNext()) return array.apply { if (isNotEmpty()) (this as Array<Any?>)[0] = null }
        // A new array keeps the caller's component type.
        var result = if (size <= array.size) array as Array<Any?> else java.lang.reflect.Array.newInstance(
            array.javaClass.componentType,
            size
        ) as Array<Any?>
        var i = 0
        while (true) {
            result[i++] = it.next()
            if (i >= result.size) {
                if (!it.hasNext()) return result as Array<out T>
                var newSize = (i * 3 + 1) ushr 1
                if (newSize <= i) {
                    if (i >= MAX_SIZE) throw OutOfMemoryError()
                    newSize = MAX_SIZE
                }
                result = result.copyOf(newSize)
            } else if (!it.hasNext()) {
                // the caller's array was big enough: mark the end with null
                return if (result === array) array.apply { (this as Array<Any?>)[i] = null } else result.copyOf(i) as Array<out T>
            }
        }
}

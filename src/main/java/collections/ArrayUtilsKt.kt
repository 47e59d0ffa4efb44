/*
 * Makes an empty array, filled with nulls, of the same runtime element type as the reference
 * array, and rejects an end index larger than a size.
 */
package collections

inline fun <T> fleetInternalArrayOfNulls(reference: Array<T>, size: Int): Array<T> {
    @Suppress("UNCHECKED_CAST")
    return java.lang.reflect.Array.newInstance(reference.javaClass.componentType, size) as Array<T>
}

internal fun checkToIndex(toIndex: Int, size: Int) {
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}

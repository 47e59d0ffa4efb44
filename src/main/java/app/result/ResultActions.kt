package app.result

/**
 * Runs action on the value of a Success and hands this result on unchanged; other results pass
 * through without it.
 */
@Suppress("UNCHECKED_CAST")
inline fun <T> Result<T>.onSuccess(action: (T) -> Unit): Result<T> {
    if (this is Result.Success<*>) action(value as T)
    return this
}

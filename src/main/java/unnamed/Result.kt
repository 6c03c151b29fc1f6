/*
 * Sealed success-or-failure value; toOutcome gives Some(value) for Success and None for Failure,
 * dropping the exception.
 */
package unnamed

sealed class Result<out A> {
    data class Failure(
        val exception: Throwable?
    ) : Result<Nothing>()

    data class Success<out A>(
        val value: A
    ) : Result<A>()

    fun toOutcome(): Option<A> = when (this) {
        is Failure -> None
        is Success -> Some(value)
    }
}

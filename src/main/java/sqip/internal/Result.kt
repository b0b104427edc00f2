/*
 * Covariant sealed pair. Because Error uses Nothing for the success side, it can stand for any
 * Result<S, E>, and the factories widen the type.
 */
package sqip.internal

/**
 * Either a success value or an error value.
 */
internal sealed class Result<out S, out E> {
  data class Success<out S>(val value: S) : Result<S, Nothing>()

  data class Error<out E>(val error: E) : Result<Nothing, E>()

  companion object {
    fun <S, E> newSuccess(value: S): Result<S, E> = Success(value)

    fun <S, E> newError(error: E): Result<S, E> = Error(error)
  }
}

package app.reflect.api

/**
 * Joins the callable contract with kotlin.Function, and redeclares isSuspend.
 */
interface FunctionAdapter<R> : KCallable<R>, Function<R> {
  override val isSuspend: Boolean
}

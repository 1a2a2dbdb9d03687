package app.reflect.api

import ja.f_2

/**
 * Joins the callable contract with f_2, and redeclares isSuspend.
 */
interface FunctionAdapter<R> : KCallable<R>, f_2<R> {
  override val isSuspend: Boolean
}

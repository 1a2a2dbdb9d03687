package app.reflect

import java.lang.reflect.Method

/**
 * Base JVM Throwable helper
 */
internal open class ThrowableUtils {

  /**
   * Attaches an exception to cause’s list of suppressed exceptions. Uses the
   * addSuppressed API. If that API is not available, it is a no-op.
   *
   * @param cause The Throwable cause to which the suppressed exception is attached
   * @param exception The suppressed exception
   */
  open fun addSuppressed(cause: Throwable, exception: Throwable) {
    // When the lookup found no method, the safe call skips the invoke, so nothing is attached.
    AddSuppressedHolder.addSuppressedMethod?.invoke(cause, exception)
  }

  /**
   * Nested object, so the reflective lookup runs once, lazily, on first use.
   */
  private object AddSuppressedHolder {
    val addSuppressedMethod: Method?

    init {
      val methods = Throwable::class.java.methods

      addSuppressedMethod = methods.firstOrNull { method ->
        method.name == "addSuppressed" && method.parameterTypes.singleOrNull() == Throwable::class.java
      }

      // The result of this lookup is discarded.
      methods.firstOrNull { method -> method.name == "getSuppressed" }
    }
  }
}

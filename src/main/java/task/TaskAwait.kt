/*
 * Suspends until a Play services Task finishes, then returns its result, rethrows its exception,
 * or throws CancellationException if it was cancelled.
 */
package task

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Task<T>.await(): T =
    when {
        // A finished task is read at once without adding a listener. Otherwise the listener runs
        // on DirectExecutor, so the completing thread resumes the coroutine.
        isComplete -> {
            val e = exception
            if (e == null) {
                if (isCanceled) throw CancellationException("Task $this was cancelled normally.")
                else result
            } else {
                throw e
            }
        }

        else -> suspendCancellableCoroutine { cont ->
            addOnCompleteListener(DirectExecutor, ContinuationCallback(cont))
        }
    }

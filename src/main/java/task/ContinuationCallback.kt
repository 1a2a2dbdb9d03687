/*
 * Bridges callback-style completion into a suspended coroutine. One instance can be registered
 * either as a Play services Task listener or as an OkHttp Callback, and each path resumes the
 * shared continuation with a value, an exception or a cancellation.
 */
package task

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * The implementation of [OnCompleteListener] to resume the suspending coroutine.
 */
class ContinuationCallback<T>(
    val continuation: CancellableContinuation<T>
) : OnCompleteListener<T>, okhttp3.Callback {

    override fun onResponse(call: Call, response: Response) {
        // The cast is unchecked, so this path only gives a correctly typed result when T is
        // Response.
        @Suppress("UNCHECKED_CAST")
        continuation.resume(response as T)
    }

    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWithException(e)
    }

    override fun onComplete(task: Task<T>) {
        val exception = task.exception
        // The exception is checked before isCanceled, so a task that reports an exception resumes
        // with it rather than cancelling.
        if (exception != null) {
            // Continuation.resumeWithException for any failure
            continuation.resumeWithException(exception)
        } else if (task.isCanceled) {
            // Continuation.cancel for cancelled task.
            continuation.cancel()
        } else {
            continuation.resume(task.result)
        }
    }
}

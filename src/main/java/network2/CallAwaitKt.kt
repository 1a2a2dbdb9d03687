/*
 * Suspending calls that send an OkHttp request through FirebasePerfOkHttpClient and resume the
 * coroutine from the callback. Cancelling the coroutine cancels the call.
 */
package network2

import app.task.bridge.TaskCallbackHandler
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request
import task.ContinuationCallback

internal suspend fun OkHttpClient.awaitResponse(request: Request): Any? =
    suspendCancellableCoroutine { continuation ->
        val call = newCall(request)
        // Registered before enqueue, so cancellation while the request is in flight reaches the
        // call.
        continuation.invokeOnCancellation(CallCancelHandler(call))
        FirebasePerfOkHttpClient.enqueue(call, ContinuationCallback(continuation))
    }

internal suspend fun OkHttpClient.awaitResponseWith(
    request: Request,
    onSuccess: (Any?) -> Unit,
): Any? =
    suspendCancellableCoroutine { continuation ->
        val call = newCall(request)
        continuation.invokeOnCancellation(CallCancelHandler(call))
        // Unlike awaitResponse, this passes onSuccess to the callback handler together with the
        // continuation.
        FirebasePerfOkHttpClient.enqueue(call, TaskCallbackHandler(continuation, onSuccess))
    }

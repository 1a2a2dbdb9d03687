/*
 * A cancellation handler that cancels its OkHttp call and ignores the cause.
 */
package network2

import okhttp3.Call

internal class CallCancelHandler(
    private val call: Call,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}

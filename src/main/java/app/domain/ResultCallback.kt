/*
 * Callback that receives a string result, a message, a cancellation or an error.
 */
package app.domain

interface ResultCallback {
    fun onSuccess(result: String)
    fun onMessage(message: String)
    fun onCancel()
    fun onFailure(error: Throwable)
}

/*
 * Implements three completion callbacks in one class; each method casts the untyped target and
 * argument to the types its own path needs. execute works on a ConfigFetchStore and, by kind,
 * applies one config update, applies a set of updates, or logs dropped events.
 * onConfigFetchComplete records a fetch task's outcome in the fetch handler's storage. onComplete
 * takes a finished review-info task and, unless it is a no-op, launches
 * PlayCoreDialogWrapperActivity from the given activity. Each entry point must get a matching
 * target and argument, or its casts throw ClassCastException.
 */
package app.taskcallback

import android.content.Intent
import app.review.PlayCoreReviewInfo
import app.review.PlayCoreReviewManager
import app.review.ResultReceiverStub
import app.config.ConfigFetchStore
import app.update.ConfigUpdate
import app.guard.ViewModelOwnerCallback
import app.tasks.CompletionTrigger
import app.tasks.TaskCompletionCallback
import app.tasks.TaskCompletionSource
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.m3.app.android.feature.contents.todoandloginbonus.TodoAndTorveNorActivity
import java.util.Date
import java.util.HashMap

internal class TaskResultHandler(
    private val target: Any,
    private val kind: Int,
    private val argument: Any,
) : TaskCompletionCallback, OnCompleteListener<Any>, ViewModelOwnerCallback {

    // [kind] selects the work done here; any value other than 2 or 3 records dropped events.
    override fun execute(): Any? = when (kind) {
        // Returns whatever handleUpdate returns; the other branches always return null.
        2 -> (target as ConfigFetchStore).repository.handleUpdate(argument as ConfigUpdate)

        3 -> {
            @Suppress("UNCHECKED_CAST")
            (target as ConfigFetchStore).repository.handleUpdates(argument as Iterable<String>)
            null
        }

        else -> {
            // Each map entry becomes one dropped-event record, with its Int count widened to Long
            // and its key passed as the name; an empty map logs nothing.
            val store = target as ConfigFetchStore
            @Suppress("UNCHECKED_CAST")
            val events = argument as HashMap<String, Int>
            for ((name, count) in events) {
                store.eventLogger.logEventDropped(
                    count.toLong(),
                    LogEventDropped.Reason.INVALID_PAYLOD,
                    name,
                )
            }
            null
        }
    }

    // Fetch status values: -1 success, 2 throttled, 1 other failure.
    override fun onConfigFetchComplete(task: Task<*>): Task<*>? {
        // The Date argument supplies the completion time that is stored on success.
        val fetchHandler = target as ConfigFetchHandler
        val completionDate = argument as Date
        // Only success stores a fetch time; the failure branches overwrite the status alone, so
        // the previous time stays in place.
        if (task.isSuccessful) {
            val storage = fetchHandler.g
            synchronized(storage.b) {
                storage.a
                    .edit()
                    .putInt("last_fetch_status", -1)
                    .putLong("last_fetch_time_in_millis", completionDate.time)
                    .apply()
            }
        } else {
            val error = task.exception
            // A failed task that carries no exception leaves the stored status untouched.
            if (error != null) {
                if (error is FirebaseRemoteConfigFetchThrottledException) {
                    val storage = fetchHandler.g
                    synchronized(storage.b) {
                        storage.a
                            .edit()
                            .putInt(
                                "last_fetch_status",
                                2,
                            )
                            .apply()
                    }
                } else {
                    val storage = fetchHandler.g
                    synchronized(storage.b) {
                        storage.a
                            .edit()
                            .putInt(
                                "last_fetch_status",
                                1,
                            )
                            .apply()
                    }
                }
            }
        }
        // The task is returned as it came in, so this step records status without changing the
        // result.
        return task
    }

    override fun onComplete(task: Task<Any>) {
        // A failed review-info request is dropped silently: nothing is launched and nothing is
        // completed.
        if (!task.isSuccessful) {
            return
        }
        val manager = target as PlayCoreReviewManager
        val reviewInfo = task.result as PlayCoreReviewInfo
        // A no-op review completes the trigger with null and launches no dialog activity.
        if (reviewInfo.isNoOp) {
            CompletionTrigger.complete(null)
            return
        }
        val activity = argument as TodoAndTorveNorActivity
        val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java).apply {
            putExtra("confirmation_intent", reviewInfo.pendingIntent())
            putExtra(
                "window_flags",
                activity.window.decorView.windowSystemUiVisibility,
            )
            // A new completion source is created for each launch and handed, with the manager's
            // handler, to the result receiver.
            val completionSource = TaskCompletionSource<Any?>()
            putExtra(
                "result_receiver",
                ResultReceiverStub(manager.handler, completionSource),
            )
        }
        activity.startActivity(intent)
    }
}

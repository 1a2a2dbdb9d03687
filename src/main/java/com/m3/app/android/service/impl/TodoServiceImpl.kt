package com.m3.app.android.service.impl

import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.m3.app.android.client.M3ComAppClient
import com.m3.app.android.client.TodoClient
import com.m3.app.android.model.eop.EopEvent
import com.m3.app.android.model.todo.AdditionalTodo
import com.m3.app.android.model.todo.DoneResult
import com.m3.app.android.model.todo.TodoMessage
import com.m3.app.android.service.EopUserTracker
import com.m3.app.android.service.TodoService
import com.m3.app.android.service.UrlService
import com.m3.app.android.service.UriDispatcher
import com.m3.app.android.util.AutoDisposeUtils
import com.m3.app.android.util.Logger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import javax.inject.Inject

/**
 * Todo service implementation.
 */
class TodoServiceImpl : TodoService {

    @Inject lateinit var todoClient : TodoClient
    @Inject lateinit var urlService : UrlService
    @Inject lateinit var eopUserTracker : EopUserTracker
    @Inject lateinit var uriDispatcher : UriDispatcher
    @Inject lateinit var m3ComAppClient : M3ComAppClient

    /**
     * Nothing runs until the returned Single is subscribed. An exception from parsing, tracking or
     * setDone becomes an onError, and postDone is then skipped.
     */
    override fun markDone( todoMessage : TodoMessage) : Single<DoneResult> {
        return Single.create<DoneParameter> { emitter ->
            try {
                val uri = Uri.parse(todoMessage.url)
                val cppGroupId = todoMessage.cppGroupId
                val messageKey = getMessageKey(todoMessage)
                val displaySite = uri.getQueryParameter("displaySite")
                val todoDetailId = uri.getQueryParameter("todoDetailId") ?: ""
                val todoId = String.format("todo_${todoMessage.type}_$messageKey")

                // 完了をタグ送信
                eopUserTracker.trackEvent(EopEvent.TAP, "m3comapp_21_0", todoId)

                todoClient.setDone(todoMessage)

                emitter.onSuccess(DoneParameter(cppGroupId, displaySite, todoDetailId))
            } catch (e : Throwable) {
                emitter.onError(e)
            }
        }
                .flatMap { todoClient.postDone(it.cppGroupId, it.displaySite, it.todoDetailId) }
    }

    override fun setWeight(v : View, weight : Int) {
        // Throws ClassCastException unless the view's parent uses LinearLayout params. Assigning
        // the params back makes the view request a new layout.
        val params = v.layoutParams as LinearLayout.LayoutParams
        params.weight = weight.toFloat()
        v.layoutParams = params
    }

    override fun setWidth(v: View, width: Int) {
        val params = v.layoutParams as LinearLayout.LayoutParams
        params.width = width
        v.layoutParams = params
    }

    override fun startAdditionalTodo(todoId: Int) : Single<AdditionalTodo> {
        return todoClient.startAdditionalTodo(todoId)
    }

    override fun convertAndDispatch(url: String, activity: FragmentActivity) {
        // The subscription is disposed when the activity is destroyed. Conversion errors are only
        // logged.
        m3ComAppClient.getConvertedUri(url, "todo")
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDisposeUtils.autoDisposeOnDestroy(activity))
                .subscribe(Consumer<Uri> { uri ->
                    if (urlService.getUrlType(uri.toString()) == UrlService.UrlType.M3COMAPP) {
                        // Close activity if the converted URL is an M3COMAPP URL.
                        activity.finish()
                    }
                    // finish() does not stop this callback, so the URI is still dispatched after
                    // an M3COMAPP match.
                    uriDispatcher.dispatch(activity, uri)
                }, Consumer<Throwable> { Logger.w(it) })
    }

    /**
     * The cppGroupId takes precedence when it is present, otherwise the message id is used.
     */
    override fun getMessageKey(message: TodoMessage): String {
        val cppGroupId = message.cppGroupId.orNull()
        return if (cppGroupId != null) {
            cppGroupId.toString()
        } else message.id
    }

    override fun buildItemIdMap(todoMessages: List<TodoMessage>): Map<String, String> {
        // Keys are numbered from 1 by list position, so they never collide. Two messages with the
        // same type and key still produce two entries.
        val result = todoMessages.mapIndexed { index, message ->
            val cvTodoId = (index + 1).toString()
            val cvTodoId2 = message.type + "_" + getMessageKey(message)
            return@mapIndexed "todo-item-" + cvTodoId to cvTodoId2
        }.toMap()
        return result
    }

}

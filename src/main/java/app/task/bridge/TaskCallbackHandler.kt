/*
 * Adapts one object to several callback interfaces, with the meaning of owner and callback set by
 * the entry point in use. The pairs are a Fragment and a binding factory for property delegation,
 * a MessengerClient and a Bundle for retries, a continuation and a response handler for OkHttp,
 * and two listeners for analytics messages. The remaining pairs are a reader and key for Gservices
 * lookups, and a state holder and completion source for task completion. Each method casts both
 * fields to the types it expects. An instance must therefore be used only through the entry point
 * matching what it was built with; any other call throws ClassCastException at the cast.
 */
package app.task.bridge

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import binding.BindingHolder
import com.google.android.gms.internal.measurement.O1_2
import com.google.android.gms.internal.measurement.P1_2
import com.google.android.gms.internal.measurement.Q1_2
import com.google.android.gms.internal.measurement.S1_2
import com.google.android.gms.internal.measurement.W_2
import com.google.android.gms.internal.measurement.b2_2
import com.google.android.gms.internal.measurement.zzhd
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.io.IOException
import java.util.HashMap
import java.util.Locale
import kotlin.reflect.KProperty
import kotlinx.coroutines.CancellableContinuation
import messenger.Continuations
import messenger.Executors
import messenger.MessengerClient
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import receivers.AnalyticsEventListener
import receivers.AnalyticsEventSink
import receivers.CrashlyticsEventListener
import tasks.TaskCompletionCallback
import tasks.TaskCompletionSource

@Suppress("UNCHECKED_CAST")
class TaskCallbackHandler : OnCompleteListener<Any?>, Callback, TaskCompletionCallback {

    /**
     * Holds the first object of whichever pairing is used; each method casts it on every call
     * instead of keeping a typed copy.
     */
    @JvmField
    var owner: Any? = null

    @JvmField
    var callback: Any? = null

    constructor() {
        this.owner = null
        this.callback = null
    }

    /**
     * This constructor runs the no-argument one first, then overwrites both fields.
     */
    constructor(owner: Any?, callback: Any?) : this() {
        this.owner = owner
        this.callback = callback
    }

    /**
     * The binding is cached in the view's tags under the hash of the property name, so later reads
     * on the same view return the cached instance, while a recreated view gets a new one.
     */
    operator fun getValue(thisRef: Fragment, property: KProperty<*>): BindingHolder {
        val frag = this.owner as Fragment
        val view = frag.requireView()
        
        var binding = view.getTag(property.name.hashCode()) as? BindingHolder
        if (binding == null) {
            // The factory is called only on a cache miss.
            val block = this.callback as (View) -> BindingHolder
            binding = block(frag.requireView())
            frag.requireView().setTag(property.name.hashCode(), binding)
        }
        return binding
    }

    /**
     * If the task succeeded and its result carries a messenger, sends the captured bundle
     * again through the client; otherwise passes the task on unchanged.
     */
    override fun retryWithMessenger(task: Task<*>): Any? {
        val client = this.owner as MessengerClient
        if (task.m()) {
            val result = task.i() as Bundle?
            if (result != null && result.containsKey("google.messenger")) {
                return client.send(this.callback as Bundle).n(Executors.callbackExecutor, Continuations.instance)
            }
        }
        return task
    }

    override fun onResponse(call: Call, response: Response) {
        // response.use closes the response whether the block returns or throws, and runCatching
        // turns a thrown exception into a failed Result, so the continuation resumes either way.
        val block = this.callback as (Response) -> Any?
        val result = runCatching { response.use(block) }
        (this.owner as CancellableContinuation<Any?>).resumeWith(result)
    }

    override fun onFailure(call: Call, exception: IOException) {
        // A network failure resumes the same continuation with the IOException as its failure.
        val result = Result.failure<Any?>(exception)
        (this.owner as CancellableContinuation<Any?>).resumeWith(result)
    }

    fun onAnalyticsMessage(event: Int, extras: Bundle) {
        val locale: Locale = Locale.US
        val message: String = "Analytics listener received message. ID: $event, Extras: $extras"
        val tag: String = "FirebaseCrashlytics"
        val depth: Int = 2

        // The message is logged only when verbose logging, level 2, is enabled for the tag.
        if (android.util.Log.isLoggable(tag, depth)) {
            android.util.Log.v(tag, message, null)
        }

        val name: String? = extras.getString("name")
        // Messages without a name are dropped; a missing params bundle is replaced by an empty
        // one.
        if (name != null) {
            val paramsBundle: Bundle = extras.getBundle("params") ?: Bundle()
            val origin: String? = paramsBundle.getString("_o")

            // Events whose _o origin is "clx" go to the Crashlytics listener in owner, and all
            // others go to the sink in callback; a null receiver drops the event.
            val receiver: AnalyticsEventListener? = if ("clx" == origin) {
                this.owner as CrashlyticsEventListener?
            } else {
                this.callback as AnalyticsEventSink?
            }
            receiver?.onEvent(name, paramsBundle)
        }
    }

    /**
     * Reads the Gservices value for the captured key. Cached values are returned directly;
     * keys under a known prefix are loaded in bulk once, other keys are queried one by one
     * and cached unless the cache was reset in the meantime.
     */
    fun getGservicesValue(): String? {
        val reader = this.owner as b2_2
        val key = this.callback as String
        
        val cr = reader.a.contentResolver
        val store = O1_2.a

        if (cr == null) {
            throw IllegalStateException("ContentResolver needed with GservicesDelegateSupplier.init()")
        }

        val lock = store
        val token = synchronized(lock) {
            // The first call creates the cache, a new token object and a content observer on
            // Q1_2.a that includes descendants. Later calls reset every cache and replace the
            // token only when the a flag was set.
            if (lock.b == null) {
                lock.a.set(false)
                lock.b = HashMap(16, 1.0f)
                lock.g = Object()
                
                val observer = S1_2(lock)
                cr.registerContentObserver(Q1_2.a, true, observer)
            } else if (lock.a.getAndSet(false)) {
                lock.b!!.clear()
                lock.c.clear()
                lock.d.clear()
                lock.e.clear()
                lock.f.clear()

                lock.g = Object()
                lock.h = false
            }
            val current = lock.g

            // A cached entry is returned without a query, even when its value is null.
            if (lock.b!!.containsKey(key)) {
                return lock.b!![key]
            }

            for (prefix in lock.i) {
                if (key.startsWith(prefix)) {
                    // The bulk load runs only while h is false; if it throws zzhd, flags stays
                    // null, h stays false and the next prefixed lookup tries again.
                    if (!lock.h) {
                        val flags = try {
                            P1_2.g(cr, lock.i, W_2())
                        } catch (e: zzhd) {
                            null
                        }

                        if (flags != null) {
                            if (!flags.isEmpty()) {
                                // keys is a live view of the map, so these removals drop entries
                                // from flags; keys already present in c, d, e or f are not copied
                                // into the cache.
                                val keysToRemove = flags.keys
                                keysToRemove.removeAll(lock.c.keys)
                                keysToRemove.removeAll(lock.d.keys)
                                keysToRemove.removeAll(lock.e.keys)
                                keysToRemove.removeAll(lock.f.keys)
                            }

                            if (!flags.isEmpty()) {
                                if (lock.b!!.isEmpty()) {
                                    lock.b = flags
                                } else {
                                    lock.b!!.putAll(flags)
                                }
                            }
                            lock.h = true
                        }

                        if (lock.b!!.containsKey(key)) {
                            return lock.b!![key]
                        }
                    }
                    // A prefixed key missing from the bulk result returns null without a
                    // single-key query.
                    return null
                }
            }
            // The token is captured under the lock so that the write-back below can tell whether
            // the cache was reset while the query ran.
            current
        }

        var cachedValue: String? = null
        try {
            val queriedValue = P1_2.e(cr, key)
            cachedValue = queriedValue

            if (queriedValue != null) {
                cachedValue = if (queriedValue.equals(null)) null else queriedValue
            }
        } catch (e: zzhd) {
            return null
        }

        val inner = store
        synchronized(inner) {
            // If the token has changed, the cache was reset during the query, so the value is
            // returned but not cached.
            if (token == inner.g) {
                inner.b!![key] = cachedValue
            }
        }

        if (cachedValue != null) {
            return cachedValue
        }
        return null
    }

    override fun onComplete(task: Task<Any?>) {
        val callbacks = this.owner as BottomNavigationUiState
        val target = this.callback as TaskCompletionSource
        // The source is removed under the holder's lock whether the task succeeded or failed.
        synchronized(callbacks.lock) {
            callbacks.pending.remove(target)
        }
    }
}

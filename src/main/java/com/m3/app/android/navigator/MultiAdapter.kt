/*
 * One class serves as six callback types, listed in its supertypes, and the adapterType given at
 * construction chooses the behaviour inside the methods that branch on it. The JSON method c
 * builds an F_2 for type 5 and a Q_2 for type 6. For type 6's frames it hands a second instance,
 * of type 7, to k4.a_2.d. Types 8 and 10 steer d and b, and every other type takes their else
 * branches. The companion holds static helpers for hashing and joining strings.
 */
package com.m3.app.android.navigator

import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.util.Base64
import android.util.JsonReader
import android.widget.ImageView

import com.google.firebase.datatransport.TransportRegistrar
import com.m3.app.android.domain.common.Point
import com.m3.app.android.feature.chiken.top.ChikenTopKt
import com.m3.app.android.feature.common.ext.loadImage
import j4.F_2
import j4.Q_2

import java.io.IOException

import kotlin.NoWhenBranchMatchedException

import okhttp3.logging.HttpLoggingInterceptor

// Several callback implementations in one class; adapterType selects the behaviour.
class MultiAdapter(@JvmField val adapterType: Int) :
    A9.a_2<Uri>,
    i2.j_2.a_2<SQLiteDatabase, List<*>>,
    k4.a_2.a_3<Any>,
    q1.f_2.g_2,
    a4.c_2<Any>,
    HttpLoggingInterceptor.Logger {
    companion object {
        @JvmStatic
        fun hashCombine(point: Point.ActionPoint, seed: Int, multiplier: Int): Int {
            // Int arithmetic wraps on overflow. For example, hashCode 3, seed 1 and multiplier 31
            // give (3 + 1) * 31 = 124.
            return (point.hashCode() + seed) * multiplier
        }
        @JvmStatic
        fun concat4(part1: String, part2: String, part3: String, part4: String): String {
            return StringBuilder(part1).append(part2).append(part3).append(part4).toString()
        }
        @JvmStatic
        fun concat3Builder(part1: String, part2: String, part3: String): StringBuilder {
            // The builder is returned unfinished, so a caller can append more before calling
            // toString.
            return StringBuilder(part1).append(part2).append(part3)
        }
        // Closes the composer group before the exhaustive-when error is thrown.
        @JvmStatic
        fun noWhenBranchError(key: Int, composer: androidx.compose.runtime.g_2): NoWhenBranchMatchedException {
            // The exception is returned rather than thrown, so the caller must throw it. Both
            // composer calls run first, in this order.
            composer.J(key)
            composer.B()
            return NoWhenBranchMatchedException()
        }
    }
    override fun apply(db: SQLiteDatabase): List<*> {
        // Selects each transport context that has at least one event by joining events to
        // transport_contexts on context_id; distinct keeps one row per context. The empty array
        // means no bound arguments. The cursor goes to i2.j_2.y together with ChikenTopKt(10).
        return i2.j_2.y(db.rawQuery(
            "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, " +
            "events AS e WHERE e.context_id = t._id",
            arrayOfNulls<String>(0)
        ), ChikenTopKt(10)) as List<*>
    }
    override fun log(message: String) {
        val logger = tb.a_2.a
        // Tag every output tree with "OkHttp" before logging.
        for (tree in tb.a_2.b) {
            // The value is set on every tree in tb.a_2.b before the single logger call below, so
            // each tree holds "OkHttp" when the message is written.
            tree.a.set("OkHttp")
        }
        logger.b(message)
    }
    @Throws(IOException::class)
    override fun c(response: JsonReader): Any {
        return when (this.adapterType) {
            5 -> {
                // Both fields start null and the object's keys may come in any order. Unknown keys
                // are skipped, and only after endObject is it checked that both were seen.
                var fileName: String? = null
                var contentBytes: ByteArray? = null
                response.beginObject()
                while (response.hasNext()) {
                    val fieldName = response.nextName()
                    when (fieldName) {
                        "filename" -> {
                            fileName = response.nextString()
                            if (fileName == null) throw NullPointerException("Null filename")
                        }
                        "contents" -> {
                            val base64Data = response.nextString()
                            // Base64.decode throws IllegalArgumentException on text that is not
                            // valid Base64. That happens mid-object, before endObject is reached.
                            contentBytes = Base64.decode(base64Data, 2)
                            if (contentBytes == null) throw NullPointerException("Null contents")
                        }
                        else -> response.skipValue()
                    }
                }
                response.endObject()
                // With only "filename" present, the builder holds " contents" and an
                // IllegalStateException is thrown. With neither key, it holds " filename
                // contents".
                if (fileName != null && contentBytes != null) {
                    F_2(fileName, contentBytes)
                } else {
                    val sb = StringBuilder()
                    if (fileName == null) sb.append(" filename")
                    if (contentBytes == null) sb.append(" contents")
                    throw IllegalStateException(ChikenTopKt.buildMessage("Missing required properties:", sb))
                }
            }
            6 -> {
                var packageName: String? = null
                var type = 0
                var accuracies: List<*>? = null
                // importance is an Int with no null to mark it absent, so bit 1 of
                // initializedFields records that it was read. type starts at 0 but counts only
                // once the bit is set.
                var initializedFields = 0
                response.beginObject()
                while (response.hasNext()) {
                    val key = response.nextName()
                    when (key) {
                        "name" -> {
                            packageName = response.nextString()
                            if (packageName == null) throw NullPointerException("Null name")
                        }
                        "importance" -> {
                            type = response.nextInt()
                            initializedFields = initializedFields or 1
                        }
                        "frames" -> {
                            // The new instance has adapterType 7, which matches no branch of c. So
                            // if c is called on it, that call takes the else branch below.
                            accuracies = k4.a_2.d(response, MultiAdapter(7))
                            if (accuracies == null) throw NullPointerException("Null frames")
                        }
                        else -> response.skipValue()
                    }
                }
                response.endObject()
                // For example, with name and frames present but importance missing,
                // initializedFields stays 0. The builder then gets " importance" and an
                // IllegalStateException is thrown.
                if (initializedFields == 1 && packageName != null && accuracies != null) {
                    Q_2(type, packageName, accuracies)
                } else {
                    val sb = StringBuilder()
                    if (packageName == null) sb.append(" name")
                    if ((initializedFields and 1) == 0) sb.append(" importance")
                    if (accuracies == null) sb.append(" frames")
                    throw IllegalStateException(ChikenTopKt.buildMessage("Missing required properties:", sb))
                }
            }
            else -> k4.a_2.a(response)
        }
    }
    override fun b(module: a4.m_2): Any {
        return when (this.adapterType) {
            // Type 10 takes TransportRegistrar.c and every other type takes TransportRegistrar.a,
            // with the module passed through unchanged.
            10 -> TransportRegistrar.c(module)
            else -> TransportRegistrar.a(module)
        }
    }
    override fun d(flag: q1.f_2.f_3, networkType: q1.f_2, reverse: Boolean) {
        when (this.adapterType) {
            // Type 8 calls a on flag, and every other type calls d, each with networkType.
            8 -> flag.a(networkType)
            else -> flag.d(networkType)
        }
    }
    override fun e(action: ImageView?, metadata: Uri?) {
        // The !! assertions throw NullPointerException if either argument is null, before
        // loadImage runs.
        loadImage(action!!, metadata!!)
    }
}

/*
 * Maps database cursor rows to transport context entries, encodes crash reports as UTF-8 bytes,
 * and parses JSON objects into build-id mappings, rollout assignments or binary images. It also
 * forwards scene transition events to listeners, loads images by URI, and delegates component
 * creation. One class implements all of these callback interfaces, and the `kind` fixed at
 * construction picks the branch inside `apply`, `parse` and `notifyListener`; any unlisted kind
 * falls to the `else` branch. The companion object holds small static helpers for string building,
 * arithmetic, dimension conversion and Compose calls.
 */
package com.m3.app.android.feature.chiken.top

import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.util.Base64
import android.util.JsonReader
import android.util.TypedValue
import android.widget.ImageView
import androidx.compose.foundation.layout.I_2
import androidx.compose.foundation.layout.S_2
import androidx.compose.runtime.F_2
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.datatransport.Priority
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.datatransport.TransportRegistrar
import com.m3.app.android.feature.common.ext.loadUri
import componentsupport.ComponentLookup
import componentsupport.ComponentProvider
import crashreport.BinaryImage
import crashreport.BuildIdMapping
import crashreport.Report
import crashreport.RolloutAssignment
import crashreport.RolloutVariant
import density.DensityUtils
import eventstore.EventStore
import imageviewer.ImageLoader
import priority.PriorityMapping
import reportjson.ReportJsonTransform
import resourcelookup.StringResourceLookup
import transitions.SceneTransition
import transportapi.PayloadTransformer
import transportcontext.TransportContextEntry
import java.io.IOException
import java.nio.charset.Charset

/**
 * Shared callback implementation; [kind] selects which behaviour an instance performs.
 */
class ChikenTopCallbacks(@JvmField val kind: Int) :
    ImageLoader,
    EventStore.CursorFunction,
    ReportJsonTransform.ObjectParser,
    PayloadTransformer,
    SceneTransition.Notification,
    ComponentProvider,
    TextInputLayout.e_2 {

    /**
     * Kind 10 collects the cursor's rows, kind 11 tests whether it has any rows, and every other
     * kind treats `o` as a `Report`. Passing an object of the wrong type for the kind fails the
     * cast with a `ClassCastException`.
     */
    override fun apply(o: Any?): Any? {
        when (kind) {
            10 -> {
                val cursor = o as Cursor
                val list = ArrayList<TransportContextEntry>()
                // The loop reads from the cursor's current position to its end, so an empty cursor
                // yields an empty list. Columns 1, 2 and 3 are read as backend name, priority
                // value and Base64 extras.
                while (cursor.moveToNext()) {
                    val backendName = cursor.getString(1)
                    // A single null backend name aborts the whole mapping, and no partial list is
                    // returned.
                    if (backendName == null) {
                        throw NullPointerException("Null backendName")
                    }
                    val priority: Priority = PriorityMapping.fromValue(cursor.getInt(2))
                    val encodedExtras = cursor.getString(3)
                    // Flag 0 is `Base64.DEFAULT`. A null column keeps the extras null rather than
                    // an empty array.
                    val extras: ByteArray? = if (encodedExtras == null) null else Base64.decode(encodedExtras, 0)
                    list.add(TransportContextEntry(backendName, extras, priority))
                }
                return list
            }
            // This uses the cursor's total row count, not its position, so it is true whenever the
            // result set is non-empty.
            11 -> return (o as Cursor).count > 0
            else -> {
                val report = o as Report
                // The encoder's string output is turned into bytes with an explicit UTF-8 charset,
                // so the payload doesn't depend on the platform default.
                return ReportJsonTransform.ENCODER.encode(report).toByteArray(Charset.forName("UTF-8"))
            }
        }
    }

    /**
     * This ignores `kind` and always delegates to the registrar.
     */
    override fun create(container: ComponentLookup): Any? = TransportRegistrar.b(container)

    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any? {
        // Each branch consumes exactly one JSON object from `reader`. Kind 13 builds a
        // `BuildIdMapping`, kind 14 a `RolloutAssignment`, and any other kind a `BinaryImage`.
        when (kind) {
            13 -> {
                reader.beginObject()
                var arch: String? = null
                var libraryName: String? = null
                var buildId: String? = null
                while (reader.hasNext()) {
                    // Keys may come in any order, and a repeated key overwrites the earlier value.
                    // Unknown keys are skipped so the reader stays aligned with the object's
                    // structure.
                    when (reader.nextName()) {
                        "libraryName" -> {
                            libraryName = reader.nextString()
                            if (libraryName == null) {
                                throw NullPointerException("Null libraryName")
                            }
                        }
                        "arch" -> {
                            arch = reader.nextString()
                            if (arch == null) {
                                throw NullPointerException("Null arch")
                            }
                        }
                        "buildId" -> {
                            buildId = reader.nextString()
                            if (buildId == null) {
                                throw NullPointerException("Null buildId")
                            }
                        }
                        else -> reader.skipValue()
                    }
                }
                // Closing the object before validating leaves the reader past this object, even
                // when an exception follows.
                reader.endObject()
                if (arch != null && libraryName != null && buildId != null) {
                    return BuildIdMapping(arch, libraryName, buildId)
                }
                // Each missing field adds a leading space, so missing `arch` and `buildId` gives
                // "Missing required properties: arch buildId".
                val missing = StringBuilder()
                if (arch == null) {
                    missing.append(" arch")
                }
                if (libraryName == null) {
                    missing.append(" libraryName")
                }
                if (buildId == null) {
                    missing.append(" buildId")
                }
                throw IllegalStateException(concatBuilder("Missing required properties:", missing))
            }
            14 -> {
                // The builder gathers fields as they arrive, and `build()` is only reached after
                // the outer object closes.
                val builder = RolloutAssignment.Builder()
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "parameterKey" -> {
                            val parameterKey = reader.nextString()
                            if (parameterKey == null) {
                                throw NullPointerException("Null parameterKey")
                            }
                            builder.parameterKey = parameterKey
                        }
                        "templateVersion" -> {
                            builder.templateVersion = reader.nextLong()
                            // Bit 1 of the builder's flags records that `templateVersion` was
                            // present, because a long default of 0 can't tell absent from zero.
                            builder.setFlags = (builder.setFlags.toInt() or 1).toByte()
                        }
                        "rolloutVariant" -> {
                            // The nested `rolloutVariant` object is parsed inline. Both of its ids
                            // are required, and a missing one throws at once, before the outer
                            // object is finished.
                            reader.beginObject()
                            var rolloutId: String? = null
                            var variantId: String? = null
                            while (reader.hasNext()) {
                                when (reader.nextName()) {
                                    "variantId" -> {
                                        variantId = reader.nextString()
                                        if (variantId == null) {
                                            throw NullPointerException("Null variantId")
                                        }
                                    }
                                    "rolloutId" -> {
                                        rolloutId = reader.nextString()
                                        if (rolloutId == null) {
                                            throw NullPointerException("Null rolloutId")
                                        }
                                    }
                                    else -> reader.skipValue()
                                }
                            }
                            reader.endObject()
                            if (rolloutId != null && variantId != null) {
                                builder.variant = RolloutVariant(rolloutId, variantId)
                            } else {
                                val missing = StringBuilder()
                                if (rolloutId == null) {
                                    missing.append(" rolloutId")
                                }
                                if (variantId == null) {
                                    missing.append(" variantId")
                                }
                                // For example, a variant with only `rolloutId` produces "Missing
                                // required properties: variantId".
                                throw IllegalStateException(concatBuilder("Missing required properties:", missing))
                            }
                        }
                        "parameterValue" -> {
                            val parameterValue = reader.nextString()
                            if (parameterValue == null) {
                                throw NullPointerException("Null parameterValue")
                            }
                            builder.parameterValue = parameterValue
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                return builder.build()
            }
            else -> {
                reader.beginObject()
                var name: String? = null
                var uuid: String? = null
                // bit 1: baseAddress read, bit 2: size read
                var setFlags = 0
                // `baseAddress` and `size` are primitives that default to 0, so presence is
                // tracked only through `setFlags`.
                var baseAddress = 0L
                var size = 0L
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "name" -> {
                            name = reader.nextString()
                            if (name == null) {
                                throw NullPointerException("Null name")
                            }
                        }
                        "size" -> {
                            size = reader.nextLong()
                            setFlags = setFlags or 2
                        }
                        "uuid" -> {
                            // Flag 2 is `Base64.NO_WRAP`. The decoded bytes become a UTF-8 string,
                            // and `uuid` stays null when the key is absent.
                            val bytes = Base64.decode(reader.nextString(), 2)
                            uuid = String(bytes, Report.UTF_8)
                        }
                        "baseAddress" -> {
                            baseAddress = reader.nextLong()
                            setFlags = setFlags or 1
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // `uuid` is optional here; only `baseAddress`, `size` and `name` are required.
                if (setFlags == 3 && name != null) {
                    return BinaryImage(baseAddress, size, name, uuid)
                }
                // For example, an object with only `name` and `size` sets flags to 2 and reports "
                // baseAddress".
                val missing = StringBuilder()
                if ((setFlags and 1) == 0) {
                    missing.append(" baseAddress")
                }
                if ((setFlags and 2) == 0) {
                    missing.append(" size")
                }
                if (name == null) {
                    missing.append(" name")
                }
                throw IllegalStateException(concatBuilder("Missing required properties:", missing))
            }
        }
    }

    /**
     * `isReverse` is not used. Kind 22 pauses, kind 23 resumes, and any other kind cancels.
     */
    override fun notifyListener(listener: SceneTransition.Listener, transition: SceneTransition, isReverse: Boolean) {
        when (kind) {
            22 -> listener.onPause(transition)
            23 -> listener.onResume(transition)
            else -> listener.onCancel(transition)
        }
    }

    override fun loadImage(view: ImageView?, o: Any?) {
        // `o` must be a `Uri`, and both it and `view` must be non-null, or the cast or the `!!`
        // throws.
        val uri = o as Uri?
        view!!.loadUri(uri!!)
    }

    companion object {
        @JvmStatic
        fun scaleOffset(value: Float, offset: Float, scale: Float, base: Float): Float {
            return (value - offset) * scale + base
        }

        @JvmStatic
        fun dimensionToPixels(unit: Int, value: Float): Int {
            // The conversion uses the system resources' display metrics, not those of any
            // particular Context, before rounding to an Int.
            return DensityUtils.round(TypedValue.applyDimension(unit, value, Resources.getSystem().displayMetrics))
        }

        @JvmStatic
        fun uriHash(uri: Uri, offset: Int, multiplier: Int): Int {
            // The arithmetic is plain Int math, so it wraps on overflow. For example, a hash of 3,
            // offset 1 and multiplier 31 give 124.
            return (uri.hashCode() + offset) * multiplier
        }

        @JvmStatic
        fun groupValue(key: Int, composer: androidx.compose.runtime.h_2, flag: Boolean): Any? {
            composer.T(flag)
            composer.J(key)
            return composer.f()
        }

        @JvmStatic
        fun fromEnd(offset: Int, list: ArrayList<*>): Any? {
            // `offset` counts back from the end: 1 returns the last element. An offset of 0, or
            // one larger than the size, throws `IndexOutOfBoundsException`.
            return list[list.size - offset]
        }

        @JvmStatic
        fun launchAndGetLifecycleOwner(
            composer: androidx.compose.runtime.h_2,
            flag: Boolean,
            flow: kotlinx.coroutines.flow.s_2<*>,
            function: Function2<Any?, Any?, Any?>,
            effectComposer: androidx.compose.runtime.h_2,
        ): Any? {
            composer.T(flag)
            // The effect is registered on `effectComposer`, which may differ from `composer`. The
            // lifecycle owner is then read through `composer`.
            F_2.d(effectComposer, flow, function)
            return composer.w(LocalLifecycleOwner)
        }

        @JvmStatic
        fun concatInt(value: Int, prefix: String): String {
            // The prefix comes first, so (3, "n=") gives "n=3".
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        fun spacerThenString(
            modifier: androidx.compose.ui.h_2.a_2,
            size: Float,
            composer: androidx.compose.runtime.h_2,
            id: Int,
            stringComposer: androidx.compose.runtime.h_2,
        ): String {
            // The spacer is emitted on `composer` before the string is looked up on
            // `stringComposer`, so calls reach the composers in source order.
            I_2.a(composer, S_2.b(modifier, size))
            return StringResourceLookup.stringResource(id, stringComposer)
        }

        @JvmStatic
        fun appendRecyclerView(view: RecyclerView, builder: StringBuilder): String {
            // This mutates the caller's builder in place and returns its full contents, including
            // whatever the builder already held.
            builder.append(view.C())
            return builder.toString()
        }

        @JvmStatic
        fun concat(prefix: String, suffix: String): String {
            return StringBuilder(prefix).append(suffix).toString()
        }

        @JvmStatic
        fun concatBuilder(prefix: String, builder: StringBuilder): String {
            // The cast to `Any` selects the Object overload of `append`, which appends the
            // builder's text. `parse` uses this to form its "Missing required properties:"
            // messages.
            return StringBuilder(prefix).append(builder as Any).toString()
        }

        @JvmStatic
        fun appendListAndString(builder: StringBuilder, list: List<*>, suffix: String): String {
            // The list is appended in its `toString` form, so [1, 2] with suffix "!" appends "[1,
            // 2]!" to the existing text.
            builder.append(list)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun appendBooleanAndString(builder: StringBuilder, flag: Boolean, suffix: String): String {
            builder.append(flag)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun builderWithInt(value: Int, prefix: String, suffix: String): StringBuilder {
            // This returns the builder rather than a String so callers can keep appending. For
            // example, (5, "a", "b") gives a builder holding "a5b".
            return StringBuilder(prefix).append(value).append(suffix)
        }

        @JvmStatic
        fun spacerAfter(
            composer: androidx.compose.runtime.h_2,
            flag: Boolean,
            modifier: androidx.compose.ui.h_2.a_2,
            size: Float,
            spacerComposer: androidx.compose.runtime.h_2,
        ) {
            // The call on `composer` happens before the spacer is emitted on `spacerComposer`,
            // which may be a different composer.
            composer.T(flag)
            I_2.a(spacerComposer, S_2.b(modifier, size))
        }
    }
}

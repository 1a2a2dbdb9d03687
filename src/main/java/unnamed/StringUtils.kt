/*
 * Bundles several unrelated callbacks in one class whose integer `kind` picks the behaviour inside
 * each method, alongside a set of static helpers. The instance methods do these jobs: adjust a
 * text-selection anchor, map a colour component through a piecewise curve, parse Tink key protos
 * into XChaCha20-Poly1305, AES-CMAC or HMAC key objects, return a string about the app's package,
 * and build a CMAC primitive behind a FIPS check. Key parsing follows one path per kind: check the
 * type URL, parse the proto bytes, require version 0, then build parameters and a key from the
 * proto fields plus the serialization's prefix type and ID requirement. The companion helpers
 * concatenate strings, combine hash codes and forward values to Compose runtime objects. None of
 * the helpers reads `kind`.
 */
package unnamed

import secretaccess.KeyAccess

import crypto.kms.CareerTopUiState
import crypto.kms.XChaChaPolyKey

import app.analytics.AppMeasurementApp
import app.analytics.ServiceConnectionManager

import keyregistry.BottomNavigationUiState
import keyregistry.PrimitiveRegistry
import keyregistry.SerializedKey

import keyproto.AesCmacKeyMessage
import keyproto.InfoIcons
import keyproto.ElraVelDetailUiState

import keys.CryptoKey

import mackeys.CmacKey
import mackeys.CmacParameters
import mackeys.CmacVariants
import mackeys.HmacConversions
import mackeys.HmacKeyData
import mackeys.HmacParams

import macprimitives.CmacPrimitive

import perfmetrics.RequestMetricBuilder
import perfmetricutil.RequestMetricHelper

import secretbytes.SensitiveBytes

import versioning.VersionComponent

import android.content.Context

import androidx.compose.foundation.text.selection.CrossStatus
import androidx.compose.foundation.text.selection.`k_2$a_2$b`
import androidx.compose.foundation.text.selection.k_2
import androidx.compose.foundation.text.selection.l_2
import androidx.compose.foundation.text.selection.s_2
import androidx.compose.ui.platform.LocalLifecycleOwner

import app.callback2.Callbacks
import app.callback2.Completion

import com.google.crypto.tink.config.internal.TinkFipsUtil
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.firebase.FirebaseCommonRegistrar

import com.m3.app.android.feature.chiken.top.ChikenTopStrings

import java.security.GeneralSecurityException

import kotlin.NoWhenBranchMatchedException

/**
 * `kind` is set once and read by four methods: `f` (22 against every other value), `h` (27),
 * `parseKey` (3, 6, everything else) and `getInstallSource` (9). `onResult` and `createPrimitive`
 * behave the same for every kind, and an unlisted kind takes each method's fallback branch.
 */
class StringUtils(@JvmField val kind: Int) : PrimitiveRegistry.PrimitiveFunction, BottomNavigationUiState.KeyParseFunction,
    VersionComponent.Extractor, Callbacks.Callback, k_2, androidx.compose.ui.graphics.colorspace.i_2 {

    /**
     * For kind 22, and for any other kind when the layout's `b` holds no previous selection, the
     * result is built afresh with `l_2.a`. Otherwise only one anchor is recomputed with `l_2.b`:
     * the start anchor when `layout.a` is true, the end anchor when it is false. The other anchor
     * is kept as it was.
     */
    override fun f(layout: s_2): androidx.compose.foundation.text.selection.i_2 {
        return when (kind) {
            22 -> l_2.a(layout, `k_2$a_2$b`.a)
            else -> {
                var selection: androidx.compose.foundation.text.selection.i_2? = layout.b
                if (selection == null) {
                    selection = l_2.a(layout, `k_2$a_2$b`.a)
                } else {
                    val anchorInfo = layout.c
                    val isStartHandle = layout.a
                    var endAnchor = selection.b
                    var startAnchor = selection.a
                    val adjustedAnchor: androidx.compose.foundation.text.selection.i_2.a_2
                    val newEndAnchor: androidx.compose.foundation.text.selection.i_2.a_2
                    if (isStartHandle) {
                        adjustedAnchor = l_2.b(layout, anchorInfo, startAnchor)
                        newEndAnchor = endAnchor
                        // the adjusted anchor is compared with the previous start anchor below
                        endAnchor = startAnchor
                        startAnchor = adjustedAnchor
                    } else {
                        adjustedAnchor = l_2.b(layout, anchorInfo, endAnchor)
                        newEndAnchor = adjustedAnchor
                    }
                    // If the recomputed anchor equals the one it replaces, the previous selection
                    // is returned as it is. In that case no new i_2 is built and `l_2.e` is not
                    // called.
                    if (adjustedAnchor != endAnchor) {
                        // `&&` binds tighter than `||`, so this means CROSSED, or COLLAPSED with
                        // the start anchor's `b` above the end's. For example, COLLAPSED with `b`
                        // values 5 and 3 gives true, 3 and 5 gives false, and any other status
                        // gives false.
                        val crossed = layout.b() == CrossStatus.CROSSED ||
                            layout.b() == CrossStatus.COLLAPSED && startAnchor.b > newEndAnchor.b
                        selection = l_2.e(
                            androidx.compose.foundation.text.selection.i_2(startAnchor, newEndAnchor, crossed),
                            layout
                        )
                    }
                }
                selection
            }
        }
    }

    /**
     * Ignores the completion for every kind, so nothing happens when this callback fires.
     */
    override fun onResult(completion: Completion) {
    }

    override fun h(d: Double): Double {
        // Only kind 27 transforms the value; every other kind returns `d` unchanged.
        return when (kind) {
            27 -> {
                // sRGB-style transfer curve, applied to the magnitude and keeping the sign
                val magnitude = if (d < 0.0) -d else d
                // Magnitudes of 0.04045 and above use the power branch: 0.5 gives (0.5 × 0.9479 +
                // 0.0521)^2.4 ≈ 0.214. Smaller magnitudes are only scaled, so 0.02 gives about
                // 0.00155.
                val linear = if (magnitude >= 0.04045) {
                    Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4)
                } else {
                    magnitude * 0.07739938080495357
                }
                // copySign restores the input's sign, so -0.5 gives about -0.214 and the curve is
                // symmetric about zero.
                Math.copySign(linear, d)
            }
            else -> d
        }
    }

    @Throws(GeneralSecurityException::class)
    override fun parseKey(serialization: SerializedKey): CryptoKey {
        // Kind 3 parses XChaCha20-Poly1305 keys, kind 6 AES-CMAC keys, and every other kind HMAC
        // keys. Each branch rejects a serialization whose type URL is not its own.
        return when (kind) {
            3 -> {
                val access = KeyAccess.DEFAULT
                // In all three branches the type URL check sits before the try block. A mismatch
                // therefore reaches the caller as IllegalArgumentException, not
                // GeneralSecurityException.
                if (serialization.typeUrl != "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key") {
                    throw IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters")
                } else {
                    try {
                        val protoKey = InfoIcons.parseFrom(serialization.value, com.google.crypto.tink.shaded.protobuf.m_2.a())
                        // Any version other than 0 is rejected before the key bytes are read.
                        if (protoKey.getVersion() != 0) {
                            throw GeneralSecurityException("Only version 0 keys are accepted")
                        } else {
                            val outputPrefixType: OutputPrefixType = serialization.outputPrefixType
                            val variant: CareerTopUiState.Variant
                            // The prefix type is mapped by enum ordinal: 1 gives TINK, 2 and 4
                            // both give CRUNCHY, and 3 gives NO_PREFIX. Ordinal 0 or any higher
                            // ordinal is rejected, with `a()` of the prefix type appended to the
                            // message.
                            when (outputPrefixType.ordinal) {
                                0 -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.a())
                                1 -> {
                                    variant = CareerTopUiState.Variant.TINK
                                }
                                2 -> {
                                    variant = CareerTopUiState.Variant.CRUNCHY
                                }
                                3 -> {
                                    variant = CareerTopUiState.Variant.NO_PREFIX
                                }
                                4 -> {
                                    variant = CareerTopUiState.Variant.CRUNCHY
                                }
                                else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.a())
                            }
                            // The key bytes are wrapped with KeyAccess.DEFAULT, and the
                            // serialization's ID requirement is passed on as it is. This branch
                            // itself does not compare the ID requirement with the chosen variant.
                            XChaChaPolyKey.create(variant, SensitiveBytes.wrap(protoKey.getKeyValue().F(), access), serialization.idRequirement)
                        }
                    } catch (e: InvalidProtocolBufferException) {
                        // Only proto parse failures are converted in this branch. The new
                        // exception carries no cause, so callers see only the message.
                        throw GeneralSecurityException("Parsing XChaCha20Poly1305Key failed")
                    }
                }
            }
            6 -> {
                val access = KeyAccess.DEFAULT
                if (serialization.typeUrl != "type.googleapis.com/google.crypto.tink.AesCmacKey") {
                    throw IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters")
                } else {
                    try {
                        val protoKey = AesCmacKeyMessage.parseFrom(serialization.value, com.google.crypto.tink.shaded.protobuf.m_2.a())
                        if (protoKey.getVersion() != 0) {
                            throw GeneralSecurityException("Only version 0 keys are accepted")
                        } else {
                            // The builder fields are reset to null and DEFAULT first and then
                            // filled. Key size is taken from the length of the proto's key bytes.
                            val parametersBuilder = CmacParameters.Builder()
                            parametersBuilder.keySize = null
                            parametersBuilder.tagSize = null
                            parametersBuilder.variant = CmacParameters.Variant.DEFAULT
                            parametersBuilder.setKeySize(protoKey.getKeyValue().size())
                            val tagSize = protoKey.getParams().getTagSize()
                            // Tag sizes from 10 to 16 inclusive pass, so 10 and 16 are kept while
                            // 9 or 17 throws before anything is built.
                            if (tagSize < 10 || 16 < tagSize) {
                                throw GeneralSecurityException(ChikenTopStrings.concatWithInt(tagSize, "Invalid tag size for AesCmacParameters: "))
                            }
                            parametersBuilder.tagSize = tagSize
                            // The variant depends only on the serialization's output prefix type.
                            // An IllegalArgumentException from this mapping or from either build()
                            // call is turned into GeneralSecurityException by the catch below.
                            parametersBuilder.variant = CmacVariants.fromOutputPrefixType(serialization.outputPrefixType)
                            val parameters = parametersBuilder.build()
                            val keyBuilder = CmacKey.Builder()
                            keyBuilder.keyBytes = null
                            keyBuilder.idRequirement = null
                            keyBuilder.parameters = parameters
                            keyBuilder.keyBytes = SensitiveBytes.wrap(protoKey.getKeyValue().F(), access)
                            keyBuilder.idRequirement = serialization.idRequirement
                            keyBuilder.build()
                        }
                    } catch (e: InvalidProtocolBufferException) {
                        throw GeneralSecurityException("Parsing AesCmacKey failed")
                    } catch (e: IllegalArgumentException) {
                        throw GeneralSecurityException("Parsing AesCmacKey failed")
                    }
                }
            }
            else -> {
                val access = KeyAccess.DEFAULT
                if (serialization.typeUrl != "type.googleapis.com/google.crypto.tink.HmacKey") {
                    throw IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey")
                } else {
                    try {
                        val protoKey = ElraVelDetailUiState.parseFrom(serialization.value, com.google.crypto.tink.shaded.protobuf.m_2.a())
                        if (protoKey.getVersion() != 0) {
                            throw GeneralSecurityException("Only version 0 keys are accepted")
                        } else {
                            val parametersBuilder = HmacParams.Builder()
                            parametersBuilder.keySize = null
                            parametersBuilder.tagSize = null
                            parametersBuilder.hashType = null
                            parametersBuilder.variant = HmacParams.Variant.DEFAULT
                            // Unlike the AES-CMAC branch, this one checks none of key size, tag
                            // size or hash type itself. They are copied from the proto, and an
                            // IllegalArgumentException raised while building is converted to
                            // GeneralSecurityException below.
                            parametersBuilder.keySize = protoKey.getKeyValue().size()
                            parametersBuilder.tagSize = protoKey.getParams().getTagSize()
                            parametersBuilder.hashType = HmacConversions.toHashType(protoKey.getParams().getHash())
                            parametersBuilder.variant = HmacConversions.toVariant(serialization.outputPrefixType)
                            val key = parametersBuilder.build()
                            val keyBuilder = HmacKeyData.Builder()
                            keyBuilder.keyBytes = null
                            keyBuilder.idRequirement = null
                            keyBuilder.parameters = key
                            keyBuilder.keyBytes = SensitiveBytes.wrap(protoKey.getKeyValue().F(), access)
                            keyBuilder.idRequirement = serialization.idRequirement
                            keyBuilder.build()
                        }
                    } catch (e: InvalidProtocolBufferException) {
                        throw GeneralSecurityException("Parsing HmacKey failed")
                    } catch (e: IllegalArgumentException) {
                        throw GeneralSecurityException("Parsing HmacKey failed")
                    }
                }
            }
        }
    }

    override fun getInstallSource(context: Context): String {
        return when (kind) {
            // Kind 9 returns the app's minSdkVersion as decimal text, so 24 becomes "24". The ?:
            // fallback applies only when applicationInfo is null.
            9 -> (context.applicationInfo?.minSdkVersion?.toString() ?: "")
            else -> {
                // Every other kind asks the package manager for the installer of this app's
                // package. A null answer skips FirebaseCommonRegistrar.a and returns the fallback.
                val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
                if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
            }
        }
    }

    @Throws(GeneralSecurityException::class)
    override fun createPrimitive(key: CryptoKey): Any {
        // only CMAC keys are accepted here
        key as CmacKey
        // A non-CMAC key fails the cast above with ClassCastException. The primitive is built
        // before the FIPS check and is returned only when ALGORITHM_NOT_FIPS.a() is true;
        // otherwise GeneralSecurityException is thrown.
        val primitive = CmacPrimitive(key)
        if (TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_NOT_FIPS.a()) {
            return primitive
        } else {
            throw GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.")
        }
    }

    companion object {
        @JvmStatic
        fun hashFloat(v: Float, hash: Int, prime: Int): Int {
            // Int arithmetic wraps on overflow. For example, 1.0f has hashCode 1065353216, and
            // with hash 0 and prime 31 the product wraps to -1333788672.
            return (v.hashCode() + hash) * prime
        }

        @JvmStatic
        fun hashBoolean(hash: Int, originalHash: Int, airplaneModeOn: Boolean): Int {
            // Boolean.hashCode is 1231 for true and 1237 for false, so true with hash 0 and
            // originalHash 31 gives 38161.
            return (airplaneModeOn.hashCode() + hash) * originalHash
        }

        @JvmStatic
        fun prepareSession(sessionScope: AppMeasurementApp): ServiceConnectionManager {
            // verifyState runs before verifyInitialized on the same manager, and that manager is
            // then returned to the caller.
            val sessionHandler = sessionScope.getServiceConnectionManager()
            sessionHandler.verifyState()
            sessionHandler.verifyInitialized()
            return sessionHandler
        }

        @JvmStatic
        fun resolveLifecycleOwner(noAttachedToContainer: androidx.compose.runtime.h_2, airplaneModeOn: Boolean): Any? {
            // `T` receives the flag before `w` reads LocalLifecycleOwner from the same h_2 object.
            // The result is returned untyped as Any?.
            noAttachedToContainer.T(airplaneModeOn)
            return noAttachedToContainer.w(LocalLifecycleOwner)
        }

        @JvmStatic
        fun buildLabel(id: Int, errorName: Int, s: String, format: String): String {
            // Concatenation follows the order s, id, format, errorName rather than the parameter
            // order. For example, id 7, errorName 3, s "x" and format "-" give "x7-3".
            return s.toString() + id.toString() + format + errorName
        }

        @JvmStatic
        fun joinWithInt(id: Int, receiver: String, errorName: String): String {
            // receiver comes first, then id, then errorName, so (5, "a", "b") gives "a5b".
            // joinWithLong below does the same with a Long.
            return receiver.toString() + id.toString() + errorName
        }

        @JvmStatic
        fun joinWithLong(t: Long, receiver: String, error: String): String {
            return receiver.toString() + t.toString() + error
        }

        @JvmStatic
        fun concatThree(a: String, b: String, c: String): String {
            return a + b + c
        }

        @JvmStatic
        fun appendFloatChar(sb: StringBuilder, value: Float, suffix: Char): String {
            // Appends to the caller's builder, which stays changed, and returns everything the
            // builder holds, not just the appended part. For example, a builder holding "w=" with
            // 1.5f and 'x' yields "w=1.5x".
            sb.append(value)
            sb.append(suffix)
            return sb.toString()
        }

        @JvmStatic
        fun appendIntChar(sb: StringBuilder, value: Int, separator: Char): String {
            // Same pattern as appendFloatChar with an Int and a Char: "n=" with 4 and ',' gives
            // "n=4,".
            sb.append(value)
            sb.append(separator)
            return sb.toString()
        }

        @JvmStatic
        fun appendIntString(sb: StringBuilder, value: Int, suffix: String): String {
            // The builder keeps the appended Int and suffix after the call; the returned String is
            // a snapshot of its whole contents.
            sb.append(value)
            sb.append(suffix)
            return sb.toString()
        }

        @JvmStatic
        fun appendStrings(sb: StringBuilder, prefix: String, value: String): String {
            // Same mutation and return rule: a builder holding "a" with "b" and "c" yields "abc".
            sb.append(prefix)
            sb.append(value)
            return sb.toString()
        }

        @JvmStatic
        fun concatFive(a: String, b: String, c: String, d: String, e: String): StringBuilder {
            // Returns the builder rather than a String, so callers can keep appending before
            // calling toString.
            return StringBuilder(a).append(b).append(c).append(d).append(e)
        }

        @JvmStatic
        fun noWhenBranch(i: Int, c: androidx.compose.runtime.h_2, j: Boolean): NoWhenBranchMatchedException {
            // Calls J and then T on `c`, then returns a new NoWhenBranchMatchedException without
            // throwing it. The caller has to throw the returned value.
            c.J(i)
            c.T(j)
            return NoWhenBranchMatchedException()
        }

        @JvmStatic
        fun runComposable(i: Int, snapshotNotifyObserver: androidx.compose.runtime.g_2, i3: Int, factory: Function2<*, *, *>) {
            // C receives `i` before u receives `i3` and the factory. The factory is typed only as
            // Function2, so its argument and result types are not checked here.
            snapshotNotifyObserver.C(i)
            snapshotNotifyObserver.u(i3, factory)
        }

        @JvmStatic
        fun applyFlags(c: androidx.compose.runtime.h_2, failingServiceName: Boolean, serviceProcessName: Boolean, setTextAlignmentIsSharing: Boolean) {
            // The three flags go to T one call each, in argument order.
            c.T(failingServiceName)
            c.T(serviceProcessName)
            c.T(setTextAlignmentIsSharing)
        }

        @JvmStatic
        fun reportTrace(firingTest: com.google.firebase.perf.util.i_2, trace: RequestMetricBuilder, connectionRefused: RequestMetricBuilder) {
            // The timing from firingTest.a() is set on `trace`, while connectionRefused is the
            // builder passed to RequestMetricHelper.record. The two builders are separate
            // parameters and may be different objects.
            trace.setTiming(firingTest.a())
            RequestMetricHelper.record(connectionRefused)
        }

        @JvmStatic
        fun appendFour(sb: StringBuilder, larksContentGroup: Int, s: String, androidx: String, nchat: String) {
            // Appends the Int and then the three strings to the caller's builder and returns
            // nothing, so the result must be read from `sb` afterwards.
            sb.append(larksContentGroup)
            sb.append(s)
            sb.append(androidx)
            sb.append(nchat)
        }

        @JvmStatic
        fun joinStrings(a: String, b: String, c: String): String {
            // Gives the same text as concatThree, built through an explicit StringBuilder.
            return StringBuilder(a).append(b).append(c).toString()
        }
    }
}

/*
 * Builds one object per call, chosen by the integer fixed at construction, so a given factory
 * instance always yields the same kind of result. Most branches build kotlinx.serialization
 * serializers. A SealedClassSerializer takes a serial name, a base class, an array of subclass
 * KClasses and a matching array of serializers. An ObjectSerializer wraps one singleton object
 * under a serial name equal to its fully qualified name. Index 2 calls a_2 with a new
 * OkHttpClient. No state is kept between calls. Suppressing INVISIBLE_MEMBER and
 * INVISIBLE_REFERENCE lets this file name declarations Kotlin would otherwise reject as not
 * visible, and compilation depends on it wherever such a reference appears.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serializer

import com.m3.app.android.domain.enquete.model.EnqueteCategoryId
import com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId
import com.m3.app.android.domain.valrevex.model.ValreVexCategoryId
import com.m3.app.android.domain.lounge.model.LoungeCategoryId
import com.m3.app.android.domain.lounge.model.LoungeTopicParameter
import com.m3.app.android.domain.m2plus.model.M2PlusCategoryId
import com.m3.app.android.domain.m3tv.model.M3TvCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioServiceType
import com.m3.app.android.domain.elravel.model.ElraVelCategoryId
import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId
import com.m3.app.android.domain.elvarex.model.ElvaRexSeriesType
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.SealedClassSerializer
import okhttp3.OkHttpClient

/**
 * Builds the object selected by [index]: mostly serializers of domain ids, plus one coil network client.
 */
class SerializerFactory(@JvmField val index: Int) : Function0<Any> {
    /**
     * Each call builds a new instance; nothing is cached here, so a caller that needs one shared
     * serializer or client must keep the returned value itself. An index outside 0..28, negative
     * ones included, falls to the else branch and yields the ElvaRexSeriesType serializer
     * rather than failing.
     */
    override fun invoke(): Any {
        // The when is typed Any, so callers must cast the result to the serializer or client type
        // they expect. A cast that does not match the branch picked by index fails at the caller
        // with ClassCastException. A new branch numbered 29 or higher would take over values that
        // now reach the else serializer.
        return when (index) {
            // SealedClassSerializer pairs the subclass array with the serializer array by
            // position, so both must list members in the same order and with the same count. Here
            // there are four of each: NotAnswered at position 0 pairs with its ObjectSerializer,
            // and UnKnown at position 3 pairs with UnKnown.Serializer rather than an
            // ObjectSerializer. Reordering one array without the other would attach a subclass to
            // another member's serializer.
            0 ->// com.m3.app.android.domain.enquete.model.EnqueteCategoryId
                SealedClassSerializer("com.m3.app.android.domain.enquete.model.EnqueteCategoryId", EnqueteCategoryId::class, arrayOf<KClass<out EnqueteCategoryId>>(EnqueteCategoryId.NotAnswered::class, EnqueteCategoryId.PcOnly::class, EnqueteCategoryId.Result::class, EnqueteCategoryId.UnKnown::class), arrayOf<KSerializer<out EnqueteCategoryId>>(ObjectSerializer<EnqueteCategoryId.NotAnswered>("com.m3.app.android.domain.enquete.model.EnqueteCategoryId.NotAnswered", EnqueteCategoryId.NotAnswered, arrayOf<Annotation>()), ObjectSerializer<EnqueteCategoryId.PcOnly>("com.m3.app.android.domain.enquete.model.EnqueteCategoryId.PcOnly", EnqueteCategoryId.PcOnly, arrayOf<Annotation>()), ObjectSerializer<EnqueteCategoryId.Result>("com.m3.app.android.domain.enquete.model.EnqueteCategoryId.Result", EnqueteCategoryId.Result, arrayOf<Annotation>()), EnqueteCategoryId.UnKnown.Serializer), arrayOf<Annotation>())
            // Uses the same serial name as the PcOnly entry inside the EnqueteCategoryId
            // serializer at index 0. If the two names diverge, data written by one serializer
            // would not match what the other expects for PcOnly.
            1 ->// com.m3.app.android.domain.enquete.model.EnqueteCategoryId.PcOnly
                ObjectSerializer<EnqueteCategoryId.PcOnly>("com.m3.app.android.domain.enquete.model.EnqueteCategoryId.PcOnly", EnqueteCategoryId.PcOnly, arrayOf<Annotation>())
            // Each call builds a new OkHttpClient with default settings, so two invocations of
            // this branch share no client instance or its resources. A caller that wants one
            // client must cache the returned object.
            2 ->// coil network client over a new OkHttpClient
                coil3.network.okhttp.internal.a_2(OkHttpClient())
            // Ten subclasses pair with ten serializers by position. Business is at 0 and Top at 9.
            // Other sits at position 7 in both arrays, so it is paired with
            // LifestyleCategoryId.Other.Serializer. Every other member gets an ObjectSerializer
            // with an empty annotation array.
            3 ->// com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId
                SealedClassSerializer("com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId", LifestyleCategoryId::class, arrayOf<KClass<out LifestyleCategoryId>>(LifestyleCategoryId.Business::class, LifestyleCategoryId.Career::class, LifestyleCategoryId.Education::class, LifestyleCategoryId.Feature::class, LifestyleCategoryId.Latest::class, LifestyleCategoryId.Living::class, LifestyleCategoryId.Money::class, LifestyleCategoryId.Other::class, LifestyleCategoryId.Ranking::class, LifestyleCategoryId.Top::class), arrayOf<KSerializer<out LifestyleCategoryId>>(ObjectSerializer<LifestyleCategoryId.Business>("com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId.Business", LifestyleCategoryId.Business, arrayOf<Annotation>()), ObjectSerializer<LifestyleCategoryId.Career>("com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId.Career", LifestyleCategoryId.Career, arrayOf<Annotation>()), ObjectSerializer<LifestyleCategoryId.Education>("com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId.Education", LifestyleCategoryId.Education, arrayOf<Annotation>()), ObjectSerializer<LifestyleCategoryId.Feature>("com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId.Feature", LifestyleCategoryId.Feature, arrayOf<Annotation>()), ObjectSerializer<LifestyleCategoryId.Latest>("com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId.Latest", LifestyleCategoryId.Latest, arrayOf<Annotation>()), ObjectSerializer<LifestyleCategoryId.Living>("com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId.Living", LifestyleCategoryId.Living, arrayOf<Annotation>()), ObjectSerializer<LifestyleCategoryId.Money>("com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId.Money", LifestyleCategoryId.Money, arrayOf<Annotation>()), LifestyleCategoryId.Other.Serializer, ObjectSerializer<LifestyleCategoryId.Ranking>("com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId.Ranking", LifestyleCategoryId.Ranking, arrayOf<Annotation>()), ObjectSerializer<LifestyleCategoryId.Top>("com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId.Top", LifestyleCategoryId.Top, arrayOf<Annotation>())), arrayOf<Annotation>())
            // Indices 4 to 7 give standalone serializers for four of the ten LifestyleCategoryId
            // members: Career, Feature, Living and Ranking. Each uses the same serial name as its
            // entry in the sealed serializer at index 3.
            4 ->// com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId.Career
                ObjectSerializer<LifestyleCategoryId.Career>("com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId.Career", LifestyleCategoryId.Career, arrayOf<Annotation>())
            // Feature appears at position 3 in the index 3 arrays, and this serial name must stay
            // identical to that one.
            5 ->// com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId.Feature
                ObjectSerializer<LifestyleCategoryId.Feature>("com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId.Feature", LifestyleCategoryId.Feature, arrayOf<Annotation>())
            // Living, position 5 in the sealed arrays of index 3, is built here as a separate
            // ObjectSerializer instance under the same name.
            6 ->// com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId.Living
                ObjectSerializer<LifestyleCategoryId.Living>("com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId.Living", LifestyleCategoryId.Living, arrayOf<Annotation>())
            // Ranking is position 8 at index 3. Changing the name string here without changing it
            // there would split the two serializers' views of this object.
            7 ->// com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId.Ranking
                ObjectSerializer<LifestyleCategoryId.Ranking>("com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId.Ranking", LifestyleCategoryId.Ranking, arrayOf<Annotation>())
            // This branch and the next build only object serializers for
            // ValreVexCategoryId; no sealed serializer for that type is created
            // anywhere in this factory.
            8 ->// com.m3.app.android.domain.valrevex.model.ValreVexCategoryId.Facility
                ObjectSerializer<ValreVexCategoryId.Facility>("com.m3.app.android.domain.valrevex.model.ValreVexCategoryId.Facility", ValreVexCategoryId.Facility, arrayOf<Annotation>())
            // Unread is the second of the two ValreVexCategoryId objects given a serializer here,
            // after Facility at index 8.
            9 ->// com.m3.app.android.domain.valrevex.model.ValreVexCategoryId.Unread
                ObjectSerializer<ValreVexCategoryId.Unread>("com.m3.app.android.domain.valrevex.model.ValreVexCategoryId.Unread", ValreVexCategoryId.Unread, arrayOf<Annotation>())
            // Indices 10 to 12 build object serializers for three LoungeCategoryId members. No
            // sealed serializer for LoungeCategoryId is built in this factory; index 13 covers a
            // different Lounge type.
            10 ->// com.m3.app.android.domain.lounge.model.LoungeCategoryId.Groups
                ObjectSerializer<LoungeCategoryId.Groups>("com.m3.app.android.domain.lounge.model.LoungeCategoryId.Groups", LoungeCategoryId.Groups, arrayOf<Annotation>())
            // LatestTopics follows the same pattern as Groups: a fresh ObjectSerializer per call
            // with no class annotations.
            11 ->// com.m3.app.android.domain.lounge.model.LoungeCategoryId.LatestTopics
                ObjectSerializer<LoungeCategoryId.LatestTopics>("com.m3.app.android.domain.lounge.model.LoungeCategoryId.LatestTopics", LoungeCategoryId.LatestTopics, arrayOf<Annotation>())
            // Notify is the last LoungeCategoryId entry before the switch to LoungeTopicParameter
            // at index 13.
            12 ->// com.m3.app.android.domain.lounge.model.LoungeCategoryId.Notify
                ObjectSerializer<LoungeCategoryId.Notify>("com.m3.app.android.domain.lounge.model.LoungeCategoryId.Notify", LoungeCategoryId.Notify, arrayOf<Annotation>())
            // Neither subtype here uses an ObjectSerializer. Id pairs with
            // LoungeTopicParameterIdSerializer and Url with LoungeTopicParameterUrlSerializer, at
            // positions 0 and 1 in both arrays.
            13 ->// com.m3.app.android.domain.lounge.model.LoungeTopicParameter
                SealedClassSerializer("com.m3.app.android.domain.lounge.model.LoungeTopicParameter", LoungeTopicParameter::class, arrayOf<KClass<out LoungeTopicParameter>>(LoungeTopicParameter.Id::class, LoungeTopicParameter.Url::class), arrayOf<KSerializer<out LoungeTopicParameter>>(LoungeTopicParameter.Id.LoungeTopicParameterIdSerializer, LoungeTopicParameter.Url.LoungeTopicParameterUrlSerializer), arrayOf<Annotation>())
            // Three subclasses pair with three serializers. New and Ranking are objects wrapped in
            // ObjectSerializer, while Other at position 1 pairs with its nested OtherSerializer.
            14 ->// com.m3.app.android.domain.m2plus.model.M2PlusCategoryId
                SealedClassSerializer("com.m3.app.android.domain.m2plus.model.M2PlusCategoryId", M2PlusCategoryId::class, arrayOf<KClass<out M2PlusCategoryId>>(M2PlusCategoryId.New::class, M2PlusCategoryId.Other::class, M2PlusCategoryId.Ranking::class), arrayOf<KSerializer<out M2PlusCategoryId>>(ObjectSerializer<M2PlusCategoryId.New>("com.m3.app.android.domain.m2plus.model.M2PlusCategoryId.New", M2PlusCategoryId.New, arrayOf<Annotation>()), M2PlusCategoryId.Other.OtherSerializer, ObjectSerializer<M2PlusCategoryId.Ranking>("com.m3.app.android.domain.m2plus.model.M2PlusCategoryId.Ranking", M2PlusCategoryId.Ranking, arrayOf<Annotation>())), arrayOf<Annotation>())
            // Uses the same serial name as the Ranking entry at position 2 of the index 14
            // serializer, and the two must stay in step.
            15 ->// com.m3.app.android.domain.m2plus.model.M2PlusCategoryId.Ranking
                ObjectSerializer<M2PlusCategoryId.Ranking>("com.m3.app.android.domain.m2plus.model.M2PlusCategoryId.Ranking", M2PlusCategoryId.Ranking, arrayOf<Annotation>())
            // Ten subclasses pair with ten serializers. Positions 0 to 8 are ObjectSerializers for
            // Career through Top, and Unknown at position 9 pairs with Unknown.Serializer. Adding
            // a member means inserting it at the same position in both arrays.
            16 ->// com.m3.app.android.domain.m3tv.model.M3TvCategoryId
                SealedClassSerializer("com.m3.app.android.domain.m3tv.model.M3TvCategoryId", M3TvCategoryId::class, arrayOf<KClass<out M3TvCategoryId>>(M3TvCategoryId.Career::class, M3TvCategoryId.Clinic::class, M3TvCategoryId.Clinical::class, M3TvCategoryId.Covid19::class, M3TvCategoryId.Guideline::class, M3TvCategoryId.Language::class, M3TvCategoryId.Latest::class, M3TvCategoryId.Money::class, M3TvCategoryId.Top::class, M3TvCategoryId.Unknown::class), arrayOf<KSerializer<out M3TvCategoryId>>(ObjectSerializer<M3TvCategoryId.Career>("com.m3.app.android.domain.m3tv.model.M3TvCategoryId.Career", M3TvCategoryId.Career, arrayOf<Annotation>()), ObjectSerializer<M3TvCategoryId.Clinic>("com.m3.app.android.domain.m3tv.model.M3TvCategoryId.Clinic", M3TvCategoryId.Clinic, arrayOf<Annotation>()), ObjectSerializer<M3TvCategoryId.Clinical>("com.m3.app.android.domain.m3tv.model.M3TvCategoryId.Clinical", M3TvCategoryId.Clinical, arrayOf<Annotation>()), ObjectSerializer<M3TvCategoryId.Covid19>("com.m3.app.android.domain.m3tv.model.M3TvCategoryId.Covid19", M3TvCategoryId.Covid19, arrayOf<Annotation>()), ObjectSerializer<M3TvCategoryId.Guideline>("com.m3.app.android.domain.m3tv.model.M3TvCategoryId.Guideline", M3TvCategoryId.Guideline, arrayOf<Annotation>()), ObjectSerializer<M3TvCategoryId.Language>("com.m3.app.android.domain.m3tv.model.M3TvCategoryId.Language", M3TvCategoryId.Language, arrayOf<Annotation>()), ObjectSerializer<M3TvCategoryId.Latest>("com.m3.app.android.domain.m3tv.model.M3TvCategoryId.Latest", M3TvCategoryId.Latest, arrayOf<Annotation>()), ObjectSerializer<M3TvCategoryId.Money>("com.m3.app.android.domain.m3tv.model.M3TvCategoryId.Money", M3TvCategoryId.Money, arrayOf<Annotation>()), ObjectSerializer<M3TvCategoryId.Top>("com.m3.app.android.domain.m3tv.model.M3TvCategoryId.Top", M3TvCategoryId.Top, arrayOf<Annotation>()), M3TvCategoryId.Unknown.Serializer), arrayOf<Annotation>())
            // Indices 17 to 20 give standalone serializers for Clinic, Covid19, Language and
            // Money, four of the ten M3TvCategoryId members. Each shares its serial name with its
            // entry at index 16.
            17 ->// com.m3.app.android.domain.m3tv.model.M3TvCategoryId.Clinic
                ObjectSerializer<M3TvCategoryId.Clinic>("com.m3.app.android.domain.m3tv.model.M3TvCategoryId.Clinic", M3TvCategoryId.Clinic, arrayOf<Annotation>())
            // Covid19 is position 3 in the index 16 arrays. Its serial name here must match that
            // entry.
            18 ->// com.m3.app.android.domain.m3tv.model.M3TvCategoryId.Covid19
                ObjectSerializer<M3TvCategoryId.Covid19>("com.m3.app.android.domain.m3tv.model.M3TvCategoryId.Covid19", M3TvCategoryId.Covid19, arrayOf<Annotation>())
            // Language, position 5 at index 16, is built here as an independent ObjectSerializer
            // instance.
            19 ->// com.m3.app.android.domain.m3tv.model.M3TvCategoryId.Language
                ObjectSerializer<M3TvCategoryId.Language>("com.m3.app.android.domain.m3tv.model.M3TvCategoryId.Language", M3TvCategoryId.Language, arrayOf<Annotation>())
            // Money is position 7 at index 16. It is the last M3Tv entry before the Obrivio
            // indices.
            20 ->// com.m3.app.android.domain.m3tv.model.M3TvCategoryId.Money
                ObjectSerializer<M3TvCategoryId.Money>("com.m3.app.android.domain.m3tv.model.M3TvCategoryId.Money", M3TvCategoryId.Money, arrayOf<Annotation>())
            // Indices 21 to 23 hold only object serializers for Obrivio types. No sealed serializer
            // for ObrivioCategoryId or ObrivioServiceType comes from this factory.
            21 ->// com.m3.app.android.domain.obrivio.model.ObrivioCategoryId.Latest
                ObjectSerializer<ObrivioCategoryId.Latest>("com.m3.app.android.domain.obrivio.model.ObrivioCategoryId.Latest", ObrivioCategoryId.Latest, arrayOf<Annotation>())
            // Unread is the second ObrivioCategoryId object served here, after Latest at index 21.
            22 ->// com.m3.app.android.domain.obrivio.model.ObrivioCategoryId.Unread
                ObjectSerializer<ObrivioCategoryId.Unread>("com.m3.app.android.domain.obrivio.model.ObrivioCategoryId.Unread", ObrivioCategoryId.Unread, arrayOf<Annotation>())
            // MyMsl is the only ObrivioServiceType member with a serializer in this factory.
            23 ->// com.m3.app.android.domain.obrivio.model.ObrivioServiceType.MyMsl
                ObjectSerializer<ObrivioServiceType.MyMsl>("com.m3.app.android.domain.obrivio.model.ObrivioServiceType.MyMsl", ObrivioServiceType.MyMsl, arrayOf<Annotation>())
            // The class array lists ElraVelCategoryIdOther second, between New and Project, and
            // the serializer array follows the same order. Its serializer is the nested
            // ElraVelCategoryIdOtherSerializer, not an ObjectSerializer.
            24 ->// com.m3.app.android.domain.elravel.model.ElraVelCategoryId
                SealedClassSerializer("com.m3.app.android.domain.elravel.model.ElraVelCategoryId", ElraVelCategoryId::class, arrayOf<KClass<out ElraVelCategoryId>>(ElraVelCategoryId.New::class, ElraVelCategoryId.ElraVelCategoryIdOther::class, ElraVelCategoryId.Project::class, ElraVelCategoryId.Top::class), arrayOf<KSerializer<out ElraVelCategoryId>>(ObjectSerializer<ElraVelCategoryId.New>("com.m3.app.android.domain.elravel.model.ElraVelCategoryId.New", ElraVelCategoryId.New, arrayOf<Annotation>()), ElraVelCategoryId.ElraVelCategoryIdOther.ElraVelCategoryIdOtherSerializer, ObjectSerializer<ElraVelCategoryId.Project>("com.m3.app.android.domain.elravel.model.ElraVelCategoryId.Project", ElraVelCategoryId.Project, arrayOf<Annotation>()), ObjectSerializer<ElraVelCategoryId.Top>("com.m3.app.android.domain.elravel.model.ElraVelCategoryId.Top", ElraVelCategoryId.Top, arrayOf<Annotation>())), arrayOf<Annotation>())
            // Project has to keep the same serial name here as inside the ElraVelCategoryId
            // serializer at index 24.
            25 ->// com.m3.app.android.domain.elravel.model.ElraVelCategoryId.Project
                ObjectSerializer<ElraVelCategoryId.Project>("com.m3.app.android.domain.elravel.model.ElraVelCategoryId.Project", ElraVelCategoryId.Project, arrayOf<Annotation>())
            // Indices 26 to 28 cover single ElvaRexCategoryId objects, and no sealed
            // serializer for that type is created here.
            26 ->// com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId.Latest
                ObjectSerializer<ElvaRexCategoryId.Latest>("com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId.Latest", ElvaRexCategoryId.Latest, arrayOf<Annotation>())
            // Top sits between Latest at 26 and Writer at 28. Like them, it is an ObjectSerializer
            // with an empty annotation array.
            27 ->// com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId.Top
                ObjectSerializer<ElvaRexCategoryId.Top>("com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId.Top", ElvaRexCategoryId.Top, arrayOf<Annotation>())
            // Writer is the highest explicit index. Any value not matched above, such as 29, skips
            // past it to the else branch.
            28 ->// com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId.Writer
                ObjectSerializer<ElvaRexCategoryId.Writer>("com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId.Writer", ElvaRexCategoryId.Writer, arrayOf<Annotation>())
            else ->// com.m3.app.android.domain.elvarex.model.ElvaRexSeriesType
                SealedClassSerializer("com.m3.app.android.domain.elvarex.model.ElvaRexSeriesType", ElvaRexSeriesType::class, arrayOf<KClass<out ElvaRexSeriesType>>(ElvaRexSeriesType.Feature::class, ElvaRexSeriesType.Series::class, ElvaRexSeriesType.Unknown::class), arrayOf<KSerializer<out ElvaRexSeriesType>>(ObjectSerializer<ElvaRexSeriesType.Feature>("com.m3.app.android.domain.elvarex.model.ElvaRexSeriesType.Feature", ElvaRexSeriesType.Feature, arrayOf<Annotation>()), ObjectSerializer<ElvaRexSeriesType.Series>("com.m3.app.android.domain.elvarex.model.ElvaRexSeriesType.Series", ElvaRexSeriesType.Series, arrayOf<Annotation>()), ElvaRexSeriesType.Unknown.UnknownSerializer), arrayOf<Annotation>())
        }
    }
}

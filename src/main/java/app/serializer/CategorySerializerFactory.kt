/*
 * Hands out kotlinx.serialization serializers for category and list-item types, chosen by an
 * integer fixed at construction. The class is a no-argument function returning Any, so a caller
 * holding an instance gets a serializer only by invoking it and must cast the result. Singleton
 * objects get an ObjectSerializer. Sealed hierarchies get a SealedClassSerializer whose subclass
 * list and serializer list are paired by position. Some objects appear both alone and nested
 * inside their sealed parent's serializer, under the same serial name.
 */
package app.serializer

import com.m3.app.android.domain.enquete.model.EnqueteCategoryId
import com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId
import com.m3.app.android.domain.valrevex.model.ValreVexCategoryId
import com.m3.app.android.domain.lounge.model.LoungeCategoryId
import com.m3.app.android.domain.m2plus.model.M2PlusCategoryId
import com.m3.app.android.domain.m3tv.model.M3TvCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioListItem
import com.m3.app.android.domain.obrivio.model.ObrivioServiceType
import com.m3.app.android.domain.elravel.model.ElraVelCategoryId
import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer

/**
 * Holds only the index and caches nothing, so every invoke call constructs its serializers anew;
 * the custom subclass serializers in the sealed branches are referenced rather than constructed
 * here.
 */
class CategorySerializerFactory(
    val index: Int,
) : () -> Any {

    /**
     * The result is typed Any, so the caller casts it to a KSerializer of the type it expects;
     * passing an index meant for a different type is not detected here.
     */
    override fun invoke(): Any {
        // Indices 0 through 28 each map to one serializer. Any other value, such as 29 or -1,
        // falls to the else branch and gets the ElvaRexCategoryId.Unread object serializer.
        return when(index) {
            // ObjectSerializer takes the serial name, the singleton instance and an empty
            // annotation array; it encodes the object as an empty structure, and decoding returns
            // this same instance.
            0 -> ObjectSerializer("com.m3.app.android.domain.enquete.model.EnqueteCategoryId.NotAnswered", EnqueteCategoryId.NotAnswered, arrayOf())
            1 -> ObjectSerializer("com.m3.app.android.domain.enquete.model.EnqueteCategoryId.Result", EnqueteCategoryId.Result, arrayOf())
            2 -> ObjectSerializer("com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId.Business", LifestyleCategoryId.Business, arrayOf())
            3 -> ObjectSerializer("com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId.Education", LifestyleCategoryId.Education, arrayOf())
            4 -> ObjectSerializer("com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId.Latest", LifestyleCategoryId.Latest, arrayOf())
            5 -> ObjectSerializer("com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId.Money", LifestyleCategoryId.Money, arrayOf())
            6 -> ObjectSerializer("com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId.Top", LifestyleCategoryId.Top, arrayOf())
            // Subclasses and their serializers are paired by position, so both arrays must keep
            // the same length and order. Here Other sits third in both and is matched to its own
            // OtherSerializer instead of an ObjectSerializer. Subclass serial names become the
            // type tags written into polymorphic output, so renaming one changes the encoded form.
            7 -> SealedClassSerializer("com.m3.app.android.domain.valrevex.model.ValreVexCategoryId", ValreVexCategoryId::class, arrayOf<KClass<out ValreVexCategoryId>>(ValreVexCategoryId.Facility::class, ValreVexCategoryId.Latest::class, ValreVexCategoryId.Other::class, ValreVexCategoryId.Unread::class), arrayOf<KSerializer<*>>(ObjectSerializer("com.m3.app.android.domain.valrevex.model.ValreVexCategoryId.Facility", ValreVexCategoryId.Facility, arrayOf()), ObjectSerializer("com.m3.app.android.domain.valrevex.model.ValreVexCategoryId.Latest", ValreVexCategoryId.Latest, arrayOf()), ValreVexCategoryId.Other.OtherSerializer, ObjectSerializer("com.m3.app.android.domain.valrevex.model.ValreVexCategoryId.Unread", ValreVexCategoryId.Unread, arrayOf())), arrayOf<Annotation>())
            // Standalone serializer for the same Latest object that branch 7 nests, with the same
            // serial name, so both describe that object identically.
            8 -> ObjectSerializer("com.m3.app.android.domain.valrevex.model.ValreVexCategoryId.Latest", ValreVexCategoryId.Latest, arrayOf())
            // Seven subclasses and seven serializers: Other is sixth in each array and uses
            // LoungeCategoryId.Other.Serializer, while the remaining six are objects.
            9 -> SealedClassSerializer("com.m3.app.android.domain.lounge.model.LoungeCategoryId", LoungeCategoryId::class, arrayOf<KClass<out LoungeCategoryId>>(LoungeCategoryId.Groups::class, LoungeCategoryId.History::class, LoungeCategoryId.LatestTopics::class, LoungeCategoryId.MyGroups::class, LoungeCategoryId.Notify::class, LoungeCategoryId.Other::class, LoungeCategoryId.Recommended::class), arrayOf<KSerializer<*>>(ObjectSerializer("com.m3.app.android.domain.lounge.model.LoungeCategoryId.Groups", LoungeCategoryId.Groups, arrayOf()), ObjectSerializer("com.m3.app.android.domain.lounge.model.LoungeCategoryId.History", LoungeCategoryId.History, arrayOf()), ObjectSerializer("com.m3.app.android.domain.lounge.model.LoungeCategoryId.LatestTopics", LoungeCategoryId.LatestTopics, arrayOf()), ObjectSerializer("com.m3.app.android.domain.lounge.model.LoungeCategoryId.MyGroups", LoungeCategoryId.MyGroups, arrayOf()), ObjectSerializer("com.m3.app.android.domain.lounge.model.LoungeCategoryId.Notify", LoungeCategoryId.Notify, arrayOf()), LoungeCategoryId.Other.Serializer, ObjectSerializer("com.m3.app.android.domain.lounge.model.LoungeCategoryId.Recommended", LoungeCategoryId.Recommended, arrayOf())), arrayOf<Annotation>())
            10 -> ObjectSerializer("com.m3.app.android.domain.lounge.model.LoungeCategoryId.History", LoungeCategoryId.History, arrayOf())
            11 -> ObjectSerializer("com.m3.app.android.domain.lounge.model.LoungeCategoryId.MyGroups", LoungeCategoryId.MyGroups, arrayOf())
            12 -> ObjectSerializer("com.m3.app.android.domain.lounge.model.LoungeCategoryId.Recommended", LoungeCategoryId.Recommended, arrayOf())
            13 -> ObjectSerializer("com.m3.app.android.domain.m2plus.model.M2PlusCategoryId.New", M2PlusCategoryId.New, arrayOf())
            14 -> ObjectSerializer("com.m3.app.android.domain.m3tv.model.M3TvCategoryId.Career", M3TvCategoryId.Career, arrayOf())
            15 -> ObjectSerializer("com.m3.app.android.domain.m3tv.model.M3TvCategoryId.Clinical", M3TvCategoryId.Clinical, arrayOf())
            16 -> ObjectSerializer("com.m3.app.android.domain.m3tv.model.M3TvCategoryId.Guideline", M3TvCategoryId.Guideline, arrayOf())
            17 -> ObjectSerializer("com.m3.app.android.domain.m3tv.model.M3TvCategoryId.Latest", M3TvCategoryId.Latest, arrayOf())
            18 -> ObjectSerializer("com.m3.app.android.domain.m3tv.model.M3TvCategoryId.Top", M3TvCategoryId.Top, arrayOf())
            // Five subclasses; Unknown, third in each array, is the only one with its own
            // serializer, and the other four are objects.
            19 -> SealedClassSerializer("com.m3.app.android.domain.obrivio.model.ObrivioCategoryId", ObrivioCategoryId::class, arrayOf<KClass<out ObrivioCategoryId>>(ObrivioCategoryId.Latest::class, ObrivioCategoryId.OnePoint::class, ObrivioCategoryId.Unknown::class, ObrivioCategoryId.Unread::class, ObrivioCategoryId.Unregistered::class), arrayOf<KSerializer<*>>(ObjectSerializer("com.m3.app.android.domain.obrivio.model.ObrivioCategoryId.Latest", ObrivioCategoryId.Latest, arrayOf()), ObjectSerializer("com.m3.app.android.domain.obrivio.model.ObrivioCategoryId.OnePoint", ObrivioCategoryId.OnePoint, arrayOf()), ObrivioCategoryId.Unknown.Serializer, ObjectSerializer("com.m3.app.android.domain.obrivio.model.ObrivioCategoryId.Unread", ObrivioCategoryId.Unread, arrayOf()), ObjectSerializer("com.m3.app.android.domain.obrivio.model.ObrivioCategoryId.Unregistered", ObrivioCategoryId.Unregistered, arrayOf())), arrayOf<Annotation>())
            20 -> ObjectSerializer("com.m3.app.android.domain.obrivio.model.ObrivioCategoryId.OnePoint", ObrivioCategoryId.OnePoint, arrayOf())
            21 -> ObjectSerializer("com.m3.app.android.domain.obrivio.model.ObrivioCategoryId.Unregistered", ObrivioCategoryId.Unregistered, arrayOf())
            // Unlike the category hierarchies, both subclasses here use their own serializers and
            // neither is an ObjectSerializer.
            22 -> SealedClassSerializer("com.m3.app.android.domain.obrivio.model.ObrivioListItem", ObrivioListItem::class, arrayOf<KClass<out ObrivioListItem>>(ObrivioListItem.Message::class, ObrivioListItem.UnregisteredMessage::class), arrayOf<KSerializer<*>>(ObrivioListItem.Message.MessageSerializer, ObrivioListItem.UnregisteredMessage.UnregisteredMessageSerializer), arrayOf<Annotation>())
            // Indices 23 and 24 serialize ObrivioServiceType singletons; this factory produces no
            // sealed serializer for ObrivioServiceType.
            23 -> ObjectSerializer("com.m3.app.android.domain.obrivio.model.ObrivioServiceType.Msl", ObrivioServiceType.Msl, arrayOf())
            24 -> ObjectSerializer("com.m3.app.android.domain.obrivio.model.ObrivioServiceType.OnePointMa", ObrivioServiceType.OnePointMa, arrayOf())
            25 -> ObjectSerializer("com.m3.app.android.domain.elravel.model.ElraVelCategoryId.New", ElraVelCategoryId.New, arrayOf())
            26 -> ObjectSerializer("com.m3.app.android.domain.elravel.model.ElraVelCategoryId.Top", ElraVelCategoryId.Top, arrayOf())
            // Six subclasses; Unknown is fourth in each array and is paired with
            // ElvaRexCategoryId.Unknown.Serializer, the rest being objects.
            27 -> SealedClassSerializer("com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId", ElvaRexCategoryId::class, arrayOf<KClass<out ElvaRexCategoryId>>(ElvaRexCategoryId.Latest::class, ElvaRexCategoryId.Ranking::class, ElvaRexCategoryId.Top::class, ElvaRexCategoryId.Unknown::class, ElvaRexCategoryId.Unread::class, ElvaRexCategoryId.Writer::class), arrayOf<KSerializer<*>>(ObjectSerializer("com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId.Latest", ElvaRexCategoryId.Latest, arrayOf()), ObjectSerializer("com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId.Ranking", ElvaRexCategoryId.Ranking, arrayOf()), ObjectSerializer("com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId.Top", ElvaRexCategoryId.Top, arrayOf()), ElvaRexCategoryId.Unknown.Serializer, ObjectSerializer("com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId.Unread", ElvaRexCategoryId.Unread, arrayOf()), ObjectSerializer("com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId.Writer", ElvaRexCategoryId.Writer, arrayOf())), arrayOf<Annotation>())
            // Ranking here and Unread in the else branch repeat serializers nested in branch 27,
            // under the same serial names.
            28 -> ObjectSerializer("com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId.Ranking", ElvaRexCategoryId.Ranking, arrayOf())
            else -> ObjectSerializer("com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId.Unread", ElvaRexCategoryId.Unread, arrayOf())
        }
    }
}

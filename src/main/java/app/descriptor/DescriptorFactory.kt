/*
 * Maps an integer index to one kotlinx.serialization serializer, either for a sealed class
 * hierarchy or for a single object case, and builds a new one on every call. DescriptorFactory
 * holds only the index, and invoke switches on it. Each sealed branch builds a
 * SealedClassSerializer that pairs each listed subclass with the serializer at the same position
 * in the second array. Each object branch builds an ObjectSerializer that always decodes to the
 * one instance it was given. Several indices rebuild object cases that also sit inside a sealed
 * serializer at another index, using the same serial-name strings, and the file-level opt-in and
 * suppression let the code call library constructors the library marks internal.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.descriptor

import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import com.m3.app.android.domain.elvarex.model.ElvaRexSeriesType
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.domain.news.model.NewsArticleCategoryId
import com.m3.app.android.domain.news.model.NewsCategoryId
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId
import com.m3.app.android.domain.valvaro.model.ValvaRoCategoryId
import com.m3.app.android.domain.valvaro.model.ValvaRoJobPositionTag
import com.m3.app.android.domain.melrelix.model.MelreLixCategoryId
import com.m3.app.android.domain.pharmacist_career_first.model.MelreLixListItem
import com.m3.app.android.domain.mitaro.model.MitaRoCategoryId
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategoryId
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer
import dorranex.DorranexMessageStatus
import kotlin.reflect.KClass

/**
 * Builds the serializer selected by [index] for the domain's sealed classes and objects.
 */
class DescriptorFactory(@JvmField val index: Int) : () -> Any? {
    /**
     * Returns a non-null serializer for every index but is typed Any?, so callers must cast the
     * result to KSerializer themselves. Nothing is cached, so two calls with the same index build
     * two separate serializer objects, each wrapping the same singleton instances. Any index not
     * matched below, such as 29, 30 or -1, falls to the else branch and yields the
     * PharmacistCommunityCategoryId.Ranking object serializer.
     */
    override fun invoke(): Any? {
        // Each index appears once, so branch order does not matter. The serial names are literal
        // strings and are not read from the KClass, so moving a model class to another package
        // does not change how its values are named in encoded data.
        return when (index) {
            // Two subclasses, each using its own serializer(). When decoding, the sealed
            // serializer picks a subclass by matching the incoming serial name against the serial
            // names of these subclass serializers.
            0 -> SealedClassSerializer("com.m3.app.android.domain.elvarex.model.ElvaRexListItem", ElvaRexListItem::class, 
                arrayOf<KClass<out ElvaRexListItem>>(
                    ElvaRexListItem.Article::class,
                    ElvaRexListItem.Writer::class
                ), 
                arrayOf<KSerializer<out ElvaRexListItem>>(
                    ElvaRexListItem.Article.serializer(),
                    ElvaRexListItem.Writer.serializer()
                ), 
                emptyArray<Annotation>())
            // Encoding writes an empty structure with no fields, and decoding returns the
            // ElvaRexSeriesType.Feature instance itself rather than a copy. No other branch of
            // this factory refers to ElvaRexSeriesType.
            1 -> ObjectSerializer("com.m3.app.android.domain.elvarex.model.ElvaRexSeriesType.Feature", 
                ElvaRexSeriesType.Feature, emptyArray<Annotation>())
            // Thirteen subclasses are paired with thirteen serializers in the same order. UnKnown,
            // eighth in both arrays, is the only entry that uses UnKnown.serializer() instead of
            // an ObjectSerializer. A new subclass has to go in at the same position in both
            // arrays, because the library zips them. The library rejects arrays of different
            // lengths and rejects two subclass serializers that share a serial name.
            2 -> SealedClassSerializer("com.m3.app.android.domain.dorranex.model.DorranexCategoryId", DorranexCategoryId::class, 
                arrayOf<KClass<out DorranexCategoryId>>(
                    DorranexCategoryId.Campaign::class,
                    DorranexCategoryId.Latest::class,
                    DorranexCategoryId.M3::class,
                    DorranexCategoryId.OneMessage::class,
                    DorranexCategoryId.PointReducedMessage::class,
                    DorranexCategoryId.Recommend::class,
                    DorranexCategoryId.Registered::class,
                    DorranexCategoryId.UnKnown::class,
                    DorranexCategoryId.UnansweredEnquete::class,
                    DorranexCategoryId.Unread::class,
                    DorranexCategoryId.Unregistered::class,
                    DorranexCategoryId.UnviewedContent::class,
                    DorranexCategoryId.UpcomingExpirationMessage::class
                ), 
                arrayOf<KSerializer<out DorranexCategoryId>>(
                    ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexCategoryId.Campaign", 
                        DorranexCategoryId.Campaign, emptyArray<Annotation>()),
                    ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexCategoryId.Latest", 
                        DorranexCategoryId.Latest, emptyArray<Annotation>()),
                    ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexCategoryId.M3", 
                        DorranexCategoryId.M3, emptyArray<Annotation>()),
                    ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexCategoryId.OneMessage", 
                        DorranexCategoryId.OneMessage, emptyArray<Annotation>()),
                    ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexCategoryId.PointReducedMessage", 
                        DorranexCategoryId.PointReducedMessage, emptyArray<Annotation>()),
                    ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexCategoryId.Recommend", 
                        DorranexCategoryId.Recommend, emptyArray<Annotation>()),
                    ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexCategoryId.Registered", 
                        DorranexCategoryId.Registered, emptyArray<Annotation>()),
                    DorranexCategoryId.UnKnown.serializer(),
                    ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexCategoryId.UnansweredEnquete", 
                        DorranexCategoryId.UnansweredEnquete, emptyArray<Annotation>()),
                    ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexCategoryId.Unread", 
                        DorranexCategoryId.Unread, emptyArray<Annotation>()),
                    ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexCategoryId.Unregistered", 
                        DorranexCategoryId.Unregistered, emptyArray<Annotation>()),
                    ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexCategoryId.UnviewedContent", 
                        DorranexCategoryId.UnviewedContent, emptyArray<Annotation>()),
                    ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexCategoryId.UpcomingExpirationMessage", 
                        DorranexCategoryId.UpcomingExpirationMessage, emptyArray<Annotation>())
                ), 
                emptyArray<Annotation>())
            // Indices 3 to 8 each rebuild one DorranexCategoryId object serializer on its own.
            // Each uses the same serial-name string as the matching entry inside index 2, so for
            // example both index 3 and the Latest entry of index 2 decode to the same
            // DorranexCategoryId.Latest singleton.
            3 -> ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexCategoryId.Latest", 
                DorranexCategoryId.Latest, emptyArray<Annotation>())
            // This is a separate instance that is otherwise equivalent to the OneMessage entry,
            // fourth in the index 2 list.
            4 -> ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexCategoryId.OneMessage", 
                DorranexCategoryId.OneMessage, emptyArray<Annotation>())
            5 -> ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexCategoryId.Recommend", 
                DorranexCategoryId.Recommend, emptyArray<Annotation>())
            6 -> ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexCategoryId.UnansweredEnquete", 
                DorranexCategoryId.UnansweredEnquete, emptyArray<Annotation>())
            // Unregistered matches the eleventh entry of the index 2 list, and decoding through
            // either returns the same object.
            7 -> ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexCategoryId.Unregistered", 
                DorranexCategoryId.Unregistered, emptyArray<Annotation>())
            8 -> ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexCategoryId.UpcomingExpirationMessage", 
                DorranexCategoryId.UpcomingExpirationMessage, emptyArray<Annotation>())
            // Ten subclasses are paired by position with ten serializers; for example, MrProfile
            // is fourth in both arrays. Unlike index 2, every entry here comes from the subclass's
            // own serializer() and none is an ObjectSerializer.
            9 -> SealedClassSerializer("com.m3.app.android.domain.dorranex.model.DorranexListItem", DorranexListItem::class, 
                arrayOf<KClass<out DorranexListItem>>(
                    DorranexListItem.EDetailMessage::class,
                    DorranexListItem.EDetailUnansweredEnqueteMessage::class,
                    DorranexListItem.EDetailUnviewedContentMessage::class,
                    DorranexListItem.MrProfile::class,
                    DorranexListItem.RecommendMessage::class,
                    DorranexListItem.UnregisteredEDetailMessage::class,
                    DorranexListItem.UnregisteredVDetailMessage::class,
                    DorranexListItem.VDetailMessage::class,
                    DorranexListItem.VDetailUnansweredEnqueteMessage::class,
                    DorranexListItem.VDetailUnviewedContentMessage::class
                ), 
                arrayOf<KSerializer<out DorranexListItem>>(
                    DorranexListItem.EDetailMessage.serializer(),
                    DorranexListItem.EDetailUnansweredEnqueteMessage.serializer(),
                    DorranexListItem.EDetailUnviewedContentMessage.serializer(),
                    DorranexListItem.MrProfile.serializer(),
                    DorranexListItem.RecommendMessage.serializer(),
                    DorranexListItem.UnregisteredEDetailMessage.serializer(),
                    DorranexListItem.UnregisteredVDetailMessage.serializer(),
                    DorranexListItem.VDetailMessage.serializer(),
                    DorranexListItem.VDetailUnansweredEnqueteMessage.serializer(),
                    DorranexListItem.VDetailUnviewedContentMessage.serializer()
                ), 
                emptyArray<Annotation>())
            // Six statuses: five object serializers, plus UnKnown.serializer() in last place.
            // Pairing is by position, so swapping Expired and NotFound in only the class array
            // would send the NotFound class through the Expired serializer and write Expired's
            // serial name.
            10 -> SealedClassSerializer("com.m3.app.android.domain.dorranex.model.DorranexMessageStatus", DorranexMessageStatus::class, 
                arrayOf<KClass<out DorranexMessageStatus>>(
                    DorranexMessageStatus.DeletedByOwn::class,
                    DorranexMessageStatus.Expired::class,
                    DorranexMessageStatus.NotFound::class,
                    DorranexMessageStatus.RelationNotExists::class,
                    DorranexMessageStatus.Retracted::class,
                    DorranexMessageStatus.UnKnown::class
                ), 
                arrayOf<KSerializer<out DorranexMessageStatus>>(
                    ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexMessageStatus.DeletedByOwn", 
                        DorranexMessageStatus.DeletedByOwn, emptyArray<Annotation>()),
                    ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexMessageStatus.Expired", 
                        DorranexMessageStatus.Expired, emptyArray<Annotation>()),
                    ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexMessageStatus.NotFound", 
                        DorranexMessageStatus.NotFound, emptyArray<Annotation>()),
                    ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexMessageStatus.RelationNotExists", 
                        DorranexMessageStatus.RelationNotExists, emptyArray<Annotation>()),
                    ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexMessageStatus.Retracted", 
                        DorranexMessageStatus.Retracted, emptyArray<Annotation>()),
                    DorranexMessageStatus.UnKnown.serializer()
                ), 
                emptyArray<Annotation>())
            // Indices 11 and 12 repeat the Expired and RelationNotExists entries of index 10 as
            // standalone serializers with the same serial names.
            11 -> ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexMessageStatus.Expired", 
                DorranexMessageStatus.Expired, emptyArray<Annotation>())
            12 -> ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexMessageStatus.RelationNotExists", 
                DorranexMessageStatus.RelationNotExists, emptyArray<Annotation>())
            // NewsArticleCategoryId.IryoIshin and NewsCategoryId.IryoIshin (index 14) are
            // different objects with different serial names. The two indices are therefore not
            // interchangeable, even though the case names match.
            13 -> ObjectSerializer("com.m3.app.android.domain.news.model.NewsArticleCategoryId.IryoIshin", 
                NewsArticleCategoryId.IryoIshin, emptyArray<Annotation>())
            14 -> ObjectSerializer("com.m3.app.android.domain.news.model.NewsCategoryId.IryoIshin", 
                NewsCategoryId.IryoIshin, emptyArray<Annotation>())
            // This Ranking belongs to NewsCategoryId. It is unrelated to the
            // PharmacistCommunityCategoryId.Ranking returned by the else branch, and its serial
            // name differs.
            15 -> ObjectSerializer("com.m3.app.android.domain.news.model.NewsCategoryId.Ranking", 
                NewsCategoryId.Ranking, emptyArray<Annotation>())
            // There are nine subclasses and nine serializers, paired by position. Unknown, seventh
            // in both lists, uses its own serializer, while the rest are object singletons. Note
            // the spelling differs from DorranexCategoryId.UnKnown, so the two names must not be
            // unified when editing.
            16 -> SealedClassSerializer("com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId", OnePointDetailCategoryId::class, 
                arrayOf<KClass<out OnePointDetailCategoryId>>(
                    OnePointDetailCategoryId.Campaign::class,
                    OnePointDetailCategoryId.Latest::class,
                    OnePointDetailCategoryId.MyOPD::class,
                    OnePointDetailCategoryId.NearDeadline::class,
                    OnePointDetailCategoryId.Top::class,
                    OnePointDetailCategoryId.UnansweredEnquete::class,
                    OnePointDetailCategoryId.Unknown::class,
                    OnePointDetailCategoryId.Unread::class,
                    OnePointDetailCategoryId.UnviewedContent::class
                ), 
                arrayOf<KSerializer<out OnePointDetailCategoryId>>(
                    ObjectSerializer("com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId.Campaign", 
                        OnePointDetailCategoryId.Campaign, emptyArray<Annotation>()),
                    ObjectSerializer("com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId.Latest", 
                        OnePointDetailCategoryId.Latest, emptyArray<Annotation>()),
                    ObjectSerializer("com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId.MyOPD", 
                        OnePointDetailCategoryId.MyOPD, emptyArray<Annotation>()),
                    ObjectSerializer("com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId.NearDeadline", 
                        OnePointDetailCategoryId.NearDeadline, emptyArray<Annotation>()),
                    ObjectSerializer("com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId.Top", 
                        OnePointDetailCategoryId.Top, emptyArray<Annotation>()),
                    ObjectSerializer("com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId.UnansweredEnquete", 
                        OnePointDetailCategoryId.UnansweredEnquete, emptyArray<Annotation>()),
                    OnePointDetailCategoryId.Unknown.serializer(),
                    ObjectSerializer("com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId.Unread", 
                        OnePointDetailCategoryId.Unread, emptyArray<Annotation>()),
                    ObjectSerializer("com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId.UnviewedContent", 
                        OnePointDetailCategoryId.UnviewedContent, emptyArray<Annotation>())
                ), 
                emptyArray<Annotation>())
            // Indices 17 to 20 repeat the Latest, NearDeadline, UnansweredEnquete and
            // UnviewedContent entries of index 16 as standalone serializers with the same serial
            // names.
            17 -> ObjectSerializer("com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId.Latest", 
                OnePointDetailCategoryId.Latest, emptyArray<Annotation>())
            18 -> ObjectSerializer("com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId.NearDeadline", 
                OnePointDetailCategoryId.NearDeadline, emptyArray<Annotation>())
            19 -> ObjectSerializer("com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId.UnansweredEnquete", 
                OnePointDetailCategoryId.UnansweredEnquete, emptyArray<Annotation>())
            20 -> ObjectSerializer("com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId.UnviewedContent", 
                OnePointDetailCategoryId.UnviewedContent, emptyArray<Annotation>())
            // Builds a single object serializer; decoding returns ValvaRoCategoryId.Latest itself.
            // No branch here builds a serializer for the ValvaRoCategoryId hierarchy as a whole.
            21 -> ObjectSerializer("com.m3.app.android.domain.valvaro.model.ValvaRoCategoryId.Latest", 
                ValvaRoCategoryId.Latest, emptyArray<Annotation>())
            // ValvaRoJobPositionTag.New is a different object from
            // PharmacistCommunityCategoryId.New at index 28. The two are told apart by their full
            // serial names.
            22 -> ObjectSerializer("com.m3.app.android.domain.valvaro.model.ValvaRoJobPositionTag.New", 
                ValvaRoJobPositionTag.New, emptyArray<Annotation>())
            // Other comes first and is the only entry built through its own serializer().
            // Recommend and Top are objects, and index 24 rebuilds the Top one on its own.
            23 -> SealedClassSerializer("com.m3.app.android.domain.melrelix.model.MelreLixCategoryId", MelreLixCategoryId::class, 
                arrayOf<KClass<out MelreLixCategoryId>>(
                    MelreLixCategoryId.Other::class,
                    MelreLixCategoryId.Recommend::class,
                    MelreLixCategoryId.Top::class
                ), 
                arrayOf<KSerializer<out MelreLixCategoryId>>(
                    MelreLixCategoryId.Other.serializer(),
                    ObjectSerializer("com.m3.app.android.domain.melrelix.model.MelreLixCategoryId.Recommend", 
                        MelreLixCategoryId.Recommend, emptyArray<Annotation>()),
                    ObjectSerializer("com.m3.app.android.domain.melrelix.model.MelreLixCategoryId.Top", 
                        MelreLixCategoryId.Top, emptyArray<Annotation>())
                ), 
                emptyArray<Annotation>())
            // Uses the same serial name as the Top entry of index 23, so a value encoded through
            // either serializer decodes to MelreLixCategoryId.Top.
            24 -> ObjectSerializer("com.m3.app.android.domain.melrelix.model.MelreLixCategoryId.Top", 
                MelreLixCategoryId.Top, emptyArray<Annotation>())
            // Three subclasses, each using its own serializer() in matching order. The base serial
            // name is the literal given here and is not taken from the package the imported class
            // comes from.
            25 -> SealedClassSerializer("com.m3.app.android.domain.melrelix.model.MelreLixListItem", MelreLixListItem::class, 
                arrayOf<KClass<out MelreLixListItem>>(
                    MelreLixListItem.Article::class,
                    MelreLixListItem.Feature::class,
                    MelreLixListItem.SectionHeader::class
                ), 
                arrayOf<KSerializer<out MelreLixListItem>>(
                    MelreLixListItem.Article.serializer(),
                    MelreLixListItem.Feature.serializer(),
                    MelreLixListItem.SectionHeader.serializer()
                ), 
                emptyArray<Annotation>())
            // Indices 26 and 27 each build one MitaRoCategoryId object serializer, and no branch
            // here builds a sealed serializer over MitaRoCategoryId.
            26 -> ObjectSerializer("com.m3.app.android.domain.mitaro.model.MitaRoCategoryId.Latest", 
                MitaRoCategoryId.Latest, emptyArray<Annotation>())
            27 -> ObjectSerializer("com.m3.app.android.domain.mitaro.model.MitaRoCategoryId.Top", 
                MitaRoCategoryId.Top, emptyArray<Annotation>())
            // Four cases, with Unknown last using its own serializer(). The else branch below
            // rebuilds this list's Ranking object serializer as a standalone, and that is the
            // result for every index above 28 or below 0.
            28 -> SealedClassSerializer("com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategoryId", PharmacistCommunityCategoryId::class, 
                arrayOf<KClass<out PharmacistCommunityCategoryId>>(
                    PharmacistCommunityCategoryId.New::class,
                    PharmacistCommunityCategoryId.Ranking::class,
                    PharmacistCommunityCategoryId.Top::class,
                    PharmacistCommunityCategoryId.Unknown::class
                ), 
                arrayOf<KSerializer<out PharmacistCommunityCategoryId>>(
                    ObjectSerializer("com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategoryId.New", 
                        PharmacistCommunityCategoryId.New, emptyArray<Annotation>()),
                    ObjectSerializer("com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategoryId.Ranking", 
                        PharmacistCommunityCategoryId.Ranking, emptyArray<Annotation>()),
                    ObjectSerializer("com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategoryId.Top", 
                        PharmacistCommunityCategoryId.Top, emptyArray<Annotation>()),
                    PharmacistCommunityCategoryId.Unknown.serializer()
                ), 
                emptyArray<Annotation>())
            else -> ObjectSerializer("com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategoryId.Ranking", 
                PharmacistCommunityCategoryId.Ranking, emptyArray<Annotation>())
        }
    }
}

/*
 * Builds one value per call, chosen by an integer fixed at construction. Most indices give a
 * kotlinx.serialization serializer: an object serializer for one singleton, or a sealed-class
 * serializer that pairs each subclass with its serializer. Two indices instead give an empty
 * mutable collection. The result is typed Any, so callers must cast it to what their index yields.
 * Nothing is cached, so each invoke builds a new instance.
 */
package app.descriptor

import dorranex.DorranexMessageStatus
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer
import com.m3.app.android.domain.elvarex.model.ElvaRexSeriesType
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.news.model.NewsArticleCategoryId
import com.m3.app.android.domain.news.model.NewsCategoryId
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailListItem
import com.m3.app.android.domain.valvaro.model.ValvaRoCategoryId
import com.m3.app.android.domain.valvaro.model.ValvaRoJobPositionTag
import com.m3.app.android.domain.melrelix.model.MelreLixCategoryId
import com.m3.app.android.domain.mitaro.model.MitaRoCategoryId
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategoryId
import com.m3.app.android.domain.privoza.model.PrivoZaCategoryId

/**
 * Implements the no-argument function type, so an instance can be passed wherever a () -> Any
 * factory is expected; index is public and read-only, and it alone decides what invoke returns.
 */
class SerializerFactory(val index: Int): () -> Any {
    /**
     * Constructs a new object on every call, so a caller that needs one shared serializer has to
     * keep the first result.
     */
    override fun invoke(): Any {
        // Dispatch has no range check: 0 through 28 each match a case, and any other value,
        // negative ones included, falls to else and gets the PrivoZa New serializer.
        return when(index) {
            // ObjectSerializer binds a serial name to a singleton: encoding writes an empty
            // structure under that name, and decoding returns the very instance passed here, so
            // identity survives a round trip. The empty array means no class annotations.
            0 -> ObjectSerializer("com.m3.app.android.domain.elvarex.model.ElvaRexSeriesType.Series", ElvaRexSeriesType.Series, emptyArray())
            1 -> ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexCategoryId.Campaign", DorranexCategoryId.Campaign, emptyArray())
            2 -> ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexCategoryId.M3", DorranexCategoryId.M3, emptyArray())
            3 -> ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexCategoryId.PointReducedMessage", DorranexCategoryId.PointReducedMessage, emptyArray())
            4 -> ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexCategoryId.Registered", DorranexCategoryId.Registered, emptyArray())
            5 -> ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexCategoryId.Unread", DorranexCategoryId.Unread, emptyArray())
            6 -> ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexCategoryId.UnviewedContent", DorranexCategoryId.UnviewedContent, emptyArray())
            // The serial name names the dorranex model package, but the object comes from the
            // imported dorranex package. Data written or read through this entry uses the string, not
            // the object's real package.
            7 -> ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexMessageStatus.DeletedByOwn", DorranexMessageStatus.DeletedByOwn, emptyArray())
            8 -> ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexMessageStatus.NotFound", DorranexMessageStatus.NotFound, emptyArray())
            9 -> ObjectSerializer("com.m3.app.android.domain.dorranex.model.DorranexMessageStatus.Retracted", DorranexMessageStatus.Retracted, emptyArray())
            // The subclasses and subclassSerializers arrays are matched by position, and the
            // library requires equal lengths. A polymorphic format writes the chosen subclass's
            // serial name as its type discriminator, so these strings must stay unique and stable
            // for stored data to decode. IryoIshin and News use object serializers, while Other
            // uses its own nested Serializer.
            10 -> SealedClassSerializer<NewsArticleCategoryId>(
                serialName = "com.m3.app.android.domain.news.model.NewsArticleCategoryId",
                baseClass = NewsArticleCategoryId::class,
                subclasses = arrayOf(NewsArticleCategoryId.IryoIshin::class, NewsArticleCategoryId.News::class, NewsArticleCategoryId.Other::class),
                subclassSerializers = arrayOf(
                    ObjectSerializer("com.m3.app.android.domain.news.model.NewsArticleCategoryId.IryoIshin", NewsArticleCategoryId.IryoIshin, emptyArray()),
                    ObjectSerializer("com.m3.app.android.domain.news.model.NewsArticleCategoryId.News", NewsArticleCategoryId.News, emptyArray()),
                    NewsArticleCategoryId.Other.Serializer,
                ),
                classAnnotations = emptyArray(),
            )
            // A standalone serializer for the same News object that index 10 nests; the two are
            // separate instances with the same serial name.
            11 -> ObjectSerializer("com.m3.app.android.domain.news.model.NewsArticleCategoryId.News", NewsArticleCategoryId.News, emptyArray())
            // Five subclasses in five slots, in the same order in both arrays; adding or removing
            // one means editing both arrays at the same position, with Other again handled by its
            // nested Serializer.
            12 -> SealedClassSerializer<NewsCategoryId>(
                serialName = "com.m3.app.android.domain.news.model.NewsCategoryId",
                baseClass = NewsCategoryId::class,
                subclasses = arrayOf(NewsCategoryId.IryoIshin::class, NewsCategoryId.Latest::class, NewsCategoryId.Other::class, NewsCategoryId.Ranking::class, NewsCategoryId.Top::class),
                subclassSerializers = arrayOf(
                    ObjectSerializer("com.m3.app.android.domain.news.model.NewsCategoryId.IryoIshin", NewsCategoryId.IryoIshin, emptyArray()),
                    ObjectSerializer("com.m3.app.android.domain.news.model.NewsCategoryId.Latest", NewsCategoryId.Latest, emptyArray()),
                    NewsCategoryId.Other.Serializer,
                    ObjectSerializer("com.m3.app.android.domain.news.model.NewsCategoryId.Ranking", NewsCategoryId.Ranking, emptyArray()),
                    ObjectSerializer("com.m3.app.android.domain.news.model.NewsCategoryId.Top", NewsCategoryId.Top, emptyArray()),
                ),
                classAnnotations = emptyArray(),
            )
            // Latest and Top are also members of the sealed serializer at index 12, and they use
            // identical serial names here.
            13 -> ObjectSerializer("com.m3.app.android.domain.news.model.NewsCategoryId.Latest", NewsCategoryId.Latest, emptyArray())
            14 -> ObjectSerializer("com.m3.app.android.domain.news.model.NewsCategoryId.Top", NewsCategoryId.Top, emptyArray())
            // Indices 15 to 18 each wrap one OnePointDetailCategoryId object under the
            // onepointdetail package name.
            15 -> ObjectSerializer("com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId.Campaign", OnePointDetailCategoryId.Campaign, emptyArray())
            16 -> ObjectSerializer("com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId.MyOPD", OnePointDetailCategoryId.MyOPD, emptyArray())
            17 -> ObjectSerializer("com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId.Top", OnePointDetailCategoryId.Top, emptyArray())
            18 -> ObjectSerializer("com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId.Unread", OnePointDetailCategoryId.Unread, emptyArray())
            // The serial name uses the onepointdetail package while the imported type comes from
            // one_point_detail, so encoded data carries the string given here. All three
            // subclasses use their own nested serializers and none uses ObjectSerializer.
            19 -> SealedClassSerializer<OnePointDetailListItem>(
                serialName = "com.m3.app.android.domain.onepointdetail.model.OnePointDetailListItem",
                baseClass = OnePointDetailListItem::class,
                subclasses = arrayOf(OnePointDetailListItem.OnePointDetail::class, OnePointDetailListItem.OnePointUnansweredEnqueteDetail::class, OnePointDetailListItem.OnePointUnviewedContentDetail::class),
                subclassSerializers = arrayOf(
                    OnePointDetailListItem.OnePointDetail.OnePointDetailSerializer,
                    OnePointDetailListItem.OnePointUnansweredEnqueteDetail.OnePointUnansweredEnqueteDetailSerializer,
                    OnePointDetailListItem.OnePointUnviewedContentDetail.OnePointUnviewedContentDetailSerializer,
                ),
                classAnnotations = emptyArray(),
            )
            // Only two subclasses: the Latest object, and Other, which goes through its nested
            // Serializer.
            20 -> SealedClassSerializer<ValvaRoCategoryId>(
                serialName = "com.m3.app.android.domain.valvaro.model.ValvaRoCategoryId",
                baseClass = ValvaRoCategoryId::class,
                subclasses = arrayOf(ValvaRoCategoryId.Latest::class, ValvaRoCategoryId.Other::class),
                subclassSerializers = arrayOf(
                    ObjectSerializer("com.m3.app.android.domain.valvaro.model.ValvaRoCategoryId.Latest", ValvaRoCategoryId.Latest, emptyArray()),
                    ValvaRoCategoryId.Other.Serializer,
                ),
                classAnnotations = emptyArray(),
            )
            // New is a plain object, and OtherJobPositionTag is encoded by the serializer nested
            // inside that class.
            21 -> SealedClassSerializer<ValvaRoJobPositionTag>(
                serialName = "com.m3.app.android.domain.valvaro.model.ValvaRoJobPositionTag",
                baseClass = ValvaRoJobPositionTag::class,
                subclasses = arrayOf(ValvaRoJobPositionTag.New::class, ValvaRoJobPositionTag.OtherJobPositionTag::class),
                subclassSerializers = arrayOf(
                    ObjectSerializer("com.m3.app.android.domain.valvaro.model.ValvaRoJobPositionTag.New", ValvaRoJobPositionTag.New, emptyArray()),
                    ValvaRoJobPositionTag.OtherJobPositionTag.OtherJobPositionTagSerializer,
                ),
                classAnnotations = emptyArray(),
            )
            22 -> ObjectSerializer("com.m3.app.android.domain.melrelix.model.MelreLixCategoryId.Recommend", MelreLixCategoryId.Recommend, emptyArray())
            // Three objects plus Unknown, which is encoded by its nested UnknownSerializer.
            23 -> SealedClassSerializer<MitaRoCategoryId>(
                serialName = "com.m3.app.android.domain.mitaro.model.MitaRoCategoryId",
                baseClass = MitaRoCategoryId::class,
                subclasses = arrayOf(MitaRoCategoryId.Latest::class, MitaRoCategoryId.Ranking::class, MitaRoCategoryId.Top::class, MitaRoCategoryId.Unknown::class),
                subclassSerializers = arrayOf(
                    ObjectSerializer("com.m3.app.android.domain.mitaro.model.MitaRoCategoryId.Latest", MitaRoCategoryId.Latest, emptyArray()),
                    ObjectSerializer("com.m3.app.android.domain.mitaro.model.MitaRoCategoryId.Ranking", MitaRoCategoryId.Ranking, emptyArray()),
                    ObjectSerializer("com.m3.app.android.domain.mitaro.model.MitaRoCategoryId.Top", MitaRoCategoryId.Top, emptyArray()),
                    MitaRoCategoryId.Unknown.UnknownSerializer,
                ),
                classAnnotations = emptyArray(),
            )
            // Ranking also appears inside the sealed serializer at index 23, under the same serial
            // name.
            24 -> ObjectSerializer("com.m3.app.android.domain.mitaro.model.MitaRoCategoryId.Ranking", MitaRoCategoryId.Ranking, emptyArray())
            // Not a serializer: each call returns a new, empty, insertion-ordered map of strings,
            // so a caller using this index must cast to a map.
            25 -> LinkedHashMap<String, String>()
            // Indices 26 and 27 wrap the New and Top PharmacistCommunityCategoryId objects.
            26 -> ObjectSerializer("com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategoryId.New", PharmacistCommunityCategoryId.New, emptyArray())
            27 -> ObjectSerializer("com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategoryId.Top", PharmacistCommunityCategoryId.Top, emptyArray())
            // Also not a serializer: a new empty ArrayList on each call. Index 29 and any other
            // unmatched value reach the else branch after this.
            28 -> arrayListOf<Any>()
            else -> ObjectSerializer("com.m3.app.android.domain.privoza.model.PrivoZaCategoryId.New", PrivoZaCategoryId.New, emptyArray())
        }
    }
}

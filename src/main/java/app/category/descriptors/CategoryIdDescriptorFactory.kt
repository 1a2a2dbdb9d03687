// ObjectSerializer is internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.category.descriptors

import app.clinic.ClinicCategoryId
import app.domain.MedCertificationType
import com.m3.app.android.domain.chiken.model.ChikenListItem
import com.m3.app.android.domain.braviro.model.BraviRoCategoryId
import com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId
import com.m3.app.android.domain.community.model.CommunityCategoryId
import com.m3.app.android.domain.conference.model.ConferenceCategoryId
import com.m3.app.android.domain.fenvozo.model.FenvoZoCategoryId
import com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.SealedClassSerializer

// Builds the serializer of the category id type selected by [index].
class CategoryIdDescriptorFactory(
    @JvmField val index: Int,
) : () -> KSerializer<*> {
    /**
     * The index is fixed when the factory is built, so every call returns a new serializer of the
     * same kind. Indices 0 through 15 have their own branches, and any other value falls through
     * to the last branch. The opt-in is needed because both serializer constructors used here are
     * internal kotlinx.serialization API. The class implements () -> KSerializer<*>, so an
     * instance can be passed wherever a serializer provider function is expected.
     */
    @OptIn(InternalSerializationApi::class)
    override fun invoke(): KSerializer<*> = when (index) {
        // Index 0 gives a polymorphic serializer for the sealed base. The subclasses and
        // subclassSerializers arrays must have the same length and are paired by position, so a
        // new subclass must be added at the same place in both arrays. Each of these three
        // subclasses is encoded by the serializer that its own serializer() returns.
        0 -> SealedClassSerializer(
            serialName = "com.m3.app.android.domain.chiken.model.ChikenListItem",
            baseClass = ChikenListItem::class,
            subclasses = arrayOf(
                ChikenListItem.Enquete::class,
                ChikenListItem.TeikeiKigyouClinicalResearch::class,
                ChikenListItem.TeikeiKigyouClinicalTrial::class
            ),
            subclassSerializers = arrayOf(
                ChikenListItem.Enquete.serializer(),
                ChikenListItem.TeikeiKigyouClinicalResearch.serializer(),
                ChikenListItem.TeikeiKigyouClinicalTrial.serializer()
            ),
            classAnnotations = emptyArray()
        )
        // Index 1 builds its five fixed members inline with ObjectSerializer, while UnknownId uses
        // its own serializer(). The serial name strings are written as the discriminator when a
        // value is encoded, so renaming one stops earlier output from decoding. For example,
        // encoding ClinicCategoryId.Seminar writes the name ending in ".Seminar" and no other
        // fields.
        1 -> SealedClassSerializer(
            serialName = "com.m3.app.android.domain.clinic.model.ClinicCategoryId",
            baseClass = ClinicCategoryId::class,
            subclasses = arrayOf(
                ClinicCategoryId.Digikar::class,
                ClinicCategoryId.Inherit::class,
                ClinicCategoryId.Other::class,
                ClinicCategoryId.Recommend::class,
                ClinicCategoryId.Seminar::class,
                ClinicCategoryId.UnknownId::class
            ),
            subclassSerializers = arrayOf(
                ObjectSerializer("com.m3.app.android.domain.clinic.model.ClinicCategoryId.Digikar", ClinicCategoryId.Digikar, emptyArray()),
                ObjectSerializer("com.m3.app.android.domain.clinic.model.ClinicCategoryId.Inherit", ClinicCategoryId.Inherit, emptyArray()),
                ObjectSerializer("com.m3.app.android.domain.clinic.model.ClinicCategoryId.Other", ClinicCategoryId.Other, emptyArray()),
                ObjectSerializer("com.m3.app.android.domain.clinic.model.ClinicCategoryId.Recommend", ClinicCategoryId.Recommend, emptyArray()),
                ObjectSerializer("com.m3.app.android.domain.clinic.model.ClinicCategoryId.Seminar", ClinicCategoryId.Seminar, emptyArray()),
                ClinicCategoryId.UnknownId.serializer()
            ),
            classAnnotations = emptyArray()
        )
        // Indices 2 and 3 return a serializer for one object only. The same object also appears in
        // the index 1 table, and both use the same serial name, so the two serializers agree on
        // how that object is named.
        2 -> ObjectSerializer("com.m3.app.android.domain.clinic.model.ClinicCategoryId.Inherit", ClinicCategoryId.Inherit, emptyArray())
        3 -> ObjectSerializer("com.m3.app.android.domain.clinic.model.ClinicCategoryId.Recommend", ClinicCategoryId.Recommend, emptyArray())
        // Indices 4 and 5 each serialize a single object. Decoding returns the same object
        // instance that was passed to the constructor, because an object serializer holds that
        // instance.
        4 -> ObjectSerializer("com.m3.app.android.domain.braviro.model.BraviRoCategoryId.New", BraviRoCategoryId.New, emptyArray())
        5 -> ObjectSerializer("com.m3.app.android.domain.braviro.model.BraviRoCategoryId.Top", BraviRoCategoryId.Top, emptyArray())
        // Index 6 follows the same pattern as index 1: Article and Paper are built inline as
        // objects, and Other is encoded by its own serializer().
        6 -> SealedClassSerializer(
            serialName = "com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId",
            baseClass = BraviRoNewsCategoryId::class,
            subclasses = arrayOf(
                BraviRoNewsCategoryId.Article::class,
                BraviRoNewsCategoryId.Other::class,
                BraviRoNewsCategoryId.Paper::class
            ),
            subclassSerializers = arrayOf(
                ObjectSerializer("com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId.Article", BraviRoNewsCategoryId.Article, emptyArray()),
                BraviRoNewsCategoryId.Other.serializer(),
                ObjectSerializer("com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId.Paper", BraviRoNewsCategoryId.Paper, emptyArray())
            ),
            classAnnotations = emptyArray()
        )
        // Index 7 repeats the Paper entry from the index 6 table, with the same serial name.
        7 -> ObjectSerializer("com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId.Paper", BraviRoNewsCategoryId.Paper, emptyArray())
        // Indices 8 through 13 each cover one object. Every serial name here is spelled out in
        // full, and an object is encoded as an empty structure.
        8 -> ObjectSerializer("com.m3.app.android.domain.common.MedCertificationType.Doctor", MedCertificationType.Doctor, emptyArray())
        9 -> ObjectSerializer("com.m3.app.android.domain.common.MedCertificationType.PharmacyStudent", MedCertificationType.PharmacyStudent, emptyArray())
        10 -> ObjectSerializer("com.m3.app.android.domain.community.model.CommunityCategoryId.History", CommunityCategoryId.History, emptyArray())
        11 -> ObjectSerializer("com.m3.app.android.domain.community.model.CommunityCategoryId.Ranking", CommunityCategoryId.Ranking, emptyArray())
        12 -> ObjectSerializer("com.m3.app.android.domain.conference.model.ConferenceCategoryId.New", ConferenceCategoryId.New, emptyArray())
        13 -> ObjectSerializer("com.m3.app.android.domain.conference.model.ConferenceCategoryId.Top", ConferenceCategoryId.Top, emptyArray())
        // Index 14 is the last sealed case. Pickup and SpecialDi are encoded as objects, and
        // UnknownCategoryId uses its own serializer().
        14 -> SealedClassSerializer(
            serialName = "com.m3.app.android.domain.fenvozo.model.FenvoZoCategoryId",
            baseClass = FenvoZoCategoryId::class,
            subclasses = arrayOf(
                FenvoZoCategoryId.Pickup::class,
                FenvoZoCategoryId.SpecialDi::class,
                FenvoZoCategoryId.UnknownCategoryId::class
            ),
            subclassSerializers = arrayOf(
                ObjectSerializer("com.m3.app.android.domain.fenvozo.model.FenvoZoCategoryId.Pickup", FenvoZoCategoryId.Pickup, emptyArray()),
                ObjectSerializer("com.m3.app.android.domain.fenvozo.model.FenvoZoCategoryId.SpecialDi", FenvoZoCategoryId.SpecialDi, emptyArray()),
                FenvoZoCategoryId.UnknownCategoryId.serializer()
            ),
            classAnnotations = emptyArray()
        )
        // Index 15 matches the SpecialDi entry in the index 14 table. The else branch also catches
        // negative values and anything from 16 up, so an index that is out of range returns the
        // Clinical serializer instead of throwing.
        15 -> ObjectSerializer("com.m3.app.android.domain.fenvozo.model.FenvoZoCategoryId.SpecialDi", FenvoZoCategoryId.SpecialDi, emptyArray())
        else -> ObjectSerializer("com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId.Clinical", IxnenixCategoryId.Clinical, emptyArray())
    }
}

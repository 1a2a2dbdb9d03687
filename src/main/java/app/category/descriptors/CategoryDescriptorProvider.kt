/*
 * Maps a fixed integer index to a serializer for one category, item, certification or point type,
 * and returns it through the zero-argument invoke. The index is set once at construction and is
 * read only by the when in invoke, which builds a new serializer on every call instead of keeping
 * one. A single object gets an ObjectSerializer built from a name string, the instance and an
 * empty array. A sealed hierarchy gets a SealedClassSerializer that pairs each listed subclass
 * with the serializer at the same position in a second array.
 */
package app.category.descriptors

import Sa.SealedClassSerializer
import Wa.ObjectSerializer
import app.domain.MedCertificationType
import app.clinic.ClinicCategoryId
import com.m3.app.android.domain.chiken.model.ChikenCategoryId
import com.m3.app.android.domain.braviro.model.BraviRoCategoryId
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.community.model.CommunityCategoryId
import com.m3.app.android.domain.conference.model.ConferenceCategoryId
import com.m3.app.android.domain.fenvozo.model.FenvoZoCategoryId
import com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId

// Builds the serializer selected by index for the category and id types.
class CategoryDescriptorProvider(@JvmField val index: Int) : () -> Any? {
    /**
     * Indexes 0 through 17 each select one branch, and any other value, negative or larger, falls
     * to else. The declared return type is Any?, so callers must cast the result to the serializer
     * type they expect.
     */
    override fun invoke(): Any? = when(index) {
        // Object branches like this one pass the fully qualified serial name, the singleton itself
        // and an empty array as the third argument.
        0 -> ObjectSerializer("com.m3.app.android.domain.chiken.model.ChikenCategoryId.Top", ChikenCategoryId.Top, emptyArray())
        1 -> ObjectSerializer("com.m3.app.android.domain.clinic.model.ClinicCategoryId.Digikar", ClinicCategoryId.Digikar, emptyArray())
        2 -> ObjectSerializer("com.m3.app.android.domain.clinic.model.ClinicCategoryId.Other", ClinicCategoryId.Other, emptyArray())
        3 -> ObjectSerializer("com.m3.app.android.domain.clinic.model.ClinicCategoryId.Seminar", ClinicCategoryId.Seminar, emptyArray())
        // The subclass array and the serializer array line up by position: New, Other, Ranking,
        // Top. Other uses its own OtherSerializer, while the other three use ObjectSerializer.
        // Reordering one array without the other would pair a subclass with the wrong serializer.
        4 -> SealedClassSerializer("com.m3.app.android.domain.braviro.model.BraviRoCategoryId", BraviRoCategoryId::class, arrayOf(BraviRoCategoryId.New::class, BraviRoCategoryId.Other::class, BraviRoCategoryId.Ranking::class, BraviRoCategoryId.Top::class), arrayOf(ObjectSerializer("com.m3.app.android.domain.braviro.model.BraviRoCategoryId.New", BraviRoCategoryId.New, emptyArray()), BraviRoCategoryId.Other.OtherSerializer, ObjectSerializer("com.m3.app.android.domain.braviro.model.BraviRoCategoryId.Ranking", BraviRoCategoryId.Ranking, emptyArray()), ObjectSerializer("com.m3.app.android.domain.braviro.model.BraviRoCategoryId.Top", BraviRoCategoryId.Top, emptyArray())), emptyArray())
        // Index 5 returns the same kind of Ranking object serializer that index 4 builds inside
        // its sealed serializer, here as a standalone result.
        5 -> ObjectSerializer("com.m3.app.android.domain.braviro.model.BraviRoCategoryId.Ranking", BraviRoCategoryId.Ranking, emptyArray())
        // Both item subclasses supply their own nested Serializer, so no ObjectSerializer appears
        // in this hierarchy.
        6 -> SealedClassSerializer("com.m3.app.android.domain.braviro.model.BraviRoItemId", BraviRoItemId::class, arrayOf(BraviRoItemId.Article::class, BraviRoItemId.Paper::class), arrayOf(BraviRoItemId.Article.Serializer, BraviRoItemId.Paper.Serializer), emptyArray())
        7 -> ObjectSerializer("com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId.Article", BraviRoNewsCategoryId.Article, emptyArray())
        // This follows the same pairing as index 4, with Doctor, Other, Pharmacist and
        // PharmacyStudent in matching order. Only Other takes OtherSerializer, and the rest are
        // object serializers.
        8 -> SealedClassSerializer("com.m3.app.android.domain.common.MedCertificationType", MedCertificationType::class, arrayOf(MedCertificationType.Doctor::class, MedCertificationType.Other::class, MedCertificationType.Pharmacist::class, MedCertificationType.PharmacyStudent::class), arrayOf(ObjectSerializer("com.m3.app.android.domain.common.MedCertificationType.Doctor", MedCertificationType.Doctor, emptyArray()), MedCertificationType.Other.OtherSerializer, ObjectSerializer("com.m3.app.android.domain.common.MedCertificationType.Pharmacist", MedCertificationType.Pharmacist, emptyArray()), ObjectSerializer("com.m3.app.android.domain.common.MedCertificationType.PharmacyStudent", MedCertificationType.PharmacyStudent, emptyArray())), emptyArray())
        9 -> ObjectSerializer("com.m3.app.android.domain.common.MedCertificationType.Pharmacist", MedCertificationType.Pharmacist, emptyArray())
        // All four Point subclasses bring their own nested Serializer, listed in the same order as
        // their classes.
        10 -> SealedClassSerializer("com.m3.app.android.domain.common.Point", Point::class, arrayOf(Point.ActionPoint::class, Point.M3Point::class, Point.M3PointWithExpiration::class, Point.StatusUpActionPoint::class), arrayOf(Point.ActionPoint.Serializer, Point.M3Point.Serializer, Point.M3PointWithExpiration.Serializer, Point.StatusUpActionPoint.Serializer), emptyArray())
        // This hierarchy has five subclasses. Other sits third in the class array, so
        // OtherSerializer must also sit third among the serializers.
        11 -> SealedClassSerializer("com.m3.app.android.domain.community.model.CommunityCategoryId", CommunityCategoryId::class, arrayOf(CommunityCategoryId.History::class, CommunityCategoryId.New::class, CommunityCategoryId.Other::class, CommunityCategoryId.Ranking::class, CommunityCategoryId.Top::class), arrayOf(ObjectSerializer("com.m3.app.android.domain.community.model.CommunityCategoryId.History", CommunityCategoryId.History, emptyArray()), ObjectSerializer("com.m3.app.android.domain.community.model.CommunityCategoryId.New", CommunityCategoryId.New, emptyArray()), CommunityCategoryId.Other.OtherSerializer, ObjectSerializer("com.m3.app.android.domain.community.model.CommunityCategoryId.Ranking", CommunityCategoryId.Ranking, emptyArray()), ObjectSerializer("com.m3.app.android.domain.community.model.CommunityCategoryId.Top", CommunityCategoryId.Top, emptyArray())), emptyArray())
        12 -> ObjectSerializer("com.m3.app.android.domain.community.model.CommunityCategoryId.New", CommunityCategoryId.New, emptyArray())
        13 -> ObjectSerializer("com.m3.app.android.domain.community.model.CommunityCategoryId.Top", CommunityCategoryId.Top, emptyArray())
        // Same shape as index 4: New, Other, Ranking, Top, with only Other using OtherSerializer.
        14 -> SealedClassSerializer("com.m3.app.android.domain.conference.model.ConferenceCategoryId", ConferenceCategoryId::class, arrayOf(ConferenceCategoryId.New::class, ConferenceCategoryId.Other::class, ConferenceCategoryId.Ranking::class, ConferenceCategoryId.Top::class), arrayOf(ObjectSerializer("com.m3.app.android.domain.conference.model.ConferenceCategoryId.New", ConferenceCategoryId.New, emptyArray()), ConferenceCategoryId.Other.OtherSerializer, ObjectSerializer("com.m3.app.android.domain.conference.model.ConferenceCategoryId.Ranking", ConferenceCategoryId.Ranking, emptyArray()), ObjectSerializer("com.m3.app.android.domain.conference.model.ConferenceCategoryId.Top", ConferenceCategoryId.Top, emptyArray())), emptyArray())
        15 -> ObjectSerializer("com.m3.app.android.domain.conference.model.ConferenceCategoryId.Ranking", ConferenceCategoryId.Ranking, emptyArray())
        16 -> ObjectSerializer("com.m3.app.android.domain.fenvozo.model.FenvoZoCategoryId.Pickup", FenvoZoCategoryId.Pickup, emptyArray())
        // Index 17 is the last explicit case. Other is listed last here, so OtherSerializer closes
        // the serializer array. Any index beyond 17, for example 18 or -1, reaches the else below
        // and gets the Lifestyle object serializer.
        17 -> SealedClassSerializer("com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId", IxnenixCategoryId::class, arrayOf(IxnenixCategoryId.Clinical::class, IxnenixCategoryId.Lifestyle::class, IxnenixCategoryId.Other::class), arrayOf(ObjectSerializer("com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId.Clinical", IxnenixCategoryId.Clinical, emptyArray()), ObjectSerializer("com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId.Lifestyle", IxnenixCategoryId.Lifestyle, emptyArray()), IxnenixCategoryId.Other.OtherSerializer), emptyArray())
        else -> ObjectSerializer("com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId.Lifestyle", IxnenixCategoryId.Lifestyle, emptyArray())
    }
}

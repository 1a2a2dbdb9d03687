/*
 * Supplies a value chosen by a fixed index, through a class that is itself a no-argument function,
 * so callers can hold many suppliers and invoke them later. The index is set once at construction,
 * and each invoke call evaluates only its branch. Branches that call a constructor build a new
 * object on every call, so repeated calls return different instances. The file-level suppression
 * lets this file reference ObjectSerializer, which kotlinx.serialization does not make public.
 * Indexes outside 0 to 28, negative ones included, all reach the final branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.m3.app.android.feature.valvaro.premiumlp

import com.m3.app.android.domain.career.model.CareerCategoryId
import com.m3.app.android.domain.jalbetec.model.JalbeTecCategoryId
import com.m3.app.android.domain.chiken.model.ChikenCategoryId
import com.skydoves.balloon.Balloon
import defaultinstance.DefaultInstance
import io.ktor.util.date.getTimeMillis
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer
import valueholder.IntValueHolder

/**
 * index に応じた値を返す引数なしの関数。多くの index は何もせず Unit を返す。
 * 23 以降は各カテゴリ ID 用のシリアライザを生成する。
 */
internal class PremiumLpSwitchSupplier(val index: Int) : () -> Any? {
    /**
     * Worked example: index 5 returns Unit, 24 returns a serializer for CareerCategoryId.Top, and
     * both 29 and -1 return the serializer for ChikenCategoryId.InProgress.
     */
    override fun invoke(): Any? = when (index) {
        0 -> Unit
        1 -> Unit
        2 -> Unit
        3 -> Unit
        4 -> Unit
        5 -> Unit
        6 -> Unit
        7 -> Unit
        8 -> Unit
        9 -> Unit
        10 -> Unit
        11 -> Unit
        12 -> Unit
        13 -> Unit
        14 -> Unit
        15 -> Unit
        16 -> Unit
        17 -> Balloon.o()
        // Index 18 builds a new IntValueHolder holding 0 on each call.
        18 -> IntValueHolder(0)
        19 -> io.ktor.util.f_2()
        20 -> Unit
        // Index 21 reads the clock through ktor's getTimeMillis, so two calls can return different
        // milliseconds.
        21 -> getTimeMillis()
        22 -> DefaultInstance()
        // SealedClassSerializer pairs each subclass in the class array with the serializer at the
        // same position, so both arrays must keep the same length and order. UnknownId uses its
        // generated serializer() where the others use ObjectSerializer. The final empty array is
        // the class annotations, and the serial name matches the base class's qualified name.
        23 -> SealedClassSerializer(
            "com.m3.app.android.domain.career.model.CareerCategoryId",
            CareerCategoryId::class,
            arrayOf<KClass<out CareerCategoryId>>(
                CareerCategoryId.New::class,
                CareerCategoryId.Top::class,
                CareerCategoryId.UnknownId::class,
            ),
            arrayOf<KSerializer<out CareerCategoryId>>(
                ObjectSerializer(
                    "com.m3.app.android.domain.career.model.CareerCategoryId.New",
                    CareerCategoryId.New,
                    emptyArray(),
                ),
                ObjectSerializer(
                    "com.m3.app.android.domain.career.model.CareerCategoryId.Top",
                    CareerCategoryId.Top,
                    emptyArray(),
                ),
                CareerCategoryId.UnknownId.serializer(),
            ),
            emptyArray(),
        )
        // This serial name and object match the Top entry inside index 23's sealed serializer, but
        // the call builds a separate instance.
        24 -> ObjectSerializer(
            "com.m3.app.android.domain.career.model.CareerCategoryId.Top",
            CareerCategoryId.Top,
            emptyArray(),
        )
        // The JalbeTecCategoryId serializer has five subclass and serializer pairs, kept in the
        // same order. Other is the only one that uses its generated serializer().
        25 -> SealedClassSerializer(
            "com.m3.app.android.domain.jalbetec.model.JalbeTecCategoryId",
            JalbeTecCategoryId::class,
            arrayOf<KClass<out JalbeTecCategoryId>>(
                JalbeTecCategoryId.All::class,
                JalbeTecCategoryId.Online::class,
                JalbeTecCategoryId.Other::class,
                JalbeTecCategoryId.Recommend::class,
                JalbeTecCategoryId.Top::class,
            ),
            arrayOf<KSerializer<out JalbeTecCategoryId>>(
                ObjectSerializer(
                    "com.m3.app.android.domain.jalbetec.model.JalbeTecCategoryId.All",
                    JalbeTecCategoryId.All,
                    emptyArray(),
                ),
                ObjectSerializer(
                    "com.m3.app.android.domain.jalbetec.model.JalbeTecCategoryId.Online",
                    JalbeTecCategoryId.Online,
                    emptyArray(),
                ),
                JalbeTecCategoryId.Other.serializer(),
                ObjectSerializer(
                    "com.m3.app.android.domain.jalbetec.model.JalbeTecCategoryId.Recommend",
                    JalbeTecCategoryId.Recommend,
                    emptyArray(),
                ),
                ObjectSerializer(
                    "com.m3.app.android.domain.jalbetec.model.JalbeTecCategoryId.Top",
                    JalbeTecCategoryId.Top,
                    emptyArray(),
                ),
            ),
            emptyArray(),
        )
        // Indexes 26 and 27 return standalone object serializers for Online and Top of
        // JalbeTecCategoryId.
        26 -> ObjectSerializer(
            "com.m3.app.android.domain.jalbetec.model.JalbeTecCategoryId.Online",
            JalbeTecCategoryId.Online,
            emptyArray(),
        )
        27 -> ObjectSerializer(
            "com.m3.app.android.domain.jalbetec.model.JalbeTecCategoryId.Top",
            JalbeTecCategoryId.Top,
            emptyArray(),
        )
        // ChikenCategoryId follows the same pattern, with five pairs in which Other uses its
        // generated serializer(). The else branch below returns the standalone InProgress
        // serializer for every index not matched above.
        28 -> SealedClassSerializer(
            "com.m3.app.android.domain.chiken.model.ChikenCategoryId",
            ChikenCategoryId::class,
            arrayOf<KClass<out ChikenCategoryId>>(
                ChikenCategoryId.Enquete::class,
                ChikenCategoryId.InProgress::class,
                ChikenCategoryId.Other::class,
                ChikenCategoryId.Recommended::class,
                ChikenCategoryId.Top::class,
            ),
            arrayOf<KSerializer<out ChikenCategoryId>>(
                ObjectSerializer(
                    "com.m3.app.android.domain.chiken.model.ChikenCategoryId.Enquete",
                    ChikenCategoryId.Enquete,
                    emptyArray(),
                ),
                ObjectSerializer(
                    "com.m3.app.android.domain.chiken.model.ChikenCategoryId.InProgress",
                    ChikenCategoryId.InProgress,
                    emptyArray(),
                ),
                ChikenCategoryId.Other.serializer(),
                ObjectSerializer(
                    "com.m3.app.android.domain.chiken.model.ChikenCategoryId.Recommended",
                    ChikenCategoryId.Recommended,
                    emptyArray(),
                ),
                ObjectSerializer(
                    "com.m3.app.android.domain.chiken.model.ChikenCategoryId.Top",
                    ChikenCategoryId.Top,
                    emptyArray(),
                ),
            ),
            emptyArray(),
        )
        else -> ObjectSerializer(
            "com.m3.app.android.domain.chiken.model.ChikenCategoryId.InProgress",
            ChikenCategoryId.InProgress,
            emptyArray(),
        )
    }
}

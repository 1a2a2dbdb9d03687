/*
 * Returns a value chosen by the index fixed at construction, recomputed on every invoke. Indices 1
 * to 14, 19, 20 and 27 give Unit. Indices 0, 15 to 18, 21 to 26 and 28 build objects such as
 * shapes, colors, a logger or serializers. Any other index, negative ones included, falls to else
 * and gets the ChikenCategoryId.Recommended serializer. The supplier keeps no state besides the
 * index.
 */
package com.m3.app.android.feature.elvarex.detail

import career.model.CareerCategoryId
import career.model.CareerListItem
import com.m3.app.android.domain.jalbetec.model.JalbeTecCategoryId
import com.m3.app.android.domain.chiken.model.ChikenCategoryId
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailColors
import com.skydoves.balloon.Balloon
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.SealedClassSerializer
import logging.LoggerProviders
import text.TextHolder
import app.theme2.AppShapes
import kotlin.reflect.KClass

/**
 * As a function type, an instance fits wherever a no-argument lambda is expected; callers must
 * cast the Any? result to what their index yields.
 */
class IndexedSupplier(val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Most branches return directly; only the logger branch and the else branch supply the
        // when's value.
        return when (index) {
            0 -> {
                return androidx.compose.runtime.p_2.d(5)
            }

            1 -> {
                return Unit
            }

            2 -> {
                return Unit
            }

            3 -> {
                return Unit
            }

            4 -> {
                return Unit
            }

            5 -> {
                return Unit
            }

            6 -> {
                return Unit
            }

            7 -> {
                return Unit
            }

            8 -> {
                return Unit
            }

            9 -> {
                return Unit
            }

            10 -> {
                return Unit
            }

            11 -> {
                return Unit
            }

            12 -> {
                return Unit
            }

            13 -> {
                return Unit
            }

            14 -> {
                return Unit
            }

            15 -> {
                return Balloon.h()
            }

            16 -> {
                return Balloon.k()
            }

            17 -> {
                return MitaRoDetailColors.createColors()
            }

            18 -> {
                return AppShapes(0)
            }

            19 -> {
                return Unit
            }

            20 -> {
                return Unit
            }

            21 -> {
                val defaultLogger = io.ktor.client.plugins.logging.e_2()
                // If android.util.Log is absent from the classpath, the default logger goes
                // through j_2 with argument 3, and the slf4j check below is skipped.
                val logClass = try {
                    Class.forName("android.util.Log")
                } catch (_: ClassNotFoundException) {
                    return io.ktor.client.plugins.logging.j_2(defaultLogger, 3)
                }
                // Android のログ出力は slf4j 側のロガーが未設定の場合のみ使う
                if (LoggerProviders.getProvider().getLoggerFactory() !is org.slf4j.helpers.b_2) {
                    // The default logger goes through j_2 unchanged, the same result as the
                    // missing-class path.
                    io.ktor.client.plugins.logging.j_2(defaultLogger, 3)
                } else {
                    // Otherwise b_2 first combines the loaded Log class with the default logger,
                    // and j_2 gets that result with the same argument 3.
                    io.ktor.client.plugins.logging.j_2(
                        io.ktor.client.plugins.logging.b_2(
                            logClass,
                            defaultLogger
                        ), 3
                    )
                }
            }

            22 -> {
                return TextHolder("")
            }

            23 -> {
                // The first argument is the descriptor's serial name; the empty array means the
                // object has no class annotations.
                return ObjectSerializer(
                    "com.m3.app.android.domain.career.model.CareerCategoryId.New",
                    CareerCategoryId.New,
                    emptyArray()
                )
            }

            24 -> {
                val s = CareerListItem::class
                val klasses: Array<KClass<out CareerListItem>> =
                    arrayOf(CareerListItem.AppLink::class, CareerListItem.JobPosition::class)
                // Subclasses and serializers pair by position (AppLink at 0 with
                // AppLink.serializer() at 0); arrays of different lengths are rejected by
                // SealedClassSerializer.
                val map = arrayOf<KSerializer<out CareerListItem>>(
                    CareerListItem.AppLink.serializer(),
                    CareerListItem.JobPosition.serializer()
                )
                // A CareerListItem subclass other than these two has no registered serializer
                // here, so serializing it fails.
                return SealedClassSerializer(
                    "com.m3.app.android.domain.career.model.CareerListItem",
                    s,
                    klasses,
                    map,
                    emptyArray()
                )
            }

            25 -> {
                return ObjectSerializer(
                    "com.m3.app.android.domain.jalbetec.model.JalbeTecCategoryId.All",
                    JalbeTecCategoryId.All,
                    emptyArray()
                )
            }

            26 -> {
                return ObjectSerializer(
                    "com.m3.app.android.domain.jalbetec.model.JalbeTecCategoryId.Recommend",
                    JalbeTecCategoryId.Recommend,
                    emptyArray()
                )
            }

            27 -> {
                return Unit
            }

            28 -> {
                return ObjectSerializer(
                    "com.m3.app.android.domain.chiken.model.ChikenCategoryId.Enquete",
                    ChikenCategoryId.Enquete,
                    emptyArray()
                )
            }

            else -> ObjectSerializer<ChikenCategoryId.Recommended>(
                "com.m3.app.android.domain.chiken.model.ChikenCategoryId.Recommended",
                ChikenCategoryId.Recommended,
                emptyArray()
            )
        }
    }

}

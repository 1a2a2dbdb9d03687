/*
 * Starts the detail screens for lists of articles, messages and writers. Each method builds one
 * intent from the given Context, puts its arguments in as extras and starts that activity at once.
 * The detailType fixed at construction is read only in openArticleDetail, where it picks one of
 * three article screens; the other two methods ignore it. Every list passed in is copied into an
 * ArrayList before it is put, and the index of the first item to show goes beside it under
 * "arg_initial_index".
 */
package com.m3.app.android.navigator

import android.content.Context
import android.content.Intent

import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailActivity
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailActivity
import com.m3.app.android.feature.elvarex.detail.ElvaRexDetailActivity
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterDetailActivity
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailActivity

/**
 * @param detailType 0: ライフスタイル、2: メンバーズメディア、その他: 薬剤師コラム
 */
class ArticleNavigator(
    @JvmField val detailType: Int,
) {
    fun openArticleDetail(
        context: Context,
        articleIdList: List<*>,
        initialPosition: Int,
        launcherId: LauncherId
    ) {
        // 0 opens the lifestyle screen and 2 the members media screen. Any other value, for
        // example 1 or -5, falls to the pharmacist column screen, so a new type needs its own
        // constant and branch here or it lands in else.
        when (detailType) {
            LIFESTYLE_DETAIL_TYPE -> {
                // ライフスタイル
                val intent = Intent(context, LifestyleDetailActivity::class.java).apply {
                    // The copy gives putExtra an ArrayList, which is Serializable where a plain
                    // List parameter is not. The receiving screen reads it back by this key.
                    putExtra("arg_article_id_list", ArrayList(articleIdList))
                    putExtra("arg_initial_index", initialPosition)
                    putExtra("arg_launcher_id", launcherId)
                }
                context.startActivity(intent)
            }
            MEMBER_MEDIA_DETAIL_TYPE -> {
                // メンバーズメディア
                val intent = Intent(context, ElvaRexDetailActivity::class.java).apply {
                    putExtra("arg_article_id_list", ArrayList(articleIdList))
                    putExtra("arg_initial_index", initialPosition)
                    putExtra("arg_launcher_id", launcherId)
                }
                context.startActivity(intent)
            }
            else -> {
                // 薬剤師コラム
                val intent = Intent(context, MitaRoDetailActivity::class.java).apply {
                    putExtra("arg_article_id_list", ArrayList(articleIdList))
                    putExtra("arg_initial_index", initialPosition)
                    putExtra("arg_launcher_id", launcherId)
                }
                context.startActivity(intent)
            }
        }
    }

    fun openObrivioMessageDetail(
        context: Context,
        detailParameterList: List<*>,
        initialPosition: Int,
        projectPerformanceParameter: ProjectPerformanceParameter,
        initialCategoryId: ObrivioCategoryId?,
        launcherId: LauncherId,
    ) {
        // Extra keys must stay in step with what ObrivioMessageDetailActivity reads.
        val intent = Intent(context, ObrivioMessageDetailActivity::class.java).apply {
            putExtra(
                "arg_detail_parameter_list",
                ArrayList(detailParameterList)
            )
            putExtra("arg_initial_index", initialPosition)
            putExtra(
                "arg_project_performance_parameter",
                projectPerformanceParameter
            )
            // A null initialCategoryId is still put, so the key is present with a null value.
            putExtra("arg_category_id", initialCategoryId)
            putExtra("arg_launcher_id", launcherId)
        }
        context.startActivity(intent)
    }

    fun openWriterDetail(
        context: Context,
        authorIdList: List<*>,
        initialPosition: Int,
        launcherId: LauncherId
    ) {
        // Writer lists always go to this one screen, whatever detailType is. They use the key
        // "arg_author_id_list" rather than the article key.
        val intent = Intent(context, ElvaRexWriterDetailActivity::class.java).apply {
            putExtra("arg_author_id_list", ArrayList(authorIdList))
            putExtra("arg_initial_index", initialPosition)
            putExtra("arg_launcher_id", launcherId)
        }
        context.startActivity(intent)
    }

    /**
     * These are the values detailType is compared with. 1 and every other number take the else
     * branch.
     */
    companion object {
        private const val LIFESTYLE_DETAIL_TYPE = 0
        private const val MEMBER_MEDIA_DETAIL_TYPE = 2
    }
}

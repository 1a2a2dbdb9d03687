/*
 * Shows a medical AI article screen on top of ArticleDetailFragment. setup enables JavaScript,
 * hides the ad area, registers an impression listener and then starts two independent main-thread
 * requests: one for the article and one for the ad. The article result fills the header, web
 * content and share info, and links scroll events to impression checks; if it fails, an error
 * dialog is shown and the screen finishes. The ad result is stored, shown and made clickable. Both
 * subscriptions are disposed on destroy.
 */
package com.m3.app.android.app.medical_ai

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.m3.app.android.R
import com.m3.app.android.app.ArticleDetailFragment
import com.m3.app.android.client.CustomizeAreaClient
import com.m3.app.android.model.CustomizeArea
import com.m3.app.android.model.eop.EopEvent
import com.m3.app.android.model.medical_ai.ElraVelArticle
import com.m3.app.android.service.ElraVelService
import com.m3.app.android.util.AutoDisposeUtils
import com.m3.app.android.util.ImpressionTracker
import com.m3.app.android.util.Logger
import com.m3.app.android.view.CustomizeAreaShownListener
import io.reactivex.android.schedulers.AndroidSchedulers
import org.threeten.bp.format.DateTimeFormatter

/**
 * 医療AI記事詳細画面
 */
class ElraVelDetailFragment : ArticleDetailFragment<ElraVelArticle>() {
    // region Injection Properties
    lateinit var articleId: String
    /**
     * Supplies both the article and the ad area; like the other lateinit properties, it must be
     * assigned before setup or access throws.
     */
    lateinit var elraVelService: ElraVelService
    /**
     * Becomes visible only after the article has been bound.
     */
    lateinit var headerView: View
    /**
     * Hidden whenever the article has no label name.
     */
    lateinit var labelTextView: TextView
    // エモバ広告追加用の変数
    private var customizeArea: CustomizeArea? = null
    // endregion

    /**
     * Impression を送るためのヘルパークラス
     */
    private val impressionTracker = ImpressionTracker()

    /**
     * This returns the same site as getDisplaySite, so both ad lookups resolve to ElraVel03.
     */
    override fun getCustomizeAreaDisplaySite(): CustomizeAreaClient.DisplaySite {
        return CustomizeAreaClient.DisplaySite.ElraVel03
    }

    override fun getDisplaySite(): CustomizeAreaClient.DisplaySite {
        // setup passes this site to getCustomizeArea.
        return CustomizeAreaClient.DisplaySite.ElraVel03
    }

    override fun getThemeResId(): Int {
        return R.style.AppTheme_ElraVel
    }

    override fun getScreenName(): String {
        // The same literal is passed to getCustomizeArea in setup.
        return "m3comapp_28_1"
    }

    override fun logPageView() {
        // The label ties the event to the article, e.g. articleId "42" gives "elravel_42".
        analyticsService.track(EopEvent.PAGE_VIEW, screenName, "elravel_$articleId")
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setup() {
        // Javascript を有効にする
        val settings = webView.settings
        settings.javaScriptEnabled = true
        // エモバ広告を非表示にする
        customizeAreaView.visibility = View.GONE
        // エモバ広告が表示されたかをチェックする
        impressionTracker.register(customizeAreaView, object : CustomizeAreaShownListener {
            // If the ad response has not arrived yet, customizeArea is null and nothing is logged.
            override fun onShown() {
                // エモバ広告の Impression を送る
                customizeArea?.let {
                    customizeAreaClient.logView(it)
                    analyticsService.track(EopEvent.VIEW, screenName, "customize_area")
                }
            }
        })
        // 記事の表示
        elraVelService
                .getArticle(articleId)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDisposeUtils.disposeOnDestroy(this))
                .subscribe(this::bind, this::showErrorDialogAndFinish)
        // エモバ広告の表示
        elraVelService
                .getCustomizeArea(getDisplaySite(), "m3comapp_28_1")
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDisposeUtils.disposeOnDestroy(this))
                .subscribe(this::bindCustomizeArea, Logger::e)
    }

    /**
     * エモバ広告の View へのデータバインド
     */
    private fun bindCustomizeArea(customizeArea: CustomizeArea) {
        // Stored so the impression listener registered in setup can log this ad.
        this.customizeArea = customizeArea

        customizeAreaView.bind(customizeArea)
        customizeAreaView.show()

        // エモバ広告のタップ時のレスポンスを追加
        customizeAreaView.visibility = View.VISIBLE
        customizeAreaView.setOnClickListener {
            // A tap navigates with this ad and the screen name.
            customizeAreaNavigator.navigate(h(), customizeArea, screenName)
        }

        // エモバ広告が表示されたかをチェックする
        if (isImpressionEnabled) {
            // Checks right away, because the ad may already be on screen before any scroll
            // happens.
            impressionTracker.check()
        }
    }

    /**
     * 記事のデータを View にセットする
     *
     * @param article データ
     */
    private fun bind(article: ElraVelArticle) {
        // The date pattern is read from the string resource on each bind.
        val dateFormatter = DateTimeFormatter.ofPattern(getString(R.string.format_date))
        // タイトルの bind
        titleView.text = article.title
        // ラベル名のセット
        labelTextView.text = article.labelName
        // The label is only shown when labelName is non-null, so a missing label leaves no empty
        // space.
        labelTextView.visibility = if (article.labelName != null) View.VISIBLE else View.GONE
        // 最終更新日時の bind
        publicationDateView.text = article.updatedDateTime.format(dateFormatter)
        // 配信元の bind
        publisherView.text = article.publisher
        // ヘッダエリアを表示
        headerView.visibility = View.VISIBLE
        // WebView へのデータセット
        loadContent(article.content ?: "", article.url)
        // Share の情報をセット（共有ボタンを押した時、共有される情報）
        setShareInfo(article.title, article.url)
        // WebView のスクロールで Impression 送信を行う
        scrollView.setOnScrollChangedListener { _, _, _, _ ->
            if (isImpressionEnabled) {
                // Each scroll re-checks whether the ad view is visible; the same
                // isImpressionEnabled flag gates the check in bindCustomizeArea.
                impressionTracker.check()
            }
        }
    }
}

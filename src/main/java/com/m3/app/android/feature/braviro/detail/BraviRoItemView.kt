/*
 * Fills an inflated banner layout from a BraviRoDetailItem: title, HTML summary, category tags,
 * formatted publish date, publisher, a disease-category header and a comment-count button. It then
 * shows or hides the banner view through loadBanner. The three click properties are plain mutable
 * lambdas that the listeners read only when a click happens, so a caller may assign them before or
 * after bind. The layout is inflated lazily the first time binding is touched, whether through
 * bind or mtBannerView.
 */
package com.m3.app.android.feature.braviro.detail

import android.content.Context
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.braviro.BraviRoDetailItem
import app.databinding.BannerLayoutBinding
import com.m3.app.android.R
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.feature.common.view.customizearea.MtBannerView
import java.time.format.DateTimeFormatter

/**
 * Builds one clinical digest entry from a BraviRoDetailItem and an optional banner; bind
 * can be called again on the same view.
 */
public class BraviRoItemView(context: Context) : LinearLayout(context) {
  /**
   * Passing this with attachToParent true adds the inflated layout as this view's child, so it
   * must run only once; the lazy delegate guarantees that.
   */
  private val binding: BannerLayoutBinding by lazy {
      BannerLayoutBinding.inflate(LayoutInflater.from(context), this, true)
  }

  /**
   * Defaults to a no-op, so a click before assignment does nothing rather than failing.
   */
  public var onBannerClick: (MtBanner) -> Unit = {}

  public var onCommentsClick: () -> Unit = {}

  public var onMoreClick: () -> Unit = {}

  public val mtBannerView: MtBannerView
    get() = binding.bannerView

  public fun bind(item: BraviRoDetailItem, banner: MtBanner?) {
    binding.footerText.text = item.title
    // A null summary is turned into an empty string; flag 0 is the legacy HTML parsing mode.
    binding.captionText.text = Html.fromHtml(item.summary ?: "", 0)
    binding.captionText.apply {
      // isNullOrEmpty hides the caption for both a null and an empty summary.
      visibility = if (item.summary.isNullOrEmpty()) {
          View.GONE
      } else {
          View.VISIBLE
      }
    }
    binding.bannerContainer.apply {
      // Clearing first keeps a rebind from stacking tags; an empty category list leaves the
      // container empty.
      removeAllViews()
      item.articleCategoryNames.forEach { text ->
        val bannerText = TextView(this@BraviRoItemView.context).apply {
          setText(text)
          setTextColor(context.getColor(R.color.tag_text))
          setTextSize(12f)
          gravity = Gravity.CENTER
          setBackgroundResource(R.drawable.tag_background)
        }
        addView(bannerText)
      }
    }
    // A null publishedAt leaves the text null, so the date line is blank.
    binding.subtitleText.text = 
        item.publishedAt?.format(DateTimeFormatter.ofPattern(context.getString(R.string.format_date_japanese)))
    binding.descriptionText.text = item.publisher
    binding.headerText.text = context.getString(R.string.clinical_digest_detail_list_header, item.diseaseCategoryNames.joinToString("\u30fb"))
    // A missing conferenceItem counts as 0, so the button text still shows a count.
    val totalCount = item.conferenceItem?.totalCommentCount ?: 0
    binding.actionButton.apply {
      // Only visibility depends on showConferenceArea; the text and listener are set either way.
      visibility = if (item.showConferenceArea) {
          View.VISIBLE
      } else {
          View.GONE
      }
      text = this@BraviRoItemView.context.getString(R.string.clinical_digest_comments_count, totalCount)
      setOnClickListener {
          onCommentsClick()
      }
    }
    binding.closeButton.setOnClickListener {
        onMoreClick()
    }
    // bind ignores banner load completion; call loadBanner directly to be notified.
    loadBanner(banner) {}
  }

  public fun loadBanner(banner: MtBanner?, onLoadCompleted: () -> Unit) {
    // Visibility is set before the null check, so a null banner hides a view left visible by an
    // earlier bind.
    binding.bannerView.visibility = if (banner != null) View.VISIBLE else View.GONE
    banner?.let {
      binding.bannerView.bind(
        banner,
        onLoadCompleted = onLoadCompleted,
        onClick = { onBannerClick(banner) },
      )
    }
  }
}

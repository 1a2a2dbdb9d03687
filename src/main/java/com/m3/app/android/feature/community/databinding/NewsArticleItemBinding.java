/*
 * Inflates or wraps one news article row and keeps its five text views in final fields, so a list
 * adapter can fill title, body, publisher, date and position without searching the tree again.
 * inflate first produces the root and then hands it to bind, which does the lookups and builds the
 * binding through the private constructor.
 */
package com.m3.app.android.feature.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.m3.app.android.feature.community.R;

/**
 * Binding of news_article_item: the news article a community topic discusses.
 */
public final class NewsArticleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView publisherText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView positionText;

  private NewsArticleItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView bodyText, @NonNull TextView publisherText, @NonNull TextView dateText, @NonNull TextView positionText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.publisherText = publisherText;
    this.dateText = dateText;
    this.positionText = positionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsArticleItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params here; attaching, when asked, is
    // done by addView below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.news_article_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsArticleItemBinding bind(@NonNull View rootView) {
    // The root itself must be a LinearLayout, else the cast throws ClassCastException.
    return new NewsArticleItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.title_text),
        rootView.findViewById(R.id.body_text),
        rootView.findViewById(R.id.publisher_text),
        rootView.findViewById(R.id.date_text),
        rootView.findViewById(R.id.position_text));
  }
}

package com.m3.app.android.feature.ixnenix.detail

import androidx.fragment.app.Fragment
import com.m3.app.android.feature.common.view.detail.ArticleView

/**
 * The page's file chooser listener of its article, kept with the page that shows it.
 */
internal class FileChooserListener(val fragment: Fragment) : ArticleView.FileChooserListener

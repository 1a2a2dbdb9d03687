/*
 * Shows or hides the progress bar, using GONE so a hidden bar takes no layout space.
 */
package com.m3.app.android.feature.braviro.detail

import android.view.View
import app.databinding.ArticleLayoutBinding

internal fun ArticleLayoutBinding.setProgressVisible(isVisible: Boolean) {
    progressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
}

package com.m3.app.android.feature.community.common

import androidx.lifecycle.ViewModelStore

/**
 * コメント一覧用のViewModelStore
 */
internal val commentListViewModelStore by lazy { ViewModelStore() }

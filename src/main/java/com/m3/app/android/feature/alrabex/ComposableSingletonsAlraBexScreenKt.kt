/*
 * Holds the empty-box lazy list item as one reusable composable lambda.
 */
package com.m3.app.android.feature.alrabex

import androidx.compose.runtime.internal.ComposableLambdaImpl

val emptyBoxItemLambda: ComposableLambdaImpl =
    ComposableLambdaImpl(1235327094, false, emptyBoxItem)

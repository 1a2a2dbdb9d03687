/*
 * Wraps a callback so that invoking this action simply runs onClickCreateTopic.
 */
package com.m3.app.android.feature.lounge.group

/**
 * トピック作成アクション
 */
private class CreateTopicAction(private val onClickCreateTopic: () -> Unit) : () -> Unit {
  override fun invoke() {
    onClickCreateTopic()
  }
}

/*
 * Passes the topic of a TopicItem to onClickTopic; listItem must be a TopicItem, or the cast
 * throws.
 */
package com.m3.app.android.feature.lounge.group

import lounge.Topic

private class OnClickTopicAction(
  private val onClickTopic: (Topic) -> Unit,
  private val listItem: LoungeGroupItem,
) : () -> Unit {
  override fun invoke() {
    onClickTopic((listItem as LoungeGroupItem.TopicItem).topic)
  }
}

package topicdetail

import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.domain.community.model.CommunityNewsArticle
import com.m3.app.android.domain.community.model.CommunityTopic
import com.m3.app.android.domain.community.model.CommunityTopicId

/**
 * One community topic as the comment list shows it: the topic, its loaded comments in post order
 * and the news article the topic discusses, if any.
 */
data class CommunityTopicDetail(
    val topic: CommunityTopic,
    val comments: List<CommunityComment>,
    val newsArticle: CommunityNewsArticle?,
) {
    val id: CommunityTopicId get() = topic.id
}

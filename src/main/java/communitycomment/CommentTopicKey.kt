package communitycomment

/**
 * A row of the CommunityReadComment table: a community comment already read, with its topic.
 */
data class CommentTopicKey(
    @JvmField val id: Int,
    @JvmField val topicId: Int,
)

package conferencecomment

/**
 * A row of the ConferenceReadComment table: a conference comment already read, with its topic.
 */
data class ConferenceReadCommentEntity(
    @JvmField val id: Int,
    @JvmField val topicId: Int,
)

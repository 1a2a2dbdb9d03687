/*
 * Suspending contract to bulk insert, clear and count per topic the conference read-comment rows.
 */
package dao

abstract public class ConferenceReadCommentDao {
    public abstract suspend fun insertAll(comments: ArrayList<*>)

    public abstract suspend fun deleteAll()

    public abstract suspend fun countByTopicId(topicId: Int): Int
}

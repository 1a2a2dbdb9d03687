/*
 * Pairs a matched Comment with a Topic and a highlight string. Equality and hashing cover all
 * three parts.
 */
package com.m3.app.android.model.community

import com.m3.app.android.model.pcommunity.Topic
import java.io.Serializable

class CommentSearchResult(
    val topic: Topic,
    val comment: Comment,
    val highlight: String
) : Serializable {
    /**
     * Compares comments through Comment.equals, which checks only id. Two results whose comments
     * differ in other fields still compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (other is CommentSearchResult
                && topic == other.topic
                && comment == other.comment
                && highlight == other.highlight)
    }

    override fun hashCode(): Int {
        var result = topic.hashCode()
        result = 31 * result + comment.hashCode()
        result = 31 * result + highlight.hashCode()
        return result
    }

    override fun toString(): String {
        return "CommentSearchResult(topic=$topic, comment=$comment, highlight=$highlight)"
    }
}

/*
 * Six independent yes/no permissions for actions on a comment. Each defaults to false, so an
 * instance built without arguments allows nothing. Equality and hashing cover all six flags.
 */
package com.m3.app.android.model.community

import java.io.Serializable

data class CommentPermissions(
    val isReplyOk: Boolean = false,
    val isCancelOk: Boolean = false,
    val isRecommendOk: Boolean = false,
    val isOpposeOk: Boolean = false,
    val isComplainOk: Boolean = false,
    val isBlockOk: Boolean = false
) : Serializable {
    override fun equals(other: Any?): Boolean {
        return this === other || (other is CommentPermissions
                && isReplyOk == other.isReplyOk
                && isCancelOk == other.isCancelOk
                && isRecommendOk == other.isRecommendOk
                && isOpposeOk == other.isOpposeOk
                && isComplainOk == other.isComplainOk
                && isBlockOk == other.isBlockOk)
    }

    /**
     * Encodes each flag as 1 or 0 and folds them with 31 in declaration order. For example, with
     * only isReplyOk true the hash is 31^5 = 28629151; with only isBlockOk true it is 1.
     */
    override fun hashCode(): Int {
        var result = if (isReplyOk) 1 else 0
        result = 31 * result + (if (isCancelOk) 1 else 0)
        result = 31 * result + (if (isRecommendOk) 1 else 0)
        result = 31 * result + (if (isOpposeOk) 1 else 0)
        result = 31 * result + (if (isComplainOk) 1 else 0)
        result = 31 * result + (if (isBlockOk) 1 else 0)
        return result
    }

    /**
     * Prints all six flags by name, in declaration order.
     */
    override fun toString(): String {
        return "CommentPermissions(" +
                "isReplyOk=$isReplyOk, " +
                "isCancelOk=$isCancelOk, " +
                "isRecommendOk=$isRecommendOk, " +
                "isOpposeOk=$isOpposeOk, " +
                "isComplainOk=$isComplainOk, " +
                "isBlockOk=$isBlockOk" +
                ")"
    }
}

/*
 * Identifies a news list category by an integer code. Four named objects hold fixed codes, and
 * Other carries any other code. fromValue maps a raw code onto a named object when one matches.
 * Equality looks only at the code.
 */
package com.m3.app.android.domain.news.model

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
public sealed class NewsCategoryId : JavaSerializable {
    public abstract val value: Int

    /**
     * Final and value-only, so Other(2) == Latest and both hash alike; a map keyed by category
     * finds the entry under either.
     */
    final override fun equals(other: Any?): Boolean {
        return other is NewsCategoryId && value == other.value
    }

    final override fun hashCode(): Int {
        return value.hashCode()
    }

    @Serializable
    public object Top : NewsCategoryId() {
        private const val CODE: Int = 1

        public override val value: Int
            get() = CODE
    }

    @Serializable
    public object Latest : NewsCategoryId() {
        private const val CODE: Int = 2

        public override val value: Int
            get() = CODE
    }

    @Serializable
    public object Ranking : NewsCategoryId() {
        private const val CODE: Int = 3

        public override val value: Int
            get() = CODE
    }

    @Serializable
    public object IryoIshin : NewsCategoryId() {
        private const val CODE: Int = 4

        public override val value: Int
            get() = CODE
    }

    @Serializable
    public class Other(
        public override val value: Int,
    ) : NewsCategoryId()

    public companion object {
        /**
         * Checks the named codes in turn and falls back to Other: 3 gives Ranking, 7 gives
         * Other(7).
         */
        public fun fromValue(value: Int): NewsCategoryId {
            return when (value) {
                Top.value -> Top
                Latest.value -> Latest
                Ranking.value -> Ranking
                IryoIshin.value -> IryoIshin
                else -> Other(value)
            }
        }

        private const val serialVersionUID: Long = -1266941418L
    }
}

/*
 * Declares the article header type, a CategoryItemWithId that adds a path, together with the
 * numeric subcategories it may belong to.
 */
package com.m3.app.android.model

import com.google.common.base.Optional

interface ArticleHeader : CategoryItemWithId {
    enum class Subcategory(val id: Int) {
        NEWS(1),
        CLINICAL_NEWS(2),
        SANPIRYORON(3),
        DOJO(4),
        TRAINING(5),
        USA(6),
        JOURNAL(7),

        IRYOISHIN(8),
        LIFESTYLE(9),
        ELVAREX(10),
        CLINIC(11),
        CHIKEN(12),
        MEDICAL_AI(13),

        ETC(100),
        ;

        companion object {
            @JvmStatic
            fun fromId(id: Int): Optional<Subcategory> {
                // A linear scan over the entries: 12 gives CHIKEN, 100 gives ETC, and an unlisted
                // id such as 14 gives an absent Optional rather than null.
                for (subcategory in values()) {
                    if (id == subcategory.id) {
                        return Optional.of(subcategory)
                    }
                }
                return Optional.absent()
            }
        }
    }

    val path: String
}

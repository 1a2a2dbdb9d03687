package com.m3.app.android.domain.common

interface ArticleHeader : CategoryItemWithId {
    val subtitle2: String

    /**
     * Ids are fixed numeric codes; ETC uses 100 to stay apart from the numbered subcategories.
     */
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

        ETC(100)
    }
}

package com.m3.app.android.model;

import com.google.common.base.Optional;

public interface ArticleHeader extends CategoryItemWithId {
    enum Subcategory {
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

        /**
         * Its id of 100 leaves a gap after 13, so ids 14 to 99 currently map to absent.
         */
        ETC(100);

        private final int id;

        Subcategory(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Linear scan over values(); an id not listed here, such as 0 or 99, yields absent rather
         * than throwing.
         */
        public static Optional<Subcategory> fromId(int id) {
            for (Subcategory subcategory : values()) {
                if (id == subcategory.getId()) {
                    return Optional.of(subcategory);
                }
            }
            return Optional.absent();
        }
    }

    String getPath();
}

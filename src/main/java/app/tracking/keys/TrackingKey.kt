package app.tracking.keys

/**
 * Every key is a singleton implementing this sealed interface, so a when over TrackingKey can be
 * exhaustive, and adding a key makes such exhaustive whens fail to compile until they handle it.
 * The value string is what identifies the key; the object name is only a handle in code. Nothing
 * checks that values are unique, so two objects with the same value would compile and be
 * indistinguishable by value.
 */
sealed interface TrackingKey {
    /**
     * Values follow "m3comapp_<major>_<minor>" for numbered keys. Compared as strings they do not
     * sort numerically: "m3comapp_9_10_1" comes before "m3comapp_9_2_2" because '1' < '2'. Parse
     * the numbers if you need numeric order.
     */
    val value: String

    object M3comapp_0_1Key : TrackingKey {
        override val value = "m3comapp_0_1"
    }

    object M3comapp_1_1Key : TrackingKey {
        override val value = "m3comapp_1_1"
    }
    /**
     * The trailing "b" makes this a separate key from m3comapp_1_1, not a variant of it. A prefix
     * match on "m3comapp_1_1" would hit both.
     */
    object M3comapp_1_1bKey : TrackingKey {
        override val value = "m3comapp_1_1b"
    }

    /**
     * Declared before M3comapp_2_1Key, but declaration order carries no meaning here. Only the
     * value string distinguishes the keys.
     */
    object M3comapp_2_1_1Key : TrackingKey {
        override val value = "m3comapp_2_1_1"
    }
    object M3comapp_2_1Key : TrackingKey {
        override val value = "m3comapp_2_1"
    }
    object M3comapp_2_2Key : TrackingKey {
        override val value = "m3comapp_2_2"
    }

    object M3comapp_3_0Key : TrackingKey {
        override val value = "m3comapp_3_0"
    }
    object M3comapp_3_1Key : TrackingKey {
        override val value = "m3comapp_3_1"
    }
    object M3comapp_3_2Key : TrackingKey {
        override val value = "m3comapp_3_2"
    }

    object M3comapp_4_0Key : TrackingKey {
        override val value = "m3comapp_4_0"
    }
    object M3comapp_4_1Key : TrackingKey {
        override val value = "m3comapp_4_1"
    }
    object M3comapp_4_2Key : TrackingKey {
        override val value = "m3comapp_4_2"
    }
    object M3comapp_4_3Key : TrackingKey {
        override val value = "m3comapp_4_3"
    }
    object M3comapp_4_4Key : TrackingKey {
        override val value = "m3comapp_4_4"
    }
    object M3comapp_4_7Key : TrackingKey {
        override val value = "m3comapp_4_7"
    }
    object M3comapp_4_8Key : TrackingKey {
        override val value = "m3comapp_4_8"
    }
    object M3comapp_4_9Key : TrackingKey {
        override val value = "m3comapp_4_9"
    }

    object M3comapp_5_1Key : TrackingKey {
        override val value = "m3comapp_5_1"
    }
    object M3comapp_5_2Key : TrackingKey {
        override val value = "m3comapp_5_2"
    }

    object M3comapp_6_0Key : TrackingKey {
        override val value = "m3comapp_6_0"
    }
    object M3comapp_6_1Key : TrackingKey {
        override val value = "m3comapp_6_1"
    }

    object M3comapp_7_0Key : TrackingKey {
        override val value = "m3comapp_7_0"
    }
    object M3comapp_7_2Key : TrackingKey {
        override val value = "m3comapp_7_2"
    }
    object M3comapp_7_4Key : TrackingKey {
        override val value = "m3comapp_7_4"
    }
    object M3comapp_7_5Key : TrackingKey {
        override val value = "m3comapp_7_5"
    }

    object M3comapp_8_0Key : TrackingKey {
        override val value = "m3comapp_8_0"
    }
    object M3comapp_8_1Key : TrackingKey {
        override val value = "m3comapp_8_1"
    }
    object M3comapp_8_2Key : TrackingKey {
        override val value = "m3comapp_8_2"
    }
    object M3comapp_8_3Key : TrackingKey {
        override val value = "m3comapp_8_3"
    }
    object M3comapp_8_4Key : TrackingKey {
        override val value = "m3comapp_8_4"
    }
    object M3comapp_8_5Key : TrackingKey {
        override val value = "m3comapp_8_5"
    }

    /**
     * Named keys like this one use a plain word value instead of the m3comapp numbering.
     */
    object PopupForceUpdateKey: TrackingKey { // 팝업_강제업데이트
        override val value = "popup_force_update"
    }

    /**
     * The login screen: its page views. Taps on the screen use [Login], the same page.
     */
    object LoginPage: TrackingKey {
        override val value = "login"
    }

    /**
     * Taps on the login screen (login, forgot password, sign up); same page as [LoginPage].
     */
    object Login: TrackingKey {
        override val value = "login"
    }

    object SearchKey: TrackingKey { // 검색
        override val value = "search"
    }
    object BrowsingHistoryKey: TrackingKey {
        override val value = "browsing_history"
    }
    object CommonKey: TrackingKey { // 공통
        override val value = "common"
    }

    object M3comapp_9_0Key : TrackingKey {
        override val value = "m3comapp_9_0"
    }
    object M3comapp_9_2_2Key : TrackingKey {
        override val value = "m3comapp_9_2_2"
    }
    object M3comapp_9_2_3Key : TrackingKey {
        override val value = "m3comapp_9_2_3"
    }
    object M3comapp_9_4_2Key : TrackingKey {
        override val value = "m3comapp_9_4_2"
    }
    /**
     * The minor part can be two digits. Split on "_" rather than taking fixed-width characters
     * when reading these values.
     */
    object M3comapp_9_10_1Key : TrackingKey {
        override val value = "m3comapp_9_10_1"
    }
    object M3comapp_9_10_2Key : TrackingKey {
        override val value = "m3comapp_9_10_2"
    }
    object M3comapp_9_10_3Key : TrackingKey {
        override val value = "m3comapp_9_10_3"
    }
    object M3comapp_9_11_1Key : TrackingKey {
        override val value = "m3comapp_9_11_1"
    }
    object M3comapp_9_11_2Key : TrackingKey {
        override val value = "m3comapp_9_11_2"
    }
    object M3comapp_9_11_3Key : TrackingKey {
        override val value = "m3comapp_9_11_3"
    }
    object M3comapp_9_12Key : TrackingKey {
        override val value = "m3comapp_9_12"
    }
    object M3comapp_9_13Key : TrackingKey {
        override val value = "m3comapp_9_13"
    }

    object M3comapp_10_1Key : TrackingKey {
        override val value = "m3comapp_10_1"
    }
    object M3comapp_10_2Key : TrackingKey {
        override val value = "m3comapp_10_2"
    }

    object M3comapp_11_0Key : TrackingKey {
        override val value = "m3comapp_11_0"
    }

    object M3comapp_12_0Key : TrackingKey {
        override val value = "m3comapp_12_0"
    }
    object M3comapp_12_1Key : TrackingKey {
        override val value = "m3comapp_12_1"
    }

    object M3comapp_13_0Key : TrackingKey {
        override val value = "m3comapp_13_0"
    }

    object M3comapp_14_0Key : TrackingKey {
        override val value = "m3comapp_14_0"
    }
    object M3comapp_14_1Key : TrackingKey {
        override val value = "m3comapp_14_1"
    }
    object M3comapp_14_2Key : TrackingKey {
        override val value = "m3comapp_14_2"
    }
    object M3comapp_14_3Key : TrackingKey {
        override val value = "m3comapp_14_3"
    }
    object M3comapp_14_4Key : TrackingKey {
        override val value = "m3comapp_14_4"
    }
    object M3comapp_14_5Key : TrackingKey {
        override val value = "m3comapp_14_5"
    }
    object M3comapp_14_6Key : TrackingKey {
        override val value = "m3comapp_14_6"
    }

    object M3comapp_17_0Key : TrackingKey {
        override val value = "m3comapp_17_0"
    }
    object M3comapp_17_1Key : TrackingKey {
        override val value = "m3comapp_17_1"
    }

    object M3comapp_18_0Key : TrackingKey {
        override val value = "m3comapp_18_0"
    }
    object M3comapp_18_1Key : TrackingKey {
        override val value = "m3comapp_18_1"
    }
    object M3comapp_18_2Key : TrackingKey {
        override val value = "m3comapp_18_2"
    }

    object M3comapp_19_0Key : TrackingKey {
        override val value = "m3comapp_19_0"
    }
    object M3comapp_19_1Key : TrackingKey {
        override val value = "m3comapp_19_1"
    }

    object M3comapp_20_0Key : TrackingKey {
        override val value = "m3comapp_20_0"
    }

    object M3comapp_21_0Key : TrackingKey {
        override val value = "m3comapp_21_0"
    }

    /**
     * Sort is its own key with value "shortcut_sort", not a suffix added to ShortcutKey at
     * runtime.
     */
    object ShortcutKey: TrackingKey { // 바로가기
        override val value = "shortcut"
    }
    object ShortcutSortKey: TrackingKey { // 바로가기 sort
        override val value = "shortcut_sort"
    }

    object M3comapp_22_1Key : TrackingKey {
        override val value = "m3comapp_22_1"
    }
    object M3comapp_22_2Key : TrackingKey {
        override val value = "m3comapp_22_2"
    }

    object M3comapp_23_0Key : TrackingKey {
        override val value = "m3comapp_23_0"
    }
    object M3comapp_23_1Key : TrackingKey {
        override val value = "m3comapp_23_1"
    }
    object M3comapp_23_2Key : TrackingKey {
        override val value = "m3comapp_23_2"
    }

    object M3comapp_24_0Key : TrackingKey {
        override val value = "m3comapp_24_0"
    }
    object M3comapp_24_1Key : TrackingKey {
        override val value = "m3comapp_24_1"
    }

    object M3comapp_25_0Key : TrackingKey {
        override val value = "m3comapp_25_0"
    }
    object M3comapp_25_1Key : TrackingKey {
        override val value = "m3comapp_25_1"
    }

    object M3comapp_26_0Key : TrackingKey {
        override val value = "m3comapp_26_0"
    }
    object M3comapp_26_1Key : TrackingKey {
        override val value = "m3comapp_26_1"
    }

    object M3comapp_27_0Key : TrackingKey {
        override val value = "m3comapp_27_0"
    }
    object M3comapp_27_1Key : TrackingKey {
        override val value = "m3comapp_27_1"
    }

    object M3comapp_28_0Key : TrackingKey {
        override val value = "m3comapp_28_0"
    }
    object M3comapp_28_1Key : TrackingKey {
        override val value = "m3comapp_28_1"
    }

    object M3comapp_32_0Key : TrackingKey {
        override val value = "m3comapp_32_0"
    }
    object M3comapp_32_2Key : TrackingKey {
        override val value = "m3comapp_32_2"
    }

    object M3comapp_33_0Key : TrackingKey {
        override val value = "m3comapp_33_0"
    }
    object M3comapp_33_1Key : TrackingKey {
        override val value = "m3comapp_33_1"
    }
    object M3comapp_33_2Key : TrackingKey {
        override val value = "m3comapp_33_2"
    }

    object M3comapp_35_0Key : TrackingKey {
        override val value = "m3comapp_35_0"
    }
    object M3comapp_35_1Key : TrackingKey {
        override val value = "m3comapp_35_1"
    }

    object M3comapp_36_0Key : TrackingKey {
        override val value = "m3comapp_36_0"
    }

    object M3comapp_37_0Key : TrackingKey {
        override val value = "m3comapp_37_0"
    }
    object M3comapp_37_1Key : TrackingKey {
        override val value = "m3comapp_37_1"
    }

    object M3comapp_38_0Key : TrackingKey {
        override val value = "m3comapp_38_0"
    }

    object M3comapp_39_0Key : TrackingKey {
        override val value = "m3comapp_39_0"
    }
    object M3comapp_39_1Key : TrackingKey {
        override val value = "m3comapp_39_1"
    }
    object M3comapp_39_2Key : TrackingKey {
        override val value = "m3comapp_39_2"
    }
    object M3comapp_39_3Key : TrackingKey {
        override val value = "m3comapp_39_3"
    }
    object M3comapp_39_4Key : TrackingKey {
        override val value = "m3comapp_39_4"
    }
    object M3comapp_39_5Key : TrackingKey {
        override val value = "m3comapp_39_5"
    }

    object M3comapp_40_0Key : TrackingKey {
        override val value = "m3comapp_40_0"
    }

    object M3comapp_41_0Key : TrackingKey {
        override val value = "m3comapp_41_0"
    }

    /**
     * This key breaks the naming pattern: its value is "m3comapp_43_0", but there is no
     * M3comapp_43_0Key, so a search by object name for 43_0 will not find it. It is also a data
     * object, so its toString() prints "DailyMission", while the plain objects print the class
     * name with a hash. Code that logs or matches on toString() will see a different form here.
     * Equality is unaffected because every object is already a singleton.
     */
    data object DailyMission: TrackingKey { // 일일미션하기
        override val value = "m3comapp_43_0"
    }
    object M3comapp_44_0Key : TrackingKey {
        override val value = "m3comapp_44_0"
    }
    object M3comapp_44_1Key : TrackingKey {
        override val value = "m3comapp_44_1"
    }
    object M3comapp_44_2Key : TrackingKey {
        override val value = "m3comapp_44_2"
    }

    object PushKey: TrackingKey {
        override val value = "push"
    }

    /**
     * Placed after the 44 keys, but position in this file has no effect on value or identity.
     */
    object M3comapp_42_1Key : TrackingKey {
        override val value = "m3comapp_42_1"
    }
}

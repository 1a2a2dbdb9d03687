/*
 * Maps an M3Service to a string resource id by its ordinal, covering ordinals 0 through 32.
 */
package com.m3.app.android.feature.common

import com.m3.app.android.domain.common.M3Service

object ServiceTitleMapper {
    fun getTitleResId(service: M3Service): Int {
        // Matching on ordinal ties this table to the declaration order of M3Service. Inserting or
        // reordering constants shifts every later mapping. For example, a new constant placed
        // before ordinal 3 would move the service formerly at 3 to ordinal 4, where it would get
        // the m3comcreate title. Any ordinal above 32 throws NoWhenBranchMatchedException.
        return when (service.ordinal) {
            0 -> R.string.feature_common_top_menu_m3comacademy
            1 -> R.string.feature_common_top_menu_m3comcareer
            2 -> R.string.feature_common_top_menu_m3comcape
            3 -> R.string.feature_common_top_menu_m3comjournal
            4 -> R.string.feature_common_top_menu_m3comcreate
            5 -> R.string.feature_common_top_menu_m3comdoctorscafe
            6 -> R.string.feature_common_top_menu_m3comdrugs
            7 -> R.string.feature_common_top_menu_m3com_education
            8 -> R.string.feature_common_top_menu_m3comamp
            9 -> R.string.feature_common_top_menu_m3comknowledge
            10 -> R.string.feature_common_top_menu_m3commedicaldx
            11 -> R.string.feature_common_top_menu_m3com_event
            12 -> R.string.feature_common_top_menu_m3com_mind
            13 -> R.string.feature_common_top_menu_m3comnews
            14 -> R.string.feature_common_top_menu_m3come
            15 -> R.string.feature_common_top_menu_m3comregreen
            16 -> R.string.feature_common_top_menu_m3comsmz
            17 -> R.string.feature_common_top_menu_m3commr
            18 -> R.string.feature_common_top_menu_m3cvnetwork
            19 -> R.string.feature_common_top_menu_sapix
            20 -> R.string.feature_common_top_menu_m3comdoccase
            21 -> R.string.feature_common_top_menu_m3comdocinfo
            22 -> R.string.feature_common_top_menu_e_kiden
            23 -> R.string.feature_common_top_menu_m3compalmtree
            24 -> R.string.feature_common_top_menu_m3comnewman
            // Ordinals 25 through 32 map to resources named only by their number.
            25 -> R.string.feature_common_top_menu_service_25
            26 -> R.string.feature_common_top_menu_service_26
            27 -> R.string.feature_common_top_menu_service_27
            28 -> R.string.feature_common_top_menu_service_28
            29 -> R.string.feature_common_top_menu_service_29
            30 -> R.string.feature_common_top_menu_service_30
            31 -> R.string.feature_common_top_menu_service_31
            32 -> R.string.feature_common_top_menu_service_32
            else -> throw NoWhenBranchMatchedException()
        }
    }
}

/*
 * Lists A/B tests, each with a service id, key and min and max values.
 */
package com.m3.app.android.domain.common

enum class ABTestConfig(val serviceId: Int, val key: String, val min: Int, val max: Int) {
    ONEPOINT_DETAIL_CATEGORY_PRIORITY(926, "onepoint_first_display_priority", 0, 29)
}

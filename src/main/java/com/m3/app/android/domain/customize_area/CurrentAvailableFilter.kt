package com.m3.app.android.domain.customize_area

// Accepts every customize area.
object CurrentAvailableFilter : (CustomizeArea) -> Boolean {
    /**
     * Every area passes, so filtering with this keeps the list whole.
     */
    override fun invoke(customizeArea: CustomizeArea): Boolean {
        return true
    }
}

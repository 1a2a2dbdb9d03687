/*
 * Forwards view and tap records of any loggable item straight to CustomizeAreaRepository, adding
 * no checks or state of its own.
 */
package com.m3.app.android.domain.customizearea

class CustomizeAreaLogger(private val customizeAreaRepository: CustomizeAreaRepository) {

    /**
     * 広告の表示を記録する。
     */
    fun logView(customizeAreaLoggable: CustomizeAreaLoggable) {
        customizeAreaRepository.recordView(customizeAreaLoggable)
    }

    /**
     * 広告がタップされたことを記録する。
     */
    fun logClick(customizeAreaLoggable: CustomizeAreaLoggable) {
        customizeAreaRepository.recordClick(customizeAreaLoggable)
    }
}

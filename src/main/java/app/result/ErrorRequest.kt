/*
 * Action that carries an AppException for dispatch.
 */
package app.result

import com.m3.app.android.domain.common.AppException

interface ErrorRequest: Action {
    val error: AppException
}

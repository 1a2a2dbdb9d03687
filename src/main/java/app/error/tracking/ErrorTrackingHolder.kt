/*
 * Wraps one ResultCallback, exposed as the errorTrackingRepository property.
 */
package app.error.tracking

import app.domain.ResultCallback

class ErrorTrackingHolder(
    val errorTrackingRepository: ResultCallback
)

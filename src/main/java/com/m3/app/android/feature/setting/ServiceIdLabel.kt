/*
 * Turns a service into its serviceId text, usable as a plain function value.
 */
package com.m3.app.android.feature.setting

import com.m3.app.android.domain.common.M3Service

object ServiceIdLabel : (M3Service) -> String {
    override fun invoke(service: M3Service): String = service.serviceId.toString()
}

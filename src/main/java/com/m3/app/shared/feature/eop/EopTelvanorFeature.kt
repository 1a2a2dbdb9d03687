/*
 * Has no body of its own and uses only EopLogger's behavior.
 */
package com.m3.app.shared.feature.eop

import app.tracking.keys.EopRepository

class EopTelvanorFeature(eopRepository: EopRepository) : EopLogger(eopRepository)

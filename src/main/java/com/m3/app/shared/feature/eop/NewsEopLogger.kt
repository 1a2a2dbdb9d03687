package com.m3.app.shared.feature.eop

import app.tracking.keys.EopRepository

/**
 * Adds nothing to EopLogger; it only gives this feature its own logger type.
 */
class NewsEopLogger(eopRepository: EopRepository) : EopLogger(eopRepository = eopRepository)

/*
 * Adds no members and inherits everything from EopLogger.
 */
package com.m3.app.shared.feature.eop

import app.tracking.keys.EopRepository

class EopRecommendFeature(eopRepository: EopRepository) : EopLogger(eopRepository)

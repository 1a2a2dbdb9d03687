/*
 * Holds no code of its own, so it behaves as EopLogger does.
 */
package com.m3.app.shared.feature.eop

import app.tracking.keys.EopRepository

class EopSearchFeature(eopRepository: EopRepository) : EopLogger(eopRepository)

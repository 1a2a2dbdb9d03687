/*
 * Adds no members; it logs only through EopLogger's inherited methods.
 */
package com.m3.app.shared.feature.eop

import app.tracking.keys.EopRepository

class EopSectionF(eopRepository: EopRepository) : EopLogger(eopRepository)

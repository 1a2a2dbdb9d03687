/*
 * Passes its repository to EopLogger and adds no members of its own.
 */
package com.m3.app.shared.feature.eop

import app.tracking.keys.EopRepository

class EopSlotU(repository: EopRepository) : EopLogger(repository)

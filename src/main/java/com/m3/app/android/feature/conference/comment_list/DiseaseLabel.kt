/*
 * Turns a conference disease into its display label, which is simply its name.
 */
package com.m3.app.android.feature.conference.comment_list

import com.m3.app.android.domain.conference.model.ConferenceDisease

object DiseaseLabel : (ConferenceDisease) -> CharSequence {
    override fun invoke(disease: ConferenceDisease): CharSequence = disease.name
}

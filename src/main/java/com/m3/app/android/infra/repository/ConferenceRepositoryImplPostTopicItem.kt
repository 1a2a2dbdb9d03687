package com.m3.app.android.infra.repository

import com.m3.app.android.domain.conference.model.ConferenceDisease
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import posttopic.VoteRequest

/**
 * Starts the three reads concurrently, and the scope waits for them. A failure in any one cancels
 * the others and is thrown from here.
 */
internal suspend fun ConferenceRepositoryImpl.postTopicItem(): VoteRequest = coroutineScope {
    val nicknameJsonDeferred = async { getNicknameJson() }
    val diseasesJsonDeferred = async { getDiseasesJson() }
    val specialtyCategoryJsonDeferred = async { getSpecialtyCategoryJson() }

    // Diseases are awaited first because the default index is looked up in this mapped list.
    val diseases = diseasesJsonDeferred
        .await()
        .diseases
        .map { ConferenceDisease(id = it.id, name = it.name) }
    // Index of the specialty's disease in the list, or null when it is not listed
    val defaultIndex = specialtyCategoryJsonDeferred.await()
        .specialtyCategory
        ?.let { specialtyCategory ->
            diseases.indexOfFirst { it.id == specialtyCategory.diseaseId }.let { index -> if (index == -1) null else index }
        }

    // The nickname result is awaited last, so that read runs alongside the other work.
    VoteRequest(
        nicknameState = nicknameJsonDeferred.await().isUsable(),
        diseases = diseases,
        defaultDiseaseIndex = defaultIndex,
    )
}

package com.m3.app.android.infra.repository

import json.CommunityNicknamesJson

/**
 * Returns the raw JSON model without mapping it to a domain type.
 */
internal suspend fun CommunityRepositoryImpl.loadNicknames(): CommunityNicknamesJson {
    return api.getNicknames()
}

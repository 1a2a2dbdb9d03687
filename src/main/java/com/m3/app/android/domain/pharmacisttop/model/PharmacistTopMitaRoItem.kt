/*
 * Groups PharmacistTopMitaRoArticle entries into three serializable lists: latest, quiz and
 * ranking articles.
 */
package com.m3.app.android.domain.pharmacisttop.model

import kotlinx.serialization.Serializable

@Serializable
data class PharmacistTopMitaRoItem(
    val latestArticles: List<PharmacistTopMitaRoArticle>,
    val quizArticles: List<PharmacistTopMitaRoArticle>,
    val rankingArticles: List<PharmacistTopMitaRoArticle>,
)

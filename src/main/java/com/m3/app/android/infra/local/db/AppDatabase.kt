/*
 * Declares the Room database as six DAO accessors. AppDatabase_Impl implements them, creating each
 * DAO on its first call and returning that same instance afterwards, so callers reach the tables
 * only through these methods.
 */
package com.m3.app.android.infra.local.db

import androidx.room.RoomDatabase
import dao.BrowsingHistoryDao
import dao.CommunityReadCommentDao
import dao.ConferenceReadCommentDao
import dao.FenvoZoBrowsingHistoryDao
import dao.FenvoZoSearchHistoryDao
import dao.SearchHistoryDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun browsingHistoryDao(): BrowsingHistoryDao

    abstract fun communityReadCommentDao(): CommunityReadCommentDao

    abstract fun conferenceReadCommentDao(): ConferenceReadCommentDao

    abstract fun fenvoZoBrowsingHistoryDao(): FenvoZoBrowsingHistoryDao

    abstract fun fenvoZoSearchHistoryDao(): FenvoZoSearchHistoryDao

    abstract fun searchHistoryDao(): SearchHistoryDao
}

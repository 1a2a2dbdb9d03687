package com.m3.app.android.domain.pharmacisttop

import domain.pharmacisttop.model.MitaRoItem
import domain.pharmacisttop.model.PharmacistTopPrivoZaBook

/**
 * Each section has three access paths: fetch reads from the network side and reports failure
 * through Result, load reads the cached copy, save and clear write the cache.
 */
interface PharmacistTopRepository {
    suspend fun fetchThreads(): Result<List<String>>
    suspend fun savePrivoZaBook(privoZaBook: PharmacistTopPrivoZaBook)
    suspend fun clearThreads()
    suspend fun clearBoards()
    suspend fun clearNotices()
    suspend fun fetchBoards(): Result<List<String>>
    /**
     * Load returns null when nothing is cached, which callers treat as distinct from an empty
     * cached list.
     */
    suspend fun loadThreads(): List<String>?
    suspend fun loadBoards(): List<String>?
    suspend fun loadNotices(): List<String>?
    suspend fun loadBookmarks(): List<String>?
    suspend fun saveThreads(threads: List<String>)
    /**
     * Fetch results are not cached automatically; a caller must pass them to the matching save
     * call.
     */
    suspend fun fetchNotices(): Result<List<String>>
    suspend fun loadCounts(): List<String>?
    suspend fun loadPrivoZaBook(): PharmacistTopPrivoZaBook?
    suspend fun clearBookmarks()
    suspend fun fetchBookmarks(): Result<List<String>>
    suspend fun loadColumn(): MitaRoItem?
    suspend fun clearCounts()
    suspend fun clearPrivoZaBook()
    suspend fun fetchCounts(): Result<List<String>>
    suspend fun saveColumn(column: MitaRoItem)
    suspend fun clearColumn()
    suspend fun fetchPrivoZaBook(): Result<PharmacistTopPrivoZaBook>
    suspend fun fetchColumn(): Result<MitaRoItem>
    suspend fun saveBoards(boards: List<String>)
    suspend fun saveNotices(notices: List<String>)
    suspend fun saveBookmarks(bookmarks: List<String>)
    suspend fun saveCounts(counts: List<String>)
}

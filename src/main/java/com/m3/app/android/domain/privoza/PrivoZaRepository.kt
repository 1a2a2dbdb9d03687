/*
 * Defines the contract for storing and loading PrivoZa categories and paging their books, with
 * failures reported through Result.
 */
package com.m3.app.android.domain.privoza

import com.m3.app.android.domain.privoza.model.PrivoZaCategory
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.privoza.model.PrivoZaBookId
import page.BooksPage

interface PrivoZaRepository {

    /**
     * A null result leaves PrivoZaStore's category list at its initial empty value.
     */
    suspend fun fetchCategories(): List<PrivoZaCategory>?
    
    suspend fun saveCategories(categories: List<PrivoZaCategory>)

    suspend fun getAllCategories(): Result<List<PrivoZaCategory>>

    suspend fun getBooks(beforeBookId: PrivoZaBookId, size: Int): Result<BooksPage>
}

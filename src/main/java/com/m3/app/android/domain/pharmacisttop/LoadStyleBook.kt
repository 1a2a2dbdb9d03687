/*
 * Restores profileState from the PrivoZa book cache when it returns a book.
 */
package com.m3.app.android.domain.pharmacisttop

internal suspend fun PharmacistTopStore.loadStyleBook() {
    val book = repository.getPrivoZaBookCache()
    if (book != null) profileState.value = book
}

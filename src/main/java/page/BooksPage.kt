package page

import com.m3.app.android.domain.privoza.model.PrivoZaBook

/**
 * One page of books read after a given book; readableMore tells whether a further page exists.
 */
data class BooksPage(
    val books: List<PrivoZaBook>,
    val readableMore: Boolean,
)

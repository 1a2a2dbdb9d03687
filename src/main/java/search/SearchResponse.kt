package search

/** One page of search hits: the total number of hits and the results on this page. */
interface SearchResponse<T> {
    val totalHits: Long
    val commentSearchResults: List<T>
}

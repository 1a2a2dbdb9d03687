package app.collections

internal class LruCache<K, V> {

  // Access-ordered: iteration runs from least to most recently accessed entry.
  val map = LinkedHashMap<K, V>(0, 0.75f, /* accessOrder = */ true)
}

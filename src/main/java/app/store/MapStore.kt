package app.store

/** Keeps a map of values that can be replaced and read back. */
interface MapStore {
    fun setValues(values: Map<*, *>?)

    fun getValues(): Map<*, *>?
}

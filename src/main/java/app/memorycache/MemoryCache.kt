/*
 * Holds images through weak references, so they stay collectable, in per-key lists kept newest
 * first; get returns the first entry whose image is still alive. Both get and put feed a shared
 * counter that periodically sweeps out collected entries and empty keys.
 */
package app.memorycache

import coil3.Image
import coil3.memory.MemoryCache as ImageCache
import java.lang.ref.WeakReference

class MemoryCache : Cache {

    val entries = LinkedHashMap<ImageCache.Key, ArrayList<Entry>>()
    var accessCount = 0

    override fun get(key: ImageCache.Key): ImageCache.Value? {
        val entries = this.entries[key] ?: return null
        val image = entries.firstNotNullOfOrNull { entry ->
            entry.reference.get()
                ?.let { image -> ImageCache.Value(image, entry.extras) }
        }
        removeCollected()
        return image
    }

    override fun put(key: ImageCache.Key, image: Image, extras: Map<String, Any>, time: Long) {
        val entries = this.entries.getOrPut(key) { ArrayList() }
        val entry = Entry(WeakReference(image), extras, time)
        when {
            entries.isEmpty() -> entries.add(entry)
            else -> {
                for (index in entries.indices) {
                    val item = entries[index]
                    // Insertion goes before the first entry not newer: times [30, 20, 10] with new
                    // time 20 give index 1, so the list becomes [30, 20new, 20, 10], unless index
                    // 1 already holds the same image, which is then replaced.
                    if (item.time <= time) {
                        if (item.reference.get() === image) {
                            entries[index] = entry
                        } else {
                            entries.add(index, entry)
                        }
                        break
                    }
                }
                if (entry !in entries) entries.add(entry)
            }
        }
        removeCollected()
    }

    override fun clear() {
        accessCount = 0
        entries.clear()
    }

    override fun remove(key: ImageCache.Key): Boolean =
        this.entries.remove(key) != null

    // Every tenth call drops entries whose images have been garbage collected.
    fun removeCollected() {
        // Post-increment runs the sweep once the counter already reads 10, that is on the eleventh
        // call after a reset.
        if (accessCount++ >= 10) {
            accessCount = 0
            entries.values.removeAll { entries ->
                when (entries.size) {
                    1 -> entries.firstOrNull()?.reference?.get() == null
                    else -> {
                        var size = 0
                        // Subtracting size keeps the index on the shrinking list: [dead, dead,
                        // live] removes at 0, then 0 again, then keeps the live one.
                        repeat(entries.size) { index ->
                            if (entries[index - size].reference.get() == null) {
                                entries.removeAt(index - size)
                                size++
                            }
                        }
                        entries.isEmpty()
                    }
                }
            }
        }
    }

    class Entry(
        val reference: WeakReference<Image>,
        val extras: Map<String, Any>,
        val time: Long,
    )
}

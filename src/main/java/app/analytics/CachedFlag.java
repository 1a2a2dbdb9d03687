package app.analytics;

/** Defines a configuration flag and the tiered strategy for resolving its value. */
public final class CachedFlag<V> {

    public final String key;
    public final V defaultValue;
    public final FlagLoader<V> loader;
    public final Object lock = new Object();
    public volatile V cachedValue = null;
    public static final Object sLock = new Object();

    public CachedFlag(String key, V defaultValue, FlagLoader<V> loader) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.loader = loader;
    }

    public CachedFlag() {
        throw null;
    }

    /**
     * Returns the given value if not null. Otherwise returns the cached value on the main thread,
     * or refreshes the cache of all registered flags and loads this one, falling back to the default.
     */
    public final V resolve(V staticValue) {
        // Empty block: it only waits for any thread currently holding this flag's lock.
        synchronized (lock) {
        }
        if (staticValue != null) {
            return staticValue;
        }

        // Without FlagSettings.instance no loader is consulted at all, and the default is
        // returned.
        if (FlagSettings.instance == null) {
            return defaultValue;
        } else {
            synchronized (sLock) {
                // On the main thread only the cached value is read, because a refresh would load
                // flags and must happen on a worker thread.
                if (ThreadUtils.isMainThread()) {
                    return cachedValue == null ? defaultValue : cachedValue;
                }
            }
        }

        try {
            // Refreshes every registered flag, not only this one; a loader that throws
            // IllegalStateException stores null for its flag.
            for (CachedFlag sticky : FlagRegistry.all) {

                if (ThreadUtils.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }

                Object loadedValue = null;
                try {
                    if (sticky.loader != null) {
                        loadedValue = sticky.loader.load();
                    }
                } catch (IllegalStateException ex) {
                }
                synchronized (sLock) {
                    // Writes under sLock so that main-thread readers see either the old or the new
                    // cached value for each flag.
                    sticky.cachedValue = loadedValue;
                }
            }
        } catch (SecurityException ex) {
        }

        if (loader == null) {
            return defaultValue;
        } else {
            try {
                // After the refresh this flag's loader is called again directly rather than
                // returning the value just cached.
                return loader.load();
            } catch (SecurityException ex) {
                return defaultValue;
            } catch (IllegalStateException ex) {
                return defaultValue;
            }
        }
    }

}

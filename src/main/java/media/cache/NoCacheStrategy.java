/*
 * A strategy that never allows caching: isCacheable returns false for every input, and the nested
 * factory hands out the one shared INSTANCE whatever the mode.
 */
package media.cache;

import caching.CacheMode;

import data.DataSource;

public final class NoCacheStrategy<R> implements CacheStrategy<R> {
    public static final NoCacheStrategy<?> INSTANCE = new NoCacheStrategy<>();
    public static final NoCacheFactory FACTORY = new NoCacheFactory<>();

    @Override
    public final boolean isCacheable(Object obj, DataSource dataSource) {
        return false;
    }

    public static final class NoCacheFactory<R> implements CacheFactory<R> {
        @Override
        public final CacheStrategy createStrategy(CacheMode mode) {
            return NoCacheStrategy.INSTANCE;
        }
    }
}

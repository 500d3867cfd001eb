/*
 * Produces a CacheStrategy for a given CacheMode.
 */
package media.cache;

import caching.CacheMode;

public interface CacheFactory<R> {
    CacheStrategy createStrategy(CacheMode mode);
}

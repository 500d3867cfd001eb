/*
 * Decides whether an object from a given DataSource may be cached.
 */
package media.cache;

import data.DataSource;

public interface CacheStrategy<R> {
    boolean isCacheable(Object obj, DataSource dataSource);
}

// Stand-in for a Glide piece under an invented name (not served under it); only the members called (DrawableCrossFadeTransition): no cross-fade here, so the
// caller sets the resource itself.
package media.cache;

import data.DataSource;

public final class DiskStrategy implements CacheStrategy {
    @Override
    public boolean isCacheable(Object obj, DataSource dataSource) {
        return false;
    }
}

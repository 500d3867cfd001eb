// Stand-in for a Glide piece under an invented name (not served under it); only the members called (DataSource).
package caching;

public enum CacheMode { MEMORY_CACHE }

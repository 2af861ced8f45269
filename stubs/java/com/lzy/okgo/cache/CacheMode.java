/* Stand-in for OkGo's CacheMode (not served here): only the mode the project uses. */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Deliver a stored copy first (onCacheSuccess) if there is one, then request the network. */
    FIRST_CACHE_THEN_REQUEST
}

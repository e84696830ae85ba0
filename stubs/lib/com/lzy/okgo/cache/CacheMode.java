// Stand-in for OkGo 2.x's CacheMode (the stand-in stores the mode and caches nothing).
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT, FIRST_CACHE_THEN_REQUEST
}

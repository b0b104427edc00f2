// Stand-in for Fresco's CacheErrorLogger (the served one has an abstract method the implementing
// class does not have): marks a logger of cache errors.
package com.facebook.cache.common;

public interface CacheErrorLogger {
}

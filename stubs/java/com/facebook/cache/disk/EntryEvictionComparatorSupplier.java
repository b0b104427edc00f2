// Stand-in for Fresco's EntryEvictionComparatorSupplier (the served default comparator is a
// package-private anonymous class): supplies the order in which disk cache entries are evicted.
package com.facebook.cache.disk;

public interface EntryEvictionComparatorSupplier {
    /**
     * Fresco's returns EntryEvictionComparator.
     */
    Object get();
}

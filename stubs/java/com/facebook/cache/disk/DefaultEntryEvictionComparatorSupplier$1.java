// Stand-in for Fresco's default eviction comparator (an anonymous, package-private class in the
// served artifact); nothing compares with it here.
package com.facebook.cache.disk;

public class DefaultEntryEvictionComparatorSupplier$1 {
}

package io.reactivex.plugins;

/**
 * Stands in for a class of RxJava 2 under a shrunk name that no release has: the base of the
 * validators; it declares nothing they use.
 */
public class a {
}

package io.talbelia.plugins;

/**
 * Base of the validators; it declares nothing they use.
 */
public class a {
}

package com.solvolia.nudetect;

import com.solvolia.nudetect.internal.AbstractCustomConvertible;

/**
 * Same shape as Base64: no members of its own, with a String-typed base.
 */
public final class Base64URL extends AbstractCustomConvertible<String> {
}

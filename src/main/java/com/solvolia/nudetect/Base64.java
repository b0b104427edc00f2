package com.solvolia.nudetect;

import com.solvolia.nudetect.internal.AbstractCustomConvertible;

/**
 * Declares nothing itself; all behavior comes from the String-typed base class.
 */
public final class Base64 extends AbstractCustomConvertible<String> {
}

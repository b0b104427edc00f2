/*
 * Enumerates every class name in the app's own dex file at context.getPackageCodePath() and keeps
 * those under a package prefix. The dex file is closed even when enumeration fails.
 */
package com.privador.android.sdk;

import android.content.Context;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import dalvik.system.DexFile;

/**
 * Lists the classes of a package, read from the app's own dex code.
 */
final class DexClassScanner {

    /**
     * Returns a new mutable set of the binary names of the classes directly in the package or in its
     * subpackages. Throws when the app's code can not be read as dex.
     */
    @SuppressWarnings("deprecation")
    public Set<String> findClasses(Context context, String packageName) throws IOException {
        Set<String> classes = new HashSet<String>();
        DexFile dexFile = new DexFile(context.getPackageCodePath());
        try {
            Enumeration<String> entries = dexFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement();
                // The trailing dot stops a package such as "a.b" from matching "a.bc.X" while
                // still taking its subpackages.
                if (name.startsWith(packageName + ".")) {
                    classes.add(name);
                }
            }
        } finally {
            // Closed in finally so the file is released even if reading the entries throws.
            dexFile.close();
        }
        return classes;
    }
}

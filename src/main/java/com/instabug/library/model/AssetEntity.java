/*
 * Holds a single File, fixed at construction, and hands back that same reference from getFile;
 * nothing checks it for null.
 */
package com.instabug.library.model;

import java.io.File;

/**
 * A downloaded asset: the cache file that holds it.
 */
public class AssetEntity {
    private final File file;

    public AssetEntity(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}

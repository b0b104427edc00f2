/*
 * Entry point for chaining a disk operation. with() returns a new DiskUtils on each call,
 * writeOperation() hands the same operation back, and execute() on that operation does the work on
 * the calling thread.
 */
package com.instabug.library.internal.storage;

import android.content.Context;

import com.instabug.library.internal.storage.operation.WriteStateToFileDiskOperation;

/**
 * Runs the SDK's disk operations in the app's storage: DiskUtils.with(context).writeOperation(op).execute().
 */
public final class DiskUtils {

    private DiskUtils() {
    }

    /**
     * The operations name their files by absolute path, so the context only marks whose storage
     * they write.
     */
    public static DiskUtils with(Context context) {
        return new DiskUtils();
    }

    public WriteStateToFileDiskOperation writeOperation(WriteStateToFileDiskOperation operation) {
        return operation;
    }
}

/*
 * Disk operation that saves one JSON string to a file as UTF-8, on the calling thread, and returns
 * the file's uri whether or not the write worked. The file and the text are fixed at construction.
 * Each call to execute rewrites the whole file.
 */
package com.instabug.library.internal.storage.operation;

import android.net.Uri;

import com.instabug.library.diagnostics.IBGDiagnostics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes a state's JSON to its file, replacing what was there.
 */
public class WriteStateToFileDiskOperation {

    private final File file;
    private final String stateJson;

    public WriteStateToFileDiskOperation(File file, String stateJson) {
        this.file = file;
        this.stateJson = stateJson;
    }

    /**
     * The file's uri. A failed write is reported; the state then reads back as missing.
     */
    public Uri execute() {
        File parent = file.getParentFile();
        // If the parent still does not exist, the FileOutputStream below fails, and that failure
        // is reported like any other write failure.
        if (parent != null) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(stateJson.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            IBGDiagnostics.reportNonFatal(e, "Couldn't write state file " + file);
        }
        // The uri is returned even after a failed write, so it does not tell the caller whether
        // the file holds the state.
        return Uri.fromFile(file);
    }
}

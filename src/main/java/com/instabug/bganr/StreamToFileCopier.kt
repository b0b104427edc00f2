/*
 * Copies an input stream into a file through an 8192-byte buffer, replacing any existing file
 * contents.
 */
package com.instabug.bganr

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Copies an input stream to a file.
 */
internal class StreamToFileCopier(private val file: File) {

    fun copyTo(traceInput: InputStream) {
        FileOutputStream(file).use { out ->
            val bufferSize = 8192
            val buffer = ByteArray(bufferSize)
            var bytesRead: Int

            // Loops until read returns -1 at end of stream.
            while (traceInput.read(buffer).also { bytesRead = it } >= 0) {
                out.write(buffer, 0, bytesRead)
            }
        }
    }
}

/*
 * Encrypts and decrypts attachment files in place, on the calling thread, with AES-GCM under one
 * 256-bit key. An encrypted file is the marker bytes, a 12-byte random IV, then the ciphertext
 * with its 16-byte GCM tag, so 100 plain bytes become 7 + 12 + 100 + 16 = 135. encryptAttachments
 * and decryptAttachment share read, write, crypt and key(). key() makes and stores the key on
 * first use and needs the SDK's application context. Failures are reported as non-fatals and never
 * thrown to the caller.
 */
package com.instabug.library.internal.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.instabug.library.Instabug;
import com.instabug.library.diagnostics.IBGDiagnostics;
import com.instabug.library.model.Attachment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts attachment files while they wait on disk and decrypts them for upload: AES-GCM with a
 * key kept in the app's private preferences. An encrypted file starts with a marker, so a file is
 * never encrypted twice, and a plain one passes decryption unchanged.
 */
public class AttachmentsUtility {

    /**
     * Seven ASCII bytes. This length also sets where the IV starts when a file is decrypted.
     */
    private static final byte[] MARKER = "IBGENC1".getBytes(StandardCharsets.US_ASCII);
    /**
     * Each encryption draws a new random IV of this size, because reusing an IV under the same key
     * breaks GCM.
     */
    private static final int IV_LENGTH = 12;
    private static final String PREFERENCES = "ibg_attachments";
    private static final String KEY = "attachments_key";

    private AttachmentsUtility() {
    }

    /**
     * Encrypts each attachment whose file is there and still plain; missing files are skipped.
     */
    public static void encryptAttachments(List<Attachment> attachments) {
        for (Attachment attachment : attachments) {
            File file = file(attachment);
            // A null path or a missing file leaves the attachment's encrypted flag as it was.
            if (file == null || !file.exists()) continue;
            try {
                byte[] content = read(file);
                // A file that already carries the marker is not encrypted again, but it still gets
                // the flag set below, so the flag matches the file.
                if (!isEncrypted(content)) {
                    byte[] iv = new byte[IV_LENGTH];
                    new SecureRandom().nextBytes(iv);
                    // The file is rewritten in place as marker, IV and ciphertext, in that order,
                    // which is the layout decryptAttachment reads back.
                    write(file, MARKER, iv, crypt(Cipher.ENCRYPT_MODE, iv, content));
                }
                attachment.setEncrypted(true);
            } catch (Exception e) {
                // A failure on one attachment is reported and the loop goes on with the rest. That
                // attachment's flag is not set.
                IBGDiagnostics.reportNonFatal(e, "Couldn't encrypt attachment " + file);
            }
        }
    }

    /**
     * Leaves the attachment's file plain; false when it is missing or can't be decrypted.
     */
    public static boolean decryptAttachment(Attachment attachment) {
        File file = file(attachment);
        if (file == null || !file.exists()) return false;
        try {
            byte[] content = read(file);
            if (isEncrypted(content)) {
                // With the 7-byte marker, the IV is bytes 7 to 18, and the ciphertext with its tag
                // starts at byte 19.
                byte[] iv = Arrays.copyOfRange(content, MARKER.length, MARKER.length + IV_LENGTH);
                byte[] encrypted = Arrays.copyOfRange(content, MARKER.length + IV_LENGTH, content.length);
                // doFinal checks the GCM tag. A changed or truncated file, or a different key,
                // throws before write is reached, so the file is left as it was.
                write(file, crypt(Cipher.DECRYPT_MODE, iv, encrypted));
            }
            // A plain file also ends here, so decrypting an unencrypted file still returns true.
            attachment.setEncrypted(false);
            return true;
        } catch (Exception e) {
            IBGDiagnostics.reportNonFatal(e, "Couldn't decrypt attachment " + file);
            return false;
        }
    }

    @Nullable
    private static File file(Attachment attachment) {
        return attachment.getLocalPath() == null ? null : new File(attachment.getLocalPath());
    }

    private static boolean isEncrypted(byte[] content) {
        // Files shorter than marker plus IV (19 bytes) are treated as plain, whatever their first
        // bytes are.
        return content.length >= MARKER.length + IV_LENGTH
                && Arrays.equals(Arrays.copyOf(content, MARKER.length), MARKER);
    }

    private static byte[] crypt(int mode, byte[] iv, byte[] content) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // A 128-bit tag: doFinal appends 16 bytes when encrypting and checks them when decrypting.
        cipher.init(mode, key(), new GCMParameterSpec(128, iv));
        return cipher.doFinal(content);
    }

    /**
     * Synchronized so that two first calls cannot each generate a key, with one stored and the
     * other used. commit() writes synchronously, so the key is stored before any file is encrypted
     * with it.
     */
    private static synchronized SecretKey key() throws Exception {
        Context context = Instabug.getApplicationContext();
        // Without a context no key can be read or made. The caller reports the exception, and that
        // file stays as it was.
        if (context == null) throw new IllegalStateException("The SDK has no application context");
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String stored = preferences.getString(KEY, null);
        // The key makes a round trip through Base64 with the same NO_WRAP flag on both sides.
        if (stored != null) return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey key = generator.generateKey();
        preferences.edit().putString(KEY, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).commit();
        return key;
    }

    /**
     * Reads the whole file into memory, 8 KiB at a time, because GCM processes the full content in
     * one doFinal.
     */
    private static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) >= 0) bytes.write(buffer, 0, read);
            return bytes.toByteArray();
        }
    }

    /**
     * Truncates the file and writes the parts back to back. The stream is closed even when a write
     * fails.
     */
    private static void write(File file, byte[]... parts) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            for (byte[] part : parts) out.write(part);
        }
    }
}

/*
 * Declares adding, replacing and reading a holder's attachments; a null uri is accepted when
 * adding.
 */
package com.instabug.commons;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.instabug.library.model.Attachment;

import java.util.List;

/**
 * Something that carries attachments.
 */
public interface AttachmentsHolder {

    void addAttachment(@Nullable Uri uri, Attachment.Type type, boolean autoScreenRecorded);

    void setAttachments(List<Attachment> attachments);

    List<Attachment> getAttachments();
}

package com.instabug.anr.model;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.instabug.commons.AttachmentsHolder;
import com.instabug.commons.BasicAttachmentsHolder;
import com.instabug.commons.caching.DiskHelper;
import com.instabug.commons.models.Incident;
import com.instabug.commons.models.IncidentMetadata;
import com.instabug.library.model.Attachment;
import com.instabug.library.model.State;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * An ANR: the main thread's error JSON, the other threads, the state and attachments. anrState 1
 * means ready to send; 2 means the report was sent (temporaryServerToken holds its server id) and
 * the attachments are left. migrationVersion is 0 for a watchdog ANR, 1 for a migrated background
 * ANR.
 */
public class AnrReport implements Incident, AttachmentsHolder {

    public static final int STATE_READY_TO_BE_SENT = 1;
    public static final int STATE_ATTACHMENTS_NOT_SENT = 2;

    private final IncidentMetadata metadata;
    private final String mainThreadData;
    private final String threadsDetails;
    @Nullable
    private State state;
    @Nullable
    private String sessionId;
    private int anrState;
    private int migrationVersion;
    @Nullable
    private String temporaryServerToken;
    private final BasicAttachmentsHolder attachmentsHolder = new BasicAttachmentsHolder();

    public AnrReport(IncidentMetadata metadata, String mainThreadData, String threadsDetails) {
        this.metadata = metadata;
        this.mainThreadData = mainThreadData;
        this.threadsDetails = threadsDetails;
    }

    public String getId() {
        return metadata.getUuid();
    }

    @Override
    public IncidentMetadata getMetadata() {
        return metadata;
    }

    @Override
    public Type getType() {
        return Type.ANR;
    }

    @Override
    public File getSavingDirOnDisk(Context ctx) {
        return DiskHelper.getIncidentSavingDirectory(ctx, getType().name(), getId());
    }

    public String getMainThreadData() {
        return mainThreadData;
    }

    public String getThreadsDetails() {
        return threadsDetails;
    }

    @Nullable
    public State getState() {
        return state;
    }

    public void setState(@Nullable State state) {
        this.state = state;
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(@Nullable String sessionId) {
        this.sessionId = sessionId;
    }

    public int getAnrState() {
        return anrState;
    }

    public void setAnrState(int anrState) {
        this.anrState = anrState;
    }

    public int getMigrationVersion() {
        return migrationVersion;
    }

    public void setMigrationVersion(int migrationVersion) {
        this.migrationVersion = migrationVersion;
    }

    @Nullable
    public String getTemporaryServerToken() {
        return temporaryServerToken;
    }

    public void setTemporaryServerToken(@Nullable String temporaryServerToken) {
        this.temporaryServerToken = temporaryServerToken;
    }

    @Override
    public void addAttachment(@Nullable Uri uri, Attachment.Type type, boolean autoScreenRecorded) {
        attachmentsHolder.addAttachment(uri, type, autoScreenRecorded);
    }

    @Override
    public void setAttachments(List<Attachment> attachments) {
        attachmentsHolder.setAttachments(attachments);
    }

    @Override
    public List<Attachment> getAttachments() {
        return attachmentsHolder.getAttachments();
    }

    public String toJson() throws JSONException {
        JSONArray attachments = new JSONArray();
        for (Attachment attachment : getAttachments()) {
            attachments.put(attachment.toJson());
        }
        return new JSONObject()
                .put("id", getId())
                .put("main_thread_data", mainThreadData)
                .put("threads_details", threadsDetails)
                .put("state", state == null ? null : state.toJson())
                .put("session_id", sessionId)
                .put("anr_state", anrState)
                .put("migration_version", migrationVersion)
                .put("temporary_server_token", temporaryServerToken)
                .put("attachments", attachments)
                .toString();
    }

    public static AnrReport fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        AnrReport report = new AnrReport(new IncidentMetadata(object.getString("id")),
                object.getString("main_thread_data"), object.getString("threads_details"));
        report.state = object.has("state") ? State.fromJson(object.getString("state")) : null;
        report.sessionId = object.optString("session_id", null);
        report.anrState = object.optInt("anr_state");
        report.migrationVersion = object.optInt("migration_version");
        report.temporaryServerToken = object.optString("temporary_server_token", null);
        JSONArray attachments = object.optJSONArray("attachments");
        List<Attachment> list = new ArrayList<>();
        for (int i = 0; attachments != null && i < attachments.length(); i++) {
            list.add(Attachment.fromJson(attachments.getJSONObject(i)));
        }
        report.setAttachments(list);
        return report;
    }
}

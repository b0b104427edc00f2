/*
 * Keeps features in an insertion-ordered map guarded by this object's lock, so the public setup
 * methods called by tests and the handlers registered by install see the same state. Ids come from
 * the map size, so the first feature is 1 and, since nothing here removes features, page N covers
 * ids (N-1)*10+1 to N*10. A vote changes the count only when the voted flag flips, so repeating a
 * POST or DELETE leaves votes_count unchanged. Both user and team comments raise comments_count
 * and append to the timeline, which the timeline call returns newest first. Team comment avatars
 * point at the second server, which answers any /avatars/ path with an 8x8 single-colour PNG. That
 * PNG is built by hand from the path's hashCode, deflated pixel rows and CRC-checked chunks.
 */
package reportapi;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the feature-request calls of the API server, added to a ReportApiServer by
 * install(server). The features live in this object's memory, so votes and comments show in later
 * answers; tests and examples add features, team comments and status changes through its methods.
 *   GET    /feature_requests?page=N          PAGE_SIZE features (oldest first) and "has_more"
 *   GET    /feature_requests/{id}/timeline   comments and status changes, newest first
 *   POST   /feature_requests/{id}/comments   adds {"body","creator_name","email"}; a blank body gets 422
 *   POST   /feature_requests/{id}/vote       the user's vote on (DELETE: off); the count follows
 * An unknown feature gets 404. The team's avatars are PNGs served by a second loopback server.
 */
public final class FeatureRequestsApi implements Closeable {
    public static final int PAGE_SIZE = 10;

    private static final class Feature {
        final long id;
        final String title;
        final String description;
        final String creatorName;
        final long date = System.currentTimeMillis();
        String status = "open";
        int votes;
        boolean voted;
        int comments;
        final List<JSONObject> timeline = new ArrayList<>();

        Feature(long id, String title, String description, String creatorName) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.creatorName = creatorName;
        }

        JSONObject toJson() throws JSONException {
            return new JSONObject().put("id", id).put("title", title).put("description", description)
                    .put("creator_name", creatorName).put("status", status).put("votes_count", votes)
                    .put("comments_count", comments).put("date", date).put("voted", voted);
        }
    }

    private final Map<Long, Feature> features = new LinkedHashMap<>();
    private final HttpServer avatars;

    private FeatureRequestsApi() throws IOException {
        avatars = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        avatars.createContext("/avatars/", exchange -> {
            byte[] png = png(exchange.getRequestURI().getPath().hashCode());
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        avatars.start();
    }

    public static FeatureRequestsApi install(ReportApiServer server) throws IOException {
        FeatureRequestsApi api = new FeatureRequestsApi();
        server.route("GET", "/feature_requests", api::page)
                .route("GET", "/feature_requests/(\\d+)/timeline", call -> api.timeline(Long.parseLong(call.group(1))))
                .route("POST", "/feature_requests/(\\d+)/comments", api::comment)
                .route("POST", "/feature_requests/(\\d+)/vote", call -> api.vote(Long.parseLong(call.group(1)), true))
                .route("DELETE", "/feature_requests/(\\d+)/vote", call -> api.vote(Long.parseLong(call.group(1)), false));
        return api;
    }

    public synchronized long addFeature(String title, String description, String creatorName) {
        long id = features.size() + 1;
        features.put(id, new Feature(id, title, description, creatorName));
        return id;
    }

    public synchronized void addTeamComment(long id, String name, String body) throws JSONException {
        Feature feature = features.get(id);
        feature.comments++;
        feature.timeline.add(new JSONObject().put("type", "comment").put("body", body).put("creator_name", name).put("admin", true)
                .put("avatar", "http://127.0.0.1:" + avatars.getAddress().getPort() + "/avatars/" + feature.comments + ".png")
                .put("date", System.currentTimeMillis()));
    }

    public synchronized void setStatus(long id, String status) throws JSONException {
        Feature feature = features.get(id);
        feature.status = status;
        feature.timeline.add(new JSONObject().put("type", "status_change").put("status", status).put("date", System.currentTimeMillis()));
    }

    /** The feature as the list shows it, e.g. its votes_count, voted and comments_count. */
    public synchronized JSONObject feature(long id) {
        try {
            return features.get(id).toJson();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized List<JSONObject> timelineOf(long id) {
        return new ArrayList<>(features.get(id).timeline);
    }

    @Override
    public void close() {
        avatars.stop(0);
    }

    private synchronized ReportApiServer.Reply page(ReportApiServer.Call call) throws JSONException {
        int page = Integer.parseInt(call.query.getOrDefault("page", "1"));
        List<Feature> all = new ArrayList<>(features.values());
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        JSONArray array = new JSONArray();
        for (Feature feature : all.subList(from, to)) {
            array.put(feature.toJson());
        }
        return ReportApiServer.Reply.json(200, new JSONObject().put("feature_requests", array).put("has_more", to < all.size()));
    }

    private synchronized ReportApiServer.Reply timeline(long id) throws JSONException {
        Feature feature = features.get(id);
        if (feature == null) {
            return ReportApiServer.Reply.json(404, "{\"error\":\"no such feature\"}");
        }
        JSONArray array = new JSONArray();
        for (int i = feature.timeline.size() - 1; i >= 0; i--) {
            array.put(feature.timeline.get(i));
        }
        return ReportApiServer.Reply.json(200, new JSONObject().put("timeline", array));
    }

    private synchronized ReportApiServer.Reply comment(ReportApiServer.Call call) throws JSONException {
        Feature feature = features.get(Long.parseLong(call.group(1)));
        if (feature == null) {
            return ReportApiServer.Reply.json(404, "{\"error\":\"no such feature\"}");
        }
        JSONObject body = call.json();
        if (body.optString("body").trim().isEmpty()) {
            return ReportApiServer.Reply.json(422, "{\"error\":\"empty comment\"}");
        }
        feature.comments++;
        JSONObject comment = new JSONObject().put("id", feature.comments).put("type", "comment").put("body", body.getString("body"))
                .put("creator_name", body.opt("creator_name")).put("email", body.opt("email")).put("admin", false)
                .put("date", System.currentTimeMillis());
        feature.timeline.add(comment);
        return ReportApiServer.Reply.json(200, comment);
    }

    private synchronized ReportApiServer.Reply vote(long id, boolean voted) throws JSONException {
        Feature feature = features.get(id);
        if (feature == null) {
            return ReportApiServer.Reply.json(404, "{\"error\":\"no such feature\"}");
        }
        if (feature.voted != voted) {
            feature.voted = voted;
            feature.votes += voted ? 1 : -1;
        }
        return ReportApiServer.Reply.json(200, feature.toJson());
    }

    /** An 8x8 PNG of one colour. */
    private static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < 8; y++) {
                deflater.write(0);
                for (int x = 0; x < 8; x++) {
                    deflater.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(8).putInt(8).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(typeBytes);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}

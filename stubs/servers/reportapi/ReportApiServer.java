/*
 * Every request on the single root context becomes a Call and is recorded in received. It is then
 * answered with the failing status if one is set, or dispatched otherwise. Dispatch tries added
 * routes in the order they were added and keeps the matcher on the Call so handlers can read its
 * groups. Only after that does it fall back to the features, report and attachment calls, and any
 * exception becomes a 500 whose body is the quoted exception text. Reports get ids of the form
 * kind-n, where n is one more than the count of all stored reports: for example, the third report
 * overall posted to /bugs becomes bugs-3. Attachments are accepted only when the path's kind
 * matches the stored one. Multipart bodies are split on the boundary as ISO-8859-1 text so file
 * bytes survive the round trip, and only parts with a filename are kept.
 */
package reportapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the API server that the SDK's in-app reporting parts (com.instabug.*) send to.
 * HTTP on 127.0.0.1 with a free port, started by the tests and examples that need it; the SDK
 * reaches it through IBGDomainProvider.setApiBaseUrl(server.baseUrl()).
 *
 * Built-in calls, each answered from the request and the server's own state:
 *   GET  /features                 the features JSON set with setFeatures
 *   POST /{kind}                   stores a report (JSON) and answers {"id": "..."}
 *   POST /{kind}/{id}/attachments  stores the multipart file of a stored report
 * An unknown report id gets 404. While setFailing(status) holds a status, every call gets it.
 * Other parts add their calls from their own files with route(...); added routes are tried first.
 */
public final class ReportApiServer implements Closeable {

    public interface Route {
        Reply handle(Call call) throws Exception;
    }

    /** One received request; group(n) reads the route pattern's groups. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String contentType;
        public final byte[] body;
        private Matcher match;

        Call(String method, String path, Map<String, String> query, String contentType, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.contentType = contentType;
            this.body = body;
        }

        public String group(int index) {
            return match.group(index);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JSONObject json() throws JSONException {
            return new JSONObject(text());
        }

        /** The parts of a multipart/form-data body, in order. */
        public List<Part> parts() {
            List<Part> parts = new ArrayList<>();
            Matcher boundary = Pattern.compile("boundary=(\\S+)").matcher(contentType == null ? "" : contentType);
            if (!boundary.find()) return parts;
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            for (String chunk : raw.split(Pattern.quote("--" + boundary.group(1)))) {
                int headersEnd = chunk.indexOf("\r\n\r\n");
                if (headersEnd < 0) continue;
                String headers = chunk.substring(0, headersEnd);
                String content = chunk.substring(headersEnd + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                parts.add(new Part(name.find() ? name.group(1) : null, fileName.find() ? fileName.group(1) : null,
                        content.getBytes(StandardCharsets.ISO_8859_1)));
            }
            return parts;
        }
    }

    public static final class Part {
        public final String name;
        public final String fileName;
        public final byte[] content;

        Part(String name, String fileName, byte[] content) {
            this.name = name;
            this.fileName = fileName;
            this.content = content;
        }
    }

    public static final class Reply {
        final int status;
        final String body;

        public Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public static Reply json(int status, Object body) {
            return new Reply(status, String.valueOf(body));
        }
    }

    /** What a stored report received: its JSON and its files (name to bytes). */
    public static final class Report {
        public final String kind;
        public final String id;
        public final JSONObject body;
        public final Map<String, byte[]> attachments = new LinkedHashMap<>();

        Report(String kind, String id, JSONObject body) {
            this.kind = kind;
            this.id = id;
            this.body = body;
        }
    }

    private final HttpServer http;
    private final List<Object[]> routes = new CopyOnWriteArrayList<>();
    private final List<Call> received = new CopyOnWriteArrayList<>();
    private final Map<String, Report> reports = new LinkedHashMap<>();
    private volatile JSONObject features;
    private volatile int failingStatus;

    private ReportApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        try {
            features = new JSONObject("{\"crashes\":{\"enabled\":true,\"anr\":true,\"bg_anr\":true}}");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ReportApiServer start() throws IOException {
        ReportApiServer server = new ReportApiServer();
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Adds a call; the pattern must match the whole path. */
    public ReportApiServer route(String method, String pathPattern, Route route) {
        routes.add(new Object[]{method, Pattern.compile(pathPattern), route});
        return this;
    }

    public void setFeatures(JSONObject features) {
        this.features = features;
    }

    /** Answer every call with this status (0: answer normally again). */
    public void setFailing(int status) {
        failingStatus = status;
    }

    public List<Call> received() {
        return new ArrayList<>(received);
    }

    public synchronized List<Report> reports(String kind) {
        List<Report> list = new ArrayList<>();
        for (Report report : reports.values()) {
            if (report.kind.equals(kind)) list.add(report);
        }
        return list;
    }

    @Override
    public void close() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    query(exchange.getRequestURI().getRawQuery()),
                    exchange.getRequestHeaders().getFirst("Content-Type"), read(exchange.getRequestBody()));
            received.add(call);
            reply = failingStatus != 0 ? Reply.json(failingStatus, "{\"error\":\"failing\"}") : dispatch(call);
        } catch (Exception e) {
            reply = Reply.json(500, JSONObject.quote(String.valueOf(e)));
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply dispatch(Call call) throws Exception {
        for (Object[] route : routes) {
            Matcher match = ((Pattern) route[1]).matcher(call.path);
            if (route[0].equals(call.method) && match.matches()) {
                call.match = match;
                return ((Route) route[2]).handle(call);
            }
        }
        Matcher match;
        if (call.method.equals("GET") && call.path.equals("/features")) {
            return Reply.json(200, features);
        }
        if (call.method.equals("POST") && (match = Pattern.compile("/(\\w+)").matcher(call.path)).matches()) {
            return Reply.json(200, new JSONObject().put("id", store(match.group(1), call.json()).id));
        }
        if (call.method.equals("POST") && (match = Pattern.compile("/(\\w+)/([^/]+)/attachments").matcher(call.path)).matches()) {
            synchronized (this) {
                Report report = reports.get(match.group(2));
                if (report == null || !report.kind.equals(match.group(1))) {
                    return Reply.json(404, "{\"error\":\"no such report\"}");
                }
                for (Part part : call.parts()) {
                    if (part.fileName != null) report.attachments.put(part.fileName, part.content);
                }
                return Reply.json(200, "{}");
            }
        }
        return Reply.json(404, "{\"error\":\"no such call\"}");
    }

    private synchronized Report store(String kind, JSONObject body) {
        Report report = new Report(kind, kind + "-" + (reports.size() + 1), body);
        reports.put(report.id, report);
        return report;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) >= 0) bytes.write(buffer, 0, read);
        return bytes.toByteArray();
    }
}

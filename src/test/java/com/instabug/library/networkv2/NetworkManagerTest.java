package com.instabug.library.networkv2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;
import com.instabug.library.networkv2.utils.IBGDomainProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import reportapi.ReportApiServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    private ReportApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ReportApiServer.start();
        IBGDomainProvider.setApiBaseUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void sendsAReportThenItsFileAndANon2xxAnswerGoesToOnFailed() throws Exception {
        Request create = new Request.Builder().method(Request.POST).endpoint("/anrs")
                .addParameter(new RequestParameter<>("title", "blocked"))
                .addParameter(new RequestParameter<>(null, "dropped")).build();
        RequestResponse created = (RequestResponse) send(create).get();
        String id = new JSONObject(created.getResponseBody()).getString("id");
        assertEquals("blocked", server.reports("anrs").get(0).body.getString("title"));
        assertEquals(1, server.reports("anrs").get(0).body.length());

        File file = File.createTempFile("steps", ".zip");
        Files.write(file.toPath(), new byte[]{0, 1, 2, (byte) 0xFF, '\r', '\n'});
        Request upload = new Request.Builder().method(Request.POST).endpoint("/anrs/" + id + "/attachments")
                .fileToUpload(new Request.FileToUpload("file", "steps.zip", file.getPath(), "application/zip")).build();
        assertEquals(200, ((RequestResponse) send(upload).get()).getResponseCode());
        assertArrayEquals(Files.readAllBytes(file.toPath()), server.reports("anrs").get(0).attachments.get("steps.zip"));

        server.setFailing(503);
        Object failed = send(create).get();
        assertTrue(String.valueOf(failed), failed instanceof Throwable && ((Throwable) failed).getMessage().contains("503"));
        assertEquals(1, server.reports("anrs").size());
    }

    private static AtomicReference<Object> send(Request request) {
        AtomicReference<Object> result = new AtomicReference<>();
        NetworkManager.doRequestOnSameThread(request, new Request.Callbacks<RequestResponse, Throwable>() {
            @Override
            public void onSucceeded(RequestResponse response) {
                result.set(response);
            }

            @Override
            public void onFailed(Throwable error) {
                result.set(error);
            }
        });
        return result;
    }
}

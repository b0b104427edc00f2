/*
 * Sends HTTPS GET and POST requests with 10-second connect and read timeouts over connections
 * forced to TLS 1.2. It returns an HttpResponse with the status code and, only for status 200, the
 * content type and full body. Each request builds a fresh TLS 1.2 SSLContext and wraps its socket
 * factory in TlsSocketFactory, which limits every SSL socket it creates to TLS 1.2. Other statuses
 * leave success false and body and content type null; network and TLS setup errors propagate as
 * exceptions.
 */
package com.privador.android.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

final class HttpClient {
    private static final String LOG_TAG = "bv";
    private final SdkLogger logger = new SdkLogger(HttpClient.class);

    public HttpResponse get(String url) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        HttpResponse httpResponse = new HttpResponse();
        // The cast requires an https URL; a plain http URL gives a connection that is not an
        // HttpsURLConnection, and the cast throws ClassCastException.
        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) new URL(url).openConnection();
        httpsURLConnection.setConnectTimeout(10000);
        httpsURLConnection.setReadTimeout(10000);
        // The socket factory must be set before the connection opens, which happens at
        // getResponseCode.
        enableTls12(httpsURLConnection);
        httpsURLConnection.setRequestMethod("GET");
        // getResponseCode sends the request and blocks up to the timeouts; a 404, for example,
        // returns a response carrying only statusCode 404.
        int responseCode = httpsURLConnection.getResponseCode();
        httpResponse.statusCode = responseCode;
        if (responseCode == HttpsURLConnection.HTTP_OK) {
            httpResponse.success = true;
            httpResponse.contentType = httpsURLConnection.getHeaderField("Content-Type");
            httpResponse.body = readAll(httpsURLConnection.getInputStream());
        }
        return httpResponse;
    }

    public HttpResponse post(String body, String url, String contentType) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        HttpResponse httpResponse = new HttpResponse();
        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) new URL(url).openConnection();
        httpsURLConnection.setConnectTimeout(10000);
        httpsURLConnection.setReadTimeout(10000);
        enableTls12(httpsURLConnection);
        httpsURLConnection.setRequestMethod("POST");
        httpsURLConnection.setDoOutput(true);
        httpsURLConnection.setRequestProperty("Content-Type", contentType);
        // The body is written as UTF-8 and both streams are closed before the status is read,
        // which completes the request.
        OutputStream outputStream = httpsURLConnection.getOutputStream();
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
        outputStreamWriter.write(body);
        outputStreamWriter.flush();
        outputStreamWriter.close();
        outputStream.close();
        int responseCode = httpsURLConnection.getResponseCode();
        httpResponse.statusCode = responseCode;
        if (responseCode == HttpsURLConnection.HTTP_OK) {
            httpResponse.success = true;
            httpResponse.contentType = httpsURLConnection.getHeaderField("Content-Type");
            httpResponse.body = readAll(httpsURLConnection.getInputStream());
        }
        return httpResponse;
    }

    private static void enableTls12(HttpsURLConnection httpsURLConnection) throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext instance = SSLContext.getInstance("TLSv1.2");
        // Null arguments make the context use the default key managers, trust managers and random
        // source.
        instance.init(null, null, null);
        httpsURLConnection.setSSLSocketFactory(new TlsSocketFactory(instance.getSocketFactory()));
    }

    private byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 at end of stream, and a 0 also stops the loop; for example, a
                // 10000-byte body is copied in chunks of 4096, 4096 and 1808.
                if (read <= 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            return byteArrayOutputStream.toByteArray();
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (Exception e) {
                logger.debug("Failed to close ByteArrayOutputStream!", e);
            }
        }
    }

    /**
     * Inner non-static class, so each response holds a reference to the HttpClient that created
     * it; its package-private fields are filled directly by get and post.
     */
    public class HttpResponse {
        byte[] body;
        String contentType;
        int statusCode;
        boolean success = false;

        HttpResponse() {
        }
    }

    public static class TlsSocketFactory extends SSLSocketFactory {
        private static final String[] ENABLED_PROTOCOLS = {"TLSv1.2"};
        private final SSLSocketFactory delegate;

        public TlsSocketFactory(SSLSocketFactory factory) {
            this.delegate = factory;
        }

        /**
         * Only SSL sockets are restricted; any other socket type passes through unchanged.
         */
        private Socket enableProtocols(Socket socket) {
            if (socket instanceof SSLSocket) {
                ((SSLSocket) socket).setEnabledProtocols(ENABLED_PROTOCOLS);
            }
            return socket;
        }

        /**
         * Each createSocket overload delegates to the wrapped factory and then applies the TLS 1.2
         * restriction, so whichever overload the connection uses gets the same protocols.
         */
        @Override 
        public Socket createSocket(String host, int port) throws IOException {
            return enableProtocols(this.delegate.createSocket(host, port));
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return this.delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return this.delegate.getSupportedCipherSuites();
        }

        @Override 
        public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
            return enableProtocols(this.delegate.createSocket(host, port, localAddress, localPort));
        }

        @Override 
        public Socket createSocket(InetAddress inetAddress, int port) throws IOException {
            return enableProtocols(this.delegate.createSocket(inetAddress, port));
        }

        @Override 
        public Socket createSocket(InetAddress inetAddress, int port, InetAddress localAddress, int localPort) throws IOException {
            return enableProtocols(this.delegate.createSocket(inetAddress, port, localAddress, localPort));
        }

        @Override 
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            return enableProtocols(this.delegate.createSocket(socket, host, port, autoClose));
        }
    }
}

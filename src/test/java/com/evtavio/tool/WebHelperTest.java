/*
 * Tests WebHelper's form POST, its mutual-TLS POST and its mutual-TLS multipart upload against a
 * local com.sun HttpServer bound to 127.0.0.1. Each test starts a server through start or
 * startHttps, which routes /echo to echo. echo stores the request's Content-Type and body in
 * fields for the later asserts and answers with "got:" followed by the body. The HTTPS server
 * loads keystore.p12 and truststore.p12 from the test classpath with one shared password and
 * requires a client certificate, so WebHelper must present a key that the truststore accepts. stop
 * shuts the server down after each test.
 */
package com.evtavio.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebHelperTest {

    /**
     * The same password opens both PKCS12 files and the keys in them; the wrong-password test
     * passes a different one to get an IOException.
     */
    private static final String PASSWORD = "changeit";

    private HttpServer server;
    private String contentType;
    private String body;

    @After
    public void stop() {
        // A delay of 0 closes the server at once; every test calls start, so server is always set
        // before this runs.
        server.stop(0);
    }

    /** Records the request and answers "got:" and its body on two lines. */
    private void echo(HttpExchange exchange) throws IOException {
        contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        // The body is decoded as UTF-8, so the multipart test can match the Chinese note directly.
        body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] answer = ("got:\n" + body).getBytes(StandardCharsets.UTF_8);
        // The length sent is the byte count, which differs from the character count once the body
        // holds UTF-8 Chinese text.
        exchange.sendResponseHeaders(200, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    private int start(HttpServer created) {
        server = created;
        server.createContext("/echo", this::echo);
        server.start();
        // The server was bound to port 0, so the OS picked a free port; the real one is read back
        // here to build the URLs.
        return server.getAddress().getPort();
    }

    private int startHttps() throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store("keystore.p12"), PASSWORD.toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(store("truststore.p12"));
        SSLContext ssl = SSLContext.getInstance("TLS");
        // A null SecureRandom lets SSLContext use its default source of randomness.
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl) {
            @Override
            public void configure(HttpsParameters params) {
                // Requiring client auth makes the handshake fail unless the client sends a
                // certificate that the server's trust managers accept.
                params.setNeedClientAuth(true);
            }
        });
        return start(https);
    }

    private static KeyStore store(String name) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(resource(name), PASSWORD.toCharArray());
        return store;
    }

    private static InputStream resource(String name) {
        return WebHelperTest.class.getClassLoader().getResourceAsStream(name);
    }

    @Test
    public void postRequestSendsFormAndReturnsAnswer() throws Exception {
        int port = start(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        List<NameValuePair> form = Arrays.<NameValuePair>asList(
                new BasicNameValuePair("name", "J Doe"), new BasicNameValuePair("city", "北京"));
        // The expected body shows form URL-encoding: the space becomes + and 北京 becomes its six
        // UTF-8 bytes percent-encoded.
        assertEquals("got:\nname=J+Doe&city=%E5%8C%97%E4%BA%AC",
                WebHelper.postRequest("http://127.0.0.1:" + port + "/echo", form));
        // /missing has no context, so the server answers 404, and postRequest is expected to
        // return "HTTP error: " and the code rather than throw.
        assertEquals("HTTP error: 404", WebHelper.postRequest("http://127.0.0.1:" + port + "/missing", form));
    }

    @Test
    public void postRequestSSLSendsClientCertificate() throws Exception {
        int port = startHttps();
        List<NameValuePair> form = Arrays.<NameValuePair>asList(
                new BasicNameValuePair("id", "7"), new BasicNameValuePair("city", "北京"));
        // Unlike the plain POST, the expected answer has no newline after "got:", so
        // postRequestSSL is expected to join the response lines without separators.
        assertEquals("got:id=7&city=%E5%8C%97%E4%BA%AC", WebHelper.postRequestSSL(resource("keystore.p12"), resource("truststore.p12"),
                PASSWORD, "https://127.0.0.1:" + port + "/echo", port, form));
    }

    @Test(expected = IOException.class)
    public void postRequestSSLWithWrongPasswordThrows() throws Exception {
        int port = startHttps();
        // The wrong password makes loading the PKCS12 stores fail, which the test expects as an
        // IOException; no form fields are needed for that.
        WebHelper.postRequestSSL(resource("keystore.p12"), resource("truststore.p12"),
                "wrong", "https://127.0.0.1:" + port + "/echo", port, Arrays.<NameValuePair>asList());
    }

    @Test
    public void uploadRequestSSLSendsFileAndText() throws Exception {
        int port = startHttps();
        File file = File.createTempFile("upload", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "file content".getBytes(StandardCharsets.UTF_8));
        List<NameValuePair> form = Arrays.<NameValuePair>asList(
                new BasicNameValuePair("file", file.getPath()), new BasicNameValuePair("note", "hello 你好"));
        WebHelper.uploadRequestSSL(resource("keystore.p12"), resource("truststore.p12"),
                PASSWORD, "https://127.0.0.1:" + port + "/echo", port, form);
        assertTrue(contentType, contentType.startsWith("multipart/form-data"));
        assertTrue(body, body.contains("name=\"file\"; filename=\"" + file.getName() + "\""));
        assertTrue(body, body.contains("file content"));
        assertTrue(body, body.contains("name=\"note\""));
        assertTrue(body, body.contains("hello 你好"));
    }
}

/*
 * Sends form POST requests with Apache HttpClient and returns the response as a string.
 * postRequest uses a plain client with 30-second timeouts and a URL-encoded UTF-8 body.
 * postRequestSSL and uploadRequestSSL first load a PKCS12 key store and a PKCS12 trust store with
 * one shared password, then register an https scheme on the given port; uploadRequestSSL sends a
 * multipart body instead of a form body. Each method builds its own client and shuts down that
 * client's connection manager before returning.
 */
package com.evtavio.tool;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyStore;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;

/**
 * WebHelper
 * 网络通讯工具
 *
 */
public class WebHelper {

    /**
     * Send post request to URL
     *
     * @param strURL
     * @param requestPara
     * @return Response String
     * @throws Exception
     */
    public static String postRequest(String strURL, List<NameValuePair> requestPara) throws Exception {

        L.i("WebHelper.postRequest called");
        String result;

        L.d("Request URL=" + strURL);
        // The null check guards only this logging loop; the list is still handed to
        // UrlEncodedFormEntity below as it is.
        if (requestPara != null) {
            for (final NameValuePair nv : requestPara) {
                L.d(nv.getName() + "=" + nv.getValue());
            }
        }

        HttpClient httpClient = new DefaultHttpClient();

        final HttpParams httpParameters = httpClient.getParams();
        // The connect timeout and the socket read timeout are both 30000 ms; ConnManagerParams
        // sets the wait for a pooled connection to the same 30 seconds.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        ConnManagerParams.setTimeout(httpParameters, 30000);

        final HttpPost httpPost = new HttpPost(strURL);
        // The body is application/x-www-form-urlencoded with UTF-8 percent-encoding, so a pair
        // name with value a b is sent as name=a+b.
        httpPost.setEntity(new UrlEncodedFormEntity(requestPara, "utf-8"));

        HttpResponse response = httpClient.execute(httpPost);

        int responseStatus = response.getStatusLine().getStatusCode();

        // Only status 200 returns the response body; any other code, including other 2xx codes,
        // returns the text HTTP error: followed by the code, so callers must tell that prefix
        // apart from a real body.
        if (responseStatus == 200) {
            final HttpEntity resEntity = response.getEntity();
            result = EntityUtils.toString(resEntity, "utf-8");
        } else {
            result = "HTTP error: " + responseStatus;
        }
        // Shutting down the connection manager closes the client's connections; this line runs
        // only when no exception was thrown above.
        httpClient.getConnectionManager().shutdown();

        return result;
    }

    // Creates an SSL socket factory from a KeyStore object which is loaded
    // with a client certificate in PKCS12 (.PFX) format.
    //
    public static String postRequestSSL(InputStream keystore, InputStream truststore,
                                        String password, String strURL, int port, List<NameValuePair> requestPara) throws Exception {

        L.i("WebHelper.postRequestSSL called");

        L.d("Request URL=" + strURL);
        if (requestPara != null) {
            for (final NameValuePair nv : requestPara) {
                L.d(nv.getName() + "=" + nv.getValue());
            }
        }

        StringBuffer out = new StringBuffer();
        String keyStoreType = "PKCS12";
        String scheme = "https";

        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // The single password unlocks both stores and is also given to SSLSocketFactory as the
        // password for the client key.
        keyStore.load(keystore, password.toCharArray());
        KeyStore trustStore = KeyStore.getInstance(keyStoreType);
        trustStore.load(truststore, password.toCharArray());

        // Register an https scheme backed by the client key store and trust store
        DefaultHttpClient httpClient = new DefaultHttpClient();
        SchemeRegistry schemeRegistry = httpClient.getConnectionManager().getSchemeRegistry();
        // Registering the factory under https with the caller's port means https URLs use it: the
        // client certificate comes from keyStore and server certificates are checked against
        // trustStore.
        Scheme sch = new Scheme(scheme, new SSLSocketFactory(keyStore, password, trustStore), port);
        schemeRegistry.register(sch);

        HttpPost httpPost = new HttpPost(strURL);
        httpPost.setEntity(new UrlEncodedFormEntity(requestPara, "utf-8"));

        HttpResponse response = httpClient.execute(httpPost);
        int responseStatus = response.getStatusLine().getStatusCode();
        // Unlike postRequest, the status is only logged here, and the body is read whatever the
        // code is.
        L.d("status=" + responseStatus);

        // InputStreamReader without a charset decodes with the platform default, and readLine
        // drops line breaks, so a body of two lines a and b comes back as ab.
        BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
        String line;
        while ((line = rd.readLine()) != null) {
            out.append(line);
        }
        httpClient.getConnectionManager().shutdown();

        return out.toString();
    }

    public static String uploadRequestSSL(InputStream keystore, InputStream truststore,
                                          String password, String strURL, int port, List<NameValuePair> requestPara) throws Exception {

        L.i("WebHelper.uploadRequestSSL called");

        L.d("Request URL=" + strURL);
        if (requestPara != null) {
            for (final NameValuePair nv : requestPara) {
                L.d(nv.getName() + "=" + nv.getValue());
            }
        }

        StringBuffer out = new StringBuffer();
        String keyStoreType = "PKCS12";
        String scheme = "https";

        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        keyStore.load(keystore, password.toCharArray());
        KeyStore trustStore = KeyStore.getInstance(keyStoreType);
        trustStore.load(truststore, password.toCharArray());

        // Register an https scheme backed by the client key store and trust store
        DefaultHttpClient httpClient = new DefaultHttpClient();
        BasicHttpContext localContext = new BasicHttpContext();
        SchemeRegistry schemeRegistry = httpClient.getConnectionManager().getSchemeRegistry();
        Scheme sch = new Scheme(scheme, new SSLSocketFactory(keyStore, password, trustStore), port);
        schemeRegistry.register(sch);

        HttpPost httpPost = new HttpPost(strURL);

        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        // Content Body: the "file" parameter holds a file path, the rest are plain text
        for (int i = 0; i < requestPara.size(); i++) {

            // Each parameter named file is read as a file path and sent as a file part, so several
            // such entries give several parts all named file; requestPara must be non-null because
            // size() is called on it.
            if (requestPara.get(i).getName().equals("file")) {
                File file = new File(requestPara.get(i).getValue());

                // FileBody reads the file only when the entity is written during execute, so a
                // missing file fails at that point and not here.
                FileBody contentBody = new FileBody(file);
                builder.addPart(requestPara.get(i).getName(), contentBody);
            } else {
                // Text parts are sent as text/plain in UTF-8.
                StringBody contentPart = new StringBody(requestPara.get(i).getValue(), ContentType.create("text/plain", "utf-8"));

                builder.addPart(requestPara.get(i).getName(), contentPart);
            }

        }

        // The builder generates the multipart boundary and the matching Content-Type that the
        // entity carries.
        HttpEntity entity = builder.build();

        httpPost.setEntity(entity);
        HttpResponse response = httpClient.execute(httpPost, localContext);
        int responseStatus = response.getStatusLine().getStatusCode();
        L.d("status=" + responseStatus);

        BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
        String line;
        while ((line = rd.readLine()) != null) {
            out.append(line);
        }
        // The body has already been fully read into out, so closing the connections here loses
        // nothing.
        httpClient.getConnectionManager().shutdown();

        return out.toString();
    }

}

// Stands in for the ownCloud Android library (OwnCloudClient), written from this app's calls.
package com.owncloud.android.lib.common;

import android.net.Uri;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.auth.AuthScope;

import java.io.IOException;
import java.io.InputStream;

/** HttpClient bound to one server; the WebDAV tree is served at the base URI itself. */
public class OwnCloudClient extends HttpClient {
    private final Uri mBaseUri;

    public OwnCloudClient(Uri baseUri) {
        super(new MultiThreadedHttpConnectionManager());
        mBaseUri = baseUri;
    }

    /** Basic auth, sent with every request (preemptive). */
    public void setCredentials(Credentials credentials) {
        getParams().setAuthenticationPreemptive(true);
        getState().setCredentials(AuthScope.ANY, credentials);
    }

    public int executeMethod(HttpMethod method, int readTimeout, int connectionTimeout) throws IOException {
        method.getParams().setSoTimeout(readTimeout);
        getHttpConnectionManager().getParams().setConnectionTimeout(connectionTimeout);
        return executeMethod(method);
    }

    public void exhaustResponse(InputStream in) {
        if (in == null) return;
        try {
            byte[] buf = new byte[4096];
            while (in.read(buf) >= 0) { }
            in.close();
        } catch (IOException ignored) {
        }
    }

    public Uri getBaseUri() {
        return mBaseUri;
    }

    public Uri getWebdavUri() {
        return mBaseUri;
    }
}

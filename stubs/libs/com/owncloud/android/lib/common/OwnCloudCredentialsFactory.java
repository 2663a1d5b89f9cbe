// Stands in for the ownCloud Android library (OwnCloudCredentialsFactory), written from this app's calls.
package com.owncloud.android.lib.common;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.UsernamePasswordCredentials;

public class OwnCloudCredentialsFactory {
    public static Credentials newBasicCredentials(String user, String password) {
        return new UsernamePasswordCredentials(user, password);
    }
}

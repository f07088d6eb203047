/*
 * Subclasses the Alibaba Cloud OSS SDK's credential provider without overriding anything, so all
 * token fetching is the SDK's.
 */
package com.code.batlite.oss;

/**
 * Credential provider of the app's OSS client: fetches STS tokens from the STS server URL it is
 * given, as the SDK's own OSSAuthCredentialsProvider does; a failed fetch is the SDK's
 * ClientException.
 */
public class OSSAuthCredentialsProvider extends com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider {

    public OSSAuthCredentialsProvider(String authServerUrl) {
        // The URL goes unchanged to the SDK.
        super(authServerUrl);
    }
}

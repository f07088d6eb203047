/*
 * doCheck is the single entry point. It rebuilds the public key from the Base64 constant on every
 * call, verifies content against sign with SHA256withRSA, and turns every failure into false.
 */
package com.code.library.encryption;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the server's signature (SHA256withRSA) over its handshake public key with the RSA public
 * key held in the app. The matching private key, for the backend stand-in only, is
 * stubs/com/code/standin/server_rsa_private.pem.
 */
public class RsaSignature {

    public static final String SIGN_ALGORITHMS = "SHA256withRSA";

    /** X.509 (SubjectPublicKeyInfo) RSA-2048 public key, Base64. */
    private static final String SERVER_SIGN_PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqNAsYoncvqAxfUrknXAH"
            + "//AaW+nZ8aDgQ6YBcIF1zOrtEa2jj0C3dOp9NNPWeNjg3wnURUzHp01LbAKGjvsd"
            + "u5jyDS6H2NSmCnMpApvgSZ9Spl4/eRElCTfTvGoU0WPZ46/0wBJlmdZtxGmkAU8d"
            + "LA14WmD57+yFBnT/Q323GqtBzoaNNR4rYh1QYXTHke5GyvDConhe5MMdpNMCa3b8"
            + "dpLK/4Wnmh3XOJna1ajCxH5cJ9D1HeWCqzXAIQa4nbxT6UPpU0R6/MT6olSYgB5w"
            + "6LxDI2VOophwxm9XleH0SIDMkJUtEDmq7uWwURt5Dp4evrxyl07GetXyREOr6RRF"
            + "IwIDAQAB";

    /**
     * @return true only when sign is a valid signature of content by the server key
     */
    public static boolean doCheck(byte[] content, byte[] sign) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // X509EncodedKeySpec expects the DER SubjectPublicKeyInfo bytes, which is why the
            // Base64 text is decoded first.
            PublicKey pubKey = keyFactory.generatePublic(
                    new X509EncodedKeySpec(Base64.decode(SERVER_SIGN_PUBLIC_KEY, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initVerify(pubKey);
            signature.update(content);
            // verify returns false for a signature that does not match; a malformed signature
            // throws SignatureException instead and ends up in the catch.
            return signature.verify(sign);
        } catch (Exception e) {
            // Any exception, from an unreadable key to null input, becomes false, so the caller
            // cannot tell an error apart from a mismatch.
            e.printStackTrace();
            return false;
        }
    }
}

/*
 * Wraps one static Curve25519 instance, which both methods use to create key pairs and to compute
 * an ECDH shared secret.
 */
package com.code.library.encryption;

import org.whispersystems.curve25519.Curve25519;
import org.whispersystems.curve25519.Curve25519KeyPair;

public class Curve25519EnADeUtils {

    public static int PUBLIC_KEY = 0;
    public static int PRIVATE_LEY = 1;

    private static Curve25519 cipher = Curve25519.getInstance("best");

    /**
     * 随机生成一个密钥对
     *
     * @return Curve25519KeyPair
     */
    public static Curve25519KeyPair generateKey() {
        // Each call returns a new random pair, whose parts are read with getPublicKey and
        // getPrivateKey.
        Curve25519KeyPair keyPair = cipher.generateKeyPair();
        return keyPair;
    }

    /**
     * 用自己的私钥和对方的公钥算出ECDH密钥
     *
     * @param yourSecretKey
     *            USER_A的key
     * @param herPublicKey
     *            USER_B的key
     * @return ecdh密钥
     */
    public static byte[] calculateShareSecret(byte[] yourSecretKey, byte[] herPublicKey) {
        // Each side passes its own private key and the other side's public key, and both sides
        // obtain the same secret bytes.
        byte[] shareSecretKey = cipher.calculateAgreement(yourSecretKey, herPublicKey);
        return shareSecretKey;
    }
}

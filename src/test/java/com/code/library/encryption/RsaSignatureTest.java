/*
 * Signs bytes with the private key in BackendStandIn.KEY_FILE using RsaSignature.SIGN_ALGORITHMS,
 * then checks that doCheck accepts only that exact pair. One changed bit, a signature from a newly
 * made key, or a block of zeros all give false rather than an exception.
 */
package com.code.library.encryption;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.code.standin.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

@RunWith(RobolectricTestRunner.class)
public class RsaSignatureTest {

    private static PrivateKey serverKey() throws Exception {
        String pem = new String(Files.readAllBytes(Paths.get(BackendStandIn.KEY_FILE)), StandardCharsets.US_ASCII);
        // The regex drops the BEGIN and END lines of the PEM text, leaving the Base64 body of the
        // PKCS#8 key.
        String body = pem.replaceAll("-----[A-Z ]+-----", "");
        return KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.decode(body, Base64.DEFAULT)));
    }

    private static byte[] sign(byte[] content, PrivateKey key) throws Exception {
        Signature signature = Signature.getInstance(RsaSignature.SIGN_ALGORITHMS);
        signature.initSign(key);
        signature.update(content);
        return signature.sign();
    }

    @Test
    public void acceptsTheServerSignatureAndRefusesAnyOther() throws Exception {
        byte[] serverPk = "server curve25519 public key....".getBytes(StandardCharsets.US_ASCII);
        byte[] sign = sign(serverPk, serverKey());
        assertTrue(RsaSignature.doCheck(serverPk, sign));

        byte[] otherPk = serverPk.clone();
        // XOR with 1 flips the lowest bit of the first byte, so the content differs by one bit
        // from what was signed.
        otherPk[0] ^= 1;
        assertFalse(RsaSignature.doCheck(otherPk, sign));

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        assertFalse(RsaSignature.doCheck(serverPk, sign(serverPk, generator.generateKeyPair().getPrivate())));
        assertFalse(RsaSignature.doCheck(serverPk, new byte[256]));
    }
}

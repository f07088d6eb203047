/*
 * Round-trips a string through aesSqlEncryptString and aesSqlDecryptString with a key longer than
 * 32 characters, and expects another key to fail on padding.
 */
package com.code.library.encryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.crypto.BadPaddingException;

@RunWith(RobolectricTestRunner.class)
public class AESIIEncryAndDecryUtilsTest {

    private static final String KEY = "0123456789abcdef0123456789abcdef-and-more";

    @Test
    public void sqlStringRoundTripsWithTheDefaultIv() throws Exception {
        String cipher = AESIIEncryAndDecryUtils.aesSqlEncryptString("hello chat", KEY, null);
        assertNotEquals("hello chat", cipher.trim());
        // Encrypting with a null IV argument and decrypting with an empty one still match, so both
        // fall back to the same default IV.
        assertEquals("hello chat", AESIIEncryAndDecryUtils.aesSqlDecryptString(cipher, KEY, ""));
    }

    @Test(expected = BadPaddingException.class)
    public void anotherKeyDoesNotDecrypt() throws Exception {
        String cipher = AESIIEncryAndDecryUtils.aesSqlEncryptString("hello chat", KEY, null);
        AESIIEncryAndDecryUtils.aesSqlDecryptString(cipher, "ffffffffffffffffffffffffffffffff", null);
    }
}

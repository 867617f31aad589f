/*
 * Decrypts stored strings with a symmetric cipher keyed from a string built when the class loads.
 * key() joins sixteen entries of keyW by fixed index. The lazily created singleton hashes that
 * string with a MessageDigest, using the digest as the SecretKeySpec and its first 16 bytes as the
 * IV. value() is the public entry point: it Base64-decodes the input, decrypts it, and returns the
 * input unchanged if any step throws. The KEY constants are set when the class loads and are not
 * used by this class's methods.
 */
package com.android.utils;

import android.os.Build;

import com.unity3d.player.StringFog;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StringDict {
    public static final String KEY1 = StringFog.decrypt(new byte[]{},
            new byte[]{});
    public static final String KEY2 = StringFog.decrypt(new byte[]{},
            new byte[]{});

    public static final String KEY3 = StringFog.decrypt(new byte[]{},
            new byte[]{});

    public static final String KEY4 = StringFog.decrypt(new byte[]{},
            new byte[]{});

    public static final String KEY5 = StringFog.decrypt(new byte[]{},
            new byte[]{});
    public static final String KEY6 = StringFog.decrypt(new byte[]{},
            new byte[]{});
    public static final String KEY7 = StringFog.decrypt(new byte[]{},
            new byte[]{});

    public static final String KEY8 = StringFog.decrypt(new byte[]{},
            new byte[]{});

    public static final String KEY9 = StringFog.decrypt(new byte[]{},
            new byte[]{});

    public static final String KEY10 = StringFog.decrypt(new byte[]{},
            new byte[]{});

    public static final String KEY11 = StringFog.decrypt(new byte[]{},
            new byte[]{});

    public static final String KEY12 = StringFog.decrypt(new byte[]{},
            new byte[]{});
    public static final String KEY13 = StringFog.decrypt(new byte[]{},
            new byte[]{});

    private static final String[] keyW = new String[]{};
    /**
     * Declared after keyW, so static initialisation has already built the array when key() reads
     * it; placed above keyW, key() would index a null array.
     */
    private static final String key = key();
    /**
     * Being volatile lets the double-checked creation in instance() publish a fully constructed
     * StringDict to other threads.
     */
    private static volatile StringDict instance;
    private SecretKeySpec keySpec;
    private IvParameterSpec ivSpec;

    private StringDict() {
        byte[] keyHash = null;
        try {
            keyHash = MessageDigest.getInstance(StringFog.decrypt(new byte[]{},
                    new byte[]{})).digest(key.getBytes(StringFog.decrypt(new byte[]{},
                    new byte[]{})));
        } catch (Exception encodeException) {
            // A digest or encoding failure is rethrown unchecked, so a constructed instance always
            // has keySpec and ivSpec set.
            throw new RuntimeException(encodeException);
        }
        keySpec = new SecretKeySpec(keyHash, StringFog.decrypt(new byte[]{},
                new byte[]{}));
        // The first 16 bytes of the key hash double as the IV
        ivSpec = new IvParameterSpec(Arrays.copyOfRange(keyHash, 0, 16));
    }

    private String decode(String dict) {
        try {
            // A fresh Cipher is obtained per call, so concurrent decodes never share cipher state.
            Cipher cipher = Cipher.getInstance(StringFog.decrypt(new byte[]{},
                    new byte[]{}));
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            // java.util.Base64 exists only from API 26, so older devices fall back to
            // android.util.Base64 with DEFAULT flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // new String decodes the plaintext bytes with the platform default charset.
                return new String(cipher.doFinal(Base64.getDecoder().decode(dict)));
            } else {
                return new String(cipher.doFinal(android.util.Base64.decode(dict, android.util.Base64.DEFAULT)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when decoding or decryption throws, in which case the caller gets the
        // original text back, just as if it had been plaintext.
        return dict;
    }

    private static StringDict instance() {
        if (instance == null) {
            synchronized (StringDict.class) {
                if (instance == null) {
                    instance = new StringDict();
                }
            }
        }
        return instance;
    }

    /**
     * Index 12 appears three times and index 0 twice, so the sixteen parts draw on thirteen
     * distinct entries.
     */
    public static String key() {
        return keyW[7] + keyW[0] + keyW[15] + keyW[10] + keyW[13] + keyW[0] + keyW[12] + keyW[4] + keyW[11] + keyW[8] + keyW[18] + keyW[19] + keyW[2] + keyW[14] + keyW[12] + keyW[12];
    }

    /**
     * Every call goes through the singleton, so the first call derives the key material.
     */
    public static String value(String value) {
        return instance().decode(value);
    }
}

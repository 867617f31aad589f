package com.appbox.baseutils;

import android.content.Context;
import android.util.Base64;

import com.unity3d.player.R;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import common.AppContextProvider;

/**
 * The AES text encryption of the protocol with the servers: AES/CBC/PKCS5Padding, UTF-8 text,
 * Base64 (no wrap). The key and iv are not in the code: they are the strings aes_key and aes_iv the
 * app ships in its resources (res/values/aes.xml), read by init (or on first use). A text that
 * can't be encrypted or decrypted gives "".
 */
public class AesUtils {
    private static final AesUtils INSTANCE = new AesUtils();
    private String key;
    private String iv;

    public static AesUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        key = context.getString(R.string.aes_key);
        iv = context.getString(R.string.aes_iv);
    }

    private static AesUtils ready() {
        if (INSTANCE.key == null && AppContextProvider.getContext() != null) {
            INSTANCE.init(AppContextProvider.getContext());
        }
        return INSTANCE;
    }

    public static String encrypt(String data) {
        return encryptWithKey(data, ready().key, INSTANCE.iv);
    }

    public static String decrypt(String data) {
        try {
            byte[] plain = cipher(Cipher.DECRYPT_MODE, ready().key, INSTANCE.iv)
                    .doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public static String encryptWithKey(String data, String key, String iv) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}

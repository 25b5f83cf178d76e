package com.branoro.msmartsdk.stubs;

import com.branoro.msmartsdk.common.utils.EncodeAndDecodeUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the native library "EncodeAndDecodeUtils", which is not in the tree: a Robolectric
 * shadow whose methods do the same kind of work in Java, under keys of its own (AES/ECB/PKCS5 with
 * a key derived by MD5, SHA-256 for the login hash, a salted MD5 for packet signatures). The
 * stand-in cloud and the stand-in appliance call the static helpers here, so both ends agree.
 */
@Implements(EncodeAndDecodeUtils.class)
public class ShadowEncodeAndDecodeUtils {

    private static final String OWN_KEY = "stand-in key of stubs/";

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected String daesWithKey(String content, String key) {
        return decrypt(content, key);
    }

    @Implementation
    protected String eaesWithKey(String content, String key) {
        return encrypt(content, key);
    }

    @Implementation
    protected String daesWithUserIdAndKey(String content, String userId, String key) {
        return decrypt(content, userId + key);
    }

    @Implementation
    protected String eaesWithUserIdAndKey(String content, String userId, String key) {
        return encrypt(content, userId + key);
    }

    @Implementation
    protected String daesWithoutKey(String content) {
        return decrypt(content, OWN_KEY);
    }

    @Implementation
    protected String eaesWithoutKey(String content) {
        return encrypt(content, OWN_KEY);
    }

    @Implementation
    protected String esha(String data, String loginId, String appKey) {
        return loginHash(sha256(data), loginId, appKey);
    }

    @Implementation
    protected String eshaWithoutEncode(String data, String loginId, String appKey) {
        return loginHash(data, loginId, appKey);
    }

    @Implementation
    protected byte[] emd5WithoutKey(byte[] content) {
        return sign(content);
    }

    @Implementation
    protected byte[] daes32WithoutKey(byte[] content) {
        return aes(Cipher.DECRYPT_MODE, content, OWN_KEY);
    }

    @Implementation
    protected byte[] eaes32WithoutKey(byte[] content) {
        return aes(Cipher.ENCRYPT_MODE, content, OWN_KEY);
    }

    /** The hash that a login sends for a password that is already SHA-256 hex. */
    public static String loginHash(String passwordSha256, String loginId, String appKey) {
        return sha256(loginId + passwordSha256 + appKey);
    }

    /** Lower-case SHA-256 hex, as the SDK's encodeSHA gives it. */
    public static String sha256(String text) {
        return hex(digest("SHA-256", text.getBytes(StandardCharsets.UTF_8)), false);
    }

    /** The 16-byte signature of a LAN packet. */
    public static byte[] sign(byte[] content) {
        MessageDigest md5 = messageDigest("MD5");
        md5.update(OWN_KEY.getBytes(StandardCharsets.UTF_8));
        return md5.digest(content);
    }

    /** Encrypts a LAN packet body. */
    public static byte[] encryptBody(byte[] body) {
        return aes(Cipher.ENCRYPT_MODE, body, OWN_KEY);
    }

    /** Decrypts a LAN packet body. */
    public static byte[] decryptBody(byte[] body) {
        return aes(Cipher.DECRYPT_MODE, body, OWN_KEY);
    }

    /** Upper-case hex of the content, encrypted under the given key. */
    public static String encrypt(String content, String key) {
        return hex(aes(Cipher.ENCRYPT_MODE, content.getBytes(StandardCharsets.UTF_8), key), true);
    }

    /** The plain text of upper- or lower-case hex encrypted under the given key, or null. */
    public static String decrypt(String hex, String key) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        byte[] plain = aes(Cipher.DECRYPT_MODE, bytes, key);
        return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
    }

    private static byte[] aes(int mode, byte[] content, String key) {
        if (content == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(digest("MD5", key.getBytes(StandardCharsets.UTF_8)), "AES"));
            return cipher.doFinal(content);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] digest(String algorithm, byte[] content) {
        return messageDigest(algorithm).digest(content);
    }

    private static MessageDigest messageDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes, boolean upper) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(upper ? "%02X" : "%02x", b));
        }
        return sb.toString();
    }
}

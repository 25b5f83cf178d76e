/*
 * Turns strings into AES ciphertext written as uppercase hex and back, and into lowercase hex MD5
 * and SHA-256 digests, using the standard Java crypto and digest classes; it also declares native
 * methods bound to a JNI library that is loaded when the class initializes. Each public string
 * method converts text to bytes, calls a private byte-level AES or MD5 helper, then hex-encodes
 * the result. Failures in the AES and MD5 paths are logged through LogUtils and come back as null
 * rather than as exceptions; encodeSHA is the one that lets a null input throw. The only state is
 * the lazily created singleton.
 */
package com.branoro.msmartsdk.common.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncodeAndDecodeUtils {

    private static final String TAG = "EncodeAndDecodeUtils";

    /**
     * Created on the first getInstance call; the class has no instance fields, so this object only
     * serves as the receiver for the instance and native methods.
     */
    private static EncodeAndDecodeUtils instance;

    // 算法名称
    private static final String KEY_ALGORITHM = "AES";
    // 加解密算法／工作模式／填充模式
    private static final String CIPHER_ECB_PKCS5 = "AES/ECB/PKCS5Padding";

    private EncodeAndDecodeUtils() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static EncodeAndDecodeUtils getInstance() {
        if (instance == null) {
            synchronized (EncodeAndDecodeUtils.class) {
                if (instance == null) {
                    instance = new EncodeAndDecodeUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Each native method here goes to the JNI library loaded by the static block below; if no
     * matching native symbol exists, the call throws UnsatisfiedLinkError.
     */
    public native String  daesWithKey(String jsonResult, String key);

    public native String eaesWithKey(String content,String key);

    public native String  daesWithUserIdAndKey(String jsonResult, String userId,String key);

    public native String eaesWithUserIdAndKey(String content,String userId,String key);

    public native String  daesWithoutKey(String jsonResult);

    public native String eaesWithoutKey(String content);

    public native String  esha(String data,String accessToken,String random);

    public native String  eshaWithoutEncode(String data,String accessToken,String random);

    public  native byte[] emd5WithoutKey(byte[] contentBytes);

    public  native byte[] daes32WithoutKey(byte[] contentBytes);

    public  native byte[]  eaes32WithoutKey(byte[] contentBytes);

    static {
        // Runs once at class initialization, before getInstance or any native method can be
        // reached; if the library cannot be found, initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("EncodeAndDecodeUtils");
    }

    /**
     * @param content 待加密明文
     * @param key     加密密钥
     * @return 加密后字节码的bytes转ASCII码16进制字符串(大写字符）
     */
    public String encodeAES(String content, String key) {
        try {
            // The plaintext is encoded as UTF-8 but the key with the platform default charset; the
            // key must come to 16, 24 or 32 bytes or Cipher.init throws, the helper returns null,
            // and the hex step passes that null through. PKCS5 padding always adds 1 to 16 bytes,
            // so a 5-byte text gives one 16-byte block (32 hex chars), and a 16-byte text gives 64
            // hex chars.
            return bytesToUcHexString(encodeAES(content.getBytes("utf-8"), key.getBytes()));
        } catch (Exception ex) {
            LogUtils.e(TAG, "encode AES error " + ex.getMessage());
            return null;
        }
    }

    /**
     * @param content 已加密字符串(未经解码的16进制ASCII码流)
     * @param key     加密密钥
     * @return 解密后字节码的bytes转字符串
     */
    public String decodeAES(String content, String key) {
        try {
            // An odd-length input drops its last character, and a non-hex pair throws
            // NumberFormatException, which is caught below; if the helper returns null, new
            // String(null) throws, and that too ends in a null return.
            byte[] result = decodeAES(hexStringToBytes(content), key.getBytes());
            // The plaintext bytes are decoded with the platform default charset, not explicitly as
            // UTF-8.
            return new String(result);
        } catch (Exception ex) {
            LogUtils.e(TAG, "decode AES error " + ex.getMessage());
            return null;
        }
    }

    /**
     * 加密
     *
     * @param content 明文字节串
     * @param key     key密钥
     * @return 加密后的密文字节
     */
    private byte[] encodeAES(byte[] content, byte[] key) {
        try {
            // ECB mode takes no IV, so init needs only the key spec, and decodeAES can reverse the
            // result with the key alone.
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ECB_PKCS5);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            return cipher.doFinal(content);
        } catch (Exception ex) {
            LogUtils.e(TAG, "encode AES error " + ex.getMessage());
            return null;
        }
    }

    /**
     * 解密
     *
     * @param content 密文字节串
     * @param key     key密钥
     * @return 解密后的明文字节
     */
    private byte[] decodeAES(byte[] content, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ECB_PKCS5);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            // doFinal checks and strips the PKCS5 padding; a wrong key or altered ciphertext
            // usually fails here with a padding exception, which is logged and turned into null.
            return cipher.doFinal(content);
        } catch (Exception ex) {
            LogUtils.e(TAG, "decode AES error " + ex.getMessage());
            return null;
        }
    }

    /**
     * 字符串转字节码
     */
    private byte[] hexStringToBytes(String content) {
        // Each pair of hex digits gives one byte, so the length is divided by 2 and rounded down.
        // For example, "0aFF" yields {10, -1}, because Integer.valueOf("FF", 16) is 255 and
        // byteValue keeps its low eight bits as -1. Either letter case is accepted.
        byte[] b = new byte[content.length() / 2];
        for (int i = 0; i < b.length; i++) {
            String item = content.substring(i * 2, i * 2 + 2);
            b[i] = Integer.valueOf(item, 16).byteValue();
        }
        return b;
    }

    private static final String HEX_UC = "0123456789ABCDEF";

    /**
     * 字节转16进制字符（大写）
     */
    private String byteToUcHexString(byte b) {
        StringBuffer sb = new StringBuffer();
        // The right shift sign-extends negative bytes, so the mask is needed. For b = -1 (0xFF), b
        // >> 4 is -1, and & 0x0f turns it into 15, giving "FF".
        sb.append(HEX_UC.charAt((b >> 4) & 0x0f)).append(HEX_UC.charAt(b & 0x0f));
        return sb.toString();
    }

    /**
     * 字节数组转16进制字符串（大写）
     */
    private String bytesToUcHexString(byte[] b) {
        if (b == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(byteToUcHexString(b[i]));
        }
        return sb.toString();
    }

    /**
     * @param content 明文
     * @return MD5摘要字节
     */
    private byte[] encodeMD5(byte[] content) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(content);
            return md5.digest();
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e(TAG, "encodeMD5 error " + e.getMessage());
            return null;
        } catch (Exception ex) {
            LogUtils.e(TAG, "encodeMD5 error " + ex.getMessage());
            return null;
        }
    }

    /**
     * @param content 明文
     * @return 加密后的十六进制字符串(小写)
     */
    public String encodeMD5(String content) {
        // The bytes come from the platform default charset; a null input returns null without
        // hashing. MD5 always gives 16 bytes, which become 32 lowercase hex chars.
        return content != null ? getFormattedText(encodeMD5(content.getBytes())) : null;
    }

    /**
     * 十六进制数字
     *
     */
    private static final char HEX_DIGITS[] = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 格式化为十六进制字符串(小写)
     */
    private String getFormattedText(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        int len = bytes.length;
        StringBuilder buf = new StringBuilder(len * 2);
        // 把密文转换成十六进制的字符串形式
        for (int j = 0; j < len; j++) {
            // Uses the same sign-safe nibble split as byteToUcHexString, but with lowercase
            // digits.
            buf.append(HEX_DIGITS[(bytes[j] >> 4) & 0x0f]);
            buf.append(HEX_DIGITS[bytes[j] & 0x0f]);
        }
        return buf.toString();
    }

    /**
     * 获取SHA-256
     */
    public String encodeSHA(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // A null content throws NullPointerException here, and neither catch clause handles
            // it, so it reaches the caller. SHA-256 gives 32 bytes, which become 64 lowercase hex
            // chars.
            digest.update(content.getBytes("UTF8"));
            return bytesToLcHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e(TAG, "encodeSHA error " + e.getMessage());
            return null;
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(TAG, "encodeSHA error " + e.getMessage());
            return null;
        }
    }

    private static final String HEX_LC = "0123456789abcdef";

    /**
     * 字节转16进制字符(小写)
     */
    private String byteToLcHexString(byte b) {
        StringBuffer sb = new StringBuffer();
        sb.append(HEX_LC.charAt((b >> 4) & 0x0f)).append(HEX_LC.charAt(b & 0x0f));
        return sb.toString();
    }

    /**
     * 字节数组转16进制(小写)
     */
    private String bytesToLcHexString(byte[] b) {
        if (b == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(byteToLcHexString(b[i]));
        }
        return sb.toString();
    }
}

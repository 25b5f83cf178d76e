/*
 * Starts and stops a multicast send of network credentials, and supplies AES and CRC-16 helpers
 * for it. startSendMulticast checks its arguments, cancels whatever the shared InternalClient
 * still has pending, then queues a MscSendTask that carries this manager and a
 * MulticastStartHandle wrapping the caller's callback. stopSendMulticast and reset both work by
 * cancelling every request on that one client. encrypt uses AES/ECB/PKCS5Padding and returns null
 * when the cipher fails, and crc16 computes a 16-bit checksum over a byte prefix.
 */
package com.branoro.msmartsdk.middleware.device.family.configure.msc;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.configure.InternalClient;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import unnamed.MulticastStartHandle;
import unnamed.MscSendTask;

public class MSCManager implements IMSCManager {
    private Context context;
    /**
     * One client serves send, stop and reset, so cancelling its requests is the only way a running
     * send is stopped.
     */
    private InternalClient client;

    public MSCManager(){
        this.context = MSmartSDK.getInstance().getAppContext();
        client = new InternalClient(true);
    }

    @Override
    public void startSendMulticast(String ssid, String passwd, String passwordEncryptKey, RequestCallback<Void> callBack) {
        // Checked first because the invalid-argument branch below calls the callback directly.
        Util.notNull(callBack, "startSendMulticast callBack");
        // passwordEncryptKey must be either empty or exactly 16 characters long
        if(TextUtils.isEmpty(ssid) || passwd == null || passwordEncryptKey == null || !(passwordEncryptKey.length() == 16 || passwordEncryptKey.length() == 0)){
            // The ssid must be non-empty, while passwd only has to be non-null, so an empty
            // password is accepted; failures go to the callback as error 4068 rather than being
            // thrown.
            LogUtils.e("MSCManager", "start send msc failed : " + Code.getCodeMessage(4068));
            callBack.onError(new MSmartError(4068));
        }else {
            // Clears any earlier send still pending on the client before queuing the new task.
            stopSendMulticast();
            client.execute(context,new MscSendTask(this,ssid,passwd,passwordEncryptKey,new MulticastStartHandle(this,callBack)));
            LogUtils.d("MSCManager", "start send msc : ssid = " + ssid);
        }
    }

    @Override
    public void stopSendMulticast() {
        client.cancelAllRequests();
        LogUtils.i("MSCManager", "stop send multicast");
    }

    static public byte[] encrypt(byte[] key, byte[] clear) {
        return aes_encrypt(key,clear);
    }

    /**
     * PKCS5 padding always adds at least one byte, so the output is the input length rounded up to
     * the next multiple of 16: 10 bytes give 16, and 16 bytes give 32. The key must be 16, 24 or
     * 32 bytes for AES. A null or empty key makes SecretKeySpec throw IllegalArgumentException,
     * which is not caught here. Cipher failures are only logged, and null is returned, so callers
     * must check for null.
     */
    private static byte[] aes_encrypt(byte[] key,byte[] clear) {
        byte[] encrypt = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            Key skey = new SecretKeySpec(key, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, skey);
            encrypt = cipher.doFinal(clear);

        } catch (NoSuchAlgorithmException e) {
            LogUtils.e("MSCManager", e.toString());
        } catch (NoSuchPaddingException e) {
            LogUtils.e("MSCManager", e.toString());
        } catch (InvalidKeyException e) {
            LogUtils.e("MSCManager", e.toString());
        } catch (IllegalBlockSizeException e) {
            LogUtils.e("MSCManager", e.toString());
        } catch (IllegalStateException e) {
            LogUtils.e("MSCManager", e.toString());
        } catch (BadPaddingException e) {
            LogUtils.e("MSCManager", e.toString());
        }
        return encrypt;
    }

    @Override
    public void reset(RequestCallback<Void> callback) {
        // Success is reported as soon as cancellation is requested; it does not wait for any task
        // to finish.
        this.client.cancelAllRequests();
        Util.callOnSuccess(callback,null);
        LogUtils.i("MSCManager", "reset success");
    }

    // CRC-16 with polynomial 0x1021 and initial value 0
    static public int crc16(byte[] data, int size) {
        int crc = 0;
        // Only the first size bytes are read, so size must not exceed data.length; a size of 0
        // returns 0.
        for(int i = 0; i < size; ++i) {
            // Negative bytes are sign-extended, and the left shifts push bits above bit 15. These
            // bits never reach the low 16 bits, because only bit 15 is tested and bits only move
            // upward, so the final mask is enough. For the single byte 0x01, crc starts at 0x0100
            // and reaches 0x8000 after seven shifts. The eighth shift gives 0x10000 ^ 0x1021,
            // which is 0x11021 and masks to 0x1021.
            crc ^= data[i] << 8;
            for(int j = 0; j < 8; ++j) {
                if((crc & 0x8000) != 0) {
                    crc = (crc << 1) ^ 0x1021;
                } else {
                    crc = crc << 1;
                }
            }
        }
        return crc & 0xFFFF;
    }
}

/*
 * Builds and parses binary appliance packets for LAN and WAN. Each packet has a 40-byte header,
 * the body and a 16-byte MD5 trailer, which is why 56 bytes is the recurring minimum. The encrypt
 * methods fill this instance's packet fields, then call buildPacket, which lays them out at fixed
 * offsets. The LAN path AES-encrypts and signs the body; the WAN path leaves the body plain and
 * AES-encodes the whole packet as text. The decrypt methods read the same offsets back into a
 * DataMessageAppliances and pass it to BodyManager, while a static counter shared by all instances
 * supplies message IDs.
 */
package com.branoro.msmartsdk.common.utils;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.datas.DataBodyBytesAppliances;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Calendar;

/**
 * 对lan、wan下传递的数据加解密工具类
 */
public class SecurityUtils {

    /**
     * The fields from here to body hold the packet being built; each encrypt call overwrites them
     * before buildPacket reads them, so they reflect only the most recent call on this instance.
     */
    private short header;
    private byte version;
    //flag = (byte) (encryptFlag | signFlag << 4);
    private byte encryptFlag;
    private byte signFlag;
    private short packetLength;
    private short messageType;
    private int packetMessageId;
    private byte[] timestamp;// fixed length [8]
    private short timeout;
    private byte[] deviceId = new byte[6];// fixed length [6]
    /**
     * Written at offset 34; bytes 28 to 33, between timeout and this field, are never filled and
     * stay zero.
     */
    private short extraField;
    /**
     * Written at offset 36 and only ever OR-ed into, so a bit set by an earlier call on the same
     * instance stays set.
     */
    private byte flags;
    private byte[] reserved = new byte[3];// fixed length [3]
    private byte[] body;
    protected static final short TIMEOUT_LAN = 10;
    protected static final short TIMEOUT_WAN = 10;

    // 局域网方向
    protected static final byte DIRECT_LAN = 0;
    // 广域网方向
    protected static final byte DIRECT_WAN = 1;

    /** 签名方式  不签名 */
    protected static final byte SING_FLAG_NULL = 0;

    /** 签名方式  MD5 */
    protected static final byte SING_FLAG_MD5 = 1;

    /** 是否加密  不加密 */
    protected static final byte ENCRYPT_FLAG_NULL = 0;

    /** 是否加密  AES128 */
    protected static final byte ENCRYPT_FLAG_AES128 = 1;

    private static short messageId;


    public static String getDeviceId(byte[] message) {
        // The device ID occupies bytes 20 through 25, so any message shorter than 26 bytes yields
        // null.
        if (null == message || message.length < 26) {
            return null;
        }
        byte[] id = new byte[6];
        System.arraycopy(message, 20, id, 0, 6);
        return Util.bytesToHexString(id);
    }

    public static short getMessageId() {
        return messageId;
    }

    private static short nextMessageId() {
        // Wraps to 1 instead of overflowing to a negative value: 32767 is followed by 1, and 0 is
        // never produced.
        if (messageId == Short.MAX_VALUE) {
            messageId = 1;
        } else {
            messageId++;
        }
        return messageId;
    }

    public byte[] getLanEncrypt(String lanDeviceId, short messageType,
                                short currentMessageId, byte[] body) {
        if (TextUtils.isEmpty(lanDeviceId) || body == null) {
            LogUtils.e("SecurityUtils", "getLanEncrypt failed : params is invalid");
            return null;
        }
        this.header = 0x5a5a;
        this.version = 0x01;
        this.encryptFlag = ENCRYPT_FLAG_AES128;
        this.signFlag = SING_FLAG_MD5;
        this.messageType = messageType;
        // A nonzero caller ID also resets the shared counter, so auto IDs continue from it:
        // passing 100 stamps 100, and a later call with 0 stamps 101.
        messageId = currentMessageId == 0 ? messageId : currentMessageId; // use manual set message ID
        packetMessageId = currentMessageId == 0 ? nextMessageId() : currentMessageId; // auto generate messageID
        // add timestamp
        timestamp = currentTimestamp();
        this.timeout = 0; //lan
        // add device id
        byte[] deviceIdbBytes = Util.hexStringToBytes(Util.decToHexString(lanDeviceId));
        this.deviceId = deviceIdbBytes;
        this.extraField = 0;
        this.flags |= 0;
        // Message type 0x40 leaves bit 0x02 clear; every other type sets it.
        this.flags |= messageType == 0x40 ? 0 : 0x02;
        this.body = body;

        byte[] dataAES;
        // encryptFlag was set to AES128 just above, so this branch always encrypts on the LAN
        // path.
        if (encryptFlag == ENCRYPT_FLAG_AES128) {
            byte[] plain = Arrays.copyOfRange(this.body, 0, this.body.length);
            LogUtils.d("SecurityUtils", "encrypt bytes:" + Util.bytesToSpaceHexString(plain));
            dataAES = EncodeAndDecodeUtils.getInstance().eaes32WithoutKey(plain);
        } else {
            dataAES = this.body;
        }
        this.body = dataAES;

        // 40 header bytes plus the 16-byte MD5 trailer, so a 32-byte encrypted body gives an
        // 88-byte packet.
        this.packetLength = (short) (56 + this.body.length);

        return buildPacket(true);
    }

    public DataMessageAppliances getLanDecrypt(byte[] data) {
        // Below 56 bytes there is no room for both the header and the signature trailer.
        if (data == null || data.length < 56) {
            return null;
        }
        // GetMessageHeader returns -1 when no 0x5A5A pair exists and a positive index when other
        // bytes precede it; both are rejected, so the packet must begin with the header.
        if (GetMessageHeader(data) != 0) {
            return null;
        }
        DataMessageAppliances dataMessageAppliances = new DataMessageAppliances();
        String deviceId = getDeviceId(data);
        dataMessageAppliances.mDeviceID = deviceId;
        byte[] part = new byte[4];
        // Message ID is read from offsets 8 to 11 and the type from 6 to 7, the same places
        // buildPacket writes them.
        System.arraycopy(data, 8, part, 0, 4);
        short messageId = Util.byteToShort(part);
        dataMessageAppliances.mMessageId = messageId;
        part = new byte[2];
        System.arraycopy(data, 6, part, 0, 2);
        short messageType = Util.byteToShort(part);
        dataMessageAppliances.mMessageType = messageType;

        byte[] signByte = new byte[1];
        System.arraycopy(data, 3, signByte, 0, 1);
        // low nibble of the flag byte is the encrypt flag
        byte encryptType = (byte) (signByte[0] & 0xF);
        // Only AES128 bodies are accepted; the sign nibble in the high four bits is not consulted.
        if (encryptType != ENCRYPT_FLAG_AES128) {
            return null;
        }

        // The MD5 covers everything except the trailer, matching what buildPacket signed;
        // MessageDigest.isEqual compares the whole arrays rather than stopping at the first
        // differing byte.
        byte[] expectedSign = EncodeAndDecodeUtils.getInstance()
                .emd5WithoutKey(Arrays.copyOfRange(data, 0, data.length - 16));
        byte[] receivedSign = Arrays.copyOfRange(data, data.length - 16, data.length);
        if (expectedSign == null || !MessageDigest.isEqual(expectedSign, receivedSign)) {
            return null;
        }

        // The ciphertext is the span between the 40-byte header and the 16-byte trailer; a 56-byte
        // packet gives an empty body.
        byte[] allData = new byte[data.length - 40 - 16];
        System.arraycopy(data, 40, allData, 0, data.length - 40 - 16);

        byte[] encrypted = Arrays.copyOfRange(allData, 0, allData.length);
        LogUtils.d("SecurityUtils", "decrypt bytes:" + Util.bytesToHexString(encrypted));
        byte[] decryptBuffer = EncodeAndDecodeUtils.getInstance().daes32WithoutKey(encrypted);

        DataBodyBytesAppliances dataBodyBytesAppliances = new DataBodyBytesAppliances();
        dataBodyBytesAppliances.mBytes = decryptBuffer;
        dataMessageAppliances.mDataBody = dataBodyBytesAppliances;
        new BodyManager().parse(dataMessageAppliances);
        return dataMessageAppliances;
    }

    /**
     * Unlike the LAN path, the body is not encrypted and no MD5 is written: buildPacket(false)
     * leaves the last 16 bytes zero, and the whole packet is turned into a decimal string by Util
     * and then AES-encoded as text.
     */
    public String getWanEncrypt(String wanDeviceId, short currentMessageId,
                                byte[] body) {
        if (null == body || TextUtils.isEmpty(wanDeviceId)) {
            LogUtils.e("SecurityUtils", "getWanEncrypt failed : params invalid");
            return null;
        }
        byte[] deviceIdbBytes = Util.hexStringToBytes(Util.decToHexString(wanDeviceId));
        this.deviceId = deviceIdbBytes;
        this.header = 0x5a5a;
        this.version = 0x01;
        this.encryptFlag = ENCRYPT_FLAG_AES128;
        this.signFlag = SING_FLAG_MD5;
        // message type
        this.messageType = 0x20;
        messageId = currentMessageId == 0 ? messageId : currentMessageId; // use manual set message ID
        packetMessageId = currentMessageId == 0 ? nextMessageId() : currentMessageId; // auto generate messageID
        // add timestamp
        timestamp = currentTimestamp();
        this.timeout = TIMEOUT_WAN; //WAN
        this.extraField = 0;
        this.flags |= 0;
        // Bit 0x02 is set on every WAN packet, whatever the message type.
        this.flags |= 0x02;
        this.body = body;
        this.packetLength = (short) (56 + body.length);
        return Util.encodeAES128(Util.bytesToDecString(buildPacket(false)));
    }

    public DataMessageAppliances getWanDecrypt(String cloudData) {
        if (null == cloudData) {
            return null;
        }
        // Reverses getWanEncrypt: the text is AES-decoded first, then the decimal string is turned
        // back into bytes.
        String decrypted = Util.decodeAES128(cloudData);
        byte[] data = Util.decStringToBytes(decrypted);
        if (data == null || data.length < 56) {
            return null;
        }
        if (GetMessageHeader(data) != 0) {
            return null;
        }
        DataMessageAppliances dataMessageAppliances = new DataMessageAppliances();
        String deviceId = getDeviceId(data);
        dataMessageAppliances.mDeviceID = deviceId;
        byte[] part = new byte[4];
        System.arraycopy(data, 8, part, 0, 4);
        short messageId = Util.byteToShort(part);
        dataMessageAppliances.mMessageId = messageId;
        part = new byte[2];
        System.arraycopy(data, 6, part, 0, 2);
        short messageType = Util.byteToShort(part);
        dataMessageAppliances.mMessageType = messageType;

        byte signType = 1;
        byte[] signByte = new byte[signType];
        System.arraycopy(data, 3, signByte, 0, 1);

        // No signature check or body decryption happens here; the bytes between header and trailer
        // are passed on as they are after the outer decode.
        byte[] decryptBuffer = new byte[data.length - 40 - 16];
        System.arraycopy(data, 40, decryptBuffer, 0, data.length - 40 - 16);
        DataBodyBytesAppliances dataBodyBytesAppliances = new DataBodyBytesAppliances();
        dataBodyBytesAppliances.mBytes = decryptBuffer;
        dataMessageAppliances.mDataBody = dataBodyBytesAppliances;
        new BodyManager().parse(dataMessageAppliances);
        return dataMessageAppliances;
    }

    /**
     * Push payloads arrive as a plain decimal string with no outer AES layer, and neither the
     * header position nor a signature is checked before the fixed offsets are read.
     */
    public DataMessageAppliances getPushDecrypt(String cloudData) {
        if (null == cloudData) {
            return null;
        }
        byte[] data = Util.decStringToBytes(cloudData);
        if (data == null || data.length < 56) {
            return null;
        }
        DataMessageAppliances dataMessageAppliances = new DataMessageAppliances();
        String deviceId = getDeviceId(data);
        dataMessageAppliances.mDeviceID = deviceId;
        byte[] part = new byte[4];
        System.arraycopy(data, 8, part, 0, 4);
        short messageId = Util.byteToShort(part);
        dataMessageAppliances.mMessageId = messageId;
        part = new byte[2];
        System.arraycopy(data, 6, part, 0, 2);
        short messageType = Util.byteToShort(part);
        dataMessageAppliances.mMessageType = messageType;

        byte signType = 1;
        byte[] signByte = new byte[signType];
        System.arraycopy(data, 3, signByte, 0, 1);

        byte[] decryptBuffer = new byte[data.length - 40 - 16];
        System.arraycopy(data, 40, decryptBuffer, 0, data.length - 40 - 16);
        DataBodyBytesAppliances dataBodyBytesAppliances = new DataBodyBytesAppliances();
        dataBodyBytesAppliances.mBytes = decryptBuffer;
        dataMessageAppliances.mDataBody = dataBodyBytesAppliances;
        new BodyManager().parse(dataMessageAppliances);
        return dataMessageAppliances;
    }

    /**
     * Fields run from least to most significant: millisecond in byte 0 up to minute, hour, day and
     * month, the last two year digits in byte 6 and the first two in byte 7; Calendar.getInstance
     * uses the device's default time zone.
     */
    private static byte[] currentTimestamp() {
        byte[] timestamp = new byte[8];
        Calendar calendar = Calendar.getInstance();
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        timestamp[7] = (byte) Integer.parseInt(year.substring(0, 2));
        timestamp[6] = (byte) Integer.parseInt(year.substring(2, 4));
        timestamp[5] = (byte) (calendar.get(Calendar.MONTH) + 1);
        timestamp[4] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
        timestamp[3] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        timestamp[2] = (byte) calendar.get(Calendar.MINUTE);
        timestamp[1] = (byte) calendar.get(Calendar.SECOND);
        timestamp[0] = (byte) calendar.get(Calendar.MILLISECOND);
        return timestamp;
    }

    /**
     * 从完整消息中查找包头5A5A的位置
     *
     * @return 包头起始下标，未找到返回-1
     */
    public static int GetMessageHeader(byte[] dataSource) {
        if (dataSource == null || dataSource.length < 2) {
            return -1;
        }
        int result = -1;
        // The scan starts at index 1 so each byte is compared with its predecessor, and the first
        // match wins: bytes 5A 5A 5A give 0.
        for (int i = 1; i < dataSource.length; i++) {
            if (dataSource[i] == 0x5a && dataSource[i - 1] == 0x5a) {
                result = i - 1;
                break;
            }
        }
        return result;
    }

    private byte[] buildPacket(boolean signatureRequired) {
        // The local array shadows the body field and is sized from packetLength, so the caller
        // must set packetLength to 56 plus the body length first or the copies below run past its
        // end.
        byte[] body = new byte[packetLength];
        byte[] header = Util.shortToByte(this.header);
        System.arraycopy(header, 0, body, 0, header.length);
        body[2] = version;
        // Encrypt flag in the low nibble, sign flag in the high nibble: 1 | 1 << 4 gives 0x11.
        body[3] = (byte) (encryptFlag | signFlag << 4);
        byte[] packetLength = Util.shortToByte(this.packetLength);
        System.arraycopy(packetLength, 0, body, 4, packetLength.length);
        byte[] messageTypeBytes = Util.shortToByte(this.messageType);
        System.arraycopy(messageTypeBytes, 0, body, 6, messageTypeBytes.length);
        byte[] messageId = Util.intToBytes(packetMessageId);
        System.arraycopy(messageId, 0, body, 8, messageId.length);
        System.arraycopy(timestamp, 0, body, 12, timestamp.length);
        System.arraycopy(deviceId, 0, body, 20, deviceId.length);
        byte[] timeout = Util.shortToByte(this.timeout);
        System.arraycopy(timeout, 0, body, 26, timeout.length);
        byte[] extraField = Util.shortToByte(this.extraField);
        System.arraycopy(extraField, 0, body, 34, extraField.length);
        body[36] = flags;
        System.arraycopy(reserved, 0, body, 37, reserved.length);
        System.arraycopy(this.body, 0, body, 40, this.body.length);
        if (signatureRequired) {
            // The MD5 spans header plus body and is placed right after them, exactly filling the
            // last 16 bytes; with any other sign flag the trailer stays zero.
            byte[] dataMD5 = (signFlag == SING_FLAG_MD5) ? EncodeAndDecodeUtils.getInstance()
                .emd5WithoutKey(Arrays.copyOfRange(body, 0, 40 + this.body.length)) : null;
            if (dataMD5 != null) {
                System.arraycopy(dataMD5, 0, body, 40 + this.body.length, dataMD5.length);
            }
        }
        return body;
    }

}

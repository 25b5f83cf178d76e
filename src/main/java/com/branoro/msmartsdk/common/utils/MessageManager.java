/*
 * Builds and parses device packets made of a 40-byte header, a body and a 16-byte trailer. The
 * trailer holds an MD5 signature when signing is on. Each builder method first loads the header
 * and body into the instance fields, computes length from the final body, then calls buildBytes
 * (which signs) or buildRawBytes (which leaves the trailer zero). Because these fields are shared
 * state, an instance builds one message at a time. The parsers work in reverse: they read the
 * message id, type and device id at fixed offsets, cut out the body, decrypt it where needed and
 * pass the message to BodyManager.parse. Message ids come from one static counter shared by all
 * instances.
 */
package com.branoro.msmartsdk.common.utils;

import com.branoro.msmartsdk.common.datas.DataBodyBytesAppliances;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;

import java.util.Arrays;
import java.util.Calendar;

/**
 * @Description 封装底层通讯协议
 */
public class MessageManager {
    public static final String APP_KEY = "YOUR_APP_KEY";
    private short magic;// 短整型(2字节)，报文同步字(0x5A,0x5A)
    private byte version;// 字节(1字节) ,报文头版本信息
    private byte encryptFlag;// 低4位:加密标识 0x0 不加密，0x1 AES128加密
    private byte singFlag;// 签名方式(高4位),0x1 = MD5
    private short length;// 短整型，报文总长度
    private short messageType;// 短整型(2字节),消息体类型
    private int messageId;// 整型(4字节),消息ID
    // (8字节)，终端产生报文的时间：第7、6字节是公元年，第5字节是月份，第4字节是日期，第3字节是时，第2字节是分，第1字节是秒，第0字节是毫秒
    private long timestamp;
    private byte[] senderId = new byte[6];// 预留字段
    private short subVersion;
    /**
     * Copied to header offsets 20 to 25, the same six bytes getDeviceId reads back.
     */
    private byte[] deviceIdBytes = new byte[6];// (6字节)，设备识别码，device id
    private short extraFlags;// 预留字段
    private byte flags;// b0:报文采用的传输方式 0-局域网 1-广域网 b1：服务类型
    private byte[] padding = new byte[3];// 预留字段
    private byte[] body;// 消息体

    protected static final short TIMEOUT_LAN = 10;// 10s 局域网应答超时时间
    protected static final short TIMEOUT_WAN = 10;// 10s 广域网应答超时时间
    protected static final byte DIRECT_LAN = 0;// 局域网
    protected static final byte DIRECT_WAN = 1;// 广域网
    /** 0无签名 1-MD5签名 */
    protected static final byte SING_FLAG_NULL = 0;
    protected static final byte SING_FLAG_MD5 = 1;
    /** 加密标识 0x0 不加密，0x1 AES128加密 */
    protected static final byte ENCRYPT_FLAG_NULL = 0;
    protected static final byte ENCRYPT_FLAG_AES128 = 1;
    /**
     * Shared by all instances; it starts at 0, so the first id handed out is 1.
     */
    private static short messageIdCounter;

    /**
     * 用来获取DeviceId
     *
     * @param value byte[]
     * @return 成功：设备ID 失败:null
     */
    public static String getDeviceId(byte[] value) {
        // 26 is the end of the device id field (offset 20 plus 6 bytes), so shorter input cannot
        // hold it.
        if (value == null || value.length < 26) {
            return null;
        }

        byte[] buffer = new byte[6];

        System.arraycopy(value, 20, buffer, 0, 6);

        String returnValue = Util.bytesToHexString(buffer);

        return returnValue;
    }

    /**
     * 获取心跳包Bytes[]
     *
     * @param deviceID
     * @return 心跳包 或 null
     */
    public byte[] getHeartBeatBytes(String deviceID) {

        if (deviceID == null) {
            return null;
        }

        this.magic = 0x5A5A;
        this.version = 1;

        // Converted with Util.decStringToBytes, whereas toBytes(message, isLocal) parses its
        // device id with Util.hexStringToBytes.
        deviceIdBytes = Util.decStringToBytes(deviceID);

        // A one-byte body gives length 40 + 1 + 16 = 57.
        body = new byte[1];

        messageType = 123;// 心跳包

        length = computeLength(body);

        // buildRawBytes writes no signature, so the last 16 bytes of a heartbeat stay zero. Header
        // byte 3 takes whatever encryptFlag and singFlag were last set to.
        return buildRawBytes();
    }

    /**
     * 生成自增的编号
     */
    protected static short getMessageId() {
        // Wraps to 1 rather than going negative after Short.MAX_VALUE (32767), so ids cycle
        // through 1 to 32767.
        if (messageIdCounter == Short.MAX_VALUE) {
            messageIdCounter = 1;
        } else {
            ++messageIdCounter;
        }
        return messageIdCounter;
    }

    /**
     * @return 成功 byte[]; 失败 null
     */
    public byte[] toBytes(DataMessageAppliances message, boolean isLocal) {
        // The device id must be non-empty because it is parsed as hex into the six id bytes.
        if (message == null || message.mDataBody == null || message.mDeviceID == null
                || message.mDeviceID.isEmpty()) {
            return null;
        }

        int directFlag = DIRECT_WAN;

        // isLocal picks bit 0 of flags: 0 for LAN, 1 for WAN.
        if (isLocal) {
            directFlag = DIRECT_LAN;
        }

        this.magic = 0x5A5A;
        this.version = 1;

        encryptFlag = ENCRYPT_FLAG_AES128;
        singFlag = SING_FLAG_MD5;

        messageType = message.mMessageType;
        // The new id is written back into the message so the caller can match the reply;
        // getMessageFlag returns the same value.
        messageId = message.mMessageId = getMessageId();
        timestamp = buildTimestamp();
        subVersion = 10;// 设置默认值
        deviceIdBytes = Util.hexStringToBytes(message.mDeviceID);
        extraFlags = 0;// 暂定defalut为无
        flags = (byte) directFlag;
        int service = 0;
        // Types 6 and 64 keep service 0, and every other type sets bit 1. For example, a WAN
        // message of type 5 gets flags 1 | 2 = 3.
        if (message.mMessageType != 6 && message.mMessageType != 64) {
            service = 2;
        }
        flags |= service;
        body = new BodyManager().parcel(message);

        // Only LAN packets get an encrypted body here; WAN bodies go out exactly as BodyManager
        // produced them.
        if (isLocal) {
            body = encryptBody(encryptFlag, body, body.length);
        }

        // Length is taken after encryption because the encrypted body can differ in size from the
        // plain one.
        length = computeLength(body);

        // buildBytes also fills the trailer with the MD5 signature, since singFlag was set to MD5
        // above.
        return buildBytes();
    }

    /**
     * Returns the id of the last message this instance built or was given.
     */
    public int getMessageFlag() {
        return messageId;
    }

    /**
     * @param data       原始数据
     * @param deviceId   decId
     * @param messageID  消息ID
     * @return 成功 byte[]; 失败 null
     */
    public byte[] toBytes(byte[] data, String deviceId, int messageID) {
        if (data == null || deviceId == null) {
            return null;
        }

        // Unlike toBytes(message, isLocal), the id first goes through Util.decToHexString and is
        // then parsed as hex.
        byte[] deviceIdBytes =
                Util.hexStringToBytes(Util.decToHexString(deviceId));

        this.magic = 0x5A5A;
        this.version = 1;

        encryptFlag = ENCRYPT_FLAG_AES128;
        singFlag = SING_FLAG_MD5;

        messageType = 32;
        messageId = messageID;
        timestamp = buildTimestamp();
        subVersion = 10;// 设置默认值
        this.deviceIdBytes = deviceIdBytes;
        extraFlags = 0;// 暂定defalut为无
        flags |= DIRECT_LAN;
        flags |= 2;

        body = data;

        // This variant always encrypts the body, regardless of connection type.
        body = encryptBody(encryptFlag, body, body.length);

        length = computeLength(body);

        return buildBytes();
    }

    /**
     * Returns null instead of throwing when encryption fails, so callers must check for null.
     */
    protected String encodeAES128(String data, String key) {
        try {
            return EncodeAndDecodeUtils.getInstance().encodeAES(data, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param deviceKey
     * @param deviceID
     * @return 密文 或Null
     * @Description 广域网加密
     */
    public String encryptString(byte[] data, String deviceID, String deviceKey) {
        if (data == null || deviceID == null) {
            return null;
        }

        // 作key
        String keyString =
                EncodeAndDecodeUtils.getInstance().daesWithKey(deviceKey,
                        APP_KEY);

        byte[] deviceIdBytes =
                Util.hexStringToBytes(Util.decToHexString(deviceID));

        this.magic = 0x5A5A;
        this.version = 1;

        encryptFlag = ENCRYPT_FLAG_AES128;
        singFlag = SING_FLAG_MD5;

        messageType = 32;
        messageId = getMessageId();
        timestamp = buildTimestamp();
        subVersion = 10;// 设置默认值
        this.deviceIdBytes = deviceIdBytes;
        extraFlags = 0;// 暂定defalut为无
        flags |= DIRECT_LAN;
        flags |= 2;

        this.body = data;

        // length counts the 16 trailer bytes even though buildRawBytes leaves them zero.
        length = computeLength(body);

        // The whole packet is turned into a string by Util.bytesToDecString, unsigned and with a
        // plain body. It is then AES-encrypted with the key derived from deviceKey and APP_KEY,
        // and null comes back if encryption throws.
        String encString =
                encodeAES128(Util.bytesToDecString(this.buildRawBytes()),
                        keyString);
        return encString;

    }

    protected String decodeAES128(String data, String key) {
        try {
            return EncodeAndDecodeUtils.getInstance().decodeAES(data, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param deviceKey
     * @param data
     * @return DataMessageAppliances 或 Null
     * @Description 广域网解密
     */
    public DataMessageAppliances decryptString(String deviceKey, String data) {

        if (deviceKey == null || data == null) {
            return null;
        }

        // 作key
        String keyString =
                EncodeAndDecodeUtils.getInstance().daesWithKey(deviceKey,
                        APP_KEY);
        // Reverses encryptString: decrypts with the same derived key, so deviceKey must match the
        // one used to encrypt, then turns the string back into packet bytes.
        String decodeString = decodeAES128(data, keyString);

        byte[] value = Util.decStringToBytes(decodeString);

        // A full header plus trailer (56 bytes) must be present before the fixed offsets below are
        // read; an empty body gives exactly 56.
        if (value == null || value.length < 40 + 16) {
            return null;
        }

        DataMessageAppliances model = new DataMessageAppliances();
        model.mDeviceID = getDeviceId(value);

        byte[] messageIdBuffer = new byte[4];

        // Offsets 8 to 11 hold the message id and 6 to 7 the type, matching the layout buildBytes
        // writes.
        System.arraycopy(value, 8, messageIdBuffer, 0, 4);

        model.mMessageId = Util.byteToShort(messageIdBuffer);

        byte[] typeBuffer = new byte[2];

        System.arraycopy(value, 6, typeBuffer, 0, 2);

        model.mMessageType = Util.byteToShort(typeBuffer);

        byte[] encryptBuffer = new byte[1];

        System.arraycopy(value, 3, encryptBuffer, 0, 1);

        // 解析body
        byte[] body = extractBody(value);

        DataBodyBytesAppliances dataBodyBytesAppliances =
                new DataBodyBytesAppliances();
        dataBodyBytesAppliances.mBytes = body;
        model.mDataBody = dataBodyBytesAppliances;

        // The raw bytes are wrapped first so BodyManager.parse receives them in mDataBody.
        new BodyManager().parse(model);

        return model;
    }

    /**
     * @param deviceID  decId
     * @param data      原始数据
     * @param messageID 消息ID
     * @return 密文 或Null
     * @Description 广域网加密
     */
    public String getWanEncrypt(String deviceID, byte[] data, int messageID) {
        if (data == null || deviceID == null) {
            return null;
        }

        byte[] deviceIdBytes =
                Util.hexStringToBytes(Util.decToHexString(deviceID));

        this.magic = 0x5A5A;
        this.version = 1;

        encryptFlag = ENCRYPT_FLAG_AES128;
        singFlag = SING_FLAG_MD5;

        messageType = 32;
        messageId = messageID;
        timestamp = buildTimestamp();
        subVersion = 10;// 设置默认值
        this.deviceIdBytes = deviceIdBytes;
        extraFlags = 0;// 暂定defalut为无
        flags |= DIRECT_LAN;
        flags |= 2;

        this.body = data;

        // Same formula as computeLength: 56 is the 40-byte header plus the 16-byte trailer.
        length = (short) (56 + body.length);

        // Uses Util's own AES routine with no per-device key, unlike encryptString.
        return Util.encodeAES128(Util.bytesToDecString(this.buildRawBytes()));
    }

    /**
     * @param data 密文
     * @return DataMessageAppliances 或 Null
     * @Description 广域网解密
     */
    public DataMessageAppliances getWanDecrypt(String data) {

        if (data == null) {
            return null;
        }

        // Decrypted with Util.decodeAES128, the counterpart of the Util.encodeAES128 call in
        // getWanEncrypt.
        byte[] value = Util.decStringToBytes(Util.decodeAES128(data));

        if (value == null || value.length < 40 + 16) {
            return null;
        }

        DataMessageAppliances model = new DataMessageAppliances();
        model.mDeviceID = getDeviceId(value);

        byte[] messageIdBuffer = new byte[4];

        System.arraycopy(value, 8, messageIdBuffer, 0, 4);

        model.mMessageId = Util.byteToShort(messageIdBuffer);

        byte[] typeBuffer = new byte[2];

        System.arraycopy(value, 6, typeBuffer, 0, 2);

        model.mMessageType = Util.byteToShort(typeBuffer);

        byte[] encryptBuffer = new byte[1];

        System.arraycopy(value, 3, encryptBuffer, 0, 1);

        // 解析body
        byte[] body = new byte[value.length - 40 - 16];

        // Same cut as extractBody: skips the 40-byte header and drops the 16-byte trailer.
        System.arraycopy(value, 40, body, 0, value.length - 40 - 16);

        DataBodyBytesAppliances dataBodyBytesAppliances =
                new DataBodyBytesAppliances();
        dataBodyBytesAppliances.mBytes = body;
        model.mDataBody = dataBodyBytesAppliances;

        new BodyManager().parse(model);

        return model;
    }

    /**
     * @param data MSG
     * @return DataMessageAppliances
     * @Description 解析局域网报文
     */
    public DataMessageAppliances fromBytes(byte[] data) {
        if (data == null || data.length < 40 + 16) {
            return null;
        }

        // Only a packet that starts exactly with the 0x5A 0x5A sync word is accepted. A sync word
        // found further in, or none at all (-1), gives null.
        int startIndex = GetMessageHeader(data);

        if (startIndex != 0) {
            return null;
        }

        DataMessageAppliances model = new DataMessageAppliances();
        model.mDeviceID = getDeviceId(data);

        byte[] messageIdBuffer = new byte[4];

        System.arraycopy(data, 8, messageIdBuffer, 0, 4);

        model.mMessageId = Util.byteToShort(messageIdBuffer);

        byte[] typeBuffer = new byte[2];

        System.arraycopy(data, 6, typeBuffer, 0, 2);

        model.mMessageType = Util.byteToShort(typeBuffer);

        byte[] encryptBuffer = new byte[1];

        System.arraycopy(data, 3, encryptBuffer, 0, 1);

        // 判断加密类型，解析body
        byte encryptFlag = (byte) (encryptBuffer[0] & 0xf);

        byte[] body = extractBody(data);

        // Only flag 1 (AES128) triggers decryption; any other low-nibble value leaves the body as
        // received.
        if (encryptFlag == 1) {
            body = Arrays.copyOfRange(body, 0, body.length);
            LogUtils.d("MessageManager","decrypt bytes:"+ Util.bytesToHexString(body));
            body = EncodeAndDecodeUtils.getInstance().daes32WithoutKey(body);
        }
        DataBodyBytesAppliances dataBodyBytesAppliances =
                new DataBodyBytesAppliances();
        dataBodyBytesAppliances.mBytes = body;
        model.mDataBody = dataBodyBytesAppliances;

        new BodyManager().parse(model);

        return model;
    }

    /**
     * Requires data.length of at least 56, otherwise the array size is negative and it throws. For
     * example, a 72-byte packet yields a 16-byte body from offsets 40 to 55.
     */
    private static byte[] extractBody(byte[] data) {

        if (data == null) {
            return null;
        }

        byte[] body = new byte[data.length - 40 - 16];

        System.arraycopy(data, 40, body, 0, data.length - 40 - 16);

        return body;
    }

    /**
     * Packs the local time into eight bytes, one field per byte, and returns them as a long via
     * Util.bytesToLong; buildBytes turns it back into bytes at offsets 12 to 19.
     */
    private static long buildTimestamp() {

        byte[] bytes = new byte[8];

        Calendar calendar = Calendar.getInstance();

        // Assumes a four-digit year: the first two digits go to byte 7 and the last two to byte 6.
        // Calendar.MONTH is zero-based, hence the +1 for byte 5.
        String year = String.valueOf(calendar.get(Calendar.YEAR));

        // 第7、6字节是公元年
        bytes[7] = (byte) Integer.parseInt(year.substring(0, 2));
        bytes[6] = (byte) Integer.parseInt(year.substring(2, 4));
        // 第5字节是月份
        bytes[5] = (byte) (calendar.get(Calendar.MONTH) + 1);
        // 第4字节是日期
        bytes[4] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
        // 第3字节是时
        bytes[3] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        // 第2字节是分
        bytes[2] = (byte) calendar.get(Calendar.MINUTE);
        // 第1字节是秒
        bytes[1] = (byte) calendar.get(Calendar.SECOND);
        // 第0字节是毫秒
        bytes[0] = (byte) calendar.get(Calendar.MILLISECOND);

        // Each field is cast to byte, keeping its low 8 bits, so milliseconds above 255 wrap; for
        // example, 300 becomes 44.
        return Util.bytesToLong(bytes);
    }

    /**
     * Total packet size is the 40-byte header plus body plus the 16-byte trailer, so a 20-byte
     * body gives 76. The sum is cast to short, so bodies above 32711 bytes give a negative length.
     */
    private static short computeLength(byte[] data) {
        return (short) ((short) (40 + data.length) + 16);
    }

    /**
     * Reads the total length from header bytes 4 and 5, and returns 0 for input too short to hold
     * them.
     */
    public static short GetMessageLength(byte[] data) {
        if (data == null || data.length < 6) {
            return 0;
        }

        byte[] lengthData = new byte[2];

        lengthData[0] = data[4];
        lengthData[1] = data[5];

        return Util.byteToShort(lengthData);
    }

    /**
     * Returns the index of the first 0x5A 0x5A pair, or -1 when there is none or data has fewer
     * than 2 bytes; for example, {0x00, 0x5A, 0x5A} gives 1.
     */
    public static int GetMessageHeader(byte[] data) {
        if (data == null || data.length < 2) {
            return -1;
        }

        int startIndex = -1;

        for (int i = 1; i < data.length; ++i) {
            if (data[i] == 0x5a && data[i - 1] == 0x5a) {
                startIndex = i - 1;
                break;
            }
        }

        return startIndex;
    }

    /**
     * Encrypts only when encryptFlag is 1, working on a copy of the first bodySrcLength bytes; any
     * other flag returns body unchanged.
     */
    private static byte[] encryptBody(byte encryptFlag, byte[] body,
                                      int bodySrcLength) {
        if (encryptFlag == 1) {
            body = Arrays.copyOfRange(body, 0, bodySrcLength);
            body =
                    EncodeAndDecodeUtils.getInstance().eaes32WithoutKey(body);
        }
        return body;
    }

    /**
     * length must already be computed from the current body, because the buffer is sized by it and
     * must fit the body plus the 16-byte trailer after offset 40.
     */
    private byte[] buildBytes() {
        byte[] messageBuffer = new byte[length];

        byte[] tArray;

        tArray = Util.shortToByte(magic);
        System.arraycopy(tArray, 0, messageBuffer, 0, tArray.length);

        messageBuffer[2] = version;

        // The low nibble is the encryption flag and the high nibble the signature type, so AES128
        // with MD5 gives 1 | 1 << 4 = 0x11.
        messageBuffer[3] = (byte) (encryptFlag | singFlag << 4);

        tArray = Util.shortToByte(length);
        System.arraycopy(tArray, 0, messageBuffer, 4, tArray.length);

        tArray = Util.shortToByte(messageType);
        System.arraycopy(tArray, 0, messageBuffer, 6, tArray.length);

        tArray = Util.intToBytes(messageId);
        System.arraycopy(tArray, 0, messageBuffer, 8, tArray.length);

        tArray = Util.longToBytes(timestamp);
        System.arraycopy(tArray, 0, messageBuffer, 12, tArray.length);
        System.arraycopy(deviceIdBytes, 0, messageBuffer, 20,
                deviceIdBytes.length);

        tArray = Util.shortToByte(subVersion);
        System.arraycopy(tArray, 0, messageBuffer, 26, tArray.length);

        // Right-aligns senderId in its six-byte slot; at its full 6 bytes it starts at offset 28.
        System.arraycopy(senderId, 0, messageBuffer,
                28 + (6 - senderId.length), senderId.length);

        tArray = Util.shortToByte(extraFlags);
        System.arraycopy(tArray, 0, messageBuffer, 34, tArray.length);

        messageBuffer[36] = flags;

        System.arraycopy(padding, 0, messageBuffer, 37, padding.length);

        System.arraycopy(body, 0, messageBuffer, 40, body.length);

        byte[] md5 = null;

        // The signature covers the header and body, bytes 0 up to 40 + body length, and is written
        // into the trailer right after the body.
        if (singFlag == 1) {
            byte[] bodyData = Arrays.copyOfRange(messageBuffer, 0, 40 + body.length);
            md5 = EncodeAndDecodeUtils.getInstance().emd5WithoutKey(bodyData);
        }

        if (md5 != null) {
            System.arraycopy(md5, 0, messageBuffer, 40 + body.length,
                    md5.length);
        }

        return messageBuffer;
    }

    /**
     * Same layout as buildBytes but without the signature step, so the 16 trailer bytes stay zero.
     * Its output is encrypted as a whole string afterwards.
     */
    private byte[] buildRawBytes() {

        byte[] messageBuffer = new byte[length];

        byte[] tArray;

        tArray = Util.shortToByte(magic);
        System.arraycopy(tArray, 0, messageBuffer, 0, tArray.length);

        messageBuffer[2] = version;

        messageBuffer[3] = (byte) (encryptFlag | singFlag << 4);

        tArray = Util.shortToByte(length);
        System.arraycopy(tArray, 0, messageBuffer, 4, tArray.length);

        tArray = Util.shortToByte(messageType);
        System.arraycopy(tArray, 0, messageBuffer, 6, tArray.length);

        tArray = Util.intToBytes(messageId);
        System.arraycopy(tArray, 0, messageBuffer, 8, tArray.length);

        tArray = Util.longToBytes(timestamp);
        System.arraycopy(tArray, 0, messageBuffer, 12, tArray.length);

        System.arraycopy(deviceIdBytes, 0, messageBuffer, 20,
                deviceIdBytes.length);

        tArray = Util.shortToByte(subVersion);
        System.arraycopy(tArray, 0, messageBuffer, 26, tArray.length);

        System.arraycopy(senderId, 0, messageBuffer, 28 + (6 - senderId.length),
                senderId.length);

        tArray = Util.shortToByte(extraFlags);
        System.arraycopy(tArray, 0, messageBuffer, 34, tArray.length);

        messageBuffer[36] = flags;

        System.arraycopy(padding, 0, messageBuffer, 37, padding.length);

        System.arraycopy(body, 0, messageBuffer, 40, body.length);

        return messageBuffer;
    }
}

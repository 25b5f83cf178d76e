/*
 * Static helpers for an Android SDK, grouped by job: byte, hex and decimal conversions that store
 * multi-byte numbers low byte first; Wi-Fi configuration and SSID, scan and QR-code parsing;
 * callback dispatch that skips null listeners; hash and AES wrappers that read a login id and data
 * key from shared preferences; and many converters that flatten model objects into String-keyed
 * maps for listeners. The class holds no mutable state, so each method stands alone, but many
 * chain together: getDeviceId uses intToBytes and bytesToHexString, and appTypeToInt and
 * hexStringToLong run hexStringToBytes and then bytesToInt or bytesToLong. Most map converters
 * return a new empty HashMap rather than null when their input is null.
 */
package com.branoro.msmartsdk.common.utils;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.content.DeviceTypeName;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.net.http.models.AddServiceInfoResult;
import com.branoro.msmartsdk.common.net.http.models.AppInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.AppUpdateCheckResult;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.AvatorUpdateResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.CheckElectronicBookByTypeResult;
import com.branoro.msmartsdk.common.net.http.models.CheckWifiUpdateResult;
import com.branoro.msmartsdk.common.net.http.models.GetCode;
import com.branoro.msmartsdk.common.net.http.models.GetCouponResult;
import com.branoro.msmartsdk.common.net.http.models.GetProductTypeResult;
import com.branoro.msmartsdk.common.net.http.models.GetRegionsResult;
import com.branoro.msmartsdk.common.net.http.models.GetServiceInfoByPushId;
import com.branoro.msmartsdk.common.net.http.models.GetServiceInfoDetailResult;
import com.branoro.msmartsdk.common.net.http.models.GetServiceInfoListResult;
import com.branoro.msmartsdk.common.net.http.models.ServiceItemGetResult;
import com.branoro.msmartsdk.common.net.http.models.ThirdLoginResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;
import com.branoro.msmartsdk.openapi.MSmartErrorListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Util {

    /**
     * Lowercase prefix that isMideaDevice requires at the start of a device SSID; its five
     * characters are why that method expects '_' at index 5.
     */
    public static final String MIDEA = "midea";

    /**
     * Compiles the pattern on every call and uses matches(), so the whole string must fit:
     * match("\\d+", "12a") is false even though "12" matches. A null param makes matcher() throw
     * NullPointerException.
     */
    public static boolean match(String regex, String param) {

        Pattern pattern = Pattern.compile(regex);
        java.util.regex.Matcher matcher = pattern.matcher(param);
        return matcher.matches();

    }

    /**
     * Builds a 12-character id: eight hex digits from the guid's hash stored low byte first, then
     * characters 6 and 7 of the MAC text, then "ff". For example, a guid hashing to 1 gives
     * "01000000", and macString "0123456789abc" gives "67", so the result is "0100000067ff". A
     * null guid, a null MAC or a MAC that is not exactly 13 characters gives twelve zeros instead.
     */
    public static String getDeviceId(String macString, String guid) {
        StringBuilder deviceId = new StringBuilder("");
        if (macString == null || macString.length() != 13 || guid == null) {
            deviceId.append("000000000000");
        } else {
            // The hash is deterministic, so the same guid always gives the same first eight
            // characters; intToBytes always returns four bytes, so bytesToHexString cannot return
            // null here.
            byte[] random = intToBytes(guid.hashCode()) ;
            String macArray = macString.substring(6, 8);
            deviceId.append(bytesToHexString(random));
            deviceId.append(macArray);
            deviceId.append("ff");
        }
        return deviceId.toString();
    }

    /**
     * Reads the two characters at index 6 and 7 as one hex byte, so an SSID such as
     * "xxxxx_ac_1234" gives (byte) 0xAC, which is -84. Strings of 7 characters or fewer give -1,
     * which is the same byte as a type of 0xFF. Non-hex characters there make hexStringToBytes
     * throw NumberFormatException.
     */
    public static byte getDeviceTypeFromSSID(String ssidString) {

        if (null == ssidString || ssidString.length() <= 7) {
            return -1;
        }

        String typeString = ssidString.substring(6, 8);
        byte[] typeArray = hexStringToBytes(typeString);
        byte typeByte = typeArray[0];
        return typeByte;
    }

    /**
     * Renders a type byte as "0x" plus two uppercase hex digits, so 5 becomes "0x05" and (byte)
     * 0xAC becomes "0xAC"; the device-map converters below use this form for DEVICE_TYPE.
     */
    public static String convertDeviceTypeToString(byte typeByte) {
        String CODE_PREFIX = "0x";
        StringBuilder type = new StringBuilder(CODE_PREFIX);
        type.append(byteToHexString(typeByte).toUpperCase());
        return type.toString();
    }

    /**
     * The byte widens to a sign-extended int before the shift, and the 0x0f mask removes the extra
     * bits: (byte) 0xAC is -84, -84 >> 4 is -6, and -6 & 0x0f is 10, which picks 'A'.
     */
    public static String byteToUcHexString(byte b) {
        return new StringBuffer().append("0123456789ABCDEF".charAt(b >> 4 & 0x0f)).append("0123456789ABCDEF".charAt(b & 0x0f)).toString();
    }

    /**
     * Same nibble lookup as byteToUcHexString but with lowercase digits, so (byte) 0xAC gives
     * "ac".
     */
    public static String byteToLcHexString(byte b) {
        return new StringBuffer().append("0123456789abcdef".charAt(b >> 4 & 0x0f)).append("0123456789abcdef".charAt(b & 0x0f)).toString();
    }

    /**
     * Null input gives null, but an empty array gives an empty string, unlike bytesToHexString,
     * which returns null for both.
     */
    public static String bytesToUcHexString(byte[] b) {
        if (b == null) {
            return null;
        }
        StringBuffer buffer = new StringBuffer(2 * b.length);
        for (int i = 0; i < b.length; i++) {
            buffer.append(byteToUcHexString(b[i]));
        }
        return buffer.toString();
    }

    public static String bytesToLcHexString(byte[] b) {
        if (b == null) {
            return null;
        }
        StringBuffer buffer = new StringBuffer(2 * b.length);
        for (int i = 0; i < b.length; i++) {
            buffer.append(byteToLcHexString(b[i]));
        }
        return buffer.toString();
    }

    /**
     * Reads the string two characters at a time, so "0aFF" gives {0x0A, (byte) 0xFF}. An odd
     * length silently drops the last character ("abc" gives one byte, 0xAB), an empty string gives
     * an empty array, and null throws NullPointerException.
     */
    public static byte[] hexStringToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            String hexStr = hex.substring(2 * i, 2 * i + 2);
            // Integer.valueOf with radix 16 throws NumberFormatException on any non-hex pair;
            // byteValue keeps only the low 8 bits, so "ff" (255) is stored as -1.
            Integer valInt = Integer.valueOf(hexStr, 16);
            bytes[i] = valInt.byteValue();
        }
        return bytes;
    }

    /**
     * Lowercase, two digits per byte, with no separators: {0x0A, (byte) 0xFF} gives "0aff". Both
     * null and zero-length input return null, so callers passing possibly empty arrays must handle
     * a null result.
     */
    public static String bytesToHexString(byte[] bs) {
        StringBuilder s = new StringBuilder("");
        if (bs == null || bs.length <= 0) {
            return null;
        }

        for (int i = 0; i < bs.length; i++) {
            // Masking with 0xFF turns a negative byte into 0 to 255 before formatting; without it,
            // toHexString(-1) would give "ffffffff".
            String hex = Integer.toHexString(bs[i] & 0xFF);
            if (hex.length() < 2) {
                s.append(0);
            }
            s.append(hex);
        }
        return s.toString();
    }

    /**
     * Pads to two lowercase digits, so 10 gives "0a" and -1 gives "ff".
     */
    public static String byteToHexString(byte b) {
        StringBuilder s = new StringBuilder("");
        String hex = Integer.toHexString(b & 0xFF);
        if (hex.length() < 2) {
            s.append(0);
        }
        s.append(hex);
        return s.toString();
    }

    /**
     * Builds a debug listing in the form "[0]=0a  [1]=ff  ", with two spaces after every entry
     * including the last; null or empty input returns null.
     */
    public static String bytesToSpaceHexString(byte[] data) {
        StringBuilder s = new StringBuilder("");
        if (data == null || data.length <= 0) {
            return null;
        }
        for (int i = 0; i < data.length; i++) {
            String hex = byteToHexString(data[i]);
            if (hex.length() < 2) {
                s.append(0);
            }
            s.append("[");
            s.append(String.valueOf(i));
            s.append("]=");
            s.append(hex);
            s.append(("  "));
        }
        return s.toString();
    }

    /**
     * Returns the position of c in the uppercase hex digits, so '7' gives 7 and 'B' gives 11; a
     * lowercase letter or any other character is not found and gives -1.
     */
    public static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Expects text starting with "0x" and turns each following character into its own byte holding
     * one nibble value, not a pair: "0x1A" gives {1, 10}, and "0x1a" gives {1, -1} because
     * charToByte only knows uppercase. Empty, null or unprefixed text returns null.
     */
    public static byte[] stringToBytes(String message) {

        if (TextUtils.isEmpty(message)) {
            return null;
        }
        if (message.startsWith("0x")) {
            byte[] bytes = null;
            String btx = message.substring(message.indexOf("0x") + 2);
            char[] chars = new char[btx.length()];
            btx.getChars(0, btx.length(), chars, 0);
            bytes = new byte[btx.length()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = charToByte(chars[i]);
            }
            return bytes;
        } else {
            return null;
        }
    }

    /**
     * Returns a value from 0 to 65535 in lowercase hex without padding, so the string has one to
     * four characters: 10 gives "a", and 65535 gives "ffff". A new Random is created on every
     * call.
     */
    public static String getRandomNumber() {
        int max = 0x10000;
        Random random = new Random();
        int result = random.nextInt(max);
        String responeGuid = Integer.toHexString(result);
        return responeGuid;
    }

    /**
     * Writes bytes low first and stops as soon as the remaining value is zero, dropping high zero
     * bytes. For 256, the first pass stores 0 and shifts to 1, the second stores 1 and shifts to
     * 0, and the third returns {0x00, 0x01}. Zero returns an empty array. A negative number never
     * shifts down to zero because >> keeps the sign, so it always returns all 8 bytes.
     */
    public static byte[] longToBytes(long number) {
        long temp = number;
        byte[] b = new byte[8];
        for (int i = 0; i < b.length; i++) {
            if (temp == 0)  {
                byte[] trim = new byte[i];
                System.arraycopy(b, 0, trim, 0, trim.length);
                return trim;
            }else{
                b[i] = Long.valueOf(temp & 0xff).byteValue();
                temp = temp >> 8;
            }
        }
        return b;
    }

    /**
     * Inverse of longToBytes: byte i is shifted left by 8*i, so {0x00, 0x01} gives 256. Only the
     * first 8 bytes count and any further bytes are ignored. Null or empty input gives 0, and
     * slots left unfilled stay 0, so shorter arrays are read as if they had high zero bytes.
     */
    public static long bytesToLong(byte[] bytes) {
        if (bytes == null) {
            return 0;
        }
        long out = 0;
        long[] longArr = new long[8];
        for (int i = 0; i < bytes.length; i++) {
            if (i < longArr.length) {
                // The & 0xff stops a negative byte from sign-extending into the upper bits before
                // it is shifted and ORed.
                longArr[i] = bytes[i] & 0xff;
            } else {
                break;
            }
        }
        for (int i = 0; i < longArr.length; i++) {
            out |= (longArr[i] << (8 * i));
        }
        return out;
    }

    /**
     * Always produces four bytes, low byte first: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
     * Because >> keeps the sign, -1 gives four 0xFF bytes.
     */
    public static byte[] intToBytes(int inp) {
        byte[] b = new byte[4];
        for (int i = 0; i < b.length; i++) {
            Integer temp = inp & 0xFF;
            b[i] = temp.byteValue();
            inp = inp >> 8;
        }
        return b;
    }

    /**
     * Expects exactly four characters such as "0xAC" and parses the last two, giving -84 here. The
     * first two characters are skipped without being checked, any other length returns 0, and null
     * throws NullPointerException.
     */
    public static byte hexStringToByte(String deviceType) {
        byte deviceTypeByte =0;
        if(deviceType.length()!=4){
            return deviceTypeByte;
        }
        String type = deviceType.substring(2);
        byte[] typeArray = hexStringToBytes(type);
        return typeArray[0];
    }

    /**
     * Little-endian like bytesToLong but limited to the first four bytes: {0xAC} gives 172, and
     * {0x00, 0x01} gives 256. Null gives 0. A fourth byte of 0x80 or more is shifted into the sign
     * bit, so the int can come out negative.
     */
    public static int bytesToInt(byte[] bytes) {
        if (bytes == null) {
            return 0;
        }
        int out = 0;
        int[] longArr = new int[4];
        for (int i = 0; i < bytes.length; i++) {
            if (i < longArr.length) {
                longArr[i] = bytes[i] & 0xFF;
            } else {
                break;
            }
        }
        for (int i = 0; i < longArr.length; i++) {
            out |= (longArr[i] << (8 * i));
        }
        return out;
    }

    /**
     * Two bytes, low first: 0x1234 gives {0x34, 0x12}. The cast back to short after each shift
     * keeps temp in 16-bit range.
     */
    public static byte[] shortToByte(short data) {
        short temp = data;
        byte[] b = new byte[2];
        for (int i = 0; i < b.length; i++) {
            Integer value = temp & 0xFF;
            b[i] = value.byteValue();
            temp = (short) (temp >> 8);
        }
        return b;
    }

    /**
     * Rebuilds a short from two bytes, low first, so {0x34, 0x12} gives 0x1234. The array needs at
     * least two elements, or it throws ArrayIndexOutOfBoundsException.
     */
    public static short byteToShort(byte[] bytes) {
        short low = (short) (bytes[0] & 0xff);
        short high = (short) (bytes[1] & 0xff);
        return (short) (high << 8 | low);
    }

    public static short intToShort(int data) {
        return (short) data;
    }

    /**
     * Reads the short as unsigned, so (short) -1 gives 65535 rather than -1.
     */
    public static int shortToInt(short shortData) {
        return shortData & 0xFFFF;
    }

    /**
     * Formats a minute count as "HH:mm": 75 gives "01:15". Hours are not capped at 24 (1500 gives
     * "25:00"), hours of 100 or more take three digits, and the sign is dropped because each part
     * goes through Math.abs, so -75 also gives "01:15".
     */
    public static String timeFormat(int data) {
        StringBuilder temp = new StringBuilder();
        String hh = String.valueOf((short) Math.abs(data / 60));
        String mm = String.valueOf((short) Math.abs(data % 60));
        if (hh.length() < 2) {
            temp.append("0");
            temp.append(hh);
        } else {
            temp.append(hh);
        }
        temp.append(":");
        if (mm.length() < 2) {
            temp.append("0");
            temp.append(mm);
        } else {
            temp.append(mm);
        }
        return temp.toString();
    }

    /**
     * The hex text is read as little-endian bytes, not as an ordinary number: "0001" gives {0x00,
     * 0x01}, which is 256, while "0100" gives 1. Parsing follows hexStringToBytes, including
     * dropping an odd last character.
     */
    public static String hexToDecString(String hex) {
        byte[] temp = hexStringToBytes(hex);
        long val = bytesToLong(temp);
        return String.valueOf(val);
    }

    /**
     * The reverse path writes bytes low first and trims high zeros, so "256" gives "0001". "0"
     * gives an empty byte array, and bytesToHexString turns that into null. Non-numeric text
     * throws NumberFormatException from Long.parseLong.
     */
    public static String decToHexString(String dec) {
        byte[] temp = longToBytes(Long.parseLong(dec));
        String val = bytesToHexString(temp);
        return val;
    }

    /**
     * Parses comma-separated decimal tokens, and the byte cast keeps only the low 8 bits:
     * "1,255,-1" gives {1, -1, -1}, and 300 becomes 44. Tokens are not trimmed, so "1, 2" fails on
     * " 2". A failed token is logged and its slot stays 0, so the array length always equals the
     * number of tokens.
     */
    public static byte[] decStringToBytes(String dec) {
        byte[] temp = null;
        if (dec == null) {
            return temp;
        }
        String[] decArray = dec.split(",");
        temp = new byte[decArray.length];
        for (int i = 0; i < decArray.length; i++) {
            try {
                int value = Integer.parseInt(decArray[i]);
                temp[i] = (byte) value;
            } catch (Exception e) {
                LogUtils.i("Util", "decStringToBytes()," + e.getMessage());
            }
        }
        return temp;
    }

    /**
     * Parses its input as decimal tokens exactly like decStringToBytes; only the log tag differs.
     */
    public static byte[] hexPushStringToBytes(String dec) {
        byte[] temp = null;
        if (dec == null) {
            return temp;
        }
        String[] decArray = dec.split(",");
        temp = new byte[decArray.length];
        for (int i = 0; i < decArray.length; i++) {
            try {
                int value = Integer.parseInt(decArray[i]);
                temp[i] = (byte) value;

            } catch (Exception e) {
                LogUtils.i("decStringToBytes", e.getMessage());
            }
        }
        return temp;
    }

    /**
     * Joins signed byte values with commas and no trailing comma: {1, -1} gives "1,-1". An empty
     * array gives an empty string, and null throws NullPointerException.
     */
    public static String bytesToDecString(byte[] bytes) {
        String dec = "";
        for (int i = 0; i < bytes.length; i++) {
            dec = dec + bytes[i];
            if (i != bytes.length - 1) {
                dec = dec + ",";
            }
        }
        return dec;
    }

    /**
     * With unSignFlag set, adding 256 maps negative bytes to 128 to 255, so {1, -1} gives "1,255";
     * without it, the output matches the single-argument overload.
     */
    public static String bytesToDecString(byte[] bytes, boolean unSignFlag) {
        String dec = "";
        for (int i = 0; i < bytes.length; i++) {
            if (unSignFlag) {
                if (bytes[i] < 0) {
                    dec = dec + (bytes[i] + 256);
                } else {
                    dec = dec + bytes[i];
                }
            } else {
                dec = dec + bytes[i];
            }
            if (i != bytes.length - 1) {
                dec = dec + ",";
            }
        }
        return dec;
    }

    /**
     * When both arrays exist, returns a new array holding array1 and then array2. If only one is
     * non-null, that same array instance is returned uncopied, so a later write to the result
     * changes the caller's array. Two nulls give null.
     */
    public static byte[] combine(byte[] array1, byte[] array2) {
        if (array1 != null && array2 != null) {
            byte[] temp = new byte[array1.length + array2.length];
            System.arraycopy(array1, 0, temp, 0, array1.length);
            System.arraycopy(array2, 0, temp, array1.length, array2.length);
            return temp;
        } else if (array1 != null) {
            return array1;
        } else {
            return array2;
        }
    }

    /**
     * Parses only the characters at index 2 and 3 as hex, ignoring the first two and anything
     * after: "0xAC12" gives (byte) 0xAC. Null or shorter than four characters gives 0, and a
     * non-hex pair throws NumberFormatException.
     */
    public static byte StringToByte(String hex) {
        byte mode = 0x00;
        if (hex == null || hex.length() < 4) {
            return mode;
        }
        String modeString = hex.substring(2, 4);
        mode = (byte) Integer.parseInt(modeString, 16);
        return mode;
    }

    /**
     * Decides from the language of the current configuration locale alone: only language codes
     * starting with "en" give false, so "zh" and also "fr" or "de" give true.
     */
    public static Boolean checkChineseLanguage(Context context) {
        boolean flag;
        String language = context.getResources().getConfiguration().locale.getLanguage();
        if (language.startsWith("en")) {
            flag = false;
        } else {
            flag = true;
        }
        return flag;

    }

    /**
     * Uses find(), so a single character in the range U+4E00 to U+9FA5 anywhere in the string is
     * enough for true. Null throws NullPointerException.
     */
    public static boolean isContainChinese(String str) {
        String chinaStringRegex = "[\u4e00-\u9fa5]";
        Pattern regex = Pattern.compile(chinaStringRegex);
        java.util.regex.Matcher matcher = regex.matcher(str);
        return matcher.find();
    }



    /**
     * Returns the value for keyString as text, since getString converts numbers: parsing {"a":5}
     * for "a" gives "5". Every failure returns null after logging, including invalid JSON, a
     * missing key, and top-level values that are not objects, where the cast throws
     * ClassCastException that is caught here.
     */
    public static String parseJson(String jsonString, String keyString) {
        String result=null;
        try {
            JSONTokener tokener = new JSONTokener(jsonString);
            JSONObject jsObject = (JSONObject) tokener.nextValue();
            result=jsObject.getString(keyString);
        } catch (Exception e) {
            LogUtils.e("Util","parseJson Exception:"+e.getMessage());
        }

        return result;
    }


    /**
     * The argument is added to the current time, so it acts as an offset in milliseconds rather
     * than an absolute epoch time: 0 formats now, and 60000 formats one minute from now. Output
     * uses the default time zone, such as "20240101120000".
     */
    public static String timestamp2DateString(long timestamp){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        long date=new Date().getTime()+timestamp;
        return sdf.format(date);
    }

    /**
     * Strips a leading 0x or 0X, then reads the hex as little-endian bytes: "0xAC" gives 172, but
     * "0x00AC" gives {0x00, 0xAC}, which is 0xAC00 or 44032. The length check comes before
     * stripping, so unprefixed "AC" is too short and gives 0.
     */
    public static int appTypeToInt(String appType){
        if (appType == null || appType.length() < 4) {
            return 0x00;
        }

        if (appType.indexOf("0x") == 0 || appType.indexOf("0X") == 0) {
            appType = appType.substring(2);
        }

        return Util.bytesToInt(Util.hexStringToBytes(appType));
    }
    /**
     * Uses only the lowest byte: 172 gives "0xAC", while 44032 gives "0x00". It therefore inverts
     * appTypeToInt only for single-byte values.
     */
    public static String intToAppType(int appTypeInt){

        return "0x"+Util.byteToUcHexString(Util.intToBytes(appTypeInt)[0]);
    }

    /**
     * Same prefix and length rules as appTypeToInt but reads up to 8 bytes, low first: "0x0100"
     * gives 1 and "0x0001" gives 256. Strings shorter than four characters give 0.
     */
    public static Long hexStringToLong(String hex){
        if (hex == null || hex.length() < 4) {
            return 0l;
        }

        if (hex.indexOf("0x") == 0 || hex.indexOf("0X") == 0) {
            hex = hex.substring(2);
        }

        return Util.bytesToLong(Util.hexStringToBytes(hex));
    }

    /**
     * Returns its argument so callers can check and assign in one expression. On null it throws
     * IllegalArgumentException, with " should not be null!" appended to message.
     */
    public static <T> T notNull(T arg, String message){
        if (arg == null)
            throw new IllegalArgumentException(message + " should not be null!");
        return arg;
    }

    /**
     * Each callOn helper does nothing when the callback is null, so callers can pass an optional
     * callback without checking it themselves.
     */
    public static <T>void callOnSuccess(RequestCallback<T> callback, T result){
        if(callback != null){
            callback.onComplete(result);
        }
    }

    public static <T>void callOnSuccess(MSmartMapListener callback, Map<String, Object> result){
        if(callback != null){
            callback.onComplete(result);
        }
    }


    /**
     * Wraps a bare error code in a new MSmartError before passing it on.
     */
    public static <T>void callOnFailure(RequestCallback<T> callback, int errCode){
        if(callback != null){
            callback.onError(new MSmartError(errCode));
        }
    }

    public static <T>void callOnFailure(RequestCallback<T> callback, MSmartError error){
        if(callback != null){
            callback.onError(error);
        }
    }

    /**
     * Listener-style callbacks take a code and a message, and the message is looked up from the
     * code through Code.getCodeMessage.
     */
    public static void callOnFailure(MSmartErrorListener callback, int errorCode){
        if(callback != null){
            callback.onError(errorCode, Code.getCodeMessage(errorCode));
        }
    }

    /**
     * A null callback is skipped, but error is dereferenced, so a null error with a non-null
     * callback throws NullPointerException.
     */
    public static void callOnFailure(MSmartErrorListener callback, MSmartError error){
        if(callback != null){
            callback.onError(error.getErrorCode(), error.getErrorMsg());
        }
    }

    public static void callOnFailureTransportData(MSmartTransportDataListener callback, Map<String, Object> error){
        if(callback != null){
            callback.onFailure(error);
        }
    }

    /**
     * Collects the four fields under the Code.BUNDLE_KEY constants. deviceId and messageId may be
     * null because HashMap allows null values, but error must not be null.
     */
    public static Map<String, Object> getErrorMap(String deviceId, Short messageId, MSmartError error){
        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put(Code.BUNDLE_KEY_DEVICE_ID, deviceId);
        errorMap.put(Code.BUNDLE_KEY_MESSAGE_ID, messageId);
        errorMap.put(Code.BUNDLE_KEY_ERROR_CODE, error.getErrorCode());
        errorMap.put(Code.BUNDLE_KEY_ERROR_MSG, error.getErrorMsg());
        return errorMap;
    }


    /**
     * Builds a WifiConfiguration from scratch: it clears all five bit sets, then sets bits by
     * index for the chosen security type. The indices match the constants named in the
     * four-argument overload. SSID and passphrases get the double quotes WifiConfiguration expects
     * for literal text. NONE opens authentication without key management, WEP fills key slot 0,
     * and WPA sets a pre-shared key. Any enum value not handled gives null, and a null Type throws
     * NullPointerException in the switch.
     */
    public static WifiConfiguration createWifiInfo(String SSID, String Password, WifiSecurityType Type){
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        config.SSID = "\"" + SSID + "\"";

        switch (Type)
        {
            case NONE:
                config.allowedAuthAlgorithms.set(0);
                config.allowedKeyManagement.set(0);
                break;
            case WEP:
                // A key counted as hex by isHexWepKey goes in raw; any other key is wrapped in
                // quotes as literal text.
                config.wepKeys[0] = isHexWepKey(Password) ? Password : "\"" + Password + "\"";
                // In this overload hiddenSSID is set only by the security type: true for WEP,
                // false for WPA, and left at its default for NONE.
                config.hiddenSSID = true;
                config.allowedAuthAlgorithms.set(1);
                config.allowedGroupCiphers.set(3);
                config.allowedGroupCiphers.set(2);
                config.allowedGroupCiphers.set(0);
                config.allowedGroupCiphers.set(1);
                config.allowedKeyManagement.set(0);
                config.wepTxKeyIndex = 0;
                break;
            case WPA:
                config.preSharedKey = "\"" + Password +"\"";
                config.hiddenSSID = false;
                config.status = WifiConfiguration.Status.ENABLED;
                config.allowedAuthAlgorithms.set(0);
                config.allowedGroupCiphers.set(2);
                config.allowedGroupCiphers.set(3);
                config.allowedKeyManagement.set(1);
                config.allowedPairwiseCiphers.set(1);
                config.allowedPairwiseCiphers.set(2);
                config.allowedProtocols.set(1);
                config.allowedProtocols.set(0);
                break;
            default:
                config = null;
                break;
        }

        return config;
    }


    /**
     * Works like the three-argument overload except that hiddenSSID comes from the caller. The WEP
     * branch still forces it to true, so isHiddenSSID only takes effect for NONE and WPA.
     */
    public static WifiConfiguration createWifiInfo(String SSID, String Password, boolean isHiddenSSID, WifiSecurityType Type) {
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        config.SSID = "\"" + SSID + "\"";
        config.hiddenSSID = isHiddenSSID;
        switch (Type) {
            case NONE:
                config.allowedAuthAlgorithms.set(0);
                config.allowedKeyManagement.set(0);
                break;
            case WEP:
                config.hiddenSSID = true;
                if (isHexWepKey(Password)) {
                    config.wepKeys[0] = Password;
                    LogUtils.d("Util", "check passwd is a HEX key");
                } else {
                    config.wepKeys[0] = "\"" + Password + "\"";
                    LogUtils.d("Util", "check passwd is a normal key");
                }
                config.allowedAuthAlgorithms.set(1);// IEEE80211AuthenticationAlgorithms.SHARED
                config.allowedGroupCiphers.set(3);// WifiConfiguration.GroupCipher.CCMP;
                config.allowedGroupCiphers.set(2);// WifiConfiguration.GroupCipher.TKIP;
                config.allowedGroupCiphers.set(0);// WifiConfiguration.GroupCipher.WEP40;
                config.allowedGroupCiphers.set(1);// WifiConfiguration.GroupCipher.WEP104;
                config.allowedKeyManagement.set(0);// WifiConfiguration.KeyMgmt.NONE;

                config.wepTxKeyIndex = 0;
                break;
            case WPA:
                config.preSharedKey = "\"" + Password + "\"";
                config.status = WifiConfiguration.Status.ENABLED;
                config.allowedAuthAlgorithms.set(0);// IEEE80211AuthenticationAlgorithms.OPEN;
                config.allowedGroupCiphers.set(2);//WifiConfiguration.GroupCipher.TKIP;
                config.allowedGroupCiphers.set(3);//WifiConfiguration.GroupCipher.CCMP;
                config.allowedKeyManagement.set(1);//WifiConfiguration.KeyMgmt.WPA_PSK;
                config.allowedPairwiseCiphers.set(1);//WifiConfiguration.PairwiseCipher.TKIP;
                config.allowedPairwiseCiphers.set(2);//WifiConfiguration.PairwiseCipher.CCMP;
                config.allowedProtocols.set(1);//WifiConfiguration.Protocol.RSN;
                config.allowedProtocols.set(0);//WifiConfiguration.Protocol.WPA;
                break;
            default:
                config = null;
                break;
        }

        return config;
    }

    /**
     * Decides by length alone: any 10, 26 or 58 character key counts as hex, whatever its
     * characters, so a 10-letter word would be passed raw. Null throws NullPointerException.
     */
    public static boolean isHexWepKey(String wepKey) {
        final int len = wepKey.length();
        // WEP-40, WEP-104, and some vendors using 256-bit WEP (WEP-232?)
        if (len != 10 && len != 26 && len != 58)
            return false;
        return true;
    }

    /**
     * Produces one log line ending in a newline, with SSID, BSSID, capabilities and signal level
     * separated by " | "; a null result gives "null\n".
     */
    public static String covertScanResultToString(ScanResult scanResult) {
        if (scanResult == null) {
            return "null\n";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("SSID = ").append(scanResult.SSID).append(" | BSSID = ");
        sb.append(scanResult.BSSID).append(" | capabilities = ").append(scanResult.capabilities);
        sb.append(" | level = ").append(scanResult.level).append("\n");

        return sb.toString();
    }

    /**
     * On API 17 (JELLY_BEAN_MR1) and later, WifiInfo reports a UTF-8 SSID inside double quotes,
     * and those quotes are removed here; older versions return the name unchanged. A null WifiInfo
     * gives an empty string.
     */
    public static String getSSIDFromWifiInfo(WifiInfo wifiInfo) {
        if (wifiInfo == null) {
            return "";
        }
        String ssid = wifiInfo.getSSID();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
        }
        return ssid;
    }

    /**
     * Requires exactly 13 characters: the prefix constant, '_' at index 5, two hex digits of
     * either case at index 6 and 7, and '_' at index 8. The last four characters are not examined.
     * The cheap length and underscore checks run before the prefix check.
     */
    public static boolean isMideaDevice(String ssid) {
        // "midea_[0-F][0-F]_[0-F][0-F][0-F][0-F]"
        if (ssid == null || ssid.length() != 13) {
            return false;
        }
        if (ssid.charAt(5) != '_' || ssid.charAt(8) != '_') {
            return false;
        }

        if (!ssid.startsWith(MIDEA)) {
            return false;
        }

        if (!((ssid.charAt(6) >= '0' && ssid.charAt(6) <= '9') ||
                (ssid.charAt(6) >= 'A' && ssid.charAt(6) <= 'F') ||
                (ssid.charAt(6) >= 'a' && ssid.charAt(6) <= 'f'))) {
            return false;
        }

        if (!((ssid.charAt(7) >= '0' && ssid.charAt(7) <= '9') ||
                (ssid.charAt(7) >= 'A' && ssid.charAt(7) <= 'F') ||
                (ssid.charAt(7) >= 'a' && ssid.charAt(7) <= 'f'))) {
            return false;
        }

        return true;
    }

    /**
     * Returns the entry with the highest level, so -40 dBm beats -70 dBm. Ties keep the earliest
     * entry because the comparison is strict. A null or empty list gives null, and a null element
     * throws NullPointerException.
     */
    public static ScanResult getMaxLevel(List<ScanResult> resultList) {
        if (resultList == null || resultList.size() == 0) {
            return null;
        }
        ScanResult maxScanResult = resultList.get(0);
        for (ScanResult scanResult : resultList) {
            if (scanResult.level > maxScanResult.level) {
                maxScanResult = scanResult;
            }
        }

        return maxScanResult;
    }

    /**
     * Removes a trailing "&mode=1" first and then checks the length against a fixed set. Text
     * containing "http:" (case-sensitive here) must also contain "cd=" or "id=info". Text without
     * "http:" passes only at exactly 22 characters. So a bare 22-character serial is valid, while
     * a 64-character string without "http:" is not.
     */
    public static boolean isQRCodeValid(String sn) {
        if (TextUtils.isEmpty(sn)) {
            return false;
        }
        sn = Util.getQRCodeWithoutMode(sn);

        if (sn.length() == 22 || sn.length() == 106 || sn.length()==64 || sn.length()==65 || sn.length()==109 || sn.length()==70 || sn.length()==69) {
            if (sn.contains("http:")) {
                if (sn.contains("cd=") || sn.contains("id=info")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                if (sn.length() == 22) {
                    return true;
                } else {
                    return false;
                }
            }

        } else {
            return false;
        }
    }

    /**
     * Checks only that the code is non-empty and exactly 106 characters long; its content is not
     * examined.
     */
    public static boolean is2GDeviceQRCodeValid(String qrcode) {
        if (!TextUtils.isEmpty(qrcode)&&qrcode.length()==106) {
            return true;
        }
        return false;
    }

    public static String getSNFromQRCode(String sn) {
        sn = Util.getQRCodeWithoutMode(sn);
        String initSn = sn;
        try {
            if (sn.toLowerCase().contains("http:")) {
                if (sn.contains("cd=")) {
                    String[] temp = sn.split("cd=");
                    if (temp.length > 1) {
                        sn = temp[1];
                        String[] secondTemp = sn.split("&");
                        // Without a '&' the split yields a single part, and sn keeps everything
                        // after "cd=".
                        if (secondTemp.length > 1) {
                            sn = secondTemp[0];
                        }
                    }
                } else if (sn.contains("id=info")) {
                    sn = sn.substring(sn.length() - 22, sn.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            sn = initSn;
        }
        return sn;
    }

    /**
     * Short code lengths (22, 64, 65, 69, 70) build an SSID from the prefix constant's text, a
     * fixed "ac" type code and the last four characters: a code ending "1234" gives the prefix,
     * "_ac_1234". Lengths 106 and 109 take the last 13 characters, the length isMideaDevice
     * requires. Any other length gives an empty string.
     */
    public static String getSSIDFromQRCode(String sn) {
        sn = Util.getQRCodeWithoutMode(sn);
        String ssid = "";
        if (sn.length() == 22 || sn.length() == 64 || sn.length() == 65 || sn.length() == 70 || sn.length() == 69) {
            String deviceTypeCode = "ac";
            String macString = sn.substring(sn.length() - 4, sn.length());
            ssid = "midea_" + deviceTypeCode + "_" + macString;
        } else if(sn.length() == 106||sn.length() == 109){
            ssid=sn.substring(sn.length() - 13, sn.length());
        }

        return ssid;
    }

    /**
     * Runs the system ping command with one packet and a deadline of timeout seconds, and blocks
     * the calling thread until it exits. Only exit status 0 returns true; an exception leaves
     * status at 1 and returns false. The process is destroyed in finally, whatever the outcome.
     * The 0 or 1 in the last log line compares elapsed milliseconds with timeout * 1000 and does
     * not change the return value.
     */
    public static boolean ping(String host, int timeout) {
        LogUtils.d("ping host timeout:" + host + timeout);
        long curtime = System.currentTimeMillis();
        int status = 1;
        Runtime run = Runtime.getRuntime();
        Process proc = null;
        try {
            String[] cmd = {"ping", "-c", "1", "-w", String.valueOf(timeout), host};
            proc = run.exec(cmd);
            status = proc.waitFor();
            LogUtils.d("ping  host status:" + host + status);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (proc != null) {
                proc.destroy();
            }
        }
        long limitTime = timeout * 1000;
        long pingTime = System.currentTimeMillis() - curtime;
        LogUtils.d("ping  " + (pingTime < limitTime ? 0 : 1) + "  host time:" + host + pingTime);
        return (status == 0 ? true : false);
    }


    /**
     * Rejects null data, a zero message type or a null device id before serializing. A new
     * MessageManager is created for each call, and isShowHex is passed through to its toBytes.
     */
    public static byte[] parcel(DataMessageAppliances data, boolean isShowHex) {
        byte[] result = null;
        if (data == null || data.mMessageType == 0 || data.mDeviceID == null) {
            return null;
        }
        result = new MessageManager().toBytes(data, isShowHex);
        return result;
    }

    /**
     * The result is returned even when it is null or has no body; the failure is only logged, so
     * callers must check both result and mDataBody.
     */
    public static DataMessageAppliances parse(byte[] message) {
        DataMessageAppliances result = null;
        result = new MessageManager().fromBytes(message);
        if(result == null || result.mDataBody == null)
            LogUtils.e("parse dataMessage failed:" + result);
        return result;
    }

    /**
     * The hash text from EncodeAndDecodeUtils is lowercased using the default locale.
     */
    public static String encodeSHA256(String sourceString){
        return EncodeAndDecodeUtils.getInstance().encodeSHA(sourceString).toLowerCase(Locale.getDefault());
    }


    /**
     * The result depends on the login id stored in shared preferences (the empty default is passed
     * until one is saved) and on the SDK's app key, so the same input can hash differently for
     * different logged-in users.
     */
    public static String encodeSHA256Ex(String sourceString){
        String loginId = (String) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_LOGIN_ID, "");
        String appKey = MSmartSDK.getInstance().getAppKey();
        return EncodeAndDecodeUtils.getInstance().esha(sourceString, loginId, appKey);

    }

    public static String encodePasswordAfterSHA256(String password){
        String loginId = (String) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_LOGIN_ID, "");
        String appKey = MSmartSDK.getInstance().getAppKey();
        return EncodeAndDecodeUtils.getInstance().eshaWithoutEncode(password, loginId, appKey);

    }

    /**
     * The data key is read from shared preferences on every call. Any exception from decodeAES is
     * printed and turned into null, so null is the only failure signal.
     */
    public static String decodeAES128(String sourceString){
        String dataKey = (String) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_DATA_KEY, "");
        try {
            return EncodeAndDecodeUtils.getInstance().decodeAES(sourceString, dataKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Mirrors decodeAES128 with the same stored data key. A failure returns null, not an
     * exception.
     */
    public static String encodeAES128(String sourceString){
        String dataKey = (String) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_DATA_KEY, "");
        try {
            return EncodeAndDecodeUtils.getInstance().encodeAES(sourceString, dataKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Chains two steps: the input is hashed and lowercased, that hash text is AES-encrypted with
     * the stored data key, and the cipher text is lowercased again. Any exception along the way
     * gives null.
     */
    public static String encodeAES128Ex(String sourceString){
        String dataKey = (String) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_DATA_KEY, "");
        try {
            EncodeAndDecodeUtils instance = EncodeAndDecodeUtils.getInstance();
            return instance.encodeAES(instance.encodeSHA(sourceString).toLowerCase(Locale.getDefault()), dataKey).toLowerCase(Locale.getDefault());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Copies five public ScanResult fields into a map; frequency and level are stored as boxed
     * Integers.
     */
    public static Map<String, Object> convertScanResultToMap(ScanResult scanResult) {
        if (scanResult == null) {
            return new HashMap<>();
        }
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("SSID", scanResult.SSID);
        resultMap.put("BSSID", scanResult.BSSID);
        resultMap.put("capabilities", scanResult.capabilities);
        resultMap.put("frequency", scanResult.frequency);
        resultMap.put("level", scanResult.level);

        return resultMap;
    }

    /**
     * Only the "ssid" and "capabilities" entries are read from the bundle, and "ssid" is stored
     * under the key "SSID". A missing entry becomes a null value in the map, not an absent key.
     */
    public static Map<String, Object> convertScanResultBundleToMap(Bundle scanResultBundle) {
        if (scanResultBundle == null) {
            return new HashMap<>();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("SSID", scanResultBundle.getString("ssid"));
        map.put("capabilities", scanResultBundle.getString("capabilities"));
        return map;
    }

    /**
     * Fields go through the ConvertDataDeviceToMap builder keyed by its DataDeviceFiled constants,
     * with the type byte rendered as "0xNN". This variant adds activation state, identification
     * timeout and identification type to the shared SSID, name, id and SN fields.
     */
    public static Map<String, Object> convertScanDeviceResultToMap(DataDevice dataDevice, boolean isAdded) {
        if (dataDevice == null) {
            return new HashMap<>();
        }

        return new ConvertDataDeviceToMap()
                .put(ConvertDataDeviceToMap.DataDeviceFiled.SSID, dataDevice.getSSID())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_NAME, dataDevice.getName())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_ID, dataDevice.getDecDeviceId())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.SN, dataDevice.getSN())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_TYPE, Util.convertDeviceTypeToString(dataDevice.getType()))
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ADDED, isAdded)
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ACTIVATED, dataDevice.isActivated())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ONLINE, dataDevice.isOnline())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.TIME_OUT, dataDevice.getIdentificationTimeOut())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IDENTIFICATION_TYPE, dataDevice.getIdentificationType())
                .build();
    }

    /**
     * Same fields as convertScanDeviceResultToMap plus IP, port and protocol version, which
     * local-network scans can fill in.
     */
    public static Map<String, Object> convertScanDeviceInWifiResultToMap(DataDevice dataDevice, boolean isAdded) {
        if (dataDevice == null) {
            return new HashMap<>();
        }
        return new ConvertDataDeviceToMap()
                .put(ConvertDataDeviceToMap.DataDeviceFiled.SSID, dataDevice.getSSID())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_NAME, dataDevice.getName())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_ID, dataDevice.getDecDeviceId())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.SN, dataDevice.getSN())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_TYPE, Util.convertDeviceTypeToString(dataDevice.getType()))
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ADDED, isAdded)
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ACTIVATED, dataDevice.isActivated())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ONLINE, dataDevice.isOnline())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.TIME_OUT, dataDevice.getIdentificationTimeOut())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IP, dataDevice.getIP())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.PORT, dataDevice.getPort())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.PROTOCOL_VERSION, dataDevice.getProtocolVersion())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IDENTIFICATION_TYPE, dataDevice.getIdentificationType())
                .build();
    }

    /**
     * Matches the in-network variant except that bind user id takes the place of activation state.
     */
    public static Map<String, Object> convertUserScanDeviceResultToMap(DataDevice dataDevice, boolean isAdded) {
        if (dataDevice == null) {
            return new HashMap<>();
        }
        return new ConvertDataDeviceToMap()
                .put(ConvertDataDeviceToMap.DataDeviceFiled.SSID, dataDevice.getSSID())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_NAME, dataDevice.getName())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_ID, dataDevice.getDecDeviceId())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.SN, dataDevice.getSN())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_TYPE, Util.convertDeviceTypeToString(dataDevice.getType()))
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ADDED, isAdded)
                .put(ConvertDataDeviceToMap.DataDeviceFiled.BIND_USER_ID, dataDevice.getBindUserId())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ONLINE, dataDevice.isOnline())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.TIME_OUT, dataDevice.getIdentificationTimeOut())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IP, dataDevice.getIP())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.PORT, dataDevice.getPort())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.PROTOCOL_VERSION, dataDevice.getProtocolVersion())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IDENTIFICATION_TYPE, dataDevice.getIdentificationType())
                .build();
    }

    /**
     * Carries sub type as well as type, but no network or identification fields; the builder is
     * called in a different order from the other device variants.
     */
    public static Map<String, Object> convertDataDeviceToMap(DataDevice dataDevice, boolean isAdded) {
        if (dataDevice == null) {
            return new HashMap<>();
        }
        return new ConvertDataDeviceToMap()
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_NAME, dataDevice.getName())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_ID, dataDevice.getDecDeviceId())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_TYPE, Util.convertDeviceTypeToString(dataDevice.getType()))
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_SUB_TYPE, dataDevice.getSubType())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.SSID, dataDevice.getSSID())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ADDED, isAdded)
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ACTIVATED, dataDevice.isActivated())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ONLINE, dataDevice.isOnline())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.SN, dataDevice.getSN())
                .build();
    }

    /**
     * Same fields as convertDataDeviceToMap plus the family id the device belongs to.
     */
    public static Map<String, Object> convertDataFamilyDeviceToMap(DataDevice dataDevice, boolean isAdded) {
        if (dataDevice == null) {
            return new HashMap<>();
        }
        return new ConvertDataDeviceToMap()
                .put(ConvertDataDeviceToMap.DataDeviceFiled.SSID, dataDevice.getSSID())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_NAME, dataDevice.getName())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_ID, dataDevice.getDecDeviceId())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_TYPE, Util.convertDeviceTypeToString(dataDevice.getType()))
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_SUB_TYPE, dataDevice.getSubType())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ADDED, isAdded)
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ACTIVATED, dataDevice.isActivated())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ONLINE, dataDevice.isOnline())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.SN, dataDevice.getSN())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.FAMILY_ID, dataDevice.getFamilyId())
                .build();
    }

    /**
     * Family-less variant that carries bind user id and leaves out activation state.
     */
    public static Map<String, Object> convertDataUserDeviceToMap(DataDevice dataDevice, boolean isAdded) {
        if (dataDevice == null) {
            return new HashMap<>();
        }
        return new ConvertDataDeviceToMap()
                .put(ConvertDataDeviceToMap.DataDeviceFiled.SSID, dataDevice.getSSID())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_NAME, dataDevice.getName())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_ID, dataDevice.getDecDeviceId())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_TYPE, Util.convertDeviceTypeToString(dataDevice.getType()))
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_SUB_TYPE, dataDevice.getSubType())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ADDED, isAdded)
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ONLINE, dataDevice.isOnline())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.SN, dataDevice.getSN())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.BIND_USER_ID, dataDevice.getBindUserId())
                .build();
    }

    /**
     * Fills the builder with identity, type and sub type only, plus the isAdded flag.
     */
    public static Map<String, Object> convertGetSubTypeResultToMap(DataDevice dataDevice, boolean isAdded) {
        if (dataDevice == null) {
            return new HashMap<>();
        }

        DeviceField[] sns = {DeviceField.deviceSSID, DeviceField.deviceName, DeviceField.deviceID,
                DeviceField.SN, DeviceField.deviceType, DeviceField.deviceSubType};
        return new ConvertDataDeviceToMap()
                .put(ConvertDataDeviceToMap.DataDeviceFiled.SSID, dataDevice.getSSID())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_NAME, dataDevice.getName())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_ID, dataDevice.getDecDeviceId())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.SN, dataDevice.getSN())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ADDED, isAdded)
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_TYPE, Util.convertDeviceTypeToString(dataDevice.getType()))
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_SUB_TYPE, dataDevice.getSubType())
                .build();
    }

    /**
     * Full family record, including default and parent flags, description, address and coordinate.
     */
    public static Map<String, Object> convertDataFamilyToMap(DataFamily dataFamily) {
        if (dataFamily == null) {
            return new HashMap<>();
        }
        return new ConvertDataFamilyToMap()
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_ID, dataFamily.getFamilyId())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_NUMBER, dataFamily.getFamilyNumber())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_NAME, dataFamily.getFamilyName())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.IS_DEFAULT, dataFamily.isDefaultFamily())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.IS_PARENT, dataFamily.isParent())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_DESCRIPTION, dataFamily.getDescription())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_ADDRESS, dataFamily.getAddress())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_COORDINATE, dataFamily.getCoordinate())
                .build();
    }

    /**
     * Reuses the family field keys for the home id, number and name reported for a bound
     * appliance, so listeners read it like a family map.
     */
    public static Map<String, Object> convertDeviceBindInfoToMap(ApplianceInfoGetResult result) {
        if (result == null) {
            return new HashMap<>();
        }
        return new ConvertDataFamilyToMap()
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_ID, result.getHomeId())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_NUMBER, result.getHomeNumber())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_NAME, result.getHomeName())
                .build();
    }


    /**
     * Name-search results add creation time and creator email, mobile and nickname to the basic
     * family fields, but no default or parent flags.
     */
    public static Map<String, Object> convertDataFamilyBySearchNameToMap(DataFamily dataFamily) {
        if (dataFamily == null) {
            return new HashMap<>();
        }
        return new ConvertDataFamilyToMap()
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_ID, dataFamily.getFamilyId())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_NUMBER, dataFamily.getFamilyNumber())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_NAME, dataFamily.getFamilyName())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_DESCRIPTION, dataFamily.getDescription())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_ADDRESS, dataFamily.getAddress())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_COORDINATE, dataFamily.getCoordinate())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_CREATE_TIME, dataFamily.getCreateTime())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_CREATE_USER_EMAIL, dataFamily.getCreateUserEmail())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_CREATE_USER_MOBILE, dataFamily.getCreateUserMobile())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_CREATE_USER_NICKNAME, dataFamily.getCreateUserNickName())
                .build();
    }


    /**
     * Id-search results carry the same fields as name search except the creator contact details.
     */
    public static Map<String, Object> convertDataFamilyBySearchIdToMap(DataFamily dataFamily) {
        if (dataFamily == null) {
            return new HashMap<>();
        }
        return new ConvertDataFamilyToMap()
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_ID, dataFamily.getFamilyId())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_NUMBER, dataFamily.getFamilyNumber())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_NAME, dataFamily.getFamilyName())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_DESCRIPTION, dataFamily.getDescription())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_ADDRESS, dataFamily.getAddress())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_COORDINATE, dataFamily.getCoordinate())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_CREATE_TIME, dataFamily.getCreateTime())
                .build();
    }

    /**
     * Adds the caller-supplied parent flag to the four basic user fields; the one-argument
     * overload below leaves it out.
     */
    public static Map<String, Object> convertDataUserToMap(DataUser dataUser, boolean isParent) {
        if (dataUser == null) {
            return new HashMap<>();
        }

        return new ConvertDataUserToMap()
                .put(ConvertDataUserToMap.DataUserFiled.USER_EMAIL, dataUser.getMail())
                .put(ConvertDataUserToMap.DataUserFiled.USER_PHONE, dataUser.getMobilePhoneNumber())
                .put(ConvertDataUserToMap.DataUserFiled.USER_NICKNAME, dataUser.getNickName())
                .put(ConvertDataUserToMap.DataUserFiled.USER_ID, dataUser.getUserId())
                .put(ConvertDataUserToMap.DataUserFiled.IS_PARENT, isParent)
                .build();
    }

    public static Map<String, Object> convertAppUpdateInfoToMap(AppUpdateCheckResult.Container container) {
        if (container == null) {
            return new HashMap<>();
        }

        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("versionCode", container.getVersionCode());
        resultMap.put("appType", container.getAppType());
        return resultMap;
    }


    /**
     * Returns an empty map if either token is empty or the result is null. The account email is
     * stored under "loginAccount".
     */
    public static Map<String, Object> convertThirdLoginToMap(String thirdToken, String openId, ThirdLoginResult container) {
        if (TextUtils.isEmpty(thirdToken) || TextUtils.isEmpty(openId) || container == null) {
            return new HashMap<>();
        }

        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("thirdToken", thirdToken);
        resultMap.put("openId", openId);
        resultMap.put("userId", container.getUserId());
        resultMap.put("nickName", container.getNickName());
        resultMap.put("loginAccount", container.getEmail());
        return resultMap;
    }

    /**
     * Copies the app version record field by field under keys named after its getters.
     */
    public static Map<String, Object> convertAppInfoToMap(AppInfoGetResult container) {
        if (container == null) {
            return new HashMap<>();
        }

        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("appType", container.getAppType());
        resultMap.put("versionCode", container.getVersionCode());
        resultMap.put("versionName", container.getVersionName());
        resultMap.put("des", container.getDes());
        resultMap.put("packageSize", container.getPackageSize());
        resultMap.put("uploadTime", container.getUploadTime());
        resultMap.put("url", container.getUrl());
        resultMap.put("imposed", container.getImposed());
        resultMap.put("configPurge", container.getConfigPurge());
        resultMap.put("appEnterprise", container.getAppEnterprise());
        resultMap.put("appModel", container.getAppModel());
        return resultMap;
    }


    public static Map<String, Object> convertCheckWifiUpdateInfoToMap(CheckWifiUpdateResult result) {
        if (result == null) {
            return new HashMap<>();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("wifiUpdateInfo", result.getWifiUpdateInfo());
        map.put("url", result.getUrl());

        return map;
    }

    public static Map<String, Object> convertAvatorUpLoadToMap(AvatorUpdateResult container) {
        if (container == null) {
            return new HashMap<>();
        }

        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("profilePicUrl", container.getProfilePicUrl());

        return resultMap;
    }

    /**
     * Same four user fields as the two-argument overload, without the parent flag.
     */
    public static Map<String, Object> convertDataUserToMap(DataUser dataUser) {
        if (dataUser == null) {
            return new HashMap<>();
        }

        return new ConvertDataUserToMap()
                .put(ConvertDataUserToMap.DataUserFiled.USER_EMAIL, dataUser.getMail())
                .put(ConvertDataUserToMap.DataUserFiled.USER_PHONE, dataUser.getMobilePhoneNumber())
                .put(ConvertDataUserToMap.DataUserFiled.USER_NICKNAME, dataUser.getNickName())
                .put(ConvertDataUserToMap.DataUserFiled.USER_ID, dataUser.getUserId())
                .build();
    }

    public static Map<String, Object> convertRegionsToMap(GetRegionsResult.Container container) {

        if (container == null) {
            return new HashMap<>();
        }

        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("areaNum", container.getAreaNum());
        resultMap.put("sregName", container.getSregName());
        resultMap.put("sclassifyCode", container.getSclassifyCode());
        resultMap.put("sparentRegId", container.getSparentRegId());
        resultMap.put("sregionId", container.getSregionId());
        return resultMap;
    }

    /**
     * The device type is stored under "applianceType" and the name under "applianceTypeName".
     */
    public static Map<String, Object> convertCheckBookByTypeToMap(CheckElectronicBookByTypeResult.Container container) {

        if (container == null) {
            return new HashMap<>();
        }
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("applianceType", container.getDeviceType());
        resultMap.put("applianceTypeName", container.getName());
        resultMap.put("des", container.getDes());
        resultMap.put("contentUrl", container.getContentUrl());
        resultMap.put("ossUrl", container.getOssUrl());
        return resultMap;
    }

    /**
     * A two-key subset of convertCheckBookByTypeToMap built from the same container type.
     */
    public static Map<String, Object> convertDeviceTypePullRefreshListToMap(CheckElectronicBookByTypeResult.Container container) {

        if (container == null) {
            return new HashMap<>();
        }

        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("applianceType", container.getDeviceType());
        resultMap.put("applianceTypeName", container.getName());

        return resultMap;
    }
    /**
     * Copies the full profile, storing both getMobile and getPhone under separate user keys.
     */
    public static Map<String, Object> convertUserInfoGetResultToMap(UserInfoGetResult result) {
        if (result == null) {
            return new HashMap<>();
        }

        return new ConvertDataUserToMap()
                .put(ConvertDataUserToMap.DataUserFiled.USER_ID, result.getId())
                .put(ConvertDataUserToMap.DataUserFiled.USER_NICKNAME, result.getNickname())
                .put(ConvertDataUserToMap.DataUserFiled.USER_MOBILE, result.getMobile())
                .put(ConvertDataUserToMap.DataUserFiled.USER_EMAIL, result.getEmail())
                .put(ConvertDataUserToMap.DataUserFiled.USER_SEX, result.getSex())
                .put(ConvertDataUserToMap.DataUserFiled.USER_AGE, result.getAge())
                .put(ConvertDataUserToMap.DataUserFiled.USER_ADDRESS, result.getAddress())
                .put(ConvertDataUserToMap.DataUserFiled.USER_PHONE, result.getPhone())
                .put(ConvertDataUserToMap.DataUserFiled.USER_REGISTER_TIME, result.getRegisterTime())
                .put(ConvertDataUserToMap.DataUserFiled.USER_PIC_URL, result.getProfilePicUrl())
                .put(ConvertDataUserToMap.DataUserFiled.USER_SIGNATURE, result.getSignature())
                .build();
    }

    /**
     * Keeps the Chinese and English names and renders the type byte as "0xNN" through
     * convertDeviceTypeToString.
     */
    public static Map<String, Object> convertDeviceTypeNameToMap(DeviceTypeName result) {

        if (result == null) {
            return new HashMap<>();
        }
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("chs", result.getDevice_type_chs_name());
        resultMap.put("eng", result.getDevice_type_eng_name());
        resultMap.put("deviceType", convertDeviceTypeToString(result.getDevice_type()));
        return resultMap;
    }

    /**
     * Each product becomes a nested map with "prodId" and "prodName" in the "prodList" list.
     * getProdList must not be null, and an empty list gives an empty "prodList".
     */
    public static Map<String, Object> convertProductTypeToMap(GetProductTypeResult.Container result) {

        if (result == null) {
            return new HashMap<>();
        }
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("typeName", result.getTypeName());
        List<Map<String, Object>> productList = new ArrayList<>();
        for (GetProductTypeResult.Container.SubContainer subContainer : result.getProdList()) {
            Map<String, Object> subMap = new HashMap<>();
            subMap.put("prodId", subContainer.getProdId());
            subMap.put("prodName", subContainer.getProdName());
            productList.add(subMap);
        }
        resultMap.put("prodList", productList);
        return resultMap;
    }

    public static Map<String, Object> convertServiceItemToMap(ServiceItemGetResult.Container result) {

        if (result == null) {
            return new HashMap<>();
        }
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("serviceItemCode", result.getServiceItemCode());
        resultMap.put("serviceItemDesc", result.getServiceItemDesc());
        return resultMap;
    }


    public static Map<String, Object> convertAddServiceInfoToMap(AddServiceInfoResult serviceItemGetResult) {

        if (serviceItemGetResult == null) {
            return new HashMap<>();
        }
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("infoRecord", serviceItemGetResult.getInfoRecord());
        return resultMap;
    }

    /**
     * Copies the paging counters and turns each list entry into a four-key map, renaming Cstatus
     * to "status", TentryDatetime to "entryTime" and SinfoRecordId to "infoRecordId". getList must
     * not be null.
     */
    public static Map<String, Object> convertServiceInfoListToMap(GetServiceInfoListResult getServiceItemListResult) {

        if (getServiceItemListResult == null) {
            return new HashMap<>();
        }
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("totalCount", getServiceItemListResult.getTotalCount());
        resultMap.put("recordCount", getServiceItemListResult.getRecordCount());
        resultMap.put("totalPage", getServiceItemListResult.getTotalPage());
        resultMap.put("pageNumber", getServiceItemListResult.getPageNumber());
        resultMap.put("pageSize", getServiceItemListResult.getPageSize());
        List<Map<String, Object>> list = new ArrayList<>();
        for (GetServiceInfoListResult.Container result : getServiceItemListResult.getList()) {
            Map<String, Object> subMap = new HashMap<>();
            subMap.put("infType", result.getInfType());
            subMap.put("status", result.getCstatus());
            subMap.put("entryTime", result.getTentryDatetime());
            subMap.put("infoRecordId", result.getSinfoRecordId());
            list.add(subMap);
        }
        resultMap.put("list", list);
        return resultMap;
    }

    public static Map<String, Object> convertServiceInfoDetailToMap(GetServiceInfoDetailResult getServiceItemListDetailResult) {

        if (getServiceItemListDetailResult == null) {

            return new HashMap<>();
        }
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("infoRecordId", getServiceItemListDetailResult.getSinfoRecordId());
        resultMap.put("status", getServiceItemListDetailResult.getCstatus());
        resultMap.put("address", getServiceItemListDetailResult.getAddress());
        resultMap.put("infoDesc", getServiceItemListDetailResult.getInfoDesc());
        resultMap.put("entryTime", getServiceItemListDetailResult.getTentryDatetime());
        resultMap.put("dispatchUnitName", getServiceItemListDetailResult.getSdispatchUnitName());
        resultMap.put("reciveTime", getServiceItemListDetailResult.getReciveTime());
        resultMap.put("notifyDatetime", getServiceItemListDetailResult.getDnotifyDatetime());
        resultMap.put("engineerName", getServiceItemListDetailResult.getSengineerName());
        resultMap.put("mobileNo", getServiceItemListDetailResult.getSmobileno());
        resultMap.put("completeDate", getServiceItemListDetailResult.getDcompleteDate());
        resultMap.put("prodCodeName", getServiceItemListDetailResult.getPubProdCodeName());
        return resultMap;
    }

    /**
     * Map keys differ from the getter names: id is stored as "messageId", appliance type as
     * "deviceType", appliance id as "deviceID", and fault content under "infoRecordId".
     */
    public static Map<String, Object> convertServiceInfoByPushIdToMap(GetServiceInfoByPushId getServiceInfoByPushId) {

        if (getServiceInfoByPushId == null) {
            return new HashMap<>();
        }
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("messageId", getServiceInfoByPushId.getId());
        resultMap.put("serviceType", getServiceInfoByPushId.getServiceType());
        resultMap.put("deviceType", getServiceInfoByPushId.getApplianceType());
        resultMap.put("faultType", getServiceInfoByPushId.getFaultType());
        resultMap.put("infoRecordId", getServiceInfoByPushId.getFaultContent());
        resultMap.put("deviceID", getServiceInfoByPushId.getApplianceId());

        return resultMap;
    }

    public static Map<String, Object> convertGetCouponResultToMap(GetCouponResult getCouponResult) {

        if (getCouponResult == null) {
            return new HashMap<>();
        }
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("couponMsg", getCouponResult.getCouponMsg());

        return resultMap;
    }

    public static Map<String, Object> convertGetTokenResultToMap(BaseResult result){
        if(result == null) return new HashMap<>();
        Map<String,Object> resultMap = new HashMap<>();
        // The generic result is cast to String, so a non-String result throws ClassCastException;
        // a null result is stored as null.
        resultMap.put("token",(String)result.getResult());
        return resultMap;
    }

    public static Map<String, Object> convertGetCodeResultToMap(GetCode result) {
        if (result == null) return new HashMap<>();
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("code", result.getCode());
        return resultMap;
    }

    /**
     * Builds the prefix text, the type byte as two lowercase hex digits, '_', and the four SN
     * characters that end four places before its end. For type 0xAC and an SN ending "ABCD1234",
     * that gives the prefix, "_ac_ABCD". An empty SN gives null, and an SN shorter than 8
     * characters throws StringIndexOutOfBoundsException.
     */
    public static String getSSIDFromSN(String SN, byte deviceType){
        String ssid = null;
        String tempSN = SN;
        if(TextUtils.isEmpty(SN))
            return null;
        {
            int snlen = SN.length();
            StringBuilder s = new StringBuilder();
            s.append("midea_");
            s.append(Util.byteToHexString(deviceType));
            s.append("_");
            s.append(tempSN.substring(snlen - 8, snlen - 4));
            ssid = s.toString();
        }

        return ssid;
    }

    public static String getQRCodeWithoutMode(String qrCode) {
        if (isQRCodeMSC(qrCode)) {
            // Removes exactly the seven characters of "&mode=1", keeping their original case.
            return qrCode.substring(0, qrCode.length() - 7);
        } else {
            return qrCode;
        }
    }

    public static boolean isQRCodeMSC(String qrCode) {
        // The comparison lowercases first, so "&MODE=1" also counts. A null code throws
        // NullPointerException.
        if (qrCode.toLowerCase().endsWith("&mode=1")) {
            return true;
        }
        return false;
    }

    public static boolean isJDQRCode(String qrCode) {
        if (qrCode == null) {
            return false;
        }
        // The fixed URL prefix is exactly 31 characters, so the length test requires at least one
        // character after it.
        if (qrCode.length() > 31 && qrCode.startsWith("http://smart.jd.com/download?d=")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null when isEnable is false (logging the message for code 1008), when the URL prefix
     * check fails, when fewer than four '&' parts exist, or on any exception. The first four parts
     * are read by position as SN, type, sub type and name, each taking the text after its first
     * '='.
     */
    public static DataDevice getDataDeviceFromQRCode(String qrCode, boolean isEnable){
        try {
            if(!isEnable){
                LogUtils.e("Util", Code.getCodeMessage(1008));
                return null;
            }
            if(!isQRCodeValidForWater(qrCode, isEnable)){
                return null;
            }
            String[] qrCodeElements = qrCode.split("&");
            if(qrCodeElements == null || qrCodeElements.length < 4){
                return null;
            }
            String snElement = qrCodeElements[0];
            String sn = snElement.substring(snElement.indexOf("=") + 1);
            String typeElement = qrCodeElements[1];
            String type = typeElement.substring(typeElement.indexOf("=") + 1);
            String subTypeElement = qrCodeElements[2];
            String subType = subTypeElement.substring(subTypeElement.indexOf("=") + 1);
            String nameElement = qrCodeElements[3];
            String name = nameElement.substring(nameElement.indexOf("=") + 1);
            DataDevice dataDevice = new DataDevice();
            dataDevice.setSN(sn);
            dataDevice.setName(name);
            // hexStringToByte needs exactly four characters, so only a two-digit type such as "ac"
            // parses, to (byte) 0xAC; any other length gives type 0.
            dataDevice.setType(Util.hexStringToByte("0x" + type));
            // "0x" + 高字节十六进制 + 低字节十六进制，转为short类型
            short subTypeShort = 0;
            if(!TextUtils.isEmpty(subType) && subType.startsWith("0x")){
                String subTypeTemp = subType.substring(2);
                String highSubType = subTypeTemp.substring(0,2);
                String lowSubType = subTypeTemp.substring(2);
                // For "0x0102" the high part "01" is shifted to 0x0100 and ORed with "02", giving
                // 258. A sub type without the prefix leaves 0, and a value of 0x8000 or more wraps
                // negative in the short.
                int subTypeInteger = Integer.valueOf(highSubType, 16) << 8 | Integer.valueOf(lowSubType, 16);
                subTypeShort = (short) subTypeInteger;
            }
            dataDevice.setSubType(subTypeShort);
            return dataDevice;
        } catch (Exception e){
            return null;
        }
    }

    public static boolean isQRCodeValidForWater(String qrcode, boolean isEnable){
        if(!isEnable){
            LogUtils.e("Util", Code.getCodeMessage(1008));
            return false;
        }
        // Accepts only non-empty codes starting with the fixed page URL; nothing after that prefix
        // is checked here.
        if (!TextUtils.isEmpty(qrcode)&&qrcode.startsWith("http://www.vendor.example/kt_APP/index.html")) {
            return true;
        }
        return false;
    }

    /**
     * 将json字符串转换成Map对象
     */
    public static Map<String, Object> jsonToMap(String jsonStr) throws JSONException {
        // An empty or null string returns an empty map after logging. Invalid JSON throws
        // JSONException to the caller. Values are the raw org.json objects, so nested objects stay
        // JSONObject or JSONArray, and a JSON null stays JSONObject.NULL instead of becoming Java
        // null.
        Map<String, Object> result = new HashMap<>();
        if(TextUtils.isEmpty(jsonStr)){
            LogUtils.e("Util", "jsonToMap failed : json is null");
            return result;
        }
        JSONObject json = new JSONObject(jsonStr);
        Iterator keyIterator = json.keys();

        while (keyIterator.hasNext()) {
            String key = String.valueOf(keyIterator.next());
            result.put(key, json.get(key));
        }
        return result;
    }

    /**
     * 将JSONObject转换成一个容易拼接的String
     * @param json 需要解析的json数据
     * @return 用“&”连接的字符串
     */
    public static String jsonObjectToAppendString(JSONObject json) throws JSONException {
        // Values are URL-encoded, so a '&' or '=' inside a value stays in that value. Key order
        // follows keys() iteration: {"a":1,"b":"x"} may give "a=1&b=x". An empty object gives ""
        // and null gives null.
        String jsonStr = null;
        if(json == null){
            return jsonStr;
        }
        jsonStr = "";
        Iterator keyIterator = json.keys();
        boolean isFirst = true;
        while (keyIterator.hasNext()) {
            // The flag adds '&' before every pair except the first, so the string has no leading
            // or trailing separator.
            if(isFirst){
                isFirst = false;
            } else {
                jsonStr = jsonStr + "&";
            }
            String key = String.valueOf(keyIterator.next());
            // String.valueOf turns a nested object or array into its JSON text and JSONObject.NULL
            // into "null" before encoding.
            String value = String.valueOf(json.get(key));
            jsonStr = jsonStr + key + "=" + Uri.encode(value);
        }
        return jsonStr;
    }

    /*
     * 将用“&”连接的字符串转换成JSONObject
     */
    public static JSONObject appendStringToJsonObject(String jsonStr) {
        // Splits on '&' and then on '=', keeping values as strings without URL-decoding them, so
        // "a=1&b=x%20y" gives {"a":"1","b":"x%20y"}. A repeated key keeps its last value, and
        // "a=b=c" keeps only "b". An element with no value, such as "k" or "k=", throws
        // ArrayIndexOutOfBoundsException because split drops trailing empty strings.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        String[] elements = jsonStr.split("&");
        Map<String, String> tempMap = new HashMap<>();
        for (String element : elements) {
            String[] elementLeftRight = element.split("=");
            tempMap.put(elementLeftRight[0], elementLeftRight[1]);
        }
        JSONObject json = new JSONObject(tempMap);
        return json;
    }
}

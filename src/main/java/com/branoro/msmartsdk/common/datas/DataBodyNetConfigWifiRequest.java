/*
 * Encodes a Wi-Fi configuration request as an encryption-mode byte, an SSID length byte and a
 * password length byte, followed by the SSID bytes and then directly by the password bytes. The
 * two length bytes come from the fields as the caller set them, not from the strings.
 */
package com.branoro.msmartsdk.common.datas;

/**
 * 配置wifi请求
 */
public class DataBodyNetConfigWifiRequest extends DataBodyNetAppliances {


    private static final long serialVersionUID = 9093608843078197523L;

    public byte encryptMode;

    public byte ssidLenght;

    /**
     * 前ssidLenght个byte为ssidContent对应的ssid字节码有效
     */
    public String ssidContent;

    public byte passwordLenght;

    /**
     * 前passwordLenength个byte为passwordContent对应的密码字节码有效
     */
    public String passwordContent;


    public String toString(){
        return new StringBuffer("DataBodyNetConfigWifiRequest")
                .append("<")
                .append("ssidContent:")
                .append(ssidContent)
                .append("passwordContent:")
                .append(passwordContent)
                .append(super.toString())
                .append(">")
                .toString();
    }

    @Override
    public byte[] toBytes() {
        byte[] body = null;

        // If either string is null, no body is built and toBytes returns null.
        if (ssidContent != null && passwordContent != null) {

            byte[] ssidBytes = ssidContent.getBytes();
            byte[] passwordBytes = passwordContent.getBytes();
            // The three header bytes plus both encoded strings, with no padding between them.
            body = new byte[3 + ssidBytes.length + passwordBytes.length];

            body[0] = encryptMode;

            body[1] = ssidLenght;

            body[2] = passwordLenght;
            System.arraycopy(ssidBytes, 0, body, 3, ssidBytes.length);
            // 2 + ssidBytes.length + 1 is the byte right after the SSID. For example, SSID "ab"
            // and password "xyz" give an 8-byte body with the password at offsets 5 to 7.
            System.arraycopy(passwordBytes, 0, body, 2 + ssidBytes.length + 1, passwordBytes.length);
        }


        return body;
    }


}

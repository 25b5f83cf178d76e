/*
 * Frames device command bodies into byte arrays and turns received frames back into typed device
 * bodies. parse strips a raw frame down to its command byte and payload. parseBody then looks up a
 * body class by a key built from the command and getSubCmd, and hands that body the payload.
 * getSubCmd and getBody are protected so a subclass can change the lookup key or the body factory.
 */
package com.branoro.msmartsdk.common.utils;

import com.branoro.msmartsdk.common.datas.DataBodyAppliances;
import com.branoro.msmartsdk.common.datas.DataBodyBytesAppliances;
import com.branoro.msmartsdk.common.datas.DataBodyDevAppliances;
import com.branoro.msmartsdk.common.datas.DataBodyDevBytesAppliances;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.datas.IDataBodyDevAppliances;

public class DevBodyManager implements IDataBodyDevAppliances {

    public static byte[] parcel(DataMessageAppliances dataMessage){
        // Frame layout: byte 0 is 0xAA, byte 1 holds the length, byte 2 takes mDeviceType and byte
        // 9 the body's mCommandType. The payload starts at byte 10, a checksum comes last, and
        // bytes 3 to 8 stay zero. A null payload becomes one zero byte, giving a 12-byte frame.
        byte[] bodyBytes = dataMessage.mDataBody.toBytes();
        byte[] result = null;
        if (bodyBytes == null){
            result = new byte[12];
            result[10] = 0x00;
        }else {
            result = new byte[11+bodyBytes.length];
            System.arraycopy(bodyBytes,0,result,10,bodyBytes.length);
        }
        result[0] = (byte) 0xAA;
        // The length is 4, plus the device ID's byte count, plus the payload size; for example, a
        // 3-byte payload with no device ID gives 7 in a 14-byte frame.
        result[1] = (byte)(4+(dataMessage.mDeviceID == null ? 0 : Util.hexStringToBytes(dataMessage.mDeviceID).length) + (bodyBytes == null ? 1 : bodyBytes.length));
        result[2] = dataMessage.mDeviceType;
        result[9] = ((DataBodyDevAppliances)dataMessage.mDataBody).mCommandType;

        byte sum = 0x00;
        // Sums bytes 1 to length-2 in a wrapping byte and stores its two's-complement negation, so
        // bytes 1 through the end sum to zero mod 256; a sum of 0x10 gives 0xF0.
        for (int i = 1; i < result.length-1; i++) {
            sum += result[i];
        }
        result[result.length-1] = (byte) (~sum + 1);
        return result;
    }

    protected static byte getDevType(byte[] originalData){
        if (originalData != null){
            return originalData[2];
        }
        return (byte)0xFF;
    }

    protected static byte getDevProtocol(byte[] originalData){
        if (originalData != null){
            return originalData[8];
        }
        return (byte)0xFF;
    }

    public DataBodyAppliances parse(DataMessageAppliances dataMessage){
        byte[] originalData = null;
        if (dataMessage.mDataBody instanceof DataBodyBytesAppliances ){
            originalData = ((DataBodyBytesAppliances)dataMessage.mDataBody).mBytes;
        }else if (dataMessage.mDataBody instanceof DataBodyDevBytesAppliances){
            originalData = ((DataBodyDevBytesAppliances)dataMessage.mDataBody).mBytes;
        }
        byte[] body;
        if (dataMessage.mDataBody instanceof DataBodyBytesAppliances){
            dataMessage.mDeviceType = getDevType(originalData);
            dataMessage.mDeviceProtocol = getDevProtocol(originalData);
            // Frames of 11 bytes or fewer get command 0xFF and a null payload. Longer frames keep
            // bytes 10 to length-2 and drop the trailing checksum, so a 14-byte frame yields 3
            // payload bytes.
            byte command = (originalData != null && originalData.length > 11 ? originalData[9] : (byte)0xFF);
            if (originalData != null && originalData.length > 11){
                body = new byte[originalData.length-2-9];
                System.arraycopy(originalData,10,body,0,originalData.length-2-9);
            }else{
                body = null;
            }
            DataBodyDevBytesAppliances dataBodyDev = new DataBodyDevBytesAppliances();
            dataBodyDev.mCommandType = command;
            dataBodyDev.mBytes = body;
            dataMessage.mDataBody = dataBodyDev;
        }
        // A body that is already DataBodyDevBytesAppliances skips the stripping above. Any other
        // body type makes parseBody return null.
        return parseBody(dataMessage);
    }

    protected DataBodyDevAppliances parseBody(DataMessageAppliances dataMessage){
        DataBodyDevAppliances result = null;
        if (dataMessage.mDataBody instanceof DataBodyDevBytesAppliances){
            DataBodyDevBytesAppliances devData = (DataBodyDevBytesAppliances)dataMessage.mDataBody;
            // The key is the command byte ORed with the sub-command shifted left 8 bits; with the
            // default sub-command 0, command 0x02 gives key 2.
            result = getBody(devData.mCommandType | (getSubCmd(devData.mBytes,dataMessage.mDeviceProtocol) << 8),dataMessage.mDeviceProtocol);
            if (result != null){
                result.mCommandType = devData.mCommandType;
                result.setBytes(devData.mBytes);
                // The message gets the object from toObject, while the method returns result.
                // BodyManager.parse then stores that returned result in mDataBody, replacing this
                // value on that path.
                dataMessage.mDataBody = result.toObject(devData.mBytes);
            }
        }
        return result;
    }

    protected short getSubCmd(byte[] originalData,byte deviceType){
        return 0x00;
    }

    /**
     * devProtocol is unused here, so the lookup depends only on type.
     */
    protected DataBodyDevAppliances getBody(int type,byte devProtocol){
       return DataBodyDevAppliances.getBody(type);
    }
}

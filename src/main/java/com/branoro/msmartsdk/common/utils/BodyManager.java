/*
 * Routes appliance message bodies to the right codec: parcel picks the encoder by the body's
 * class, and parse picks the decoder by the message type code. Device-level bodies go to a
 * DevBodyManager from getDevBodyManager, and the rest go to the static NetBodyManager methods. A
 * successful parse stores the decoded body back into the message, so the caller's message object
 * changes in place.
 */
package com.branoro.msmartsdk.common.utils;

import com.branoro.msmartsdk.common.datas.DataBodyAppliances;
import com.branoro.msmartsdk.common.datas.DataBodyDevAppliances;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.datas.IDataBodyDevAppliances;
import com.branoro.msmartsdk.common.datas.IDataHeaderAppliances;

public class BodyManager implements IDataBodyDevAppliances, IDataHeaderAppliances{

    public byte[] parcel(DataMessageAppliances dataMessage){
        byte[] result = null;
        // A DataBodyDevAppliances body, or any subclass of it, is framed by DevBodyManager. Any
        // other body, including null, goes to NetBodyManager.
        if (dataMessage.mDataBody instanceof DataBodyDevAppliances){
            result = DevBodyManager.parcel(dataMessage);
        }else {
            result = NetBodyManager.parcel(dataMessage);
        }
        return result;
    }

    public DataBodyAppliances parse(DataMessageAppliances dataMessage){
        DataBodyAppliances body = null;
        // A message type not listed in any case leaves body null and the message untouched.
        switch (dataMessage.mMessageType){
            case -32701:
                body = NetBodyManager.parse(dataMessage);
                if (body != null){
                    dataMessage.mDataBody = body;
                }
                break;
            case -32664:
            case -32646:
            case -32639:
            case -32638:
            case -32633:
            case -32632:
            case 122:
            case 176:
                body = NetBodyManager.parse(dataMessage);
                if (body != null){
                    dataMessage.mDataBody = body;
                }
                break;

            case -32736:
            case -32663:
            case 64:
            case 68:
                body = getDevBodyManager().parse(dataMessage);
                if (body != null){
                    dataMessage.mDataBody = body;
                }
                break;
        }
        return body;
    }

    /**
     * Builds a new instance for each parse call. It is protected so a subclass can return a
     * DevBodyManager subclass that overrides getSubCmd or getBody.
     */
    protected DevBodyManager getDevBodyManager(){
        return new DevBodyManager();
    }
}

/*
 * Adds a message type and a message id to the DataAppliances header fields. Every constructor
 * passes type, device id, protocol and subtype to the superclass, filling omitted ones with null
 * or 0. The message id defaults to 0 unless given.
 */
package com.branoro.msmartsdk.common.datas;

public class DataHeaderAppliances extends DataAppliances implements IDataHeaderAppliances {
    public static final String NAME = "DataHeaderAppliances";
    
    /**
     * Key strings built from NAME, giving "DataHeaderAppliances_MessageType" and
     * "DataHeaderAppliances_MessageId".
     */
    public static final String MESSAGE_TYPE = NAME + "_MessageType";
    public static final String MESSAGE_ID = NAME + "_MessageId";
    
    public short mMessageType;
    public int mMessageId;
    
    public DataHeaderAppliances(){
        super();
    }
    
    public DataHeaderAppliances(byte msgType, String deviceId, byte deviceProtocol, short deviceSubType,
			short messageType, int messageId) {
		super(msgType, deviceId, deviceProtocol, deviceSubType);
		mMessageType = messageType;
		mMessageId = messageId;
	}
    
    
    public DataHeaderAppliances(byte msgType, String deviceId, byte deviceProtocol, short deviceSubType,
            short messageType) {
        super(msgType, deviceId, deviceProtocol, deviceSubType);
        mMessageType = messageType;
        mMessageId = 0;
    }
    
    public DataHeaderAppliances(byte msgType, String deviceId, short messageType) {
        super(msgType, deviceId, (byte) 0, (short) 0);
        mMessageType = messageType;
        mMessageId = 0;
    }
    
    public DataHeaderAppliances(byte msgType, short messageType) {
        super(msgType, null, (byte) 0, (short) 0);
        mMessageType = messageType;
        mMessageId = 0;
    }
    
    /**
     * Copies by feeding the source's inherited mDeviceType, mDeviceID, mDeviceProtocol and
     * mDeviceSubType, plus its message fields, into the six-argument constructor.
     */
    public DataHeaderAppliances(DataHeaderAppliances headerAppliances){
    	this(headerAppliances.mDeviceType,headerAppliances.mDeviceID,
    			headerAppliances.mDeviceProtocol,headerAppliances.mDeviceSubType,
    			headerAppliances.mMessageType,headerAppliances.mMessageId);
    }
    
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer(NAME).append("<");
        // There is no separator between fields: type 5 and id 0 print as
        // "mMessageType:5mMessageId:0", followed by the superclass text.
        buffer.append("mMessageType:").append(mMessageType);
        buffer.append("mMessageId:").append(mMessageId);
        buffer.append(super.toString());
        buffer.append(">");
        
        return buffer.toString();
    }
}

/*
 * TCP client channel. It connects with up to five attempts, writes raw bytes, and splits the
 * incoming byte stream into messages using MessageManager's header and length checks before
 * handing each one to the receiver. The fields buffer and bufferOffset carry a partly received
 * message between receive calls. soTimeoutCount, sendCount and beatStartTime count read timeouts
 * and unanswered sends. Every hard failure calls uninit, which closes the socket and reports
 * onDisconnected, so callers must call init again to reconnect.
 */
package com.branoro.msmartsdk.common.net.socket;

import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.MessageManager;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;

/**
 * 客户端 Tcp
 * 
 *
 */
public class ChannelTcp extends ChannelBio {

    private static final String tag = "ChannelTcp";

	// The socket
	Socket socket;
	
	/**
	 * Bytes of a message still being assembled across reads; null when nothing is pending.
	 */
	byte[] buffer;
	
	/**
	 * Number of valid bytes at the front of buffer.
	 */
	int bufferOffset;
	
	//接收超时发生次数
	int soTimeoutCount;

    /**
     * sn appears only in logs and listener callbacks.
     */
    private final String sn;

    private OnChannelTcpListener listener;

    /**
     * sendCount counts sends since the last successful read, and beatStartTime is when the first
     * of them happened, with 0 meaning unset.
     */
    int sendCount = 0;
    long beatStartTime = 0;

	public ChannelTcp() {
	    // Without a listener, no connect or disconnect callbacks are made.
	    sn = "";
	}

    public ChannelTcp(String sn, OnChannelTcpListener listener) {
        this.sn = sn;
        this.listener = listener;
    }
	
	@Override
    public String toString() {
	    final StringBuffer sb = new StringBuffer("ChannelTcp<");
	    sb.append("mSocket:").append(socket);
	    sb.append(super.toString());
	    sb.append(">");
        return sb.toString();
    }

    @Override
	public int init(final String host, final int port) {
        super.init(host, port);
        int result = -1;
        boolean isError = false;
        LogUtils.d(tag, "init ip:" + host + " | sn = " + this.sn);
        // Each attempt resets all read and heartbeat state and opens a fresh Socket with a 3000 ms
        // connect timeout; the first success leaves the loop.
        for(int i = 0; i<5; i++){
            try {
                buffer = null;
                bufferOffset = 0;
                soTimeoutCount = 0;
                sendCount = 0;
                beatStartTime = 0;
                socket = new Socket();
                if(socket!=null) {
                    InetSocketAddress socAddress = new InetSocketAddress(host, port);
                    socket.connect(socAddress, 3000);
                }else{
                    if(Util.ping(host, 1)){
                        socket = new Socket(host, port);
                    }else{
                        throw new Exception("check host fail " + host);
                    }
                }
                socket.setKeepAlive(true);
                // receive never uses its timeout argument, so this 10000 ms read timeout bounds
                // every read.
                socket.setSoTimeout(10000);
                result = 0;
                isError = false;
                break;
            } catch (final UnknownHostException e) {
                e.printStackTrace();
                LogUtils.e(tag, "init exception :"+e);
                result=3;
                isError = true;
            } catch (final IOException e) {
                e.printStackTrace();
                LogUtils.e(tag, "init exception :"+e);
                result=91;
                isError = true;
            } catch (final Exception e) {
                e.printStackTrace();
                LogUtils.e(tag, "init exception :"+e);
                result=90;
                isError = true;
            }
        }
        // After five failures, uninit closes any half-open socket and fires onDisconnected; on
        // success only onConnected fires.
        if(isError){
            uninit();
        } else if(this.listener != null) {
            this.listener.onConnected(this.sn, mHost, mPort);
        }
        return result;
    }
	

    @Override
    public int uninit() {
        super.uninit();
        // Returns 0 after closing, or 91 or 90 if close throws; the socket reference is dropped in
        // every case.
        int result = -1;
        boolean isError = false;
        LogUtils.d(tag, "uninit ip = "+mHost +" | sn = " + this.sn );
        try {
            buffer = null;
            bufferOffset = 0;
            soTimeoutCount = 0;
            sendCount = 0;
            beatStartTime = 0;
            if(socket != null){
                socket.close();
                socket = null;
            }
            result = 0;
        } catch (final IOException e) {
            e.printStackTrace();
            LogUtils.e(tag, "uninit exception :"+e);
            result=91;
            isError = true;
        } catch (final Exception e) {
            e.printStackTrace();
            LogUtils.e(tag, "uninit exception :"+e);
            result=90;
            isError = true;
        }
        if(isError){
            socket = null;
        }
        // This fires on every uninit, even with no open socket, such as the start of reinit or
        // after a failed init.
        if(this.listener != null) {
            this.listener.onDisconnected(this.sn,mHost,mPort);
        }
        return result;
    }

 

    @Override
    public int send(final byte[] data) {
        int result = -1;
        boolean isError = false;
        try {
            if(isOk()){
                final OutputStream out = socket.getOutputStream();
                out.write(data);
                out.flush();
                // The first send after a reply starts the heartbeat timer.
                if (beatStartTime == 0) {
                    this.beatStartTime = System.currentTimeMillis();
                }
                long span = System.currentTimeMillis() - this.beatStartTime;
                // sendCount is compared before it is incremented. With sends at 0, 10, 20, 30 and
                // 40 s and no reply, the fifth send sees an old count of 4 and a span of 40000 ms,
                // so it closes the channel but still returns 0 because the data was written.
                if(this.sendCount++>3 && span>30000) {
                    LogUtils.d(tag, "send beat timeout uninit :" + this);
                    uninit();
                }else{
                    LogUtils.d(tag, "send beat timing mSendCount:" + this.sendCount + ",span:" + span + this);
                }
                result=0;
            }else{
                LogUtils.d(tag, "send not ok mSocket:" + this.socket + this);
                // Returns 90 when the socket is unusable; the channel is not closed in this case.
                result = 90;
            }
        } catch (final IOException e) {
            e.printStackTrace();
            LogUtils.e(tag, "send exception :"+e);
            result=91;
            isError = true;
        } catch (final Exception e) {
            e.printStackTrace();
            LogUtils.e(tag, "send exception :"+e);
            // Returns 56 for non-I/O exceptions; both exception cases close the channel.
            result=56;
            isError = true;
        }
        if(isError){
            uninit();
        }
        return result;
    }

    @Override
    public int receive(final int timeout) {
        int result=-1;
        boolean isError = false;
        try {

    		if(isOk()){
    			InputStream inputStream = this.socket.getInputStream();
    			// Each read takes at most 256 bytes, so longer messages arrive in pieces and are
    			// assembled in buffer.
    			byte[] receiveBuffer = new byte[256];
    			int length = 0;
   				// A read of -1 when the peer closes, or 0, goes to the else branch and closes the
   				// channel.
   				if((length = inputStream.read(receiveBuffer))>0) {
   					int position = 0;
   					// position stays 0, so this loops while length > 0; every branch either lowers
   					// length or breaks.
   					while(position < length || length>0){
   						// A result of 0 means a message starts at offset 0. The branches below use
   						// any other result as the offset of the next message start, with a
   						// negative value meaning no start in this chunk.
   						int header = MessageManager.GetMessageHeader(receiveBuffer);
   						if(header == 0) { 
   							short positionLength = MessageManager.GetMessageLength(receiveBuffer);
   							// A non-positive declared length cannot be parsed, so pending data is
   							// discarded.
   							if(positionLength <= 0) {
   								this.bufferOffset = 0;
   								this.buffer = null;
   								break;
   							}
   							// Exact fit: with a declared length of 20 and 20 bytes read, one
   							// message is delivered and the pending state is cleared.
   							if(positionLength == length) {
   								byte[] subReceiveBuffer = new byte[length];
	   							System.arraycopy(receiveBuffer, 0, subReceiveBuffer, 0, length);
	       						notifyReceiver(subReceiveBuffer);
	       						this.bufferOffset = 0;
	       						this.buffer = null;
   								break;
   							}
   							// Several messages in one read: from 50 bytes with a 20-byte first
   							// message, that message is delivered and the other 30 bytes shift to
   							// the front for the next pass.
   							if(positionLength < length) {
   								short messageLength = MessageManager.GetMessageLength(receiveBuffer);
   								byte[] subReceiveBuffer = new byte[messageLength];
   								System.arraycopy(receiveBuffer, 0, subReceiveBuffer, 0, messageLength);
   								notifyReceiver(subReceiveBuffer);
   								length-=messageLength;
   								System.arraycopy(receiveBuffer, messageLength, receiveBuffer, 0, length);
   								this.bufferOffset = 0;
   	   	   						this.buffer = null;
							}else{//positionLength > length 
								// A declared length longer than the bytes read starts a pending
								// message at offset 0 of buffer; later reads append to it.
								LogUtils.w(tag , "TCP receive not end:"+Util.bytesToHexString(this.buffer)+",mOffset"+this.bufferOffset+",length256"+Util.bytesToHexString(receiveBuffer));
								if(this.buffer == null) {
									this.buffer = new byte[512];
								}
								System.arraycopy(receiveBuffer, 0, this.buffer, 0, length);
								this.bufferOffset = length;
								break;
							}
   						} else { //has message before message head
   							// A chunk that does not begin with a message start continues the
   							// pending message when there is one.
   							LogUtils.w(tag ,"TCP receive not begin:"+Util.bytesToHexString(this.buffer)+",mOffset"+this.bufferOffset+",length256"+Util.bytesToHexString(receiveBuffer));
   							if(this.buffer != null) {
   								int position0x00 = header;
   								// buffer grows when the new bytes would overflow it; for example,
   								// offset 500 plus 100 bytes gives a size of 600.
   								if(this.bufferOffset + length > this.buffer.length) {
   									this.buffer = Arrays.copyOf(this.buffer, this.bufferOffset + length);
   								}
   								// No start in this chunk, so all of it is appended and length
   								// drops to 0.
   								if(position0x00 < 0) {
   									System.arraycopy(receiveBuffer, 0, this.buffer, this.bufferOffset, length);
   									this.bufferOffset += length;
   									length = 0;
   								}else { //position0x00 >=0
   									// Only the bytes before the next start are appended; the rest
   									// moves to the front for the next pass.
   									System.arraycopy(receiveBuffer, 0, this.buffer, this.bufferOffset, position0x00);
   									this.bufferOffset += position0x00;
   									length -= position0x00;
   									System.arraycopy(receiveBuffer, position0x00, receiveBuffer, 0, length);
   								}

   								// The pending message's declared length is read from its own
   								// header at the front of buffer.
   								short bufferLength = MessageManager.GetMessageLength(this.buffer);
								if(bufferLength <= 0) {
									this.bufferOffset = 0;
									this.buffer = null;
									break;
								}
								// Still incomplete, so parsing stops until a later read.
								if(bufferLength > this.bufferOffset) {
									break;
								}
								byte[] subReceiveBuffer = new byte[bufferLength];
								System.arraycopy(this.buffer, 0, subReceiveBuffer, 0, bufferLength);
								notifyReceiver(subReceiveBuffer);

								LogUtils.i(tag, "receive data:" + Util.bytesToHexString(subReceiveBuffer));

								// Bytes after the delivered message shift to the front: offset 30
								// minus a 20-byte message leaves 10 pending, and buffer is freed
								// when 0 remain.
								System.arraycopy(this.buffer, bufferLength, this.buffer, 0, this.buffer.length-bufferLength);
								this.bufferOffset -= bufferLength;
								if(this.bufferOffset ==0) {
									this.buffer = null;
								}
   							}else{ //this.buffer==null
   								int position0x00 = header;
	   	    					if(position0x00 <= 0) {
	   	    						// length>=2 时丢弃本次数据
	   	    						if(length < 2) { //left one byte 0x00
	   	    	    					this.buffer = new byte[512];
	   	    	    					this.bufferOffset = length;
	   	    	    					System.arraycopy(receiveBuffer, 0, this.buffer, 0, length);
	   	    	    				}
	   	    						break;
	   	    	    			}else { //position0x00 >0
									// Bytes before the next message start are skipped, and parsing
									// resumes at that start.
									length -= position0x00;
	   	    	    				System.arraycopy(receiveBuffer, position0x00, receiveBuffer, 0, length);
	   	    	    			} 
   							}
   							
   						}
   					}

	   				// Any received data resets the timeout count and the heartbeat tracking, so
	   				// send's close rule counts only sends without a reply.
	   				this.soTimeoutCount = 0;
		           	this.sendCount = 0;
		           	this.beatStartTime = 0;
   				}else{
   					LogUtils.e(tag, "receive <= 0 Length:"+length+this.socket+this);
   					isError = true;
   				}

   			}
           	if(!isError) {
           		result=0;
           	}
        } catch (final SocketTimeoutException e){
        	//接收超时
        	LogUtils.e(tag, "receive SocketTimeoutException | mSoTimeoutCount =" + this.soTimeoutCount + " | ip = " + mHost + " | sn = " + sn);
        	// A read timeout returns 91 but keeps the channel open. The counter starts at 0 and
        	// reaches 3 on the third timeout with no data in between, about 30000 ms, which then
        	// closes the channel.
        	result=91;
        	this.soTimeoutCount++;
        	if(this.soTimeoutCount>2) {
	        	isError = true;
	        	this.soTimeoutCount = 0;
        	}
        } catch (final IOException e) {
        	e.printStackTrace();
            LogUtils.e(tag, "receive exception :"+e + " ip = "+mHost + " | sn = " + sn);
            result=91;
            isError = true;
        } catch (final Exception e) {
          	e.printStackTrace();
        	LogUtils.e(tag, "receive exception :"+e + " ip = "+mHost + " | sn = " + sn);
        	result=90;
            isError = true;
        }
       	if(isError){
       		uninit();
       	}
       	return result;
    }


    @Override
    public boolean isOk() {
        // Usable only while the socket exists, is not closed, and is both bound and connected.
        if (socket != null && !socket.isClosed() && socket.isBound() && socket.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * Delivers one message and returns -1 with no receiver or 1 if the receiver throws; receive
	 * ignores this value.
	 */
	private int notifyReceiver(byte[] buffer) {
		int result = 0;
		try{
			if(mReceiver == null) {
				result = -1;
			}else{
				result = mReceiver.onReceive(buffer);
			}
		}catch (final Exception e) {
			e.printStackTrace();
			LogUtils.e(tag, "onReceive exception :"+e);
			result = 1;
		}
		return result;
	}

}

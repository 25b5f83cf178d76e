/*
 * UDP channel. init opens a DatagramSocket, bound with address reuse to the constructor's port
 * when one was given, otherwise on a system-chosen port. send addresses each datagram to the host
 * and port stored by init. receive waits up to the timeout for one datagram and passes it on only
 * when MessageManager's header check returns 0 and its declared length equals the bytes received.
 * uninit closes and clears the socket, so a later init opens a new one.
 */
package com.branoro.msmartsdk.common.net.socket;

import com.branoro.msmartsdk.common.utils.MessageManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;

/**
 * 客户端 BroadCast
 *
 */
public class ChannelBroadCast extends ChannelBio {

    private final String tag = "ChannelBroadCast";
    
    private DatagramPacket packet;
    private DatagramSocket socket;
    /**
     * Null means no fixed local port, so init lets the system pick one.
     */
    private Integer port = null;

    public ChannelBroadCast(){
        port = null;
    }
    
    public ChannelBroadCast(final int port) {
        this.port = new Integer(port);
    }

    @Override
    public int init(String host, int port) {
        super.init(host, port);
        int result = 1;
        try {
            // An existing socket is kept, so a repeated init returns 0 without reopening, though
            // super.init has already replaced the stored host and port.
            if (socket == null) {
                if(this.port != null){
                    // Reuse must be set before binding, or a socket still open on this port makes
                    // the bind fail.
                    DatagramSocket bound = new DatagramSocket(null);
                    try {
                        bound.setReuseAddress(true);
                        bound.bind(new InetSocketAddress(this.port.intValue()));
                    } catch (final Exception e) {
                        bound.close();
                        throw e;
                    }
                    socket = bound;
                }else {
                    socket = new DatagramSocket();
                }
                socket.setReuseAddress(true);
                result = 0;
            } else {
                result = 0;
            }
        } catch (final Exception e) {
            // Any failure to create or bind is only printed; socket stays null and 1 is returned.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int uninit() {
        super.uninit();
        // Returns 1 when there was no socket to close.
        int result = 1;
        if (socket != null) {
            try {
                if (socket.isConnected()) {
                	socket.disconnect();
                }
                socket.close();
                // Clearing the field makes isOk false until init creates a new socket.
                socket = null;
                result = 0;
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public int send(final byte[] data) {
        // Returns 1 for null data, a closed channel, a failed host lookup or a failed send.
        int result=1;
        if(data != null) {
            try {
                if (isOk()) {
                    // mHost is resolved again on every send.
                    DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getByName(mHost), mPort);
                    socket.send(packet);
                    result = 0;
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public int receive(final int timeout) {
        int result = 1;
        try {
            if(isOk()){
                // A datagram longer than 1024 bytes is cut to 1024 bytes.
                byte[] dataBuffer = new byte[1024];
                DatagramPacket packet = new DatagramPacket(dataBuffer, dataBuffer.length);
                socket.setSoTimeout(timeout);
                socket.receive(packet);
                this.packet = packet;
                // Only packet.getLength() bytes are copied, so a 40-byte datagram becomes a
                // 40-byte array without the unused buffer tail.
                dataBuffer = new byte[packet.getLength()];
                System.arraycopy(packet.getData(), 0, dataBuffer, 0, dataBuffer.length);
                // For example, a 40-byte datagram whose header check gives 0 and whose declared
                // length is 40 is delivered. If its declared length is 48, it is dropped and 1 is
                // returned.
                if(mReceiver != null && dataBuffer.length>0 &&
                        MessageManager.GetMessageHeader(dataBuffer) == 0 &&
                        MessageManager.GetMessageLength(dataBuffer) == dataBuffer.length){
                    mReceiver.onReceive(dataBuffer);
                    result = 0;
                }
            }
        } catch (final SocketTimeoutException e){
            //接收超时			
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // A timeout also returns 1, and the socket stays open.
        return result;
    }

    @Override
    public boolean isOk() {
        if (socket != null && !socket.isClosed()) {
            return true;
        } else{
            return false;
        }
    }

}

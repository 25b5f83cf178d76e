/*
 * Sends Wi-Fi credentials by multicast. Each value travels in the group address 226.k.x.y of a
 * one-byte UDP datagram to port 5500, where k tags the field and x, y carry two data bytes. The
 * constructor prepares the SSID, the password (optionally encrypted), their CRC16 values and the
 * six BSSID bytes of the connected network. runRequest steps a state machine about every 10 ms
 * through BSSID, password length, password bytes, password CRC, BSSID again, SSID length, SSID
 * bytes and SSID CRC. It repeats the cycle until cancelled and closes the socket at the end.
 */
package unnamed;

import com.branoro.msmartsdk.common.configure.InternalHandleInterface;
import com.branoro.msmartsdk.common.configure.InternalRequest;
import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.MSCManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * send multicast packets .
 */
public final class MscSendTask extends InternalRequest
{
    final MSCManager manager;

    private AtomicBoolean stepSignal = new AtomicBoolean();
    /**
     * Position within the current field, counted in two-byte pairs; reset to 0 at every state
     * change.
     */
    private int index;
    /**
     * Current step of the send cycle, 0 to 7, kept across loop iterations.
     */
    private int state;
    private byte[] ssidBytes;
    private byte[] passwordBytes;
    private char[] bssidChars;

    private int ssidLength;
    private int passwordLength;
    private int ssidCrc;
    private int passwordCrc;
    /**
     * Created on first send and reused; closed and set to null on host or socket errors, so the
     * next send opens a new one.
     */
    private MulticastSocket socket = null;
    private InetAddress address;

    public MscSendTask( MSCManager configurator, String ssid, String password, String passwordEncryptKey, InternalHandleInterface callback )
    {
        super( callback );
        manager = configurator;

        //get crc of password and ssid
        passwordCrc = MSCManager.crc16(password.getBytes(), password.getBytes().length);
        try
        {
            ssidCrc = MSCManager.crc16( ssid.getBytes( "UTF-8" ), ssid.getBytes().length );
        }
        catch( UnsupportedEncodingException e )
        {
            LogUtils.e( TAG, "create SendMSCTask failed : " + e.toString() );
        }

        // get password bytes
        if(passwordEncryptKey.length() != 0)
        {
            // With a non-empty passwordEncryptKey, the encrypted bytes are sent, and the length
            // header carries the encrypted length.
            passwordBytes = MSCManager.encrypt(passwordEncryptKey.getBytes() ,password.getBytes());
            passwordLength = passwordBytes.length;
        }

        else
        {
            passwordBytes = password.getBytes();
            // The byte count of the password is used as the length here.
            passwordLength = passwordBytes.length;
        }

        // get ssid bytes
        if( ssid.length() != 0 )
        {
            try
            {
                ssidBytes = ssid.getBytes( "UTF-8" );
            }
            catch( UnsupportedEncodingException e )
            {
                LogUtils.e( TAG, "create SendMSCTask failed : " + e.toString() );
            }
            ssidLength = ssidBytes.length;
        }
        else ssidLength = 0;

        // get bssid bytes
        bssidChars  = new char[ 6 ];
        // Needs a BSSID with at least six colon-separated hex fields; each is parsed to a value
        // from 0 to 255, for example "a4" gives 164.
        String[] bssid = WifiConnectivityManager.getInstance().getConnectWifiInfo().getBSSID().split( ":" );
        for (int i = 0; i < 6; i++)
        {
            bssidChars[i] = (char) Integer.parseInt( bssid[i], 16 );
        }
    }

    private void closeSocket()
    {
        if (socket != null)
        {
            socket.close();
            socket = null;
        }
        LogUtils.d( TAG, "close multicast socket" );
    }

    /**
     * 通过UDP组播数据 ;
     * k:标记用 ;
     * x,y:Bytes具体数据值 ;
     * 高位x,低位y ;
     * 发送包格式Kxy
     */
    private void sendPacket( int k ,int x, int y )
    {
        byte[] datas = "a".getBytes();
        // k is masked to 7 bits, so the tag octet stays within 0 to 127; for example k 0x22 gives
        // 226.34.x.y.
        int ik = 0x7F & k;
        try
        {
            // the values are carried in the multicast group address
            address = InetAddress.getByName( System.getProperty( "msmartsdk.msc.host", "226." + ik + "." + x + "." + y ) );
            if (socket == null)
            {
                // Binds local port 1234 on first use; the same socket then serves every later
                // packet.
                socket = new MulticastSocket(1234);
            }
            DatagramPacket dp = new DatagramPacket( datas, datas.length, address, 5500 );
            socket.send(dp);
        }
        catch( UnknownHostException e )
        {
            closeSocket();
            LogUtils.e( TAG, "send multicast failed : " + e.toString() );
        }
        catch( SocketException e )
        {
            closeSocket();
            LogUtils.e( TAG, "send multicast failed : " + e.toString() );
        }
        catch( IOException e )
        {
            // UnknownHostException and SocketException are subclasses of IOException, so they must
            // be caught first; an IOException from send leaves the socket open for the next
            // packet.
            e.printStackTrace();
            LogUtils.e( TAG, "send multicast failed : " + e.toString() );
        }

    }

    /**
     * 通过组播发送bssid的两个Byte ;
     * 发送包格式Kxy
     */
    private void sendBssidByte( int index )
    {
        // BSSID pairs use tags 8, 9 and 10 for index 0 to 2, with the odd byte high: index 1 sends
        // bssid[3] as x and bssid[2] as y.
        sendPacket( index | 8, bssidChars[2 * index + 1], bssidChars[2 * index] );
    }

    /**
     * 通过组播发送密码键值对->两个Byte ;
     * 发送包格式Kxy
     * @param oneOrTwo 每次发送一个Byte或两个Byte
     */
    private void sendPassword( int index, int oneOrTwo )
    {
        // termIndex is the first byte of the pair; for example index 2 covers bytes 4 and 5 with
        // tag 0x22, and a single trailing byte is sent with x = 0.
        int termIndex = 2 * index;
        sendPacket( index | 0x20 , oneOrTwo == 2 ? 0xff & passwordBytes[termIndex + 1] : 0 , 0xff & passwordBytes[termIndex] );
    }

    /**
     * 通过组播(UDP) 发送SSID键值对->两个Byte ;
     * 发送包格式Kxy
     * @param oneOrTwo 每次发送一个Byte或两个Byte
     */
    private void sendSsid( int index, int oneOrTwo )
    {
        int termIndex = 2 * index;
        // Same pairing as sendPassword, using tag base 0x40 and the UTF-8 SSID bytes.
        sendPacket( index | 0x40 , oneOrTwo == 2 ? 0xff & ssidBytes[termIndex + 1] : 0 , 0xff & ssidBytes[termIndex]);
    }

    @Override
    protected final void runRequest() throws InterruptedException
    {
        try
        {
        while( !isCancelled() )
        {
            switch( state )
            {
                case 0 :

                    // if every byte of bssidChars has been sent then
                    if( index == bssidChars.length / 2 )
                    {
                        state = 1;
                        index = 0;
                    }
                    else
                    {
                        sendBssidByte( index );
                        index++;
                    }
                    break;

                case 1 :
                    // Tag 0 carries the password length in both x and y.
                    sendPacket( 0, passwordLength, passwordLength );

                    // if password length bigger than zero then send every two bytes;
                    // if it's zero then skip to next state.
                    if( passwordLength != 0 ) state = 2;
                    else state = 3;

                    index = 0;
                    break;

                case 2 :
                    // A one-byte password is sent alone at index 0 with x = 0.
                    if( passwordLength == 1 )
                    {
                        sendPassword( index, 1 );
                        state = 3;
                        index = 0;
                        break;
                    }
                    sendPassword( index, 2 );
                    index++;
                    // Trace for length 5: step one sends bytes 0 and 1 (index becomes 1), step two
                    // sends bytes 2 and 3 (index 2, and 2*2 == 4), then byte 4 goes out at index 2
                    // in the same step before moving to state 3.
                    if( passwordLength % 2 == 1 )
                    {
                        if( 2 * index == passwordLength - 1 )
                        {
                            sendPassword( index, 1 );
                            state = 3;
                            index = 0;
                        }
                        break;
                    }
                    // Even length, for example 4: after pairs (0,1) and (2,3), index is 2 and 2*2
                    // == 4, which ends the field.
                    if( 2 * index == passwordLength )
                    {
                        state = 3;
                        index = 0;
                    }
                    break;

                case 3 :

                    // low and high, declared here, stay in scope for case 7 because a switch
                    // shares one block. With index 0, passwordCrc 0x1234 gives low 0x34 and high
                    // 0x12, so the address is 226.96.18.52.
                    int low = ( passwordCrc >> ( 2 * index + 0 ) * 8 ) & 0xFF;
                    int high = ( passwordCrc >> ( 2 * index + 1 ) * 8 ) & 0xFF;
                    sendPacket( 0x60 | index, high, low );
                    index++;

                    // Only index 0 is ever sent, so the password CRC is a single packet with tag
                    // 0x60.
                    if( index == 1 )
                    {
                        index = 0;
                        state = 4;
                    }
                    break;

                case 4 :
                    if( index == bssidChars.length / 2 )
                    {
                        state = 5;
                        index = 0;
                    }
                    else
                    {
                        // The BSSID is repeated between the password and SSID sections with the
                        // same tags, 8 to 10.
                        sendBssidByte( index );
                        index++;
                    }
                    break;

                case 5 :

                    // Tag 0x10 carries the SSID length twice, then tag 0x11 always sends 0, 0.
                    sendPacket( 0x10, ssidLength, ssidLength );
                    sendPacket( 0x11 ,0 , 0 );

                    // An empty SSID skips state 6, the only reader of ssidBytes, which stays null
                    // in that case.
                    if( ssidLength != 0 ) state = 6;
                    else state = 7;
                    index = 0;
                    break;

                case 6 :
                    if( ssidLength == 1 )
                    {
                        sendSsid( index, 1 );
                        state = 7;
                        index = 0;
                        break;
                    }
                    sendSsid( index, 2 );
                    index++;
                    // Odd and even SSID lengths end the same way as the password bytes in state 2.
                    if( ssidLength % 2 == 1 )
                    {
                        if( 2 * index == ssidLength - 1 )
                        {
                            sendSsid( index, 1 );
                            state = 7;
                            index = 0;
                        }
                        break;
                    }
                    if( 2 * index == ssidLength )
                    {
                        state = 7;
                        index = 0;
                    }
                    break;

                case 7 :
                    low = (ssidCrc >> (2 * index + 0) * 8) & 0xFF;
                    high = (ssidCrc >> (2 * index + 1) * 8) & 0xFF;
                    // Tag 0x70 carries the SSID CRC as a single packet, high byte in x.
                    sendPacket( 0x70 | index,  high, low );
                    index++;

                    if( index == 1 )
                    {
                        index = 0;
                        // Returning to state 0 repeats the whole sequence until isCancelled() is
                        // true.
                        state = 0;
                    }
                    break;

            }

            // wait 10 milliseconds before the next step.
            waitForNextMove( stepSignal, 10 );
        }
        }
        finally
        {
            // Runs on normal exit and when the wait throws InterruptedException, so the socket is
            // closed either way.
            closeSocket();
        }

    }
}

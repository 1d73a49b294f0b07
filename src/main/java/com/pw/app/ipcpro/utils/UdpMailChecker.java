/*
 * Asks the app's server over UDP which partner id belongs to a mail and MAC pair. queryPartnerId
 * frames a 28-byte header plus a text payload and calls sendAndReceive. That method sends from
 * local port 21000 in one global-executor task, then listens on the same socket in a second task,
 * blocking the caller on a latch for each. The singleton holds the sockets, the listening flag and
 * partnerId, which both tasks and the caller read and write. The result stays -1 when no reply is
 * parsed.
 */
package com.pw.app.ipcpro.utils;

import com.pw.sdk.android.http.PwHttpUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.pw.app.ipcpro.utils.AppLogger;

import network.RetrofitManager;

public class UdpMailChecker {
    private static UdpMailChecker instance = new UdpMailChecker();
    private static int magic = 15654348;
    private InetAddress serverAddress;
    private final String serverHost = RetrofitManager.serverHost();
    private final int serverPort = 21000;
    private DatagramSocket receiveSocket = null;
    private DatagramSocket sendSocket = null;
    /**
     * Loop flag for the receive task: queryPartnerId sets it true before sending, and any receive
     * error clears it.
     */
    private boolean listening = true;
    /**
     * Result slot: set to -1 before each query and overwritten only when a server reply is parsed.
     */
    int partnerId = 0;

    public static int readIntLE(byte[] ba, int index) {
        // Reads little-endian: bytes 01 00 00 00 give 1, and four 0xFF bytes give -1.
        return (ba[index] & 255) | ((ba[index + 1] & 255) << 8) | ((ba[index + 2] & 255) << 16) | ((ba[index + 3] & 255) << 24);
    }

    // Three NUL-terminated strings.
    private byte[] buildPayload(String mail, String mac, String key) {
        StringBuffer payload = new StringBuffer();
        payload.append(mail).append("\0");
        payload.append(mac).append("\0");
        payload.append(key).append("\0");
        // Encoded with the platform default charset; StringBuffer turns a null argument into the
        // text "null".
        return payload.toString().getBytes();
    }

    /**
     * Maps each command to the integer sent as the second header field.
     */
    enum UdpServerCommand {
        UDP_SERVER_BEGIN(120001),
        UDP_SERVER_CHECK_MAC(120002),
        UDP_SERVER_AD(120003),
        UDP_SERVER_END(120100);
        
        private int code;

        private UdpServerCommand(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    private int sendAndReceive(byte[] request) {
        final byte[] bArr = request;
        final CountDownLatch connectLatch = new CountDownLatch(1);
        // Closes a socket left from an earlier query so that port 21000 can be bound again.
        DatagramSocket datagramSocket = this.sendSocket;
        if (datagramSocket != null) {
            datagramSocket.close();
        }
        ThreadExeUtil.execGlobal("sendUdp", new Runnable() {
            @Override
            public void run() {
                boolean sent = false;
                try {
                    // Binds the fixed local port 21000, so the server's reply arrives on the
                    // socket the receive task then reuses.
                    UdpMailChecker.this.sendSocket = new DatagramSocket(21000);
                    UdpMailChecker.this.sendSocket.setSoTimeout(5000);
                    UdpMailChecker.this.serverAddress = InetAddress.getByName(UdpMailChecker.this.serverHost);
                    DatagramPacket packet = new DatagramPacket(bArr, bArr.length, UdpMailChecker.this.serverAddress, 21000);
                    UdpMailChecker.this.sendSocket.send(packet);
                    sent = true;
                    AppLogger.info("send udp success");
                } catch (SocketException e) {
                    e.printStackTrace();
                    AppLogger.info("send udp has error " + e.getMessage());
                } catch (UnknownHostException e2) {
                    e2.printStackTrace();
                    AppLogger.info("send udp has error UnknownHostException");
                } catch (IOException e3) {
                    e3.printStackTrace();
                    AppLogger.info("send udp has error IOException");
                }
                // Released after both success and caught failures, so the caller waiting below
                // moves on in either case.
                connectLatch.countDown();
                if (!sent && UdpMailChecker.this.sendSocket != null) {
                    UdpMailChecker.this.sendSocket.close();
                }
            }
        });
        try {
            // Blocks the calling thread until the send task has finished.
            connectLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        final CountDownLatch receiveLatch = new CountDownLatch(1);
        ThreadExeUtil.execGlobal("recieveUdp", new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] buf = new byte[1024];
                    DatagramPacket receivePacket = new DatagramPacket(buf, buf.length);
                    UdpMailChecker.this.serverAddress = InetAddress.getByName(UdpMailChecker.this.serverHost);
                    // Reuses the sending socket so that the reply addressed to port 21000 is
                    // received on it.
                    UdpMailChecker.this.receiveSocket = UdpMailChecker.this.sendSocket != null ? UdpMailChecker.this.sendSocket : new DatagramSocket(21000);
                    // Each receive waits at most 5000 ms.
                    UdpMailChecker.this.receiveSocket.setSoTimeout(5000);
                    TimeUnit.MILLISECONDS.sleep(200);
                    while (UdpMailChecker.this.listening) {
                        try {
                            UdpMailChecker.this.receiveSocket.receive(receivePacket);
                            // A datagram from any other address ends the loop through the catch
                            // below, and so does a receive timeout.
                            if (receivePacket.getAddress().equals(UdpMailChecker.this.serverAddress)) {
                                byte[] receivedData = receivePacket.getData();
                                // Reply layout as read here: code at byte 20, partner id at 24,
                                // then two 128-byte text fields at 28 and 156. These offsets stay
                                // inside the 1024-byte buffer whatever the datagram's length, and
                                // the strings keep any trailing NUL bytes.
                                int code = UdpMailChecker.readIntLE(receivedData, 20);
                                int partnerId = UdpMailChecker.readIntLE(receivedData, 24);
                                String mail = new String(receivedData, 28, 128);
                                String msg = new String(receivedData, 156, 128);
                                if (receivedData.length != 0) {
                                    UdpMailChecker.this.partnerId = partnerId;
                                    AppLogger.info("code = " + code + "，partner = " + partnerId + "， mail = " + mail + "， msg = " + msg);
                                    break;
                                }
                            } else {
                                throw new IOException("unknown datagram");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppLogger.error("accept upd has err  err detail===" + e.getMessage());
                            // Clearing the flag stops the loop after the first error, so each
                            // query makes at most one successful receive.
                            UdpMailChecker.this.listening = false;
                        }
                    }
                } catch (SocketException e2) {
                    e2.printStackTrace();
                } catch (IOException e3) {
                    e3.printStackTrace();
                } catch (InterruptedException e4) {
                    e4.printStackTrace();
                }
                receiveLatch.countDown();
            }
        });
        try {
            // Second blocking wait: about 200 ms plus at most one 5000 ms timeout when no reply
            // comes.
            receiveLatch.await();
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
        // Both fields may refer to the same socket; closing an already closed socket has no
        // effect. Closing releases port 21000 for the next query.
        DatagramSocket datagramSocket2 = this.sendSocket;
        if (datagramSocket2 != null) {
            datagramSocket2.close();
        }
        DatagramSocket datagramSocket3 = this.receiveSocket;
        if (datagramSocket3 != null) {
            datagramSocket3.close();
        }
        this.listening = false;
        return this.partnerId;
    }

    private byte[] buildRequest(int code, int sub_code, int adult_uid, int pear_uid, int event_id, int offsetHour, int utcTime) {
        // The parameter order is the order of the fields in the header.
        return ByteUtil.intArrayToBytes(new int[]{code, sub_code, adult_uid, pear_uid, event_id, offsetHour, utcTime});
    }

    public static UdpMailChecker getInstance() {
        return instance;
    }

    public int queryPartnerId(String mail, String mac, int timezoneoffset, int utcTime) {
        this.listening = true;
        // Reset so that a query with no reply returns -1 rather than an earlier result.
        this.partnerId = -1;
        byte[] payload = buildPayload(mail, mac, PwHttpUtil.generateRequestKey());
        // magic leads the header and the check-MAC command code follows it; the remaining fields
        // besides the zone offset and time are the same on every query.
        byte[] request = buildRequest(magic, UdpServerCommand.UDP_SERVER_CHECK_MAC.getCode(), 1, 77, 1, timezoneoffset, utcTime);
        // The payload follows the 28-byte header of seven ints.
        request = Arrays.copyOf(request, 28 + payload.length);
        // Copies the payload in after the header; Arrays.copyOf zero-filled the grown tail before
        // this loop.
        for (int i = 0; i < payload.length; i++) {
            request[28 + i] = payload[i];
        }
        int ret = sendAndReceive(request);
        this.listening = false;
        return ret;
    }
}

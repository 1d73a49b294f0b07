/*
 * Runs the GATT side of BLE provisioning for one camera. connect opens the link, and mGattCallback
 * discovers SERVICE_UUID and reports ready or lost through BleGattStateCallback. The public read
 * and write methods then block their caller while the GATT callbacks complete each packet.
 * readString and writeString hold mOpLock so only one operation is in flight; each publishes a
 * fresh CountDownLatch in mOpLatch, starts the operation and waits, and the callbacks store the
 * outcome in mOpOk and open the latch through releaseOp. Until STATE_CONNECTED is reported,
 * mService is null and every operation fails at once.
 */
package com.pw.sdk.android.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.google.gson.Gson;
import com.pw.sdk.core.model.ble.NvcBindInfo;
import com.pw.sdk.core.model.ble.NvcWifiListPack;
import com.pw.sdk.core.param.response.ResponseObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import logging.Logger;

/**
 * GATT client of one camera in BLE provisioning. Values longer than a packet travel as a 6-byte
 * header (magic 0xabcd, length, CRC-16, big endian) followed by the UTF-8 text, split into 20-byte
 * packets; reads are reassembled by GattReadHandle.
 */
@SuppressLint("MissingPermission")
public class BleGattService {

    private static final String TAG = "BleGattService";

    /**
     * Looked up after discovery. All four characteristics are taken from this service, so a camera
     * without it is reported as disconnected.
     */
    static final UUID SERVICE_UUID = UUID.fromString("0000ff10-0000-1000-8000-00805f9b34fb");
    /** Read: bind state as decimal text. */
    static final UUID CHAR_BIND_STATE = UUID.fromString("0000ff11-0000-1000-8000-00805f9b34fb");
    /** Read: Wi-Fi list json (NvcWifiListPack). */
    static final UUID CHAR_WIFI_LIST = UUID.fromString("0000ff12-0000-1000-8000-00805f9b34fb");
    /** Write: any value asks the camera to scan Wi-Fi again. */
    static final UUID CHAR_WIFI_REFRESH = UUID.fromString("0000ff13-0000-1000-8000-00805f9b34fb");
    /** Write: bind info json (NvcBindInfo). */
    static final UUID CHAR_BIND_INFO = UUID.fromString("0000ff14-0000-1000-8000-00805f9b34fb");

    /**
     * Bytes per written packet. 20 is the default ATT payload (MTU 23 minus 3). A 36-byte frame
     * goes out as 20 and 16.
     */
    private static final int PACKET_SIZE = 20;
    /**
     * Applies to each packet's callback, not to a whole value: a value of n packets may take up to
     * n times this.
     */
    private static final long TIMEOUT_MS = 5000;

    private final Context mContext;
    private final BluetoothDevice mDevice;
    /**
     * Shared by all reads. readString resets it per value, so reads must not overlap, which
     * mOpLock ensures.
     */
    private final GattReadHandle mReadHandle = new GattReadHandle();
    /**
     * Held for a whole read or write, so packets of two values never interleave on the link and
     * mOpLatch has one owner.
     */
    private final Object mOpLock = new Object();

    /**
     * The fields below are volatile because the callbacks and the blocked caller may touch them
     * from different threads.
     */
    private volatile BluetoothGatt mGatt;
    private volatile BluetoothGattService mService;
    private volatile BleGattStateCallback mStateCallback;
    /**
     * Latch of the operation now in flight, replaced for every packet so each callback opens the
     * wait of its own request.
     */
    private volatile CountDownLatch mOpLatch;
    /**
     * Outcome of the latest callback. releaseOp sets it before opening the latch, so await reads
     * the value that released it.
     */
    private volatile boolean mOpOk;

    public BleGattService(Context context, BluetoothDevice device) {
        // The application context is kept so the service never holds an activity.
        mContext = context.getApplicationContext();
        mDevice = device;
    }

    /**
     * Feeds connection events to the state listener and completes the pending read or write
     * through releaseOp.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Logger.log("[" + TAG + "]onConnectionStateChange() status=[" + status + "], state=[" + newState + "].");
            // Being connected is not yet ready: discovery must finish and find SERVICE_UUID before
            // the listener hears STATE_CONNECTED.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Clearing mService makes new operations fail at once, and releaseOp(false) wakes
                // a caller blocked mid-operation instead of leaving it to the timeout.
                mService = null;
                releaseOp(false);
                notifyState(BluetoothProfile.STATE_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery, or a camera lacking the service, is reported as
            // STATE_DISCONNECTED even though the link is up.
            mService = status == BluetoothGatt.GATT_SUCCESS ? gatt.getService(SERVICE_UUID) : null;
            Logger.log("[" + TAG + "]onServicesDiscovered() status=[" + status + "], service=[" + (mService != null) + "].");
            notifyState(mService != null ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue();
            boolean ok = status == BluetoothGatt.GATT_SUCCESS && value != null;
            if (ok) {
                // The packet reaches mReadHandle before releaseOp opens the latch, so readString's
                // loop already sees it when it next checks isEnd.
                mReadHandle.onRead(characteristic.getUuid(), value);
            }
            releaseOp(ok);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A write callback only reports success. The next packet is sent by writeString once
            // this releases its latch.
            releaseOp(status == BluetoothGatt.GATT_SUCCESS);
        }
    };

    /**
     * Starts connecting; callback hears when the services are ready. 0 when started, -1 when not.
     */
    public int connect(BleGattStateCallback callback) {
        // Set before any attempt so the first state change finds it; a later connect replaces the
        // listener.
        mStateCallback = callback;
        if (mGatt != null) {
            // An existing handle reconnects instead of opening a second one. disconnect nulls
            // mGatt, so the next connect opens a fresh handle.
            return mGatt.connect() ? 0 : -1;
        }
        try {
            // autoConnect false connects directly now, and TRANSPORT_LE forces BLE on dual-mode
            // devices.
            mGatt = mDevice.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        } catch (Exception e) {
            // Any exception from connectGatt, such as a permission failure, is reported as -1.
            Logger.error("[" + TAG + "]connect() err.", e);
            return -1;
        }
        return mGatt != null ? 0 : -1;
    }

    public void disconnect() {
        // mGatt and mService are cleared before closing, so operations started from now fail at
        // once.
        BluetoothGatt gatt = mGatt;
        mGatt = null;
        mService = null;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        // Wakes a caller blocked on an operation so it returns failure instead of waiting out
        // TIMEOUT_MS.
        releaseOp(false);
    }

    /**
     * The camera's bind state, -1 when it cannot be read.
     */
    public int getBindState() {
        String value = readString(CHAR_BIND_STATE);
        if (value == null) {
            return -1;
        }
        try {
            // Trimmed so surrounding whitespace still parses. A camera value of -1 cannot be told
            // from a failed read.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            Logger.warn("[" + TAG + "]getBindState() value=[" + value + "].");
            return -1;
        }
    }

    /**
     * Success holds the NvcWifiListPack the camera found.
     */
    public ResponseObject<NvcWifiListPack> getWifiList() {
        ResponseObject<NvcWifiListPack> response = new ResponseObject<>();
        String value = readString(CHAR_WIFI_LIST);
        // A refused, timed-out or incomplete read gives success false with no object.
        if (value == null) {
            response.setSuc(false);
            return response;
        }
        try {
            // Malformed json makes Gson throw, which is caught below and reported as failure.
            response.setResponseObject0(new Gson().fromJson(value, NvcWifiListPack.class));
            response.setSuc(true);
        } catch (Exception e) {
            Logger.warn("[" + TAG + "]getWifiList() bad json [" + value + "].");
            response.setSuc(false);
        }
        return response;
    }

    /**
     * 0 when the camera took the request, -1 when not.
     */
    public int refreshWifiList() {
        // Framed like any other value, so the 1-byte text goes out as one 7-byte packet.
        return writeString(CHAR_WIFI_REFRESH, "1") ? 0 : -1;
    }

    /**
     * 0 when the camera took the bind info, -1 when not.
     */
    public int setBindInfo(NvcBindInfo bindInfo) {
        if (bindInfo == null) {
            return -1;
        }
        // Serialized with Gson and framed by writeString. Long bind info spans several packets,
        // each acknowledged before the next one is sent.
        return writeString(CHAR_BIND_INFO, new Gson().toJson(bindInfo)) ? 0 : -1;
    }

    private void notifyState(int state) {
        // Read once into a local, so a connect replacing the listener cannot change it between the
        // null check and the call.
        BleGattStateCallback callback = mStateCallback;
        if (callback != null) {
            callback.onStateChanged(mDevice.getAddress(), state);
        }
    }

    private BluetoothGattCharacteristic characteristic(UUID uuid) {
        // Null while disconnected or before discovery, which readString and writeString treat as
        // not connected.
        BluetoothGattService service = mService;
        return service == null ? null : service.getCharacteristic(uuid);
    }

    private void releaseOp(boolean ok) {
        // With no operation waiting, this only records the result.
        mOpOk = ok;
        CountDownLatch latch = mOpLatch;
        if (latch != null) {
            latch.countDown();
        }
    }

    private boolean await(CountDownLatch latch) {
        try {
            // False on timeout, on a failed callback or on interrupt.
            return latch.await(TIMEOUT_MS, TimeUnit.MILLISECONDS) && mOpOk;
        } catch (InterruptedException e) {
            // The interrupt flag is restored so the caller's thread still sees it after the
            // failure.
            Thread.currentThread().interrupt();
            return false;
        }
    }

    private String readString(UUID uuid) {
        synchronized (mOpLock) {
            BluetoothGatt gatt = mGatt;
            BluetoothGattCharacteristic ch = characteristic(uuid);
            if (gatt == null || ch == null) {
                Logger.warn("[" + TAG + "]read() [" + uuid + "] not connected.");
                return null;
            }
            // Prepares the handle for a new value of this characteristic before the first packet
            // arrives.
            mReadHandle.reset();
            mReadHandle.setUUID(uuid);
            // Each pass reads one packet and waits for its callback. A value of k packets takes k
            // round trips.
            while (!mReadHandle.isEnd()) {
                CountDownLatch latch = new CountDownLatch(1);
                // Published before readCharacteristic so a callback that returns at once still
                // finds this latch.
                mOpLatch = latch;
                if (!gatt.readCharacteristic(ch) || !await(latch)) {
                    // Null covers both a refused request and a missed or failed callback; the
                    // partial value is dropped.
                    mReadHandle.setTimeOut(true);
                    Logger.warn("[" + TAG + "]read() [" + uuid + "] failed.");
                    return null;
                }
            }
            return mReadHandle.getStrValue();
        }
    }

    @SuppressWarnings("deprecation")
    private boolean writeString(UUID uuid, String text) {
        synchronized (mOpLock) {
            BluetoothGatt gatt = mGatt;
            BluetoothGattCharacteristic ch = characteristic(uuid);
            if (gatt == null || ch == null) {
                Logger.warn("[" + TAG + "]write() [" + uuid + "] not connected.");
                return false;
            }
            // Frame layout: 2 bytes magic, 2 bytes payload length, 2 bytes CRC-16 of the payload,
            // then the payload. A 30-byte payload gives a 36-byte frame.
            byte[] payload = text.getBytes(StandardCharsets.UTF_8);
            ByteBuffer buffer = ByteBuffer.allocate(6 + payload.length).order(ByteOrder.BIG_ENDIAN);
            buffer.putChar('\uabcd');
            // The cast keeps only the low 16 bits of the byte count.
            buffer.putChar((char) payload.length);
            buffer.putChar(crc16(payload));
            buffer.put(payload);
            byte[] all = buffer.array();
            // Packets go out one at a time, each waiting for its write callback. 36 bytes go at
            // offsets 0 and 20, with lengths 20 and 16.
            for (int offset = 0; offset < all.length; offset += PACKET_SIZE) {
                int len = Math.min(PACKET_SIZE, all.length - offset);
                byte[] packet = new byte[len];
                System.arraycopy(all, offset, packet, 0, len);
                // writeCharacteristic sends the characteristic's current value, so the packet must
                // be set on it first.
                ch.setValue(packet);
                CountDownLatch latch = new CountDownLatch(1);
                mOpLatch = latch;
                // Stops at the first refused or unanswered packet. The camera keeps a partial
                // frame and the method returns false.
                if (!gatt.writeCharacteristic(ch) || !await(latch)) {
                    Logger.warn("[" + TAG + "]write() [" + uuid + "] failed at " + offset + ".");
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * CRC-16/CCITT (poly 0x1021, start 0xFFFF).
     */
    static char crc16(byte[] data) {
        // Empty data returns the start value 0xFFFF.
        int crc = 0xFFFF;
        for (byte b : data) {
            // Each byte enters the top 8 bits. Eight steps then shift left, XORing 0x1021 whenever
            // the bit leaving position 15 was 1.
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
                // The left shift grows the int, so masking keeps crc at 16 bits.
                crc &= 0xFFFF;
            }
        }
        return (char) crc;
    }
}

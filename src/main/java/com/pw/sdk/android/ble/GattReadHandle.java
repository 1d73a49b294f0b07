/*
 * Rebuilds one value that arrives in chunks over several GATT reads. The first chunk must start
 * with a 6-byte big-endian header made of a 2-byte marker, a 2-byte payload length and a 2-byte
 * check value, which sets up the buffer. Each later onRead copies whatever bytes still fit, and
 * once the length is reached the payload is decoded as UTF-8 and mEnd is set. After reset, the
 * next onRead is again read as a header.
 */
package com.pw.sdk.android.ble;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.UUID;

public class GattReadHandle {
    private static final String TAG = "GattReadHandle";

    /**
     * 当前的读操作关联的characteristic的UUID。
     */
    private UUID mUUID;
    private byte[] mByteValue;
    private String mStrValue;
    private int mOffset;
    private int mLength;
    private char mCrc;
    /**
     * Volatile so that isEnd and isTimeOut can be polled from a thread other than the one calling
     * onRead.
     */
    private volatile boolean mEnd;
    private volatile boolean mTimeOut;

    public byte[] getByteValue() {
        return mByteValue;
    }

    public int getLength() {
        return mLength;
    }

    public String getStrValue() {
        return mStrValue;
    }

    public UUID getUUID() {
        return mUUID;
    }

    public boolean isEnd() {
        return mEnd;
    }

    public boolean isTimeOut() {
        return mTimeOut;
    }

    /**
     * Returns true only on the call that completes the value. Example: a 20-byte first chunk with
     * length 30 copies 14 bytes; a second 20-byte chunk copies only the 16 still needed, drops the
     * last 4, and returns true. A short first chunk or a wrong marker returns false and sets
     * nothing.
     */
    public synchronized boolean onRead(UUID uuid, byte[] value) {
        Objects.requireNonNull(uuid);
        Objects.requireNonNull(value);
        ByteBuffer buffer = ByteBuffer.wrap(value);
        buffer.order(ByteOrder.BIG_ENDIAN);
        int valueLen = value.length;
        if (mByteValue == null) {
            if (value.length < 6) {
                return false;
            }
            // 检查魔数
            if (buffer.getChar() != '\uabcd') {
                return false;
            }
            // 读取数据长度
            int len = buffer.getChar();
            mCrc = buffer.getChar();
            mLength = len;
            mOffset = 0;
            mByteValue = new byte[len];
            // The buffer position is already past the header, so the copy below starts at the
            // payload and counts only its bytes.
            valueLen = value.length - 6;
        }
        int read;
        // The copy is clamped to the room left, so a chunk longer than needed cannot overrun
        // mByteValue.
        if (valueLen > mLength - mOffset) {
            read = mLength - mOffset;
        } else {
            read = valueLen;
        }
        buffer.get(mByteValue, mOffset, read);
        mOffset += read;
        if (mOffset >= mLength) {
            mStrValue = new String(mByteValue, StandardCharsets.UTF_8);
            mEnd = true;
            return true;
        }
        return false;
    }

    public synchronized void reset() {
        mUUID = null;
        mByteValue = null;
        mStrValue = null;
        mOffset = 0;
        mLength = 0;
        mEnd = false;
        mTimeOut = false;
    }

    public void setByteValue(byte[] byteValue) {
        this.mByteValue = byteValue;
    }

    public void setEnd(boolean end) {
        this.mEnd = end;
    }

    public void setLength(int length) {
        this.mLength = length;
    }

    public void setStrValue(String strValue) {
        this.mStrValue = strValue;
    }

    public void setTimeOut(boolean timeOut) {
        this.mTimeOut = timeOut;
    }

    public void setUUID(UUID UUID) {
        this.mUUID = UUID;
    }
}

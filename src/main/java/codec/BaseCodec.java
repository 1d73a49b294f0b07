/*
 * Base for a byte encoder that works through one growable buffer. encode clears all state, passes
 * the whole input to the subclass's processBytes, calls it again to flush, then copies everything
 * produced into a new array. Subclasses write at pos after calling ensureBufferSize, and
 * readResults drains from readPos. modulus, ibitWorkArea and eof carry subclass state between
 * processBytes calls, and reset clears them. The buffer is dropped once fully read, so one
 * instance can encode again after the previous result is taken.
 */
package codec;

import app.codec.ByteStrings;

public abstract class BaseCodec {
    protected byte[] buffer;
    protected int pos;
    private int readPos;
    protected boolean eof;
    protected int modulus;
    protected int ibitWorkArea;
    protected final byte PAD = (byte) '=';
    private final int lineLength;
    private final int unitLength;
    protected final int bufferSize;
    private final int chunkSeparatorLength;

    protected BaseCodec(int lineLength, int unitLength, int size, int chunkSeparatorLength) {
        this.lineLength = lineLength;
        this.unitLength = unitLength;
        // rounded down to a whole number of units; 0 unless both size and separator length are positive
        this.bufferSize = (size <= 0 || chunkSeparatorLength <= 0) ? 0 : (size / unitLength) * unitLength;
        this.chunkSeparatorLength = chunkSeparatorLength;
    }

    // allocates the buffer on first use, otherwise doubles its capacity
    private void resizeBuffer() {
        byte[] current = this.buffer;
        // The first allocation also sets pos and readPos to 0, so writing starts at the front of
        // the fresh array.
        if (current == null) {
            this.buffer = new byte[getDefaultBufferSize()];
            this.pos = 0;
            this.readPos = 0;
            return;
        }
        // Doubling keeps the bytes written so far and their positions, so pos and readPos stay
        // valid.
        byte[] grown = new byte[current.length * 2];
        System.arraycopy(current, 0, grown, 0, current.length);
        this.buffer = grown;
    }

    private void reset() {
        this.buffer = null;
        this.pos = 0;
        this.readPos = 0;
        this.modulus = 0;
        this.ibitWorkArea = 0;
        this.eof = false;
    }

    protected void ensureBufferSize(int size) {
        byte[] current = this.buffer;
        // Example: length 8192, pos 8000, size 300 needs 8300 and grows the buffer once to 16384.
        if (current == null || current.length < this.pos + size) {
            resizeBuffer();
        }
    }

    int available() {
        if (this.buffer != null) {
            return this.pos - this.readPos;
        }
        return 0;
    }

    int readResults(byte[] target, int offset, int length) {
        if (this.buffer != null) {
            // Copies at most the unread bytes. Asking for 10 when 4 remain copies 4 and returns 4.
            int count = Math.min(available(), length);
            System.arraycopy(this.buffer, this.readPos, target, offset, count);
            int newReadPos = this.readPos + count;
            this.readPos = newReadPos;
            // When everything is drained the buffer is released, so later calls return -1 if eof
            // is set and 0 otherwise.
            if (newReadPos >= this.pos) {
                this.buffer = null;
            }
            return count;
        }
        return this.eof ? -1 : 0;
    }

    public byte[] encodeString(String str) {
        return encode(ByteStrings.toUtf8Bytes(str));
    }

    protected int getDefaultBufferSize() {
        return 8192;
    }

    public byte[] encode(byte[] data) {
        reset();
        // Null or empty input is returned as the same reference, with no processing.
        if (data == null || data.length == 0) {
            return data;
        }
        processBytes(data, 0, data.length);
        // a negative length signals the end of input
        processBytes(data, 0, -1);
        // After the flush, pos is the total number of bytes produced, so the result array is sized
        // exactly and drained in one readResults call.
        int length = this.pos;
        byte[] result = new byte[length];
        readResults(result, 0, length);
        return result;
    }

    protected boolean containsAlphabetOrPad(byte[] data) {
        if (data == null) {
            return false;
        }
        for (byte value : data) {
            // Returns at the first byte that is 61 or in the subclass's alphabet. Null or empty
            // input gives false.
            if (61 == value || isInAlphabet(value)) {
                return true;
            }
        }
        return false;
    }

    abstract void processBytes(byte[] data, int offset, int length);

    protected abstract boolean isInAlphabet(byte value);
}

/*
 * Captures microphone audio as raw PCM for talk, hands it out one chunk per call, and can also
 * append it to a file. Calls go in this order: initRecord, then setSavePCM if a file is wanted,
 * then startRecord, a loop of readRecordData, and finally stopRecord or releaseRecord.
 * releaseRecord drops the AudioRecord, so initRecord is needed again afterwards. Each read also
 * stores the chunk's peak level for GetAmplitude.
 */
package com.pw.sdk.android.util;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

import logging.Logger;

/**
 * Microphone recorder for talk: 8 kHz, mono, 16-bit PCM, read in 40 ms chunks (640 bytes). The
 * chunks can also be appended to a .pcm file.
 */
public class XmVoiceRecord {

    private static final String TAG = "XmVoiceRecord";
    private static final int SAMPLE_RATE = 8000;
    /**
     * 8000 samples per second for 0.04 s gives 320 samples, and at 2 bytes each that is 640 bytes.
     */
    private static final int CHUNK_BYTES = 640;

    private AudioRecord mRecord;
    private String mPcmPath;
    private boolean mSavePcm;
    private FileOutputStream mPcmOut;
    /**
     * volatile, so a thread calling GetAmplitude sees the value the reading thread wrote last.
     */
    private volatile int mAmplitude;

    /**
     * 0 on success, -1 when the recorder cannot be set up.
     */
    @SuppressLint("MissingPermission")
    public int initRecord() {
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (minSize <= 0) {
            Logger.error("[" + TAG + "]initRecord() min buffer size=[" + minSize + "].");
            return -1;
        }
        try {
            mRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, CHUNK_BYTES * 4));
        } catch (Exception e) {
            Logger.error("[" + TAG + "]initRecord() err.", e);
            mRecord = null;
            return -1;
        }
        if (mRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Logger.error("[" + TAG + "]initRecord() state=[" + mRecord.getState() + "].");
            return -1;
        }
        return 0;
    }

    public void setSavePCM(String path, boolean save) {
        mPcmPath = path;
        mSavePcm = save;
    }

    /**
     * 0 on success, -1 when not set up or the microphone cannot start.
     */
    public int startRecord() {
        if (mRecord == null) {
            return -1;
        }
        try {
            mRecord.startRecording();
        } catch (Exception e) {
            Logger.error("[" + TAG + "]startRecord() err.", e);
            return -1;
        }
        if (mSavePcm && mPcmPath != null) {
            try {
                // Opened in append mode, so several sessions on the same path add to one file. If
                // the file cannot be opened, recording still starts and 0 is returned.
                mPcmOut = new FileOutputStream(mPcmPath, true);
            } catch (IOException e) {
                Logger.warn("[" + TAG + "]startRecord() pcm file [" + mPcmPath + "] " + e);
            }
        }
        return 0;
    }

    /**
     * Blocks until one chunk is read; null when nothing could be read.
     */
    public byte[] readRecordData() {
        // mRecord is read once, so the null check and the read use the same object even if
        // releaseRecord clears the field meanwhile.
        AudioRecord record = mRecord;
        if (record == null) {
            return null;
        }
        byte[] buffer = new byte[CHUNK_BYTES];
        int read = record.read(buffer, 0, buffer.length);
        if (read <= 0) {
            return null;
        }
        int max = 0;
        // Samples are little-endian 16-bit: the low byte is masked and the high byte is shifted
        // with its sign. Bytes 0x10, 0xFF give the short -240 and a level of 240. A trailing odd
        // byte is skipped by the i + 1 < read bound.
        for (int i = 0; i + 1 < read; i += 2) {
            int sample = Math.abs((short) ((buffer[i] & 0xFF) | (buffer[i + 1] << 8)));
            if (sample > max) {
                max = sample;
            }
        }
        mAmplitude = max;
        if (mPcmOut != null) {
            try {
                mPcmOut.write(buffer, 0, read);
            } catch (IOException e) {
                Logger.warn("[" + TAG + "]readRecordData() pcm write " + e);
            }
        }
        // A short read is copied into an array of exactly read bytes, so callers can rely on the
        // array length.
        if (read < buffer.length) {
            byte[] out = new byte[read];
            System.arraycopy(buffer, 0, out, 0, read);
            return out;
        }
        return buffer;
    }

    /**
     * The largest sample (0..32767) of the last chunk read.
     */
    public int GetAmplitude() {
        return mAmplitude;
    }

    public void stopRecord() {
        if (mRecord != null) {
            try {
                mRecord.stop();
            } catch (Exception e) {
                Logger.warn("[" + TAG + "]stopRecord() " + e);
            }
        }
        closePcm();
    }

    public void releaseRecord() {
        stopRecord();
        if (mRecord != null) {
            mRecord.release();
            mRecord = null;
        }
    }

    private void closePcm() {
        if (mPcmOut != null) {
            try {
                mPcmOut.close();
            } catch (IOException ignored) {
            }
            mPcmOut = null;
        }
    }
}

/*
 * Wraps a single AudioRecord through init, startRecord, read and stopRecord, with release ending
 * it. init releases any earlier recorder first, so calling it again does not leave the old one
 * open. The caller polls read while recording, and each successful read also refreshes the level
 * getVolume returns.
 */
package com.pw.app.ipcpro.utils;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import logging.Logger;

/**
 * Records the talk voice from the microphone: 8 kHz mono 16-bit PCM, read in 40 ms chunks.
 */
public class AudioRecordHelper {
    private static final String TAG = "AudioRecordHelper";

    private static final int SAMPLE_RATE = 8000;
    /** 40 ms of 16-bit samples at 8 kHz. */
    private static final int CHUNK_BYTES = SAMPLE_RATE / 25 * 2;

    private AudioRecord audioRecord;
    private int volume;

    @SuppressLint("MissingPermission")
    public void init() {
        release();
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // Room for four chunks (2560 bytes) unless the platform minimum is larger; a negative
        // error value from getMinBufferSize also loses to 2560.
        int bufferSize = Math.max(minSize, CHUNK_BYTES * 4);
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (RuntimeException e) {
            Logger.error(TAG + " init failed", e);
            // After a failed constructor audioRecord stays null, and every other method then does
            // nothing.
            audioRecord = null;
        }
    }

    public void startRecord() {
        // The constructor can return a recorder that is not initialized; startRecord then does
        // nothing, and read keeps returning null.
        if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecord.startRecording();
        }
    }

    public void stopRecord() {
        if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
        }
    }

    public void release() {
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    /**
     * The next chunk of samples, or null when nothing is being recorded.
     */
    public byte[] read() {
        if (audioRecord == null || audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            return null;
        }
        byte[] buff = new byte[CHUNK_BYTES];
        int len = audioRecord.read(buff, 0, buff.length);
        // A zero or negative count gives an empty array rather than null, so the caller can tell a
        // failed read from not recording. volume keeps its last value.
        if (len <= 0) {
            return new byte[0];
        }
        volume = rms(buff, len);
        // Short reads are trimmed so the caller sees only real samples.
        if (len < buff.length) {
            byte[] part = new byte[len];
            System.arraycopy(buff, 0, part, 0, len);
            return part;
        }
        return buff;
    }

    /**
     * The level of the last chunk read, as the RMS of its samples.
     */
    public int getVolume() {
        return volume;
    }

    private static int rms(byte[] pcm, int len) {
        long sum = 0;
        int samples = len / 2;
        for (int i = 0; i < samples; i++) {
            // Little-endian: the low byte is masked to stay unsigned, and the high byte keeps its
            // sign. Bytes 0x00, 0x80 give -32768.
            short s = (short) ((pcm[2 * i] & 0xFF) | (pcm[2 * i + 1] << 8));
            sum += (long) s * s;
        }
        // An odd len drops the last byte; len 640 gives 320 samples.
        return samples == 0 ? 0 : (int) Math.sqrt((double) sum / samples);
    }
}

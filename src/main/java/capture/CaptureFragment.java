/*
 * Fragment that shows a back-camera preview in a SurfaceView under a mask and decodes the preview
 * frames one at a time. Each frame comes from a one-shot preview callback, is decoded on a
 * HandlerThread by ZxingDecoder, and the text comes back to the main thread. A null result asks
 * for the next frame; a text stops scanning and goes to the listener. The camera opens in onResume
 * or when shown and closes in onPause or when hidden. The preview starts only once both the camera
 * and the surface are ready, whichever comes last.
 */
package capture;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.util.List;

import logging.Logger;
import qrcode.ZxingDecoder;
import scan.ScanCodeListener;

/**
 * Camera preview that reads codes from the frames with zxing. The first code read goes to the
 * ScanCodeListener and scanning stops until restartScan. Uses the back camera through
 * android.hardware.Camera; without the camera permission or a camera it shows only the mask.
 */
@SuppressWarnings("deprecation")
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback {

    private int maskColor = 0x60000000;

    private ScanCodeListener scanCodeListener;

    private Camera camera;

    private SurfaceView surfaceView;

    /**
     * True between surfaceCreated and surfaceDestroyed; openCamera starts the preview only while
     * it is true.
     */
    private boolean surfaceReady;

    private boolean torchEnabled;

    /**
     * Cleared once a code is read; while it is false, requestFrame and onFrameDecoded do nothing
     * until restartScan sets it again.
     */
    private volatile boolean scanning = true;

    private HandlerThread decodeThread;

    /**
     * Null outside onResume to onPause, so a frame callback that arrives later drops its frame.
     */
    private Handler decodeHandler;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The public no-argument constructor lets the framework recreate the fragment.
     */
    public CaptureFragment() {
        this(1);
    }

    /**
     * @param scanMode the caller's scan mode; every format zxing reads is accepted
     */
    public CaptureFragment(int scanMode) {
    }

    /**
     * Returns this for chaining; the colour only takes effect if it is set before onCreateView
     * builds the MaskView.
     */
    public CaptureFragment setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        return this;
    }

    public CaptureFragment setScanCodeListener(ScanCodeListener scanCodeListener) {
        this.scanCodeListener = scanCodeListener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        surfaceView = new SurfaceView(context);
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(new MaskView(context, maskColor), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new decode thread is made on each resume because onPause quits the previous one, and a
        // Thread cannot be started twice.
        decodeThread = new HandlerThread("CaptureDecode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        // A fragment resumed while hidden keeps the camera closed; onHiddenChanged opens it when
        // the fragment is shown.
        if (!isHidden()) {
            openCamera();
        }
    }

    @Override
    public void onPause() {
        // The camera closes first so no further frames reach a thread that is quitting; quitSafely
        // still runs decodes already posted, whose results then find the camera null.
        closeCamera();
        if (decodeThread != null) {
            decodeThread.quitSafely();
            decodeThread = null;
            decodeHandler = null;
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isResumed()) {
            return;
        }
        if (hidden) {
            closeCamera();
        } else {
            openCamera();
        }
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        Context context = getContext();
        if (context == null || ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Logger.warn("[CaptureFragment]openCamera() no camera permission");
            return;
        }
        try {
            // With no argument, Camera.open opens the first back-facing camera and returns null
            // when there is none; a camera in use elsewhere throws RuntimeException.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Logger.error("[CaptureFragment]openCamera() fail: " + e);
            camera = null;
        }
        if (camera == null) {
            return;
        }
        // Rotates only the on-screen preview for portrait; the bytes handed to the decoder keep
        // the sensor's orientation.
        camera.setDisplayOrientation(90);
        applyTorch();
        if (surfaceReady) {
            startPreview();
        }
    }

    private void closeCamera() {
        if (camera == null) {
            return;
        }
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    private void startPreview() {
        if (camera == null || surfaceView == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
        } catch (IOException e) {
            Logger.error("[CaptureFragment]startPreview() fail: " + e);
            return;
        }
        camera.startPreview();
        requestFrame();
    }

    private void requestFrame() {
        if (camera == null || !scanning) {
            return;
        }
        // A one-shot callback means only one frame is decoded at a time, so frames never pile up
        // on the decode thread.
        camera.setOneShotPreviewCallback((data, cam) -> {
            Handler handler = decodeHandler;
            if (handler == null || cam == null) {
                return;
            }
            Camera.Size size = cam.getParameters().getPreviewSize();
            final int width = size.width;
            final int height = size.height;
            handler.post(() -> {
                // The decoded text, or null, is posted back to the main thread, so scanning and
                // the listener are only touched there.
                String text = ZxingDecoder.decodeYuv(data, width, height);
                mainHandler.post(() -> onFrameDecoded(text));
            });
        });
    }

    private void onFrameDecoded(String text) {
        if (!scanning) {
            return;
        }
        // Null means no code was found in this frame, so the next frame is requested.
        if (text == null) {
            requestFrame();
            return;
        }
        // Cleared before the listener runs, so results still in flight are ignored and the
        // listener is called once per scan.
        scanning = false;
        Logger.info("[CaptureFragment]scan result length=" + text.length());
        if (scanCodeListener != null) {
            scanCodeListener.onScanCodeListener(text);
        }
    }

    /**
     * Scans again after a code was read.
     */
    public void restartScan() {
        scanning = true;
        // Needs an open camera; otherwise requestFrame returns at once and frames resume with the
        // next startPreview.
        requestFrame();
    }

    public void setTorchEnabled(boolean enabled) {
        // Stored even when the camera is closed; openCamera applies it on the next open.
        torchEnabled = enabled;
        applyTorch();
    }

    public void toggleTorch() {
        setTorchEnabled(!torchEnabled);
    }

    private void applyTorch() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            String mode = torchEnabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            // A mode the camera does not list is skipped without error; with no flash,
            // getSupportedFlashModes gives null.
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            Logger.warn("[CaptureFragment]applyTorch() fail: " + e);
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        surfaceReady = false;
        // The preview stops before the surface goes away; the camera stays open, and the next
        // surfaceCreated starts the preview again.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    /**
     * Darkens the preview outside a centred square, the area a code should be held in.
     */
    private static final class MaskView extends View {

        private final Paint paint = new Paint();

        MaskView(Context context, int maskColor) {
            super(context);
            paint.setColor(maskColor);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int w = getWidth();
            int h = getHeight();
            // For a 1080x1920 view, side is 720, left 180 and top 600; the four rectangles cover
            // the areas above, below, left and right of the square.
            int side = Math.min(w, h) * 2 / 3;
            int left = (w - side) / 2;
            int top = (h - side) / 2;
            canvas.drawRect(0, 0, w, top, paint);
            canvas.drawRect(0, top + side, w, h, paint);
            canvas.drawRect(0, top, left, top + side, paint);
            canvas.drawRect(left + side, top, w, top + side, paint);
        }
    }
}

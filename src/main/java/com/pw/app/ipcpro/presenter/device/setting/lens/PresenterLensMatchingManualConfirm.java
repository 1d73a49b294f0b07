/*
 * Drives a manual lens-matching screen. The user places a box (vTarget) over base image vImageC,
 * can zoom through three levels and pan, and sees the boxed area cropped into vImageB. On confirm,
 * a worker thread turns the box center into a point in the zoomed image and sends it through
 * requestCustomLensLocation. The zoom buttons, image touch listener and confirm task share ratio,
 * imageMatrix and scaleMuchX/Y, so a pan offset recorded by one is used by the next zoom. When
 * isSupportUnitElroTro is true, unitGunLensMatchStep runs two steps: C1 is confirmed, the C2 image
 * is fetched, then C2 is confirmed.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import app.click.ThrottleClickListener;

import app.ui.sections.EmptyDragShadowBuilder;

import navigation.ActivityNavigator;

import imageloading.GlideImageLoader;
import imageloading.ScaleTypeConstants;

import trace.TraceLog;

import observer.ChangeObserver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhLensMatchingManualConfirm;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmLensMatching;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmLensMatchingManualConfirm;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;

import logging.Logger;

public class PresenterLensMatchingManualConfirm extends PresenterAndroidBase {
    private static final String TAG = "PresenterLensMatchingManualConfirm";
    VhLensMatchingManualConfirm vh;
    VmLensMatchingManualConfirm vm;
    /**
     * Activity-scoped model obtained in initData; it supplies the device, the lens image paths and
     * the correction state, and carries out the device requests and the final result.
     */
    VmLensMatching mActivityVm;
    /**
     * Taken from mActivityVm in initData; isSupportUnitElroTro on it switches initData, onInitView
     * and the confirm logic between the one-camera and two-camera flows.
     */
    private PwDevice device;

    /**
     * Zoom level code, not the scale itself: 1 means 1.0x, 2 means 1.5x, 3 means 2.0x, as set by
     * the zoom buttons; panning and the confirm math branch on it.
     */
    private int ratio = 1;      // 缩放比例
    /**
     * Created lazily by the first zoom-in or pan move; holds the scale set by the zoom buttons
     * plus any translation added by panning.
     */
    private Matrix imageMatrix;
    /**
     * Built once, the first time a pan move or zoomed confirm needs it, from vImageC's size at
     * that moment, and not rebuilt afterwards.
     */
    private RectF orgImageRectF;    // 原图的位置
    /**
     * Scratch rectangle that imageMatrix.mapRect fills with where orgImageRectF currently lands,
     * i.e. the displayed image bounds.
     */
    private RectF matrixImageRectF; // 缩放后的位置
    /**
     * Pan offset in view pixels, stored as the negative of the translation applied to the image:
     * dragging the image 30 px right leaves -30. Cleared on a zoomed touch-down and after a zoom
     * has folded it into the pivot and box.
     */
    private int scaleMuchX = 0;
    private int scaleMuchY = 0;
    /**
     * Last touch point of the image touch listener, advanced on every accepted move so each step
     * measures only the new motion.
     */
    private float downX;
    private float downY;
    /**
     * Last drag step of the box, shortened by the drag listener so the box stays inside vImageC.
     */
    private float moveX;
    private float moveY;
    /**
     * When true, the next setChooseImage crops from cFileBitmap instead of vImageC's drawing
     * cache; set again when the C2 image arrives and cleared after each crop.
     */
    private boolean isFirstSet = true;
    /**
     * initData may start at 2 directly; after a C1 confirm the worker moves it to 2 when the C2
     * image arrives, or back to 0 when the request fails.
     */
    private int unitGunLensMatchStep = 0;   //0:调整C1 1:已确认C1 2:已获取C2图片，调整C2
    /**
     * Set in initData when one side was already corrected; the step tip row then stays hidden.
     */
    private boolean mUnitOnlyCorrentOne = false;    // 一枪两机是否仅需匹配一路，是的话不显示step提示

    /**
     * Loads a file into an image view with center crop, showing img_placeholder meanwhile; used
     * for images A and C.
     */
    private void setImageUi(AppCompatImageView imageView, String filePath) {
        GlideImageLoader.loadWithPlaceholder(mFragmentActivity, imageView, ScaleTypeConstants.CENTER_CROP,
                filePath, R.drawable.img_placeholder);
    }

    /**
     * Snapshot of vImageC's drawing cache taken on each box drag step, then cropped for the
     * preview.
     */
    private Bitmap originBitmap;
    /**
     * Decoded base image file (lens B, or lens C for the second camera); setChooseImage crops from
     * it while isFirstSet is true. A failed decode leaves it null.
     */
    private Bitmap cFileBitmap;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViewEvent( ) {
        super.initViewEvent( );
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Back hands RESULT_OK with an empty intent to ActivityNavigator whether or not a
                // match was confirmed.
                Intent intent = new Intent();
                ActivityNavigator.navigate(mFragmentActivity, Activity.RESULT_OK, intent);
            }
        });

        FrameLayout vTarget = vh.vTarget;
        vh.vGuide.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                vm.setGuideVisible(false);
            }
        });

        // The first crop needs the box's real size, which is zero before layout; the listener
        // waits for a pass where vTarget is non-zero, crops once, then removes itself so later
        // layouts do not re-crop.
        vTarget.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int w = vTarget.getWidth();
                int h = vTarget.getHeight();
                if (w > 0 && h > 0) {
                    Logger.d("[PresenterLensMatchingManualConfirm]onGlobalLayout() vTarget size("+w+","+h+")");
                    setChooseImage();
                    vTarget.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        vh.vZoomIn.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Box position and center in its parent's coordinates; the center is the default
                // zoom pivot so the boxed area stays under the box.
                float originX = vTarget.getX();
                float originY = vTarget.getY();
                int originWidth = vTarget.getWidth();
                int originHeight = vTarget.getHeight();

                float originCenterX = originX + (float) originWidth / 2;
                float originCenterY = originY + (float) originHeight / 2;

                boolean hasOffsetX = false;
                // 缩放中心加上图片拖动的偏移，且不能越界
                if (Math.abs(scaleMuchX) > 0 || Math.abs(scaleMuchY) > 0) {
                    // Example: box center x 500 and scaleMuchX 40 give pivot 540; a pivot past
                    // vImageC's right edge is pulled back to that edge. The flag also triggers
                    // moving the box below.
                    hasOffsetX = true;
                    originCenterX += scaleMuchX;
                    originCenterY += scaleMuchY;

                    if (originCenterX < vh.vImageC.getLeft()) {
                        originCenterX = vh.vImageC.getLeft();
                    } else if (originCenterX > vh.vImageC.getRight()) {
                        originCenterX = vh.vImageC.getRight();
                    }

                    if (originCenterY < vh.vImageC.getTop()) {
                        originCenterY = vh.vImageC.getTop();
                    } else if (originCenterY > vh.vImageC.getBottom()){
                        originCenterY = vh.vImageC.getBottom();
                    }
                }

                // setScale replaces the whole matrix, so any pan translation is dropped here and
                // survives only through the shifted pivot. From ratio 1 the view switches to
                // MATRIX mode and zoom-out appears; ratio 3 has no case because zoom-in is hidden
                // there.
                switch (ratio) {
                    case 1: // 原始大小
                        ratio = 2;  // 1.5倍
                        if (imageMatrix == null) {
                            imageMatrix = new Matrix();
                        }
                        imageMatrix.setScale(1.5f, 1.5f, originCenterX, originCenterY);

                        vh.vImageC.setScaleType(ImageView.ScaleType.MATRIX);
                        vh.vImageC.setImageMatrix(imageMatrix);
                        vh.vZoomOut.setVisibility(View.VISIBLE);
                        break;
                    case 2: // 1.5倍
                        ratio = 3;
                        // The step to 2.0x reuses the matrix made at 1.5x; zoom-in hides because
                        // this is the top level.
                        imageMatrix.setScale(2.0f, 2.0f, originCenterX, originCenterY);
                        vh.vImageC.setImageMatrix(imageMatrix);
                        vh.vZoomIn.setVisibility(View.GONE);
                        break;
                }

                // Moves the box by the same pan offset used for the pivot, keeping its size and
                // clamping it inside vImageC. Example: right edge 1000, box width 200, originX 850
                // and scaleMuchX 20 give newL 870, whose right side 1070 overflows, so the box is
                // placed at 800..1000.
                if (hasOffsetX) {
                    // 按图片的偏移重新放置选择框
                    int newL = ((int) originX + scaleMuchX);
                    int newT = ((int) originY + scaleMuchY);
                    int newR;
                    int newB;

                    // 选框不能越界
                    int ll = vh.vImageC.getLeft();
                    int tt = vh.vImageC.getTop();
                    int rr = vh.vImageC.getRight();
                    int bb = vh.vImageC.getBottom();

                    if (newL < ll) {
                        newL = ll;
                        newR = newL + originWidth;
                    } else if (newL + originWidth > rr) {
                        newL = rr - originWidth;
                        newR = rr;
                    } else {
                        newR = newL + originWidth;
                    }
                    if (newT < tt) {
                        newT = tt;
                        newB = newT + originHeight;
                    } else if (newT + originHeight > bb) {
                        newT = bb - originHeight;
                        newB = bb;
                    } else {
                        newB = newT + originHeight;
                    }

                    // The offset is now folded into the pivot and box position, so it is cleared
                    // to keep the next zoom from applying it twice.
                    scaleMuchX = 0;
                    scaleMuchY = 0;
                    vTarget.layout(newL, newT, newR, newB);
                }

                // Refreshes the vImageB preview after the rescale and any box move.
                setChooseImage();
            }
        });

        // Mirrors zoom-in, including the pivot shift and box move, stepping ratio 3 to 2 (1.5x)
        // and 2 to 1; at ratio 1 no case matches and only the offset handling runs.
        vh.vZoomOut.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                float originX = vTarget.getX();
                float originY = vTarget.getY();
                int originWidth = vTarget.getWidth();
                int originHeight = vTarget.getHeight();

                float originCenterX = originX + (float) originWidth / 2;
                float originCenterY = originY + (float) originHeight / 2;

                boolean hasOffsetX = false;
                // 缩放中心加上图片拖动的偏移，且不能越界
                if (Math.abs(scaleMuchX) > 0 || Math.abs(scaleMuchY) > 0) {
                    hasOffsetX = true;
                    originCenterX += scaleMuchX;
                    originCenterY += scaleMuchY;

                    if (originCenterX < vh.vImageC.getLeft()) {
                        originCenterX = vh.vImageC.getLeft();
                    } else if (originCenterX > vh.vImageC.getRight()) {
                        originCenterX = vh.vImageC.getRight();
                    }

                    if (originCenterY < vh.vImageC.getTop()) {
                        originCenterY = vh.vImageC.getTop();
                    } else if (originCenterY > vh.vImageC.getBottom()) {
                        originCenterY = vh.vImageC.getBottom();
                    }
                }

                switch (ratio) {
                    case 3:
                        ratio = 2;
                        imageMatrix.setScale(1.5f, 1.5f, originCenterX, originCenterY);

                        vh.vImageC.setScaleType(ImageView.ScaleType.MATRIX);
                        vh.vImageC.setImageMatrix(imageMatrix);
                        vh.vZoomIn.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        ratio = 1;
                        // setScale(1,1) about any pivot is the identity; the view returns to
                        // CENTER_CROP, where ImageView does not use the custom matrix, and
                        // zoom-out hides at the lowest level.
                        imageMatrix.setScale(1.0f, 1.0f, originCenterX, originCenterY);
                        vh.vImageC.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        vh.vImageC.setImageMatrix(imageMatrix);
                        vh.vZoomOut.setVisibility(View.GONE);
                        break;
                }

                if (hasOffsetX) {
                    // 当缩小时，需要根据图片的偏移重新放置选择框
                    int newL = ((int) originX + scaleMuchX);
                    int newT = ((int) originY + scaleMuchY);
                    int newR;
                    int newB;

                    // 选框不能越界
                    int ll = vh.vImageC.getLeft();
                    int tt = vh.vImageC.getTop();
                    int rr = vh.vImageC.getRight();
                    int bb = vh.vImageC.getBottom();

                    if (newL < ll) {
                        newL = ll;
                        newR = newL + originWidth;
                    } else if (newL + originWidth > rr) {
                        newL = rr - originWidth;
                        newR = rr;
                    } else {
                        newR = newL + originWidth;
                    }
                    if (newT < tt) {
                        newT = tt;
                        newB = newT + originHeight;
                    } else if (newT + originHeight > bb) {
                        newT = bb - originHeight;
                        newB = bb;
                    } else {
                        newB = newT + originHeight;
                    }

                    scaleMuchX = 0;
                    scaleMuchY = 0;
                    vTarget.layout(newL, newT, newR, newB);
                }

                setChooseImage();
            }
        });

        // 放大后拖动图片
        vh.vImageC.setOnTouchListener(new View.OnTouchListener() {

            // Pans the zoomed image; at ratio 1 events are consumed and ignored. Returning true
            // claims the whole gesture for vImageC.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (ratio < 2) {
                            return true;
                        }
                        // A new gesture starts a fresh offset, so scaleMuchX/Y describe only the
                        // latest pan gesture.
                        downX = event.getX();
                        downY = event.getY();

                        scaleMuchX = 0;
                        scaleMuchY = 0;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (ratio < 2) {
                            return true;
                        }

                        if (imageMatrix == null) {
                            imageMatrix = new Matrix();
                        }

                        float matrixOffsetX = 0;
                        float matrixOffsetY = 0;
                        float x = event.getX();
                        float y = event.getY();
                        float disX = x - downX;
                        float disY = y - downY;

                        // 需判断图片不能移出边界
                        if (!(Math.abs(disX) > 0 || Math.abs(disY) > 0)) {
                            // A move with no change is dropped without advancing downX/Y.
                            return true;
                        }

                        // Advancing the anchor makes disX the step since the previous accepted
                        // move, not since touch-down.
                        downX = event.getX();
                        downY = event.getY();

                        if (orgImageRectF == null) {
                            orgImageRectF = new RectF(0, 0, vh.vImageC.getWidth(), vh.vImageC.getHeight());
                        }
                        if (matrixImageRectF == null) {
                            matrixImageRectF = new RectF();
                        }

                        // Current on-screen bounds of the image: at 1.5x about pivot x 500, a
                        // 1000-wide view maps to -250..1250.
                        imageMatrix.mapRect(matrixImageRectF, orgImageRectF);

                        if (Math.abs(disX) > 0) {

                            // Moving right is allowed only while the image's left edge is left of
                            // the view's, and never past alignment; orgImageRectF.left is 0, so
                            // the sum is the mapped left. Example: left -120 and disX 50 give 50;
                            // disX 200 is capped at 120.
                            if (disX > 0) {
                                //图片右移
                                if (matrixImageRectF.left + orgImageRectF.left < 0) {
                                    float dis = Math.abs(matrixImageRectF.left + orgImageRectF.left);
                                    // 最多移到图片左边缘与控件对齐
                                    matrixOffsetX = disX > dis ? dis : disX;
                                } else {
                                    matrixOffsetX = 0f;
                                }
                            } else {
                                //图片左移
                                if (matrixImageRectF.right > orgImageRectF.right) {
                                    float dis = matrixImageRectF.right - orgImageRectF.right;
                                    // 最多移到图片右边缘与控件对齐
                                    matrixOffsetX = Math.abs(disX) > dis ? -dis : disX;
                                } else {
                                    matrixOffsetX = 0f;
                                }
                            }
                        }

                        // Vertical steps follow the same rule with the top and bottom edges.
                        if (Math.abs(disY) > 0) {
                            if (disY > 0) {
                                //图片下移
                                if (matrixImageRectF.top + orgImageRectF.top < 0) {
                                    float dis = Math.abs(matrixImageRectF.top + orgImageRectF.top);
                                    // 最多移到图片上边缘与控件对齐
                                    matrixOffsetY = disY > dis ? dis : disY;
                                } else {
                                    matrixOffsetY = 0f;
                                }
                            } else {
                                //图片上移
                                if (matrixImageRectF.bottom > orgImageRectF.bottom) {
                                    float dis = matrixImageRectF.bottom - orgImageRectF.bottom;
                                    // 最多移到图片下边缘与控件对齐
                                    matrixOffsetY = Math.abs(disY) > dis ? -dis : disY;
                                } else {
                                    matrixOffsetY = 0f;
                                }
                            }
                        }

                        // Only a non-zero clamped offset changes anything; postTranslate adds it
                        // on top of the current scale, and the preview is re-cropped from the
                        // moved image.
                        if (Math.abs(matrixOffsetX) > 0 || Math.abs(matrixOffsetY) > 0) {

                            // 计算图片的偏移值，需取反值
                            scaleMuchX += -matrixOffsetX;
                            scaleMuchY += -matrixOffsetY;

                            imageMatrix.postTranslate(matrixOffsetX, matrixOffsetY);

                            vh.vImageC.setImageMatrix(imageMatrix);

                            setChooseImage();
                        }

                        break;
                }
                return true;
            }
        });

        // Shows the wait tip, advances the two-camera step on the first C1 confirm, then sends the
        // box point from a worker thread. For two-camera devices a tap at step 1 shows no tip but
        // still starts the worker.
        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (device.isSupportUnitElroTro()) {
                    if (unitGunLensMatchStep == 0) {
                        // The first C1 confirm sets the tip text and moves to step 1 before the
                        // worker is queued.
                        DialogTimedTip.getInstance().setText(mFragmentActivity.getString(R.string.lens_matching_confirm_tip)).postShow(mFragmentActivity);
                        unitGunLensMatchStep = 1;
                        updateUnitGunUiByStep();
                    } else if (unitGunLensMatchStep > 1) {
                        DialogTimedTip.getInstance().postShow(mFragmentActivity);
                    }
                } else {
                    DialogTimedTip.getInstance().postShow(mFragmentActivity);
                }

                // 保证不阻塞UI线程，所以线程
                ThreadExeUtil.execGlobal("LensMatchingSet", new Runnable() {
                    // Two-camera outcome. When C2 was confirmed, or the right box was already
                    // corrected so only C1 is needed, the result ends the flow. Otherwise this was
                    // the C1 confirm: on success it fetches the C2 image and moves to step 2.
                    private void dealConfirmForUnitElroTro(boolean success) {
                        TraceLog.warn("[PresenterLensMatchingManualConfirm]dealConfirmForUnitElroTro success=["+success+"]," +
                                "unitGunLensMatchStep=["+unitGunLensMatchStep+"]," +
                                "BoxRightCorrect=["+mActivityVm.isBoxRightCorrect()+"]," +
                                "thread=["+Thread.currentThread()+"]");
                        if (unitGunLensMatchStep == 2 || mActivityVm.isBoxRightCorrect()) {
                            DialogTimedTip.getInstance().postClose();
                            if (success) {
                                toResultPage(true);
                            } else {
                                ToastUtils.showToastByResId(mFragmentActivity, R.string.lens_matching_set_failed);
                            }
                        } else {
                            // On failure the step returns to 0 on the UI thread. The C2 fetch
                            // below is then skipped.
                            if (!success) {
                                DialogTimedTip.getInstance().postClose();
                                ToastUtils.showToastByResId(mFragmentActivity, R.string.lens_matching_set_failed);
                                unitGunLensMatchStep = 0;
                                mFragmentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateUnitGunUiByStep();
                                    }
                                });
                                return;
                            }

                            // Requests the C2 image and polls for its path every 10 ms for at most
                            // 20000 ms, about 2000 checks, blocking this worker; stopManualCorrect
                            // runs whether or not the path arrived.
                            mActivityVm.startManualCorrect(2);
                            long time = 20000L;
                            while (time > 0) {
                                if (!TextUtils.isEmpty(mActivityVm.getLensCFilePath())) {
                                    break;
                                }
                                ThreadExeUtil.sleep(10);
                                time -= 10;
                            }
                            mActivityVm.stopManualCorrect();

                            // No C2 image in time: the tip closes and the match is recorded as
                            // finished with false. success is true here, because a failed request
                            // returned above.
                            if (TextUtils.isEmpty(mActivityVm.getLensCFilePath())) {
                                Logger.error("[PresenterLensMatchingManualConfirm]RightBoxManualCorrect get image fail.");

                                DialogTimedTip.getInstance().postClose();
                                if (success) {
                                    toResultPage(false);
                                } else {
                                    ToastUtils.showToastByResId(mFragmentActivity, R.string.lens_matching_set_failed);
                                }
                            } else {
                                Logger.d("[PresenterLensMatchingManualConfirm]RightBoxManualCorrect get image suc.");
                                DialogTimedTip.getInstance().postClose();
                                // Step 2 makes the next confirm send camera type 5.
                                unitGunLensMatchStep = 2;
                                mFragmentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Toggling the drawing cache drops the one built from the
                                        // old image; isFirstSet makes the next crop use the
                                        // freshly decoded C2 file instead of the drawing cache.
                                        vh.vImageC.setDrawingCacheEnabled(false);
                                        vh.vImageC.setDrawingCacheEnabled(true);
                                        String filePath = mActivityVm.getLensCFilePath();
                                        cFileBitmap = BitmapFactory.decodeFile(filePath);
                                        setImageUi(vh.vImageC, filePath);
                                        isFirstSet = true;
                                        setChooseImage();

                                        updateUnitGunUiByStep();
                                    }
                                });
                            }
                        }
                    }

                    // Routes the request result: two-camera devices go through the step logic;
                    // other devices close the tip and either record success or show a failure
                    // toast.
                    private void dealConfirmResult(boolean success) {
                        Logger.d("[PresenterLensMatchingManualConfirm]dealConfirmResult() success = ["+success+"]");
                        if (device.isSupportUnitElroTro()) {
                            dealConfirmForUnitElroTro(success);
                        } else {
                            DialogTimedTip.getInstance().postClose();
                            if (success) {
                                toResultPage(true);
                            } else {
                                ToastUtils.showToastByResId(mFragmentActivity, R.string.lens_matching_set_failed);
                            }
                        }
                    }

                    // Runs on the worker because requestCustomLensLocation returns its result as a
                    // blocking call; it reads view positions and the zoom fields from this thread.
                    @Override
                    public void run() {
                        // Camera type 5 is sent only for the second camera of a two-camera device
                        // at step 2; every other confirm sends 3.
                        int cameraType = 3;

                        int pointX;
                        int pointY;
                        int imageRealWidth;
                        int imageRealHeight;
                        float matrixOffsetX = 0;
                        float matrixOffsetY = 0;

                        if (device.isSupportUnitElroTro() && unitGunLensMatchStep == 2) {
                            cameraType = 5;
                        } else {
                            cameraType = 3;
                        }

                        // When zoomed, the box center is moved into the scaled image's own
                        // coordinates by subtracting the image's on-screen top-left. Example: box
                        // center x 400 with the image's left at -250 gives pointX 650 in a
                        // 1500-wide image.
                        if (ratio == 2 || ratio == 3) {
                            if (orgImageRectF == null) {
                                orgImageRectF = new RectF(0, 0, vh.vImageC.getWidth(), vh.vImageC.getHeight());
                            }
                            if (matrixImageRectF == null) {
                                matrixImageRectF = new RectF();
                            }

                            imageMatrix.mapRect(matrixImageRectF, orgImageRectF);
                            matrixOffsetX = matrixImageRectF.left - orgImageRectF.left;
                            matrixOffsetY = matrixImageRectF.top - orgImageRectF.top;

                            pointX = ((int) (vTarget.getX() + vTarget.getWidth() / 2) + (int) -matrixOffsetX);
                            pointY = ((int) (vTarget.getY() + vTarget.getHeight() / 2 + (int) (-matrixOffsetY)));

                            // 取矩形框的中心点作为上报的坐标
                            if (pointX - vTarget.getWidth() / 2 < 0) {  // 向左侧越界
                                // The point is clamped so a box-sized area around it stays inside
                                // the scaled image: in a 1500-wide image with a 200-wide box, 1450
                                // becomes 1400 and 60 becomes 100.
                                pointX = vTarget.getWidth() / 2 ;
                            } else if (pointX + vTarget.getWidth() / 2 > (int) matrixImageRectF.width()) {   // 向右侧越界
                                pointX = (int) matrixImageRectF.width() - vTarget.getWidth() / 2;
                            }

                            if (pointY - vTarget.getHeight() / 2 < 0) {  // 向上侧越界
                                pointY = vTarget.getHeight() / 2;
                            } else if (pointY + vTarget.getHeight() / 2 > (int) matrixImageRectF.height()) {   // 向下侧越界
                                pointY = (int) matrixImageRectF.height() - vTarget.getHeight() / 2;
                            }
                        } else {
                            pointX = ((int) (vTarget.getX() + vTarget.getWidth() / 2));
                            pointY = ((int) (vTarget.getY() + vTarget.getHeight() / 2));
                        }

                        // At ratio 2 and 3 the reported image size is the view size scaled by
                        // the zoom factor, e.g. 1000x600 at ratio 2 gives 1500x900. At ratio 1
                        // the point is recomputed from the box alone and the size is the view's
                        // own.
                        if (ratio == 2) {
                            imageRealWidth = (int) ((float) vh.vImageC.getWidth() * 1.5f);
                            imageRealHeight = (int) ((float) vh.vImageC.getHeight() * 1.5f);
                            TraceLog.warn(TAG + " vConfirm ratio=2 matrixOffsetX: " + matrixOffsetX + " matrixOffsetY: " + matrixOffsetY
                                    + "\n pX: " + pointX + " pY: " + pointY + " imageW: " + imageRealWidth + " imageH: " + imageRealHeight);
                        } else if (ratio == 3) {
                            imageRealWidth = (int) ((float) vh.vImageC.getWidth() * 2);
                            imageRealHeight = (int) ((float) vh.vImageC.getHeight() * 2);
                            TraceLog.warn(TAG + " vConfirm ratio=3 matrixOffsetX: " + matrixOffsetX + " matrixOffsetY: " + matrixOffsetY
                                    + "\n pX: " + pointX + " pY: " + pointY + " imageW: " + imageRealWidth + " imageH: " + imageRealHeight);
                        } else {
                            // 矩形框的中心点
                            pointX = ((int) (vTarget.getX() + vTarget.getWidth() / 2));
                            pointY = ((int) (vTarget.getY() + vTarget.getHeight() / 2));

                            // 原始图片大小
                            imageRealWidth = vh.vImageC.getWidth();
                            imageRealHeight = vh.vImageC.getHeight();
                        }
                        // Blocks this worker until the device request returns; the boolean drives
                        // the branches in dealConfirmResult.
                        boolean success = mActivityVm.requestCustomLensLocation(cameraType, pointX, pointY, imageRealWidth, imageRealHeight);

                        dealConfirmResult(success);
                    }
                });


            }
        });

        // 拖动选框
        vh.vImageC.setOnDragListener(new View.OnDragListener() {
            // Moves the box during a drag started by the touch listener below; drag events arrive
            // at vImageC, so positions are in its coordinates. startX/Y hold the previous drag
            // location so each event yields an incremental step.
            float startX = 0;
            float startY = 0;
            int width = 0;
            int height = 0;

            @Override
            public boolean onDrag(View v, DragEvent event) {

                // View size is re-read on every event; it turns the box's pixel position into
                // fractions for cropping.
                width = v.getWidth();
                height = v.getHeight();

                int boxWidth = vTarget.getWidth();
                int boxHeight = vTarget.getHeight();


                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:

                        float endX = event.getX();
                        float endY = event.getY();

                        // The step is taken before clamping and the anchor always advances, so a
                        // step under 1 px on both axes is discarded rather than accumulated.
                        moveX = endX - startX;
                        moveY = endY - startY;

                        startX = endX;
                        startY = endY;

                        if (Math.abs(moveX) < 1 && Math.abs(moveY) < 1) {
                            return true;
                        }

                        // The step is shortened so the box stops at vImageC's edges. Example:
                        // right edge 1000, box left 750, width 200 and moveX 80 reach 1030, so
                        // moveX becomes 50.
                        if (moveX > 0) { // 向右拖动
                            if (vTarget.getLeft() + moveX + vTarget.getWidth() >= vh.vImageC.getRight()) {
                                moveX = vh.vImageC.getRight() - (vTarget.getLeft() + vTarget.getWidth());
                            }
                        } else {   // 向左拖动
                            if (vTarget.getLeft() + moveX <= vh.vImageC.getLeft()) {
                                moveX = vh.vImageC.getLeft() - vTarget.getLeft();
                            }
                        }

                        if (moveY > 0) { // 向下拖动
                            if (vTarget.getTop() + moveY + vTarget.getHeight() >= vh.vImageC.getBottom()) {
                                moveY = vh.vImageC.getBottom() - (vTarget.getTop() + vTarget.getHeight());
                            }
                        } else {   // 向上拖动
                            if (vTarget.getTop() + moveY <= vh.vImageC.getTop()) {
                                moveY = vh.vImageC.getTop() - vTarget.getTop();
                            }
                        }

                        // 加上距离
                        int left = vTarget.getLeft() + (int) moveX;
                        int top = vTarget.getTop() + (int) moveY;

                        if (left < 0) {
                            left = 0;
                        }
                        if (top < 0) {
                            top = 0;
                        }
                        // The truncating casts drop fractional parts of each step.
                        vTarget.offsetLeftAndRight((int) moveX);
                        vTarget.offsetTopAndBottom((int) moveY);

                        // Unlike setChooseImage, the drag preview always crops a fresh
                        // drawing-cache snapshot, never cFileBitmap.
                        vh.vImageC.setDrawingCacheEnabled(true);
                        originBitmap = Bitmap.createBitmap(vh.vImageC.getDrawingCache());
                        croppedBitmap = cropBitmap(originBitmap, (float) left / width, (float) top / height, (float) boxWidth / width, (float) boxHeight / height);
                        vh.vImageB.setImageBitmap(croppedBitmap);

                        break;
                    default:
                        break;

                }
                return true;
            }
        });
        // On touch-down, hides the guide and starts a platform drag on vTarget with
        // EmptyDragShadowBuilder, passing no clip data or local state; any other action returns
        // false. Shared by the box and both guide views, so touching the guide also starts
        // dragging the box.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        vm.setGuideVisible(false);
                        EmptyDragShadowBuilder shadowView = new EmptyDragShadowBuilder(vTarget);
                        vTarget.startDrag(null, shadowView, null, 0);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        };
        vTarget.setOnTouchListener(touchListener);
        vh.vImageGuide.setOnTouchListener(touchListener);
        vh.vTextGuide.setOnTouchListener(touchListener);
    }

    /**
     * Latest preview crop, written by setChooseImage and the drag listener and shown in vImageB.
     */
    private Bitmap croppedBitmap;

    /**
     * Crops the box area from a source bitmap by relative position, so the source may be larger
     * than the view. Example: a 1000x600 view with a 200x120 box at (250,150) gives fractions
     * 0.25, 0.25, 0.2, 0.2; a 2000x1200 cFileBitmap then yields a 400x240 crop from (500,300).
     */
    private void setChooseImage() {
        int boxWidth = vh.vTarget.getWidth();
        int boxHeight = vh.vTarget.getHeight();
        int width = vh.vImageC.getWidth();
        int height = vh.vImageC.getHeight();

        vh.vImageC.setDrawingCacheEnabled(true);
        Bitmap sourceBitmap = Bitmap.createBitmap(isFirstSet ? cFileBitmap : vh.vImageC.getDrawingCache());
        croppedBitmap = cropBitmap(sourceBitmap, vh.vTarget.getX() / width, vh.vTarget.getY() / height, (float) boxWidth / width, (float) boxHeight / height);
        // A null crop while reading cFileBitmap retries once from the drawing cache; the retry
        // runs with isFirstSet false, so it cannot recurse again.
        if (croppedBitmap != null) {
            vh.vImageB.setImageBitmap(croppedBitmap);
        } else {
            TraceLog.warn(TAG + " vZoom setChooseImage FirstSet failed， use vImageC.getDrawingCache try again！ isFirstSet： " + isFirstSet);
            if (isFirstSet) {
                isFirstSet = false;
                setChooseImage();
                return;
            }
        }
        // Later calls use the drawing cache until the C2 image sets the flag again.
        isFirstSet = false;
    }

    /**
     * Fractions are scaled by the source size and truncated to whole pixels. A region running past
     * the right or bottom edge is shortened to what remains: width 1000, x 0.9, w 0.2 give start
     * 900 and width 100 instead of 200.
     */
    private Bitmap cropBitmap(Bitmap src, float x, float y, float w, float h) {
        int sw = src.getWidth();
        int sh = src.getHeight();
        Logger.d(TAG + " cropBitmap " + " bmW=" + sw+" bmH="+sh +" x="+x+" y="+y+" cropW="+w+" cropH="+h);
        float wWidth = (float) sw;
        float wHeight = (float) sh;
        int setX, setY, setW, setH;

        setX = (int) (wWidth * x);
        setY = (int) (wHeight * y);
        setW = (int) (wWidth * w);
        setH = (int) (wHeight * h);

        int difH = sh - (setY + setH);
        int difW = sw - (setX + setW);
        Logger.d(TAG + " cropBitmap "+" setX="+setX+" setY="+setY+" setW="+setW+" setH="+setH+" difH="+difH+" difW="+difW);

        // 裁剪区域超出图片右侧或底部时，只截到图片边缘
        return Bitmap.createBitmap(src, setX, setY, difW >= 0 ? setW : sw - setX, difH >= 0 ? setH : sh - setY, null, false);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }
    @Override
    public void onInitView() {
        super.onInitView();
        vh.vImageC.setScaleType(ImageView.ScaleType.MATRIX);

        vh.vTextTopIntroduce.setText(String.format(mFragmentActivity.getString(R.string.lens_matching_top_introduce), "C"));
        setImageUi(vh.vImageA, mActivityVm.getLensAFilePath());
        String filePath = mActivityVm.getLensBFilePath() ;
        if (unitGunLensMatchStep == 2) {
            filePath = mActivityVm.getLensCFilePath();
        }
        setImageUi(vh.vImageC, filePath);

        // 兼容一枪两机
        if (device.isSupportUnitElroTro()) {
            if (unitGunLensMatchStep == 0) {
                updateUnitGunUiByStep();
            } else {
                int lastStep = unitGunLensMatchStep;
                unitGunLensMatchStep = 0;
                updateUnitGunUiByStep();

                unitGunLensMatchStep = lastStep;
                updateUnitGunUiByStep();
            }
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        vm.liveGuideVisible.observe(lifecycleOwner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean newValue) {
                vh.vGuide.setVisibility(newValue ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmLensMatching.class);
        device = mActivityVm.getDevice();

        if (device.isSupportUnitElroTro()) {
            if (mActivityVm.isBoxLeftCorrect()) {
                mUnitOnlyCorrentOne = true;
                unitGunLensMatchStep = 2;
                // 左侧已纠偏，直接匹配C2，底图用镜头C的图片
                cFileBitmap = BitmapFactory.decodeFile(mActivityVm.getLensCFilePath());
            } else if (mActivityVm.isBoxRightCorrect()) {
                mUnitOnlyCorrentOne = true;
                unitGunLensMatchStep = 0;
                // 右侧已纠偏，只匹配C1，底图用镜头B的图片
                cFileBitmap = BitmapFactory.decodeFile(mActivityVm.getLensBFilePath());
            } else {
                unitGunLensMatchStep = 0;
                cFileBitmap =   BitmapFactory.decodeFile(mActivityVm.getLensBFilePath());
            }
        } else {
            unitGunLensMatchStep = 0;
            cFileBitmap = BitmapFactory.decodeFile(mActivityVm.getLensBFilePath());
        }
    }

    /**
     * 根据状态更新UI
     */
    private void updateUnitGunUiByStep() {
        // Each case sets only some views and relies on earlier steps for the rest, so steps are
        // applied in order (see onInitView). Step 2 also reloads images A and C, since its base
        // image comes from lens C.
        if (mUnitOnlyCorrentOne) {
            vh.vLayoutGunStepTip.setVisibility(View.GONE);
        } else {
            vh.vLayoutGunStepTip.setVisibility(View.VISIBLE);
        }
        switch (unitGunLensMatchStep) {
            case 0:
                vh.vImageGunStepC1.setImageResource(R.drawable.ic_step_current);
                vh.vTextGunStepC1.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.text_step_current));
                vh.vTextGunStepC1.setText(mFragmentActivity.getString(R.string.lens_matching_step_camera, "C1"));
                vh.vDotLineGunStep.setBackgroundResource(R.drawable.bg_step_line_pending);
                vh.vImageGunStepC2.setImageResource(R.drawable.ic_step_pending);
                vh.vTextGunStepC2.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.text_step_normal));
                vh.vTextGunStepC2.setText(mFragmentActivity.getString(R.string.lens_matching_step_camera, "C2"));

                vh.vTextTopIntroduce.setText(String.format(mFragmentActivity.getString(R.string.lens_matching_top_introduce), "C1"));
                vh.vTextCameraCTitle.setText(mFragmentActivity.getString(R.string.lens_matching_camera_title, "C1"));
                break;
            case 1:
                // Marks C1 done and C2 current without changing the titles; the base image stays
                // C1's until the worker reaches step 2.
                vh.vImageGunStepC1.setImageResource(R.drawable.ic_step_done);
                vh.vTextGunStepC1.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.text_step_normal));
                vh.vDotLineGunStep.setBackgroundResource(R.drawable.bg_step_line_done);
                vh.vImageGunStepC2.setImageResource(R.drawable.ic_step_current);
                vh.vTextGunStepC2.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.text_step_current));
                break;
            case 2:
                setImageUi(vh.vImageA, mActivityVm.getLensAFilePath());
                setImageUi(vh.vImageC, mActivityVm.getLensCFilePath());
                vh.vImageGunStepC2.setImageResource(R.drawable.ic_step_current);
                vh.vTextGunStepC2.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.text_step_current));
                vh.vTextTopIntroduce.setText(String.format(mFragmentActivity.getString(R.string.lens_matching_top_introduce), "C2"));
                vh.vTextCameraCTitle.setText(mFragmentActivity.getString(R.string.lens_matching_camera_title, "C2"));
                break;
        }
    }

    private void toResultPage(boolean success) {
        // No navigation happens here; the outcome is only recorded on VmLensMatching.
        mActivityVm.setLensMatchingFinished(success);
    }
}

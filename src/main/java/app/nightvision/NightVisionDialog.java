/*
 * Shows a bottom-anchored dialog that hosts a night vision function view for one device. A caller
 * builds it with create, can call setHeight, then calls showDialog, which commits a fade
 * transaction. onCreateDialog sizes the window, looks up the views in mView, makes the text view
 * close the dialog, and configures the embedded view with the stored activity and device. An
 * instance recreated by the system has no device and closes itself.
 */
package app.nightvision;

import app.click.ThrottleClickListener;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.LayoutDialogFragment;
import com.pw.app.ipcpro.presenter.device.night.DevNightVisionFunView;
import com.pw.sdk.core.model.PwDevice;

public class NightVisionDialog extends LayoutDialogFragment {

    /**
     * These fields are set only by the private constructor, so on a system-recreated instance they
     * stay null or zero; onCreateDialog tests device to spot that case.
     */
    FragmentActivity activity;
    PwDevice device;
    int deviceId;

    NightVisionViews views;

    /**
     * Used as the fragment-manager tag when showDialog adds this dialog.
     */
    final String tag = "DialogNightVision";
    /**
     * Zero means no height was set and selects the fixed-size branch in onCreateDialog.
     */
    int height;

    /**
     * Used when the system recreates the dialog. The activity and device are not kept across
     * recreation, so such an instance closes itself once its dialog is created.
     */
    public NightVisionDialog() {
    }

    private NightVisionDialog(FragmentActivity activity, PwDevice device) {
        this.activity = activity;
        this.device = device;
        this.deviceId = device.getDeviceId();
    }

    /**
     * device must not be null, since the constructor reads its id at once; setArgs records the
     * layout resource and bottom gravity for the base class.
     */
    public static NightVisionDialog create(FragmentActivity activity, PwDevice device) {
        NightVisionDialog dialog = new NightVisionDialog(activity, device);
        dialog.setArgs(R.layout.dialog_night_vision, Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (device == null) {
            // Recreated by the system without the caller's state, so the dialog is closed.
            dismissAllowingStateLoss();
            return dialog;
        }

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // With the default 0 the window is full width and 1400 pixels tall; after
            // setHeight(900) it gets the window background colour, no dim, full width and a height
            // of 900.
            if (height == 0) {
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, 1400);
            } else {
                //设置无边框效果
                window.setBackgroundDrawableResource(R.color.window_background);
                window.setDimAmount(0);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width =  WindowManager.LayoutParams.MATCH_PARENT;
                params.height =  height;
                window.setAttributes(params);
            }
        }

        // Back presses and outside taps do not close the dialog, so the text view's click is the
        // only way out.
        setCancelable(false);

        // initViewEvent reads views, so the holder must be built first.
        views = new NightVisionViews(mView);
        initViewEvent();

        views.nightVisionView.configFunParam(activity, device, 1);

        return dialog;
    }

    void initViewEvent() {
        views.textView.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Returns this so it can be chained after create; it must be called before the dialog is
     * created, because height is read only in onCreateDialog.
     */
    public NightVisionDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Needs an instance from create, since activity is set only there.
     */
    public void showDialog() {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        show(transaction, tag);
    }

    static class NightVisionViews {
        public AppCompatTextView textView;
        public FrameLayout frameLayout;
        public DevNightVisionFunView nightVisionView;
        public NightVisionViews(View root) {
            this.textView = root.findViewById(R.id.viewId2131362954);
            this.frameLayout = root.findViewById(R.id.viewId2131363050);
            this.nightVisionView = root.findViewById(R.id.viewId2131363649);
        }
    }
}

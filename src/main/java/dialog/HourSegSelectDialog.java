/*
 * Lets the user pick a start hour and an end hour on two 0–24 number pickers and passes the pair
 * to a callback on confirm. The options travel in the fragment arguments written by newInstance,
 * and initData loads them. On recreation, the "save_" copies written by onSaveInstanceState
 * replace them, so the picker positions survive. The callback is a plain field that is never
 * saved, so when the caller marks it as required, a recreated dialog closes itself. initView
 * relies on the hours loaded by initData, and initViewEvent relies on the views built by initView.
 */
package dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.widget.AppCompatTextView;

import app.click.ThrottleClickListener;
import com.pw.app.ipcpro.R;
import com.un.componentax.dialog.CustomDialogFragment;
import logging.Logger;
import callback.HourSegSelectCallback;

public class HourSegSelectDialog extends CustomDialogFragment {

    private static final String TAG = "DialogHourSegSelect";

    private HourSegViews views;

    private HourSegSelectCallback resultCallback;
    private int startHour;
    private int endHour;
    private int titleType;
    private boolean callbackNeeded;

    public HourSegSelectDialog() {
        super(HourSegViews.layoutResId);
    }

    /**
     * @param titleType    1 selects the alternative title, any other value the default one
     * @param hour0        initial value of the first picker
     * @param hour1        initial value of the second picker
     * @param callbackNeed if true, you must set the result callback, or the dialog will dismiss at {@link #initData(Bundle, Bundle)}
     */
    public static HourSegSelectDialog newInstance(int titleType, int hour0, int hour1, boolean callbackNeed) {
        Logger.logFormat("[%s]newInstance() titleType=[%d] hour(%02d, %02d, %b)", TAG, titleType, hour0, hour1, callbackNeed);
        HourSegSelectDialog fragment = new HourSegSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putInt ("title_type" , titleType);
        bundle.putInt("hour0", hour0);
        bundle.putInt("hour1", hour1);
        bundle.putBoolean("callback_need", callbackNeed);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle bundle, Bundle bundle1) {
        super.initData(bundle, bundle1);
        if (bundle != null) {
            titleType = bundle.getInt("title_type");
            startHour = bundle.getInt("hour0");
            endHour = bundle.getInt("hour1");
            callbackNeeded = bundle.getBoolean("callback_need");
        }
        // Saved state is read second, so it overrides the arguments. For example, if the arguments
        // hold hour0=8 and the saved state holds 10, startHour ends up 10, the picker position at
        // save time.
        if (bundle1 != null) {
            titleType = bundle1.getInt("save_title_type");
            startHour = bundle1.getInt("save_hour0");
            endHour = bundle1.getInt("save_hour1");
            callbackNeeded = bundle1.getBoolean("save_callback_need");
        }
        // resultCallback is never restored from a bundle, so it is null after system recreation.
        // With callbackNeeded true, the dialog dismisses rather than offer a confirm button that
        // would report to no one.
        if (callbackNeeded && resultCallback == null) {
            Logger.logFormatError("[%s]initData() callbackNeed(%b) but onResult is null", TAG, callbackNeeded);
            dismissAllowingStateLoss();
        } else {
            Logger.logFormat("[%s]initData() titleType=[%d] hour(%02d, %02d, %b)", TAG, titleType, startHour, endHour,callbackNeeded);
        }
    }

    @Override
    protected void initView(View view, Bundle bundle) {
        super.initView(view, bundle);
        views = new HourSegViews(view);

        // Both pickers span 0 through 24 inclusive, 25 values, and their ranges are set before
        // setValue applies the loaded hours.
        views.startPicker.setMinValue(0);
        views.startPicker.setMaxValue(24);

        views.endPicker.setMinValue(0);
        views.endPicker.setMaxValue(24);

        views.startPicker.setValue(startHour);
        views.endPicker.setValue(endHour);

        // Only titleType 1 switches the title; 0, 2 or any other value shows the default string.
        if (titleType == 1) {
            views.titleView.setText(R.string.hour_seg_title_type_one);
        } else {
            views.titleView.setText(R.string.hour_seg_title);
        }
    }

    @Override
    protected void initViewEvent(View view) {
        super.initViewEvent(view);
        views.cancelButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.logFormat("[%s]onThrottleClick() cancel", TAG);
                dismissAllowingStateLoss();
            }
        });
        views.confirmButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The two values are never compared with each other, so a start after the end,
                // such as 22 and 6, is delivered as {22, 6}.
                int number0 = views.startPicker.getValue();
                int number1 = views.endPicker.getValue();
                Logger.logFormat("[%s]onThrottleClick() confirm, num0=%d, num1=%d onResult=[%s]", TAG, number0, number1, resultCallback);
                // Dismissal comes before the callback, and the result array always has two
                // elements, in the order start, end.
                dismissAllowingStateLoss();
                if (resultCallback != null) {
                    resultCallback.onResult(new int[]{number0, number1});
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // The base class receives the application context instead of the attaching activity's
        // context.
        super.onAttach(context.getApplicationContext());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("save_title_type", titleType);
        // The picker values are saved, not the fields, so a change the user made before recreation
        // is kept. This reads views, which initView fills.
        outState.putInt("save_hour0", views.startPicker.getValue());
        outState.putInt("save_hour1", views.endPicker.getValue());
        outState.putBoolean("save_callback_need", callbackNeeded);
        super.onSaveInstanceState(outState);
    }

    /**
     * if callbackNeed is true, you must set onResult
     */
    public HourSegSelectDialog setResultCallback(HourSegSelectCallback resultCallback) {
        // This must be set before initData runs for its callbackNeed check to pass.
        this.resultCallback = resultCallback;
        return this;
    }

    static class HourSegViews {

        /**
         * The layout id is static because the fragment constructor must pass it to super before
         * any instance field exists.
         */
        public static int layoutResId =R.layout.dialog_hour_seg_select;

        public LinearLayout container;
        public AppCompatTextView titleView;
        public NumberPicker startPicker;
        public NumberPicker endPicker;
        public AppCompatTextView cancelButton;
        public AppCompatTextView confirmButton;

        public HourSegViews(View view) {
            container =  view.findViewById(R.id.ll_container);
            titleView =  view.findViewById(R.id.tv_title);
            startPicker = view.findViewById(R.id.np_hour0);
            endPicker =  view.findViewById(R.id.np_hour1);
            cancelButton = view.findViewById(R.id.tv_cancel);
            confirmButton =  view.findViewById(R.id.tv_confirm);
        }
    }
}

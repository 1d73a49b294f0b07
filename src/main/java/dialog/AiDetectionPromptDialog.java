/*
 * Shows a fixed-size confirm/cancel prompt. The window is 270 dp wide, as tall as its content, and
 * placed at the gravity the base class passes in, and its content view gets 12 dp rounded corners.
 * Each button first runs its optional listener and then closes the dialog. The listeners live only
 * in fields, so an instance the system rebuilds still closes on either button but notifies no one.
 */
package dialog;

import dimen.DisplayUtil;

import com.pw.app.ipcpro.utils.ViewUtils;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import app.click.ThrottleClickListener;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhDialogAiDetectionPrompt;
import com.un.componentax.dialog.DialogWindowParams;
import com.un.componentax.dialog.WideDialogFragment;

public class AiDetectionPromptDialog extends WideDialogFragment {

    public static AiDetectionPromptDialog newInstance() {
        AiDetectionPromptDialog dialog = new AiDetectionPromptDialog();
        dialog.setDialogTag("DialogAiDetectionPrompt");
        return dialog;
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_ai_detection_prompt;
    }

    private VhDialogAiDetectionPrompt viewHolder;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    @Override
    protected void initDialogWindowSetting(Context context, DisplayMetrics displayMetrics, int gravity) {
        // Width and height are fixed here, while gravity is the argument the anonymous class
        // captures, so the caller's placement is kept.
        setDialogWindowSetting(new DialogWindowParams(){

            @Override
            public int getWidth() {
                return DisplayUtil.dpToPx(getContext(), 270);
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public int getGravity() {
                return gravity;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is registered during onCreate, ahead of onViewCreated below, and the radius is 12
        // dp converted to pixels.
        setDialogViewSetting(view -> ViewUtils.setCornerRadius(view,
                DisplayUtil.dpToPx(getContext(), 12)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewHolder = new VhDialogAiDetectionPrompt(view);
        viewHolder.tvConfirm.setOnClickListener(new ThrottleClickListener(){

            @Override
            public void onThrottleClick(View v) {
                // The listener is optional; postClose runs after it either way, so the caller
                // reacts to the click before the dialog closes.
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                postClose();
            }
        });

        viewHolder.tvCancel.setOnClickListener(new ThrottleClickListener(){

            @Override
            public void onThrottleClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                postClose();
            }
        });
    }

    /**
     * Both setters return this, so they chain after newInstance. The click handlers read the
     * fields only at click time, so a listener set any time before the tap takes effect.
     */
    public AiDetectionPromptDialog setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public AiDetectionPromptDialog setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }

}

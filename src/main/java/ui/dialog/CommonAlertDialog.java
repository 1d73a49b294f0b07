/*
 * Builds and shows a styled, non-cancelable AlertDialog from settings gathered by chained setters.
 * The setters only store values in fields, and no view is touched until the first show(). That
 * call runs bindViews() to inflate the layout and fill the title, icon, message lines, footer,
 * buttons and optional check row, then creates the dialog and sizes its window. Each button
 * dismisses the dialog before calling its listener. The negative and left buttons also report the
 * check box state to a ConfirmListener. Later show() calls only re-show the same dialog, so
 * settings changed after the first show are not applied.
 */
package ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.click.ThrottleClickListener;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.lis.LisPressLinearLayout;
import com.pw.app.ipcpro.widget.lis.LisPressTextView;

import logging.Logger;
import trace.TraceLog;

public class CommonAlertDialog {
    View.OnClickListener leftClickListener;
    LisPressTextView leftButton;
    String leftText;
    CheckedChangeListener checkedChangeListener;
    SpannableString richSecondaryMessage;
    int iconRes;
    /**
     * Colors for the title, messages and buttons are applied only when greater than zero, so the
     * default zero keeps the layout's colors.
     */
    int positiveColor;
    /**
     * Defaults to true in the constructor; false hides the positive button with GONE, so it takes
     * no space.
     */
    boolean positiveVisible;
    View.OnClickListener positiveClickListener;
    String positiveText;
    LisPressTextView positiveButton;
    AppCompatTextView messageView;
    String title;
    ContentStyle contentStyle;
    AppCompatTextView titleView;
    String rightText;
    LisPressTextView rightButton;
    View.OnClickListener rightClickListener;
    int titleColor;
    String subtitle;
    String negativeText;
    int negativeColor;
    AppCompatTextView secondaryMessageView;
    AppCompatImageView iconView;
    /**
     * Applied to the subtitle, primary and secondary message views only when greater than zero.
     */
    int gravity;
    View.OnClickListener negativeClickListener;
    LisPressTextView negativeButton;
    int messageColor;
    SpannableString richMessage;
    String secondaryMessage;
    String message;
    /**
     * Set by the first show(), so later calls skip binding and reuse the existing dialog.
     */
    boolean shown;
    AppCompatTextView primaryMessageView;
    String footer;
    View.OnClickListener secondaryClickListener;
    /**
     * Stays null unless a CheckedChangeListener was set before the first show(); isChecked() and
     * the confirm callbacks depend on that.
     */
    AppCompatCheckBox checkBox;
    ConfirmListener confirmListener;
    ButtonLayout buttonLayout;
    Context context;
    /**
     * Null until the first show() creates it, which dismiss() and isShowing() check for.
     */
    AlertDialog dialog;
    AlertDialog.Builder builder;
    View contentView;

    /**
     * Chooses which button container bindViews() shows; Single uses the vertical container with
     * the right button hidden.
     */
    public enum ButtonLayout {
        LeftRight,
        TopBottom,
        Single
    }

    /**
     * Called when the check row is tapped, with the box and its new state.
     */
    public interface CheckedChangeListener {
        void onCheckedChanged(AppCompatCheckBox chkConfirm, boolean isChecked);
    }

    /**
     * Icon shows only the image and never sets the title text or color, and IconAndText shows
     * both. Text sets the title and leaves the icon view as the layout defines it.
     */
    public enum ContentStyle {
        Text,
        Icon,
        IconAndText
    }

    /**
     * Defaults are text content, side-by-side buttons, Gravity.CENTER and a visible positive
     * button.
     */
    public CommonAlertDialog(Context context) {
        this.contentStyle = ContentStyle.Text;
        this.buttonLayout = ButtonLayout.LeftRight;
        this.gravity = Gravity.CENTER;
        this.positiveVisible = true;
        // Only an Activity context is kept; for anything else the message is logged and context
        // stays null.
        if (!(context instanceof Activity)) {
            TraceLog.log("CommonAlertDialog actContext is null or not Activity context");
        } else {
            this.context = context;
        }
    }

    public CommonAlertDialog show() {
        if (this.shown) {
            this.dialog.show();
        } else {
            this.shown = true;
            // bindViews() must run before setView, because it creates contentView.
            bindViews();
            this.builder = new AlertDialog.Builder(this.context);
            // The back key does not close the dialog; the buttons and dismiss() do.
            this.builder.setCancelable(false);
            this.builder.setView(this.contentView);
            this.dialog = this.builder.create();
            this.dialog.show();
            Window window = this.dialog.getWindow();
            if (window != null) {
                // Window changes are wrapped so that a failure there leaves the dialog shown with
                // its default window settings.
                try {
                    window.setBackgroundDrawableResource(R.drawable.E0);
                    window.setGravity(Gravity.CENTER);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // Dialog takes 80% of the screen width
                    attributes.width = (int) (this.context.getResources().getDisplayMetrics().widthPixels * 0.8d);
                    // For a display 1080 pixels wide, 1080 × 0.8 = 864.0 is cast to a width of 864
                    // pixels.
                    window.setAttributes(attributes);
                    // Removing the decor view's padding lets the content fill the window edge to
                    // edge.
                    window.getDecorView().setPadding(0, 0, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return this;
    }

    public CommonAlertDialog setButtonLayout(ButtonLayout layout) {
        this.buttonLayout = layout;
        return this;
    }

    /**
     * Inflates the layout with no parent, stores its views in fields and applies every stored
     * setting; show() calls it only on its first run.
     */
    void bindViews() {
        View inflatedView = LayoutInflater.from(this.context).inflate(R.layout.k, (ViewGroup) null);
        this.contentView = inflatedView;
        this.titleView = inflatedView.findViewById(R.id.mw);
        this.iconView = this.contentView.findViewById(R.id.Ph);
        // The two styles that show text set the title only when it is non-empty and the color only
        // when it is positive.
        switch (this.contentStyle) {
            case Icon:
                this.iconView.setVisibility(View.VISIBLE);
                this.iconView.setImageResource(this.iconRes);
                break;
            case IconAndText:
                this.iconView.setVisibility(View.VISIBLE);
                this.iconView.setImageResource(this.iconRes);
                if (!TextUtils.isEmpty(this.title)) {
                    this.titleView.setText(this.title);
                }
                if (this.titleColor > 0) {
                    this.titleView.setTextColor(this.titleColor);
                }
                break;
            default:
                if (!TextUtils.isEmpty(this.title)) {
                    this.titleView.setText(this.title);
                }
                if (this.titleColor > 0) {
                    this.titleView.setTextColor(this.titleColor);
                }
                break;
        }
        this.messageView = this.contentView.findViewById(R.id.mb);
        // The subtitle view becomes visible only when there is text; otherwise it keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(this.subtitle)) {
            this.messageView.setVisibility(View.VISIBLE);
            this.messageView.setText(this.subtitle);
            // With the default Gravity.CENTER (17) this test passes; a gravity of 0 leaves the
            // layout's own gravity.
            if (this.gravity > 0) {
                this.messageView.setGravity(this.gravity);
            }
        }
        this.primaryMessageView = this.contentView.findViewById(R.id.gb);
        // A plain message wins, and richMessage is used only when message is null or empty.
        if (!TextUtils.isEmpty(this.message)) {
            this.primaryMessageView.setText(this.message);
        } else if (!TextUtils.isEmpty(this.richMessage)) {
            // LinkMovementMethod makes clickable spans respond to taps. A transparent highlight
            // means no tap highlight shows.
            this.primaryMessageView.setMovementMethod(LinkMovementMethod.getInstance());
            this.primaryMessageView.setHighlightColor(Color.TRANSPARENT);
            this.primaryMessageView.setText(this.richMessage);
        }
        // The same messageColor and gravity are applied to both message lines.
        if (this.messageColor > 0) {
            this.primaryMessageView.setTextColor(this.messageColor);
        }
        if (this.gravity > 0) {
            this.primaryMessageView.setGravity(this.gravity);
        }
        this.secondaryMessageView = this.contentView.findViewById(R.id.hb);
        // As with the primary line, a plain secondaryMessage wins over the rich one, and the view
        // becomes visible only when one of them has text.
        if (!TextUtils.isEmpty(this.secondaryMessage)) {
            this.secondaryMessageView.setVisibility(View.VISIBLE);
            this.secondaryMessageView.setText(this.secondaryMessage);
        } else if (!TextUtils.isEmpty(this.richSecondaryMessage)) {
            this.secondaryMessageView.setVisibility(View.VISIBLE);
            this.secondaryMessageView.setMovementMethod(LinkMovementMethod.getInstance());
            this.secondaryMessageView.setHighlightColor(Color.TRANSPARENT);
            this.secondaryMessageView.setText(this.richSecondaryMessage);
        }
        if (this.messageColor > 0) {
            this.secondaryMessageView.setTextColor(this.messageColor);
        }
        if (this.gravity > 0) {
            this.secondaryMessageView.setGravity(this.gravity);
        }
        AppCompatTextView footerView = this.contentView.findViewById(R.id.M8);
        // The footer is hidden explicitly when empty, unlike the message views, which keep their
        // layout visibility.
        if (TextUtils.isEmpty(this.footer)) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
            footerView.setText(this.footer);
        }
        View horizontalButtons = this.contentView.findViewById(R.id.a9);
        View horizontalDivider = this.contentView.findViewById(R.id.qk);
        View verticalButtons = this.contentView.findViewById(R.id.Dw);
        this.leftButton = this.contentView.findViewById(R.id.Ew);
        this.rightButton = this.contentView.findViewById(R.id.D8);
        // LeftRight, the default, shows horizontalButtons and its divider and hides
        // verticalButtons; the other two layouts do the reverse.
        switch (this.buttonLayout) {
            case TopBottom:
                horizontalButtons.setVisibility(View.GONE);
                horizontalDivider.setVisibility(View.GONE);
                verticalButtons.setVisibility(View.VISIBLE);
                break;
            case Single:
                horizontalButtons.setVisibility(View.GONE);
                horizontalDivider.setVisibility(View.GONE);
                verticalButtons.setVisibility(View.VISIBLE);
                this.rightButton.setVisibility(View.GONE);
                break;
            default:
                horizontalButtons.setVisibility(View.VISIBLE);
                horizontalDivider.setVisibility(View.VISIBLE);
                verticalButtons.setVisibility(View.GONE);
                break;
        }
        this.positiveButton = this.contentView.findViewById(R.id.pk);
        if (!TextUtils.isEmpty(this.positiveText)) {
            this.positiveButton.setText(this.positiveText);
        }
        if (this.positiveColor > 0) {
            this.positiveButton.setTextColor(this.positiveColor);
        }
        // Each button handler dismisses first and then calls the caller's listener, so that
        // listener runs with the dialog already closing.
        this.positiveButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                CommonAlertDialog.this.dialog.dismiss();
                View.OnClickListener onClickListener = CommonAlertDialog.this.positiveClickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        this.positiveButton.setVisibility(this.positiveVisible ? View.VISIBLE : View.GONE);
        this.negativeButton = this.contentView.findViewById(R.id.Zq);
        if (!TextUtils.isEmpty(this.negativeText)) {
            this.negativeButton.setText(this.negativeText);
        }
        if (this.negativeColor > 0) {
            this.negativeButton.setTextColor(this.negativeColor);
        }
        // After the negative listener, the ConfirmListener gets the check box state, but only when
        // a ConfirmListener and a bound check box both exist.
        this.negativeButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                CommonAlertDialog.this.dialog.dismiss();
                View.OnClickListener onClickListener = CommonAlertDialog.this.negativeClickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                CommonAlertDialog owner = CommonAlertDialog.this;
                if (owner.confirmListener == null || owner.checkBox == null) {
                    return;
                }
                owner.confirmListener.onConfirm(v, owner.checkBox.isChecked());
            }
        });
        if (!TextUtils.isEmpty(this.leftText)) {
            this.leftButton.setText(this.leftText);
        }
        // The left button calls leftClickListener, then secondaryClickListener, then does the same
        // ConfirmListener step as the negative button.
        this.leftButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                CommonAlertDialog.this.dialog.dismiss();
                View.OnClickListener onClickListener = CommonAlertDialog.this.leftClickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                View.OnClickListener onClickListener2 = CommonAlertDialog.this.secondaryClickListener;
                if (onClickListener2 != null) {
                    onClickListener2.onClick(v);
                }
                CommonAlertDialog owner = CommonAlertDialog.this;
                if (owner.confirmListener == null || owner.checkBox == null) {
                    return;
                }
                owner.confirmListener.onConfirm(v, owner.checkBox.isChecked());
            }
        });
        if (!TextUtils.isEmpty(this.rightText)) {
            this.rightButton.setText(this.rightText);
        }
        // The right button only dismisses and calls rightClickListener; it does not report to the
        // ConfirmListener.
        this.rightButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                CommonAlertDialog.this.dialog.dismiss();
                View.OnClickListener onClickListener = CommonAlertDialog.this.rightClickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        LisPressLinearLayout checkLayout = this.contentView.findViewById(R.id.A9);
        // The check row shows only when a CheckedChangeListener was set, and checkBox is looked up
        // only in that case.
        checkLayout.setVisibility(this.checkedChangeListener == null ? View.GONE : View.VISIBLE);
        if (this.checkedChangeListener != null) {
            this.checkBox = this.contentView.findViewById(R.id.z9);
            // A tap anywhere on the row flips the box. For example, an unchecked box becomes
            // checked and the listener receives true, the new state, while the log shows false,
            // the old state.
            checkLayout.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    boolean wasChecked = CommonAlertDialog.this.checkBox.isChecked();
                    Logger.log("CommonAlertDialog vCheckBox isChecked: " + wasChecked);
                    CommonAlertDialog.this.checkBox.setChecked(!wasChecked);
                    CommonAlertDialog owner = CommonAlertDialog.this;
                    owner.checkedChangeListener.onCheckedChanged(owner.checkBox, !wasChecked);
                }
            });
        }
    }

    public CommonAlertDialog setCheckedChangeListener(CheckedChangeListener listener) {
        this.checkedChangeListener = listener;
        return this;
    }

    public CommonAlertDialog setRichSecondaryMessage(SpannableString spannableString) {
        this.richSecondaryMessage = spannableString;
        return this;
    }

    public CommonAlertDialog setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public CommonAlertDialog setRichMessage(SpannableString spannableString) {
        this.richMessage = spannableString;
        return this;
    }

    public CommonAlertDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Passing 0 keeps the layout's own gravity for the message views.
     */
    public CommonAlertDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Does nothing before the first show(), while dialog is still null.
     */
    public void dismiss() {
        AlertDialog alertDialog = this.dialog;
        if (alertDialog == null) {
            return;
        }
        alertDialog.dismiss();
    }

    /**
     * Used only by the Icon and IconAndText content styles.
     */
    public CommonAlertDialog setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public CommonAlertDialog setPositiveVisible(boolean positiveVisible) {
        this.positiveVisible = positiveVisible;
        return this;
    }

    /**
     * Same effect as setPositiveText.
     */
    public CommonAlertDialog setConfirmText(String confirmText) {
        return setPositiveText(confirmText);
    }

    /**
     * Sets the positive button's listener, which is called after the dialog is dismissed.
     */
    public CommonAlertDialog setOnConfirmClickListener(View.OnClickListener listener) {
        this.positiveClickListener = listener;
        return this;
    }

    public CommonAlertDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    /**
     * Returns false when no check row was bound; otherwise returns the box's current state.
     */
    public boolean isChecked() {
        AppCompatCheckBox box = this.checkBox;
        if (box == null) {
            return false;
        }
        return box.isChecked();
    }

    public CommonAlertDialog setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
        return this;
    }

    public CommonAlertDialog setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public CommonAlertDialog setNegativeClickListener(View.OnClickListener listener) {
        this.negativeClickListener = listener;
        return this;
    }

    public CommonAlertDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public CommonAlertDialog setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public CommonAlertDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public CommonAlertDialog setFooter(String footer) {
        this.footer = footer;
        return this;
    }

    /**
     * Sets the same field as setLeftText.
     */
    public CommonAlertDialog setLeftTextAlias(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public CommonAlertDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonAlertDialog setContentStyle(ContentStyle contentStyle) {
        this.contentStyle = contentStyle;
        return this;
    }

    /**
     * False until the first show() has created the dialog.
     */
    public boolean isShowing() {
        AlertDialog alertDialog = this.dialog;
        if (alertDialog == null) {
            return false;
        }
        return alertDialog.isShowing();
    }

    /**
     * Called by the negative and left buttons after their own listeners, with the check box state
     * at the moment of the tap.
     */
    public interface ConfirmListener {
        void onConfirm(View v, boolean isChecked);
    }
}

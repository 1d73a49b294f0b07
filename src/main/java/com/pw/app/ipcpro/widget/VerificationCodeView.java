/*
 * Entry field for a short numeric code, shown as a row of boxes holding one character each. A
 * transparent SoftKeyEditText lies over the boxes and takes all typing. Each single character it
 * receives is moved into the box at inputIndex and the field is cleared, while a delete key press
 * empties the last filled box. After each change refreshCursor highlights the box at inputIndex
 * and pads the hidden field so its cursor appears inside that box. Box positions come from the
 * measured width and are computed on the first layout.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pw.app.ipcpro.R;

public class VerificationCodeView extends RelativeLayout {
    /**
     * Side length of each square box in pixels; the default is 50 dp.
     */
    private float boxSize;
    private View.OnKeyListener keyListener;
    private Drawable normalBackground;
    private Drawable focusBackground;
    private boolean passwordMode = false;
    /**
     * Number of boxes; it defaults to 4 and fixes the size of digitViews.
     */
    private int codeLength;
    private int textSize;
    private int textColor;
    private TextView[] digitViews;
    private SoftKeyEditText hiddenInput;
    /**
     * Gap between boxes in pixels; it stays 0 until layoutDigits computes it, and onLayout calls
     * layoutDigits only while it is 0.
     */
    private float digitSpacing = 0.0f;
    /**
     * Index of the next box to fill, from 0 to codeLength; it equals codeLength when every box is
     * filled.
     */
    private int inputIndex = 0;
    private InputCompleteListener inputCompleteListener;
    private TextWatcher textWatcher;

    public interface InputCompleteListener {
        void onInputComplete(boolean complete);
    }

    private float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public VerificationCodeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView, defStyleAttr, 0);
        this.codeLength = typedArray.getInteger(R.styleable.VerificationCodeView_codeLength, 4);
        this.boxSize = typedArray.getDimensionPixelSize(R.styleable.VerificationCodeView_boxSize, (int) dpToPx(50.0f, context));
        this.textColor = typedArray.getColor(R.styleable.VerificationCodeView_textColor, getResources().getColor(R.color.verification_code_text));
        this.textSize = typedArray.getDimensionPixelSize(R.styleable.VerificationCodeView_textSize, getResources().getDimensionPixelOffset(R.dimen.verification_code_text_size));
        this.normalBackground = typedArray.getDrawable(R.styleable.VerificationCodeView_normalBackground);
        this.focusBackground = typedArray.getDrawable(R.styleable.VerificationCodeView_focusBackground);
        this.passwordMode = typedArray.getBoolean(R.styleable.VerificationCodeView_passwordMode, false);
        typedArray.recycle();
        if (this.normalBackground == null) {
            this.normalBackground = getResources().getDrawable(R.drawable.verification_code_box_normal);
        }
        if (this.focusBackground == null) {
            this.focusBackground = getResources().getDrawable(R.drawable.verification_code_box_focused);
        }
        // The views must exist before listeners are attached to the hidden field and before
        // refreshCursor reads the boxes.
        createViews(context);
        bindListeners();
        refreshCursor();
    }

    private void bindListeners() {
        this.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String inputContent = editable.toString();
                // Clearing the field below fires this watcher again with empty text; this check
                // stops that second call from doing anything.
                if (!TextUtils.isEmpty(inputContent)) {
                    // Only a single character is taken; longer text, such as a pasted code, is
                    // dropped when the field is cleared.
                    if (inputContent.length() == 1) {
                        VerificationCodeView.this.setText(inputContent);
                    }
                    VerificationCodeView.this.hiddenInput.setText("");
                    if (VerificationCodeView.this.inputCompleteListener != null) {
                        // After every accepted character the listener hears whether all boxes are
                        // now filled.
                        VerificationCodeView.this.inputCompleteListener.onInputComplete(VerificationCodeView.this.isFull());
                    }
                }
            }
        };
        this.hiddenInput.addTextChangedListener(this.textWatcher);
        this.keyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of delete is handled, so one press removes one box; other keys
                // fall through to the field.
                if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                VerificationCodeView.this.deleteLast();
                if (VerificationCodeView.this.inputCompleteListener != null) {
                    // The listener is told false without checking the boxes, even when nothing was
                    // deleted.
                    VerificationCodeView.this.inputCompleteListener.onInputComplete(false);
                    return true;
                }
                return true;
            }
        };
        this.hiddenInput.setSoftKeyListener(this.keyListener);
    }

    private void createViews(Context context) {
        this.digitViews = new TextView[this.codeLength];
        for (int i = 0; i < this.codeLength; i++) {
            TextView numberTextView = new TextView(context);
            // A numeric password input type shows the digits masked.
            numberTextView.setGravity(Gravity.CENTER);
            numberTextView.setTextColor(this.textColor);
            numberTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
            numberTextView.setIncludeFontPadding(false);
            if (this.passwordMode) {
                numberTextView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            }
            this.digitViews[i] = numberTextView;
            addView(numberTextView);
            // Layout params exist only after addView.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) numberTextView.getLayoutParams();
            // Every box starts at the left edge; layoutDigits later shifts each one right with a
            // left margin.
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.width = (int) this.boxSize;
            layoutParams.height = (int) this.boxSize;
        }
        // Invisible input that receives the typed digits and spreads them over the boxes
        this.hiddenInput = new SoftKeyEditText(context);
        this.hiddenInput.setBackgroundColor(Color.TRANSPARENT);
        this.hiddenInput.requestFocus();
        this.hiddenInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Added after the boxes, so it sits on top of them and takes touches and keyboard focus.
        addView(this.hiddenInput, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private void layoutDigits() {
        int leftMargin;
        int width = getMeasuredWidth();
        float contentWidth = (width - getPaddingLeft()) - getPaddingRight();
        // With one box the spacing stays 0, so onLayout runs this again on every layout.
        if (this.codeLength > 1) {
            // Example: width 400, no padding and four 50 px boxes leave 200 px, so the spacing is
            // 200 / 3 ≈ 66.7 and boxes 1 to 3 get margins 116, 233 and 350.
            float distance = contentWidth - (this.boxSize * this.codeLength);
            this.digitSpacing = distance / (this.codeLength - 1);
            // Box 0 keeps margin 0 at the left of the content.
            int i = 1;
            while (true) {
                if (i >= this.codeLength) {
                    break;
                }
                leftMargin = (int) ((this.boxSize * i) + (this.digitSpacing * i));
                ((RelativeLayout.LayoutParams) this.digitViews[i].getLayoutParams()).leftMargin = leftMargin;
                i++;
            }
        }
        // Matches the row of boxes: as wide as the content and one box tall.
        this.hiddenInput.setWidth((int) contentWidth);
        this.hiddenInput.setHeight((int) this.boxSize);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.hiddenInput.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    }

    private void refreshCursor() {
        int i = 0;
        while (true) {
            if (i >= this.codeLength) {
                break;
            }
            TextView view = this.digitViews[i];
            if (i == this.inputIndex) {
                view.setBackgroundDrawable(this.focusBackground);
            } else {
                view.setBackgroundDrawable(this.normalBackground);
            }
            i++;
        }
        // With at most one box the cursor padding is never adjusted.
        if (this.codeLength <= 1) {
            return;
        }
        if (this.inputIndex < this.codeLength) {
            this.hiddenInput.setCursorVisible(true);
            // Centres the cursor in the box at inputIndex; with 50 px boxes and 66.7 px spacing,
            // index 2 gives 25 + 100 + 133.3 ≈ 258 px of left padding.
            float start = (this.boxSize / 2.0f) + (this.boxSize * this.inputIndex) + (this.inputIndex * this.digitSpacing);
            this.hiddenInput.setPadding((int) start, 0, 0, 0);
            return;
        }
        // All boxes are filled, so the cursor is hidden.
        this.hiddenInput.setCursorVisible(false);
    }

    private void setText(String input) {
        // Input beyond the last box is dropped.
        if (this.inputIndex >= this.codeLength) {
            return;
        }
        this.digitViews[this.inputIndex].setText(input);
        this.inputIndex++;
        refreshCursor();
    }

    private void deleteLast() {
        // At index 0 there is nothing to delete and the highlight stays unchanged.
        if (this.inputIndex != 0) {
            this.inputIndex--;
            this.digitViews[this.inputIndex].setText("");
            refreshCursor();
        }
    }

    public void clearContent() {
        TextView[] digitTexts = this.digitViews;
        for (TextView value : digitTexts) {
            value.setText("");
        }
        // Resets the index so the next character goes into the first box.
        this.inputIndex = 0;
        refreshCursor();
    }

    public String getContent() {
        StringBuilder buffer = new StringBuilder();
        TextView[] digitTexts = this.digitViews;
        for (TextView value : digitTexts) {
            // Empty boxes add nothing, so the result is as long as the number of filled boxes.
            buffer.append(value.getText());
        }
        return buffer.toString();
    }

    public boolean isFull() {
        TextView[] digitTexts = this.digitViews;
        for (TextView value : digitTexts) {
            if (TextUtils.isEmpty(value.getText())) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (this.digitSpacing == 0.0f) {
            layoutDigits();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A wrap_content (AT_MOST) height is replaced by exactly 80 dp; other height modes and the
        // width pass through unchanged.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST ? View.MeasureSpec.makeMeasureSpec((int) dpToPx(80.0f, getContext()), View.MeasureSpec.EXACTLY) : heightMeasureSpec);
    }

    public void setEditText(String content) {
        // Input shorter than 6 characters, or than codeLength when that is smaller, is ignored.
        // Longer input is cut to codeLength.
        if (content == null || content.length() < Math.min(6, this.codeLength)) {
            return;
        }
        if (content.length() > this.codeLength) {
            content = content.substring(0, this.codeLength);
        }
        // Resets inputIndex to 0 first, so the increments below leave it equal to the number of
        // characters placed.
        clearContent();
        // Example: codeLength 6 and "123456789" is cut to "123456", which fills all six boxes and
        // leaves inputIndex at 6, so the cursor is hidden.
        for (int i = 0; i < this.codeLength; i++) {
            if (i < content.length()) {
                this.digitViews[i].setText(String.valueOf(content.charAt(i)));
                this.inputIndex++;
            } else {
                this.digitViews[i].setText("");
            }
        }
        refreshCursor();
        // The input complete listener is not called here.
        this.hiddenInput.setText("");
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public VerificationCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }
}

/*
 * Combines a text field with a delete icon and a separate function icon. The delete icon shows
 * while the field has focus and clears the text on click; callers set the function icon's image,
 * visibility and click handler. The constructor inflates the layout into this container, so every
 * accessor works right after construction, but focus and delete handling exist only once
 * bindListeners has run.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.click.ThrottleClickListener;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.EditTextNoWatch;

public class WithDelEditTextView extends RelativeLayout {
    private EditTextNoWatch editText;
    private AppCompatImageView delImage;
    private AppCompatImageView funcImage;

    public WithDelEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_with_del_edit_text, this);
        editText = findViewById(R.id.et_input);
        delImage = findViewById(R.id.iv_del);
        funcImage = findViewById(R.id.iv_func);

    }

    //添加事件
    public void bindListeners() {

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Reads focus from the field itself rather than the hasFocus argument; both
                // describe the same view here.
                if (editText.hasFocus()) {
                    delImage.setVisibility(View.VISIBLE);
                } else {
                    delImage.setVisibility(View.GONE);
                }
            }
        });

        delImage.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                editText.setText("");
            }
        });
    }

    //优先使用drawable，否则使用资源id（-1 表示不设置）
    public void setFuncImage(Drawable drawable, int resId){

        if(drawable != null){
            funcImage.setImageDrawable(drawable);
        }else{
            if (resId != -1) {
                funcImage.setImageResource(resId);
            }
        }
    }

    public void setPasswordInputType() {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * Repoints delImage to another view without moving the existing listeners. Call bindListeners
     * afterwards so the new view shows, hides and clears; later setDelImgHideShow calls act on the
     * new view only.
     */
    public void refreshDelImage() {
        delImage = findViewById(R.id.iv_del_alt);
    }

    public EditText getEditText() {
        return editText;
    }


    public String getEditTextInfo() {
        return editText.getText().toString();
    }


    public void setDelImgHideShow(boolean isShow) {
        delImage.setVisibility(isShow ?  View.VISIBLE : View.GONE);
    }

    public void setEditTextInfo(String text) {
        editText.setText(text);
    }

    public void setEditTextOnTextChangeListener(TextWatcher textChangeListener) {
        // A null watcher is ignored rather than replacing the current one.
        if (textChangeListener != null) {
            editText.setTextChangedListener(textChangeListener);
        }
    }

    public void setEditTextSelection(int index) {
        editText.setSelection(index);
    }

    public void moveCursorToEnd() {
        // Places the caret after the last character, e.g. index 5 for "hello".
        editText.setSelection(editText.getText().length());
    }

    public void setFuncImgHideShow(boolean isShow) {
        funcImage.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setFuncOnClickListener(ThrottleClickListener l) {
        if (l != null) {
            funcImage.setOnClickListener(l);
        }
    }

    public void setInputHint(String hint) {
        editText.setHint(hint);
    }
}

/*
 * Holds the views of a setting screen: a back button, an image, a content label, a video code
 * label and one function button. All of them are resolved by id in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhAppSettingAlexa {

    public static int LAYOUT_RES = R.layout.app_setting_alexa;

    public LinearLayout vBack;

    public AppCompatImageView vImg;

    public AppCompatTextView vContent;
    public AppCompatTextView vVideoCodeContent;

    public AppCompatTextView vFuncButton;

    /**
     * Only findViewById runs here. The owner sets the text of vContent and vVideoCodeContent and
     * the action of vFuncButton.
     */
    public VhAppSettingAlexa(View view) {
        vBack = view.findViewById(R.id.back);

        vImg = view.findViewById(R.id.img);

        vContent = view.findViewById(R.id.content);

        vVideoCodeContent = view.findViewById(R.id.video_code_content);

        vFuncButton = view.findViewById(R.id.func_button);
    }
}

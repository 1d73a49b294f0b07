/*
 * Shows a dialog with an image and two text buttons, on the themed, centred base from BaseDialog.
 * In onViewCreated it binds an inner holder and wires each button to close the dialog and run its
 * listener once. It then loads the image from a file path, scaled to 80% of the screen width, or
 * from a URI string when no path is set.
 */
package com.pw.app.ipcpro.dialog.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.click.ThrottleClickListener;
import app.util.StringUtil;
import dimen.DisplayUtil;

import com.pw.app.ipcpro.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**dialog里面显示左右两个文字和一个图片*/
public class ImageTextDialog extends BaseDialog {

    protected ImageTextViewHolder holder;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private String secondaryText;
    private String primaryText;
    private String imagePath;
    private String imageUri;

    public static ImageTextDialog create() {
        ImageTextDialog dialog =  new ImageTextDialog();
        return dialog;
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_image_text;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        holder = new ImageTextViewHolder(view);
        // The primary view uses the tv_cancel id and runs cancelListener; the secondary view uses
        // tv_confirm and runs confirmListener.
        holder.primaryTextView.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (null != cancelListener) {
                    cancelListener.onClick(v);
                    cancelListener = null;
                }
            }
        });

        holder.secondaryTextView.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (null != confirmListener) {
                    confirmListener.onClick(v);
                    confirmListener = null;
                }
            }
        });

        // A non-empty path takes precedence: if its file is missing, nothing is shown and imageUri
        // is not tried.
        if(!StringUtil.isEmpty(imagePath)){
            File file = new File(imagePath);
            if(file.exists()){
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(imagePath));
                    if (bitmap != null) {
                        DisplayMetrics metrics = DisplayUtil.getMetrics(getActivity().getWindowManager());
                        ViewGroup.LayoutParams layoutParams = holder.imageContainer.getLayoutParams();
                        // For example, a screen 1080 px wide gives 864 px, and a 1920x1080 bitmap
                        // then gets a height of 864*1080/1920 = 486 in integer division, which
                        // keeps its aspect ratio.
                        layoutParams.width = (int)(metrics.widthPixels*0.8);//宽度为屏幕0.8
                        int height = layoutParams.width * bitmap.getHeight() / bitmap.getWidth();
                        // The image gets both the computed width and height, while the container
                        // only takes the new width.
                        holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(layoutParams.width,height));
                        holder.imageContainer.setLayoutParams(layoutParams);

                        holder.imageView.setImageBitmap(bitmap);
                    }

                } catch (FileNotFoundException e) {
                    // A file that vanishes between exists() and opening is only logged, and the
                    // image stays empty.
                    e.printStackTrace();
                }
            }
        }else if(!StringUtil.isEmpty(imageUri)){
            try{
                // Any exception thrown here is caught and logged.
                holder.imageView.setImageURI(Uri.parse(imageUri));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Null or empty texts keep the labels from the layout.
        if (null != secondaryText && false == secondaryText.isEmpty()) {
            holder.secondaryTextView.setText(secondaryText);
        }
        if (null != primaryText && false == primaryText.isEmpty()) {
            holder.primaryTextView.setText(primaryText);
        }
    }
    /**
     * Stores the path as given; vars are not applied to it.
     */
    public ImageTextDialog setImagePath(String imagePath, Object... vars){
        this.imagePath = imagePath;
        return this;
    }
    public ImageTextDialog setConfirmListener(View.OnClickListener eventConfirm) {
        this.confirmListener = eventConfirm;
        return this;
    }

    /**
     * Inner, non-static holder that looks up the four views once for each created view.
     */
    public class ImageTextViewHolder {
        public AppCompatTextView primaryTextView;
        public AppCompatTextView secondaryTextView;
        public ImageView imageView;
        public LinearLayout imageContainer;

        public ImageTextViewHolder(View view) {
            primaryTextView = view.findViewById(R.id.tv_cancel);
            secondaryTextView = view.findViewById(R.id.tv_confirm);
            imageView = view.findViewById(R.id.iv_image);
            imageContainer = view.findViewById(R.id.ll_image_container);
        }
    }
}

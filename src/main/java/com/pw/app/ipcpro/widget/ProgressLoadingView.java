/*
 * A full-size loading overlay: a default-coloured background, an image view scaled with
 * CENTER_CROP, and a centred column with a 62 dp circular progress view above a bold white label.
 * Callers drive it through setProgress, which forwards to the CircleProgressView, and through the
 * label's text and visibility.
 */
package com.pw.app.ipcpro.widget;

import dimen.DensityUtil;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class ProgressLoadingView extends FrameLayout {
    private Context context;
    private CircleProgressView progressView;
    private AppCompatTextView loadingText;
    private AppCompatImageView backgroundImage;
    private int loadingState;

    public ProgressLoadingView(Context context, AttributeSet attrs ) {
        super( context, attrs );
        this.context = context;

        // The default colour shows behind the image view wherever it draws nothing.
        this.setBackgroundResource( R.color.colorDefaultBackground );

        this.backgroundImage = new AppCompatImageView( context );
        this.addView( this.backgroundImage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) );
        this.backgroundImage.setScaleType( ImageView.ScaleType.CENTER_CROP );

        LinearLayout linearLayout = new LinearLayout( this.context );
        // FrameLayout.LayoutParams with Gravity.CENTER centres the column over the image.
        this.addView( linearLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER) );
        linearLayout.setOrientation( LinearLayout.VERTICAL );
        linearLayout.setGravity( Gravity.CENTER );

        this.progressView = new CircleProgressView( this.context );
        int w = DensityUtil.dipToPx(context, 62);
        int h = DensityUtil.dipToPx(context, 62);
        linearLayout.addView( this.progressView, new LinearLayout.LayoutParams(w, h, Gravity.CENTER) );

        this.loadingText = new AppCompatTextView( this.context );
        linearLayout.addView( this.loadingText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER) );
        this.loadingState = -1;
        this.loadingText.setTextColor( Color.WHITE );
        this.loadingText.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 14 );
        this.loadingText.setGravity( Gravity.CENTER );
        this.loadingText.getPaint().setFakeBoldText( true );
        this.loadingText.setVisibility( GONE );
        this.loadingText.setVisibility( VISIBLE );
        this.loadingText.setText( R.string.stringProgressLoading );
    }

    public void setLoadingText( String loadingText ) {
        // Replaces the stringProgressLoading text set in the constructor.
        this.loadingText.setText( loadingText );
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE. INVISIBLE keeps the label's space in the column,
     * while GONE frees it so the progress view alone is centred.
     */
    public void setLoadingTextVisibility( int visibility ) {
        this.loadingText.setVisibility( visibility );
    }

    public void setProgress( int progress ) {
        // The value goes to CircleProgressView unchanged, with no clamping here.
        this.progressView.setProgress( progress );
    }
}

/*
 * Stacks three layers over a stream cell: a thumbnail image, a full-size coloured frame, and a
 * centred column holding a spinner, a Lottie animation and a status line. The show methods switch
 * that column between the loading, playing, failure and unavailable looks. showPlaying posts reset
 * on resetHandler so the loading look comes back after 3000 ms, unless showFailure or
 * showUnavailable cancels it first. loadImage and its wrappers (bindChannel, updateState,
 * setCover, loadCover, showCover) load the saved thumbnail for a stream and channel into the
 * bottom layer. They then recolour this view's own background according to whether the load
 * succeeded. All child views exist once a constructor returns, so any method may be called right
 * after construction.
 */
package com.pw.app.ipcpro.widget;

import files.FileUtils;
import com.bumptech.glide.request.transition.Transition;
import app.storage.FilePaths;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import dimen.DensityUtil;
import imageloading.GlideImageLoader;
import imageloading.ScaleTypeConstants;
import resources.ResourceHelper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.pw.app.ipcpro.R;
import com.pw.sdk.android.init.AppClient;

public class IpcPlayStateView extends FrameLayout {
    /**
     * Set once in initView and used for the resource lookups and for loadImage.
     */
    private Context context;

    private AppCompatImageView backgroundImage;
    private LinearLayout loadingLayout;
    private FrameLayout mainFrame;
    private ProgressBar progressBar;
    private LottieAnimationView lottieView;
    private AppCompatTextView stateText;

    private final Handler resetHandler = new Handler( );
    /**
     * One Runnable instance is reused so that removeCallbacks in showFailure and showUnavailable
     * matches every copy that showPlaying posted.
     */
    private final Runnable resetTask = this::reset;

    public IpcPlayStateView(Context context) {
        this(context, null);
    }

    public IpcPlayStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IpcPlayStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * Children are added in drawing order: backgroundImage first, then mainFrame over it, then
     * loadingLayout on top. mainFrame's background colour therefore draws over the thumbnail, and
     * the spinner and text stay above both. Inside loadingLayout the order from top to bottom is
     * spinner, Lottie view, text.
     */
    private void initView(Context context) {
        this.context = context;

        this.backgroundImage = new AppCompatImageView( context );
        this.addView( this.backgroundImage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) );
        this.backgroundImage.setScaleType( ImageView.ScaleType.FIT_XY );
        this.backgroundImage.setBackgroundResource( R.color.colorImageBackground );

        this.mainFrame = new FrameLayout( this.context );
        this.addView( this.mainFrame, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );

        this.loadingLayout = new LinearLayout( this.context );
        // FrameLayout.LayoutParams with Gravity.CENTER centres the column in the view; plain
        // ViewGroup params would place it at the top left.
        this.addView( this.loadingLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER) );
        this.loadingLayout.setOrientation( LinearLayout.VERTICAL );
        this.loadingLayout.setGravity( Gravity.CENTER );

        this.progressBar = new ProgressBar( context );
        Drawable loadingDrawable = ContextCompat.getDrawable( this.context, R.drawable.drawableProgressLoading );
        this.progressBar.setIndeterminateDrawable( loadingDrawable );
        int w = DensityUtil.dipToPx(context, 30);
        int h = DensityUtil.dipToPx(context, 30);
        LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams( w, h, Gravity.CENTER );
        progressBarParams.bottomMargin = DensityUtil.dipToPx(context, 5);
        this.loadingLayout.addView( this.progressBar, progressBarParams );

        this.lottieView = new LottieAnimationView( this.context );
        this.lottieView.setAnimation( "lottie/play_loading/loading_time.json" );
        // Stays hidden until showPlaying shows and starts it; reset cancels and hides it again.
        this.lottieView.setVisibility( GONE );
        LinearLayout.LayoutParams lottieParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER );
        lottieParams.bottomMargin = DensityUtil.dipToPx(context, 8);
        this.loadingLayout.addView( this.lottieView, lottieParams );

        this.stateText = new AppCompatTextView( this.context );
        this.loadingLayout.addView( this.stateText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER) );
        // The text colour starts as the theme's attrTextColor. showLoading, showPlaying and
        // showFailure later set it to white, and showUnavailable sets it to colorTextDisabled.
        int theme_primary_color = ResourceHelper.getThemeAttributeValue( this.context, R.attr.attrTextColor );
        this.stateText.setTextColor( theme_primary_color );
        this.stateText.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 16 );
        this.stateText.setGravity( Gravity.CENTER );
        this.stateText.getPaint().setFakeBoldText( true );

        // mainFrame starts with the loading colour; showPlaying switches it to
        // colorImageBackground and reset switches it back.
        this.mainFrame.setBackgroundResource( R.color.colorLoadingBackground );
    }

    /**
     * Brings the overlay back to the loading look after a play: stops and hides the animation,
     * restores the loading frame colour, shows the spinner and puts back the loading text. It
     * leaves the text colour and the text view's visibility as they were. It runs on
     * resetHandler's thread when posted by showPlaying.
     */
    private void reset( ) {
        this.lottieView.cancelAnimation();
        this.lottieView.setVisibility( GONE );

        this.mainFrame.setBackgroundResource( R.color.colorLoadingBackground );

        this.progressBar.setVisibility( VISIBLE );
        this.stateText.setText( R.string.stringLoading );
    }

    public void setImageSize( int width, int height ){
        DeviceFuncHelper.loadCachedImage( this.backgroundImage, width, height, 0 );
    }

    public void loadImage( int streamType, int channelId, int scaleType ){
        // The thumbnail path comes from the user name held by AppClient plus the stream type and
        // channel, so one user gets the same file for the same pair.
        String sn = AppClient.getInstance().getUserName( );
        String f = FilePaths.getThumbnailFullPath2(context, sn, streamType, channelId );
        long m = FileUtils.getFileTimestamp( f );
        // Only the FIT_CENTER and CENTER_CROP constants change the image's scale type. Any other
        // value keeps the current one, which is FIT_XY from initView unless initSmallCover or an
        // earlier call changed it.
        if( scaleType == ScaleTypeConstants.FIT_CENTER ){
            this.backgroundImage.setScaleType( ImageView.ScaleType.FIT_CENTER );
        }
        else if( scaleType == ScaleTypeConstants.CENTER_CROP ){
            this.backgroundImage.setScaleType( ImageView.ScaleType.CENTER_CROP );
        }
        GlideImageLoader.loadWithSignatureAndListener( this.context, this.backgroundImage, scaleType, f, m, 0, new DrawableImageViewTarget( this.backgroundImage ){
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // Both callbacks recolour this FrameLayout's own background, not the image view's:
                // the default colour when no thumbnail loads, transparent once one is shown.
                // IpcPlayStateView.this is needed because inside the anonymous target plain this
                // is the target.
                IpcPlayStateView.this.setBackgroundResource( R.color.colorDefaultBackground );
            }

            @Override
            public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                super.onResourceReady( resource, transition );
                IpcPlayStateView.this.setBackgroundColor( Color.TRANSPARENT );
            }
        } );
    }

    /**
     * Hides the status text. showLoading does not show it again; only setLoading(false) in this
     * class makes it visible.
     */
    public void showProgress(){
        this.progressBar.setVisibility( VISIBLE );
        this.stateText.setVisibility( GONE );
    }

    /**
     * Keeps the text view's current visibility, so after showProgress or initSmallCover the
     * loading string is set but not shown.
     */
    public void showLoading( ) {
        this.progressBar.setVisibility( VISIBLE );
        this.stateText.setText( R.string.stringLoading );
        this.stateText.setTextColor( Color.WHITE );
    }

    public void showPlaying( ) {
        this.progressBar.setVisibility( GONE );

        this.mainFrame.setBackgroundResource( R.color.colorImageBackground );

        this.lottieView.setVisibility( VISIBLE );
        this.lottieView.playAnimation();

        this.stateText.setText( R.string.stringPlaying );
        this.stateText.setTextColor( Color.WHITE );
        // resetHandler is bound to the Looper of the thread that built this view. The posted reset
        // runs 3000 ms later unless showFailure() or showUnavailable() removes it first, and each
        // call queues one more reset.
        resetHandler.postDelayed( resetTask, 3000 );
    }

    public void showFailure( ) {
        // Drops a pending reset from showPlaying so the loading look does not replace the failure
        // text after the delay.
        resetHandler.removeCallbacks( resetTask );
        this.progressBar.setVisibility( GONE );
        this.stateText.setText( R.string.stringFailure );
        this.stateText.setTextColor( Color.WHITE );
    }

    public void showUnavailable( ) {
        // As in showFailure, a pending reset is dropped first.
        resetHandler.removeCallbacks( resetTask );
        this.progressBar.setVisibility( GONE );
        this.stateText.setText( ResourceHelper.getString2( this.context, R.string.stringUnavailable ) );
        int colorTextDisabled = ResourceHelper.getColor2( context, R.color.colorTextDisabled );
        this.stateText.setTextColor( colorTextDisabled );
    }

    /**
     * true hides the progress bar and the state text, false shows them.
     */
    public void setLoading( boolean loading ) {
        if( loading ){
            this.progressBar.setVisibility( GONE );
            this.stateText.setVisibility( GONE );
        }
        else{
            this.progressBar.setVisibility( VISIBLE );
            this.stateText.setVisibility( VISIBLE );
        }

    }

    /* ---------- bound channel and its cover ---------- */

    private int mDeviceId;
    /**
     * Written only by bindChannel and read by updateState. Both start at 0, so updateState before
     * any bind loads the thumbnail for device 0, channel 0.
     */
    private int mChannel;

    /**
     * Remembers the device and channel this view stands for and shows their last thumbnail.
     */
    public void bindChannel( int deviceId, int channel ) {
        this.mDeviceId = deviceId;
        this.mChannel = channel;
        // The device id fills loadImage's streamType parameter and so helps pick the thumbnail
        // file.
        loadImage( deviceId, channel, -1 );
    }

    /**
     * Shows the loading state again over the bound channel's thumbnail.
     */
    public void updateState( ) {
        loadImage( this.mDeviceId, this.mChannel, -1 );
        showLoading();
    }

    public void startLoading( ) {
        showLoading();
    }

    public void setCover( int deviceId, int channel ) {
        loadImage( deviceId, channel, -1 );
    }

    public void loadCover( int deviceId, int channel ) {
        loadImage( deviceId, channel, -1 );
    }

    public void showCover( int deviceId, int channel ) {
        // Unlike setCover and loadCover, which do the same load, this also makes the view visible
        // first.
        setVisibility( VISIBLE );
        loadImage( deviceId, channel, -1 );
    }

    /**
     * The small view shows the thumbnail and the progress bar only, without the state text.
     */
    public void initSmallCover( ) {
        // Later loadImage calls keep CENTER_CROP unless they pass FIT_CENTER.
        this.backgroundImage.setScaleType( ImageView.ScaleType.CENTER_CROP );
        this.stateText.setVisibility( GONE );
    }

    /**
     * A sleeping low-power device does not stream until woken, so no loading is shown over its
     * thumbnail.
     */
    public void showLowPower( ) {
        this.loadingLayout.setVisibility( GONE );
    }

    public void hideLowPower( ) {
        // Brings back the column hidden by showLowPower; its children keep whatever state they
        // had.
        this.loadingLayout.setVisibility( VISIBLE );
    }
}

/*
 * A pan-tilt direction pad drawn as one arrow drawable that slides from the centre toward the
 * pressed edge. On ACTION_DOWN, computeDirection splits the view along its diagonals into four
 * zones and returns a code: 270 left, 135 top, 90 right, 45 bottom. leftRightMode accepts only 270
 * and 90. The press and its release both notify the click and turn listeners: the press carries
 * the chosen code and the release carries -1024. animateToTarget2 moves the arrow's bounds over
 * 500 ms, and leftRightMode and channelId survive saved view state.
 */
package com.pw.app.ipcpro.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import logging.Logger;
import dimen.DisplayUtil;

import com.pw.app.ipcpro.R;

@SuppressLint("ClickableViewAccessibility")
public class PtzControllerView extends View {
    private Context context;
    private Rect bounds;
    private Paint paint;
    private Drawable arrowDrawable;
    /**
     * centerX is half the measured width. radius is half of the arrow's 54 dp size. offset is the
     * 9 dp pulled in from radius when placing the arrow at an edge.
     */
    private float centerX, radius, offset;
    private boolean tinted = false;
    private boolean leftRightMode = false;
    /**
     * -1024 means no direction is pressed; computeDirection returns -555 instead when the view has
     * no size yet.
     */
    private int direction = -1024;
    private int channelId = 0;
    private DirectionClickListener clickListener;

    private DirectionTurnListener turnListener;

    public PtzControllerView(Context context, AttributeSet attrs) {
        this( context, attrs, 0 );

    }

    public PtzControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super( context, attrs, defStyleAttr );

        this.initResources( );
        this.initPaint( );
    }

    private void initResources() {
        this.context = this.getContext( );
        this.arrowDrawable = ContextCompat.getDrawable( this.context, R.drawable.drawableArrow );
        this.radius = DisplayUtil.dipToPxFloat(context, 54) * 0.5f;
        this.offset = DisplayUtil.dipToPxFloat(context, 9 );
        this.bounds = new Rect( );
        // Until onMeasure runs, the bounds are centred on the origin.
        this.bounds.left = (int)-this.radius;
        this.bounds.top = (int)-this.radius;
        this.bounds.right = (int)this.radius;
        this.bounds.bottom = (int)this.radius;
    }

    private void initPaint() {
        this.paint = new Paint( );
        this.paint.setAntiAlias( true );
        this.paint.setDither( true );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        // The bounds are centred at (centerX, centerX), using half the width on both axes, so the
        // arrow starts centred exactly when the view is as tall as it is wide.
        this.centerX = MeasureSpec.getSize( widthMeasureSpec ) * 0.5f;
        this.bounds.left = (int)(this.centerX - this.radius);
        this.bounds.top = (int)(this.centerX - this.radius);
        this.bounds.right = (int)(this.centerX + this.radius);
        this.bounds.bottom = (int)(this.centerX + this.radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw( canvas );
        if( this.arrowDrawable != null ){
            this.arrowDrawable.setBounds( bounds );
            this.arrowDrawable.draw( canvas );
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if( state instanceof Bundle ){
            final Bundle bundle = (Bundle)state;
            // Missing keys keep the current field values.
            this.leftRightMode = bundle.getBoolean( "left_right_mode", this.leftRightMode );
            this.channelId = bundle.getInt( "channel_id", this.channelId );
            final Parcelable parcelable = bundle.getParcelable( "parent_bundle" );
            super.onRestoreInstanceState( parcelable );
        }
        else{
            super.onRestoreInstanceState( state );
        }

    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable parcelable = super.onSaveInstanceState( );
        final Bundle bundle = new  Bundle( );
        // The parent state is nested under parent_bundle so restore can unwrap it for the
        // superclass.
        bundle.putParcelable( "parent_bundle", parcelable );
        bundle.putBoolean( "left_right_mode", this.leftRightMode );
        bundle.putInt( "channel_id", this.channelId );
        return bundle;
    }

    @Override
    public boolean performClick() {
        return false;
    }

    @Override
    public boolean onTouchEvent( MotionEvent event ) {
        // Only DOWN, UP, CANCEL and OUTSIDE change state. MOVE and other actions fall through
        // without a listener call, so sliding the finger does not change the direction chosen at
        // the press.
        int action = event.getActionMasked( );
        boolean flag = false;
        boolean released = false;
        switch ( action ) {
            case MotionEvent.ACTION_DOWN:
                // Cleared first so a rejected press leaves no direction, and its later release
                // sends nothing.
                this.direction = -1024;
                int w = this.getWidth( );
                int h = this.getHeight( );

                int newDirection = this.computeDirection( event.getX( ), event.getY( ), w, h );
                // -555 and -1024 both count as no press. In leftRightMode a press in the top or
                // bottom zone is dropped, so flag stays false and neither the press nor its
                // release reaches the listeners.
                if( newDirection != -1024 && newDirection != -555) {
                    if( this.leftRightMode ) {
                        if( newDirection == 270 || newDirection == 90 ) {
                            this.direction = newDirection;
                        }
                    }
                    else{
                        this.direction = newDirection;
                    }
                }
                flag = this.direction != -1024;
                if( this.direction != -1024  ) {
                    // The arrow animates from the view's centre to the edge of the chosen
                    // direction.
                    final PointF b = this.computeDirectionLocation2( -1024, w, h );
                    final PointF e = this.computeDirectionLocation2( this.direction, w, h );
                    this.animateToTarget2( b, e );
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                w = this.getWidth( );
                h = this.getHeight( );
                PointF b = null;
                // a release only notifies the listeners when a direction was pressed
                if( this.direction != -1024 ) {
                    b = this.computeDirectionLocation2( this.direction, w, h );
                    released = true;
                }
                // Cleared before the listeners run, so the release is reported with direction
                // -1024. The end point for -1024 is the centre, so the arrow slides back.
                this.direction = -1024;
                final PointF e = this.computeDirectionLocation2( this.direction, w, h );
                if( b != null ) {
                    this.animateToTarget2( b, e );
                }
                break;
        }

        // Always true, so the view keeps receiving the rest of the gesture after ACTION_DOWN even
        // when no direction was chosen.
        boolean dispatched = true;
        if( flag || released ) {
            // Both listeners get the same direction and channelId, and either may be null.
            if( this.clickListener != null ) {
                this.clickListener.OnDirectionClick( this.direction, this.leftRightMode, this.channelId );
            }

            if( this.turnListener != null ) {
                this.turnListener.onDirectionTurn( this.direction, this.channelId );
            }
        }

        return dispatched;
    }

    private PointF computeDirectionLocation2( int direction, int layoutWidth, int layoutHeight ) {
        // With no size yet the point is (0, 0), and animateToTarget2 still animates to or from it.
        if( layoutWidth == 0 || layoutHeight == 0 ) {
            Logger.warn( "[PtzControllerView]computeDirectionLocation() direction = [" + direction + "], width = [" + layoutWidth + "], height = [" + layoutHeight + "] return" );
            return new PointF( 0, 0 );
        }

        float centerX = layoutWidth * 0.5f;
        float centerY = layoutHeight * 0.5f;
        // The arrow centre sits radius minus offset from the edge: 27 dp − 9 dp = 18 dp. With a 27
        // dp half-size, the arrow reaches 9 dp past that edge. The Math.max floor keeps the point
        // at the edge when offset exceeds radius.
        float offset = Math.max( this.radius - this.offset, 0 );
        PointF location = new PointF( centerX, centerY );

        // Any other code, -1024 included, leaves the point at the view's centre.
        switch ( direction ) {
            case 45:
                location.x = centerX;
                location.y = layoutHeight - offset;
                break;
            case 270:
                location.x = offset;
                location.y = centerY;
                break;
            case 135:
                location.x = centerX;
                location.y = offset;
                break;
            case 90:
                location.x = layoutWidth - offset;
                location.y = centerY;
                break;
        }

        return location;
    }
    /**
     * Each call starts its own 500 ms linear animator from 0 to 1. Each frame places a square of
     * side 2 * radius at the interpolated centre and invalidates. For example, from (100, 100) to
     * (18, 100) at fraction 0.5 the centre is (59, 100).
     */
    private void animateToTarget2(final PointF b, final PointF e) {
        if( b == null || e == null ) {
            return;
        }
        final LinearInterpolator interpolator = new LinearInterpolator( );
        ValueAnimator animator = ValueAnimator.ofFloat( 0, 1 );
        animator.setDuration( 500 );
        animator.setInterpolator( interpolator );
        animator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener( ) {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final Float fraction = (Float) animation.getAnimatedValue();
                float x = b.x + ( e.x - b.x ) * fraction;
                float y = b.y + ( e.y - b.y ) * fraction;
                bounds.left = Math.round( x - radius );
                bounds.top = Math.round( y - radius );
                bounds.right = Math.round( x + radius );
                bounds.bottom = Math.round( y + radius );
                invalidate( );
            }
        } );
        animator.start( );

        Logger.warn( "[PtzControllerView]animateToTarget() from = [" + b + "], to = [" + e + "] start." );
    }

    /**
     * Four quadrants around the centre, each split by a diagonal: y = x in the top-left and
     * bottom-right, x + y = width in the other two. For a 200 by 200 view, (30, 150) is
     * bottom-left and 170 > 150, so it gives 270 (left). (150, 30) is top-right and 50 > 30, so it
     * gives 135 (top). A touch exactly on a centre line counts as right or lower, and the
     * diagonals use the width, so the zones are exact only for a square view.
     */
    private int computeDirection(float x, float y, int width, int height) {
        if( width <= 0 || height <= 0 ) {
            Logger.warn( "[PtzControllerView]onActionDown() x = [" + x + "], y = [" + y + "], width = [" + width + "], height = [" + height + "] params invalid." );
            return -555;
        }

        float layoutWidth = width;
        float centerX = layoutWidth / 2;
        float centerY = height / 2.0f;
        int direction = -1024;

        if( x < centerX && y < centerY ) {
            if( x <= y ) {
                direction = 270;
            } else {
                direction = 135;
            }
        } else if( x < centerX && y >= centerY ) {
            if( -(x - width) > y ) {
                direction = 270;
            } else {
                direction = 45;
            }
        } else if( x >= centerX && y < centerY ) {
            if( -(x - width) > y ) {
                direction = 135;
            } else {
                direction = 90;
            }
        } else {
            if( x < y ) {
                direction = 45;
            } else {
                direction = 90;
            }
        }

        return direction;
    }

    /**
     * Tints the arrow with a fixed colour when true; false only records the flag and leaves any
     * earlier tint in place.
     */
    public void setColor( boolean tinted ){
        this.tinted = tinted;

        if( this.arrowDrawable != null && tinted ){
            int color = Color.parseColor( "#AFB2B2B2" );
            DrawableCompat.setTint( this.arrowDrawable, color );
        }
    }

    public void setLeftRightMode( final boolean flag ) {
        // Takes effect at the next ACTION_DOWN; a press already in progress keeps its direction.
        this.leftRightMode = flag;
    }

    @Deprecated
    public void setChannelId( int channelId ) {
        // The id is only passed to the listeners and saved with the view state.
        this.channelId = channelId;
    }

    @Deprecated
    public int getChannelId( ) {
        return this.channelId;
    }

    public void setOnDirectionClickListener( final DirectionClickListener listener ){
        this.clickListener = listener;
    }

    public void setOnDirectionTurnListener(final DirectionTurnListener listener ) {
        this.turnListener = listener;
    }

    /**
     * direction is 270, 135, 90 or 45 on a press and -1024 on the matching release.
     */
    public interface DirectionClickListener {
        void OnDirectionClick( final int direction, boolean leftRightMode, int channelId );
    }

    /**
     * Called at the same points and with the same values as DirectionClickListener, without
     * leftRightMode.
     */
    public interface DirectionTurnListener {
        void onDirectionTurn( final int direction, final int channelId );
    }
}

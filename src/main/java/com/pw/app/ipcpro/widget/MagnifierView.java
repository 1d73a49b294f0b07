/*
 * Draws a circular magnifying lens inside a frame drawable. setTarget snapshots another view's
 * drawing cache into a bitmap shader, and onDraw paints a circle filled with that bitmap, scaled
 * by radius / baseSize around the touch point. The lock keeps setTarget's swap of bitmap, shader
 * and paint from overlapping a draw. Nothing is drawn, not even the frame, until a snapshot
 * exists.
 */
package com.pw.app.ipcpro.widget;

import dimen.DensityUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pw.app.ipcpro.R;

public class MagnifierView extends View {
    private Context context;
    private int baseSize;
    private int radius;
    private int touchX;
    private int touchY;
    private Drawable frame;
    private Bitmap target;
    private BitmapShader shader;
    private Paint paint;
    private Matrix matrix;

    private final Object lock = new Object();

    public MagnifierView(Context context, AttributeSet attrs ) {
        super( context, attrs );

        initialize( context, attrs );
    }

    private void initialize(Context context, AttributeSet attrs) {
        this.context = context;

        // Both values are in pixels, and their ratio is the zoom: 25 dp over 15 dp, about 1.67.
        baseSize = DensityUtil.dipToPx(this.context, 15);
        radius = DensityUtil.dipToPx(this.context, 25);

        frame = ContextCompat.getDrawable( this.context, R.drawable.drawableMagnifierFrame );

        matrix = new Matrix();
    }

    private void log(String format, Object ...args) {
        Log.i( "MagnifierView", String.format( format, args ) );
    }

    public void setTarget(View target) {
        if( target == null ){
            log( "setTarget() view is null." );
            return;
        }

        target.setDrawingCacheEnabled( true );
        target.getDrawingCache();
        Bitmap bitmap = target.getDrawingCache( );
        // A null cache returns early, so the earlier target, shader and paint stay in use.
        if( bitmap == null ){
            log( "setTarget() bitmap is null." );
            return;
        }

        synchronized ( this.lock ){
            this.target = bitmap;
            this.shader = new BitmapShader( this.target, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP );
            this.paint = new Paint( );
            this.paint.setAntiAlias( true );
            this.paint.setShader( this.shader );
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw( canvas );
        if( this.target == null ){
            return;
        }

        int w = this.getWidth( );
        int h = this.getHeight( );
        this.frame.setBounds( 0, 0, w, h );
        this.frame.draw( canvas );

        synchronized ( this.lock ){
            this.matrix.reset( );
            // Scales by s, then shifts so the scaled touch point sits at (radius, radius). With s
            // = 5/3, radius = 75 px and touchX = 60, the scaled x is 100 and the shift is -25, so
            // source x 60 lands at 75.
            float s = (float)this.radius / this.baseSize;
            this.matrix.setScale( s, s );
            float x = s * this.touchX, y = s * this.touchY;
            this.matrix.postTranslate( -( x - this.radius ), -( y - this.radius ) );
            this.shader.setLocalMatrix( this.matrix );
            canvas.drawCircle( w / 2, w / 2, this.radius, this.paint );
        }
    }

}

/*
 * An animated radar-style sweep: a gradient wedge rotated about the view's centre, stepped by a
 * handler loop. start and stop set the running flag and clear or queue message 2. ScanHandler
 * lowers sweepAngle on each message and invalidates. It queues the next message only while
 * running, so stop ends the loop after at most one further tick. onSizeChanged derives the sweep
 * bounds from the width, and onDraw rotates the canvas by the current angle before painting.
 */
package com.pw.app.ipcpro.widget.scan;

import handlers.WeakHandler;
import resources.ResourceHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.pw.app.ipcpro.R;

public class PwScanView extends View
{
	private RectF arcBounds;
	private Paint dotPaint;
	private Matrix rotateMatrix;
	private float outerRadius;
	private float middleRadius;
	private float innerRadius;
	private float dotRadius;
	private int ringColor;
	/**
	 * Drawn rotation in degrees; counts down from 270 and wraps back to 360.
	 */
	private float sweepAngle = 270.0F;
	/**
	 * Read by the handler to decide whether to schedule another tick.
	 */
	private boolean running = false;
	private Paint innerRingPaint;
	private Paint middleRingPaint;
	private Paint outerRingPaint;
	private Paint tickPaint;
	private Path sweepPath;
	private Paint sweepPaint;
	private Paint placeholderPaint;
	private float viewHeight;
	private float viewWidth;

	/**
	 * dispatchMessage receives the owning view as ref and casts it back to PwScanView.
	 */
	private static class ScanHandler extends WeakHandler
	{
		ScanHandler(PwScanView owner)
		{
			super(owner);
		}

		@Override
		public void dispatchMessage(Object ref, Message msg)
		{
			advanceSweep((PwScanView) ref, msg);
		}

		// rotates the sweep by 3 degrees every 50 ms while running
		public void advanceSweep(PwScanView ref, Message msg)
		{
			super.dispatchMessage(ref, msg);

			// From 270 the angle reaches 0 after 90 ticks, the next tick resets it to 360, and one
			// full turn then takes 121 ticks, about 6 s.
			if (ref.sweepAngle < 1.0F)
			{
				ref.sweepAngle = 360.0F;
			}
			else
			{
				ref.sweepAngle -= 3.0F;
			}
			ref.invalidate();

			if (ref.running)
			{
				ref.handler.sendEmptyMessageDelayed(2, 50L);
			}
		}
	}

	/**
	 * Messages with what 2 drive the animation; start and stop manage only that code.
	 */
	public Handler handler = new ScanHandler(this);

	public PwScanView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaints(context, attrs);
	}

	/**
	 * Skips drawing until the view has a measured size, since the centre and gradient need it.
	 */
	private void drawSweep(Canvas canvas)
	{
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		if ((width > 0) && (height > 0))
		{
			float cx = (float) (width / 2);
			float cy = (float) (height / 2);
			// The colour runs from ringColor at angle 0 to transparent around the circle, giving a
			// fading tail behind the leading edge.
			SweepGradient gradient = new SweepGradient(cx, cy,
			new int[] { ringColor, Color.parseColor("#00ffffff"), Color.parseColor("#00ffffff"), Color.parseColor("#00ffffff") }, null);
			sweepPaint.setShader(gradient);

			// Rotating the canvas about the centre moves the gradient's bright edge, which
			// animates the sweep.
			rotateMatrix = new Matrix();
			rotateMatrix.postRotate(sweepAngle, cx, cy);
			canvas.concat(rotateMatrix);
			// Full 360-degree wedge filled with the gradient inside the square arcBounds.
			canvas.drawArc(arcBounds, 0.0F, 360.0F, true, sweepPaint);
		}
	}

	private void initPaints(Context context, AttributeSet attrs)
	{
		if (attrs != null)
		{
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.A0);
			// Falls back to the theme's colour attribute when the XML attribute is absent.
			this.ringColor = array.getColor(R.styleable.A0_ringColor, ResourceHelper.getThemeAttributeValue(context, R.attr.f));
		}
		else
		{
			ringColor = ResourceHelper.getThemeAttributeValue(context, R.attr.f);
		}

		outerRingPaint = new Paint();
		outerRingPaint.setStrokeWidth(1.0F);
		outerRingPaint.setAntiAlias(true);
		outerRingPaint.setStyle(Paint.Style.STROKE);
		outerRingPaint.setColor(ringColor);

		sweepPaint = new Paint();
		sweepPaint.setStrokeWidth(5.0F);

		middleRingPaint = new Paint();
		middleRingPaint.setStrokeWidth(3.0F);
		middleRingPaint.setAntiAlias(true);
		middleRingPaint.setStyle(Paint.Style.STROKE);
		middleRingPaint.setColor(ringColor);

		innerRingPaint = new Paint();
		innerRingPaint.setStrokeWidth(2.0F);
		innerRingPaint.setAntiAlias(true);
		innerRingPaint.setStyle(Paint.Style.STROKE);
		innerRingPaint.setColor(ringColor);

		dotPaint = new Paint();
		dotPaint.setStrokeWidth(3.0F);
		dotPaint.setAntiAlias(true);
		dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		dotPaint.setColor(ringColor);

		tickPaint = new Paint(1);
		tickPaint.setStrokeWidth(1.0F);
		tickPaint.setStyle(Paint.Style.STROKE);
		tickPaint.setAntiAlias(true);
		tickPaint.setColor(ringColor);

		placeholderPaint = new Paint();

		sweepPath = new Path();
	}

	/**
	 * Guards writes to running; the handler reads the field directly.
	 */
	private synchronized void setRunning(boolean parStart)
	{
		running = parStart;
	}

	public void start()
	{
		setRunning(true);
		// Clearing pending messages first keeps one tick chain, so repeated start calls do not
		// speed the rotation.
		handler.removeMessages(2);
		handler.sendEmptyMessage(2);
	}

	public void stop()
	{
		setRunning(false);
		// Drops the queued tick so the angle stops changing immediately.
		handler.removeMessages(2);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		try
		{
			drawSweep(canvas);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		int width = widthSpecSize;
		// AT_MOST, as with wrap_content, falls back to 80 dp, for example 240 px at density 3.
		if (widthSpecMode == MeasureSpec.AT_MOST)
		{
			width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80.0F, getContext().getResources().getDisplayMetrics());
		}
		int height = heightSpecSize;
		// Same 80 dp fallback for height; EXACTLY and UNSPECIFIED keep the spec size.
		if (heightSpecMode == MeasureSpec.AT_MOST)
		{
			height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80.0F, getContext().getResources().getDisplayMetrics());
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = getWidth();
		viewHeight = getHeight();
		// Bounds run from 10 % to 90 % of the width on both axes, a square sized only by width.
		arcBounds = new RectF((float) (0.1D * (double) viewWidth), (float) (0.1D * (double) viewWidth), (float) (0.9D * (double) viewWidth), (float) (0.9D * (double) viewWidth));

		outerRadius = ((float) (0.4D * (double) viewWidth));
		middleRadius = ((float) (0.3D * (double) viewWidth));
		innerRadius = ((float) (0.2D * (double) viewWidth));
		dotRadius = ((float) (0.1D * (double) viewWidth));
	}
}

/*
 * Draws a circular progress ring: a full background oval, an arc clockwise from the top, a filled
 * dot at each end of the arc, and the progress number with a percent sign centred inside. Sizes,
 * colours, progress and max come from XML attributes or fixed defaults, and are read once at
 * construction into the paints. setProgress and setMax change state and invalidate the view, so
 * onDraw recomputes every shape from the current view size.
 */
package com.pw.app.ipcpro.widget;

import dimen.DensityUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pw.app.ipcpro.R;

public class CircleProgressView extends View {

	private Paint ringPaint;

	private Paint dotPaint;

	private Paint textPaint;

	private RectF arcBounds;

	private int defaultStrokeWidth = 10;

	private float strokeWidth;

	private int progress;

	private int max;

	private int progressColor;

	private int backColor;

	private int textColor;

	private float textSize;

	private float dotRadius;

	private final int defaultProgress = 0;

	private final int defaultMax = 100;

	private final int defaultProgressColor = 0xFFFFFFFF;

	private final int defaultBackColor = 0xFFC1C1C1;

	private final int defaultTextColor = 0xFFFFFFFF;

	private int defaultTextSize = 40;

	public CircleProgressView(Context context) {
		this(context, null);
	}

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);

		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		ringPaint = new Paint();
		textPaint = new Paint();
		arcBounds = new RectF();
		dotPaint = new Paint();

		// Defaults are converted from dp to pixels here, so the values in the field declarations
		// are replaced before any use.
		defaultStrokeWidth = DensityUtil.dipToPx(context, 4);
		defaultTextSize = DensityUtil.dipToPx(context, 14);

		// set default value
		if (attrs == null) {
			strokeWidth = defaultStrokeWidth;
			progress = defaultProgress;
			max = defaultMax;
			progressColor = defaultProgressColor;
			backColor = defaultBackColor;
			textColor = defaultTextColor;
			textSize = defaultTextSize;

		} else {
			// load attributes from xml
			TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressView,
					0, 0);
			try {
				strokeWidth = a.getDimension(R.styleable.CircleProgressView_strokeWidth, defaultStrokeWidth);
				progress = a.getInt(R.styleable.CircleProgressView_progress, defaultProgress);
				max = a.getInt(R.styleable.CircleProgressView_max, defaultMax);
				progressColor = a.getColor(R.styleable.CircleProgressView_progressColor, defaultProgressColor);
				backColor = a.getColor(R.styleable.CircleProgressView_bgColor, defaultBackColor);
				textColor = a.getColor(R.styleable.CircleProgressView_textColor, defaultTextColor);
				textSize = a.getDimension(R.styleable.CircleProgressView_textSize, defaultTextSize);
			} finally {
				// Recycled in finally so the TypedArray is released even if a lookup throws.
				a.recycle();
			}
		}

		// The end dots take half the stroke width as radius, so they sit flush on the ring and
		// round off both ends of the arc.
		this.dotRadius = this.strokeWidth * 0.5f;
		ringPaint.setAntiAlias(true);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(strokeWidth);
		dotPaint.setAntiAlias(true);
		dotPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
	}

	public int getMax() {
		return max;
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int width = this.getWidth();
		final int height = this.getHeight();
		// Insetting the oval by half the stroke keeps the whole stroke inside the view, since a
		// stroke is centred on its path.
		arcBounds.set(strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2, height - strokeWidth / 2);
		ringPaint.setColor(backColor);
		canvas.drawOval(arcBounds, ringPaint);
		ringPaint.setColor(progressColor);
		// Integer arithmetic: progress 33 with max 100 gives 11880 / 100 = 118 degrees, truncated.
		float sweepAngle = 360 * progress / max;
		canvas.drawArc(arcBounds, -90, sweepAngle, false, ringPaint);

		if (sweepAngle != 0) {
			dotPaint.setColor(progressColor);
			final int centerXPoint = width / 2;
			// Start dot at the top centre, where the arc begins at -90 degrees.
			canvas.drawCircle(centerXPoint, strokeWidth / 2, dotRadius, dotPaint);

			// The arc ends at sweepAngle - 90 degrees, and the dot is placed on the oval's radii;
			// for a sweep of 90 the angle is 0, so the dot lands at centreX + (centreX - stroke /
			// 2), the right edge of the ring.
			double angleOfRadian = Math.toRadians(sweepAngle - 90);
			float dotXPoint = (float) (centerXPoint + Math.cos(angleOfRadian) * (centerXPoint - strokeWidth / 2));
			final int centerYPoint = height / 2;
			float dotYPoint = (float) (centerYPoint + Math.sin(angleOfRadian) * (centerYPoint - strokeWidth / 2));
			canvas.drawCircle(dotXPoint, dotYPoint, dotRadius, dotPaint);
		}

		final String percentText = progress + "%";
		// x leaves equal space on both sides of the measured text, and the baseline is placed so
		// the span from ascent (negative) to descent is centred vertically.
		canvas.drawText(percentText, (width - textPaint.measureText(percentText)) / 2, (height + textPaint.descent() - textPaint.ascent()) / 2 - textPaint.descent(),
				textPaint);
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}
}

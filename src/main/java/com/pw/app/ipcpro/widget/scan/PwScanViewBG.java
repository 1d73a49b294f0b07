/*
 * Static backdrop for the scan view: four concentric rings plus eight dashed spokes, all in one
 * colour. The ring colour comes from an XML attribute or the theme. onSizeChanged scales every
 * radius and dash length from the view width. onDraw paints the rings, then the spokes, rotating
 * the canvas between spokes.
 */
package com.pw.app.ipcpro.widget.scan;

import resources.ResourceHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pw.app.ipcpro.R;

public class PwScanViewBG extends View
{
	private RectF arcBounds;
	private Paint innerRingPaint;
	private Paint outerRingPaint;
	private Paint ringPaint;
	private Paint dashPaint;
	private float outerRadius;
	private float middleRadius;
	private float innerRadius;
	private float dotRadius;
	private int ringColor;
	private Path tickPath;
	private Paint placeholderPaint;
	private float viewHeight;
	private float viewWidth;

	public PwScanViewBG(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaints(context, attrs);
	}

	/**
	 * Radii are 40, 30, 20 and 10 % of width, centred in both axes; the outermost ring is 3 px
	 * wide, the next two 1 px and the innermost 2 px.
	 */
	private void drawRings(Canvas canvas)
	{
		canvas.drawCircle(viewWidth / 2.0F, viewHeight / 2.0F, outerRadius, outerRingPaint);
		canvas.drawCircle(viewWidth / 2.0F, viewHeight / 2.0F, middleRadius, ringPaint);
		canvas.drawCircle(viewWidth / 2.0F, viewHeight / 2.0F, innerRadius, ringPaint);
		canvas.drawCircle(viewWidth / 2.0F, viewHeight / 2.0F, dotRadius, innerRingPaint);
	}

	private void drawTicks(Canvas canvas)
	{
		// Eight turns of 45 degrees total 360, so the canvas ends where it began.
		for (int i = 0; i < 8; i++)
		{
			tickPath.reset();
			tickPath.moveTo(viewWidth / 2.0F, viewHeight / 2.0F);
			// Ends at the absolute point (40 %, 10 %) of width, and each rotation turns that line
			// about the centre.
			tickPath.lineTo(outerRadius, dotRadius);

			// Dashes and gaps scale with width, e.g. width 400 gives 2 px dashes and 8 px gaps.
			float[] intervals =
			{ (float) (0.005D * (double) viewWidth), (float) (0.02D * (double) viewWidth), (float) (0.005D * (double) viewWidth), (float) (0.02D * (double) viewWidth) };
			DashPathEffect pathEffr = new DashPathEffect(intervals, 0.0F);
			dashPaint.setPathEffect(pathEffr);
			canvas.drawPath(tickPath, dashPaint);

			// Rotation is applied after the line is drawn, so the first line uses the unrotated
			// canvas.
			canvas.rotate(45.0F, viewWidth / 2.0F, viewHeight / 2.0F);
		}
	}

	private void initPaints(Context context, AttributeSet attrs)
	{
		if (attrs != null)
		{
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.C0);
			ringColor = array.getColor(R.styleable.C0_ringColor, ResourceHelper.getThemeAttributeValue(getContext(), R.attr.f));
		}
		else
		{
			ringColor = ResourceHelper.getThemeAttributeValue(getContext(), R.attr.f);
		}

		ringPaint = new Paint();
		ringPaint.setStrokeWidth(1.0F);
		ringPaint.setAntiAlias(true);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setColor(ringColor);

		outerRingPaint = new Paint();
		outerRingPaint.setStrokeWidth(3.0F);
		outerRingPaint.setAntiAlias(true);
		outerRingPaint.setStyle(Paint.Style.STROKE);
		outerRingPaint.setColor(ringColor);

		innerRingPaint = new Paint();
		innerRingPaint.setStrokeWidth(2.0F);
		innerRingPaint.setAntiAlias(true);
		innerRingPaint.setStyle(Paint.Style.STROKE);
		innerRingPaint.setColor(ringColor);

		dashPaint = new Paint(1);
		dashPaint.setStrokeWidth(1.0F);
		dashPaint.setStyle(Paint.Style.STROKE);
		dashPaint.setAntiAlias(true);
		dashPaint.setColor(ringColor);

		placeholderPaint = new Paint();

		tickPath = new Path();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Rings are drawn before the rotations in drawTicks.
		drawRings(canvas);
		drawTicks(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = getWidth();
		viewHeight = getHeight();
		arcBounds = new RectF((float) (0.1D * (double) viewWidth), (float) (0.1D * (double) viewWidth), (float) (0.9D * (double) viewWidth), (float) (0.9D * (double) viewWidth));

		// Radii follow width only; height affects just the centre point.
		outerRadius = ((float) (0.4D * (double) viewWidth));
		middleRadius = ((float) (0.3D * (double) viewWidth));
		innerRadius = ((float) (0.2D * (double) viewWidth));
		dotRadius = ((float) (0.1D * (double) viewWidth));
	}
}

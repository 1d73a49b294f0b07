/*
 * A vertical index bar that stacks letters in a column centred in the view's height, tracks a
 * finger to select one, and reports the choice to an OnQuickSideBarTouchListener. onMeasure and
 * setLetters compute offsetY from the measured height and letter count. dispatchTouchEvent divides
 * the touch y, minus that margin, by itemHeight to find an index. onDraw reads the same offsetY
 * and selectedIndex to paint every row, drawing the selected row larger and bold, over an optional
 * bitmap.
 */
package com.pw.app.ipcpro.widget.quicksidebar;

import resources.ResourceHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pw.app.ipcpro.R;

import java.util.ArrayList;
import java.util.List;

public class QuickSideBarView extends View
{

	private OnQuickSideBarTouchListener listener;
	/**
	 * Raw list cast to String on each use; only String elements work.
	 */
	private List letters;
	/**
	 * Starts at 0, so the first letter is drawn as selected before any touch.
	 */
	private int selectedIndex = 0;
	private int viewHeight;
	private int viewWidth;
	private int textColor;
	private float textSize;
	private float itemHeight; // px
	private float selectedItemHeight; // px
	private int selectedTextColor;
	private float selectedTextSize;
	private Paint textPaint = new Paint();
	private Paint bitmapPaint = new Paint();
	/**
	 * Top margin that centres the letter column; negative when the letters are taller than the
	 * view.
	 */
	private float offsetY;
	/**
	 * Reused by onDraw for each letter's measured bounds, to avoid allocating per frame.
	 */
	private Rect textBounds = new Rect();
	private Bitmap chooseBitmap;

	public QuickSideBarView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	/**
	 * Theme dimensions and black are the defaults; attributes set in XML override them when attrs
	 * is present.
	 */
	private void initAttributes(Context context, AttributeSet attrs)
	{
		bitmapPaint.setAntiAlias(true);
		letters = new ArrayList();
		textColor = context.getResources().getColor(android.R.color.black);
		selectedTextColor = context.getResources().getColor(android.R.color.black);
		textSize = ResourceHelper.getThemeDimensionPixelSize(context, R.attr.w);
		selectedTextSize = ResourceHelper.getThemeDimensionPixelSize(context, R.attr.v);
		itemHeight = ResourceHelper.getThemeDimensionPixelSize(context, R.attr.r);
		selectedItemHeight = ResourceHelper.getThemeDimensionPixelSize(context, R.attr.q);
		if (attrs != null)
		{
			TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.E0);
			textColor = array.getColor(R.styleable.E0_textColor, textColor);
			selectedTextColor = array.getColor(R.styleable.E0_selectedTextColor, selectedTextColor);
			textSize = array.getDimension(R.styleable.E0_textSize, textSize);
			selectedTextSize = array.getDimension(R.styleable.E0_selectedTextSize, selectedTextSize);
			itemHeight = array.getDimension(R.styleable.E0_itemHeight, itemHeight);
			itemHeight = array.getDimension(R.styleable.E0_itemHeight, itemHeight);
			selectedItemHeight = array.getDimension(R.styleable.E0_selectedItemHeight, selectedItemHeight);
			// The bitmap is decoded only when a resource id is given, so chooseBitmap may stay
			// null and onDraw then skips it.
			int id = array.getResourceId(R.styleable.E0_chooseBitmap, -1);
			if (id != -1)
			{
				chooseBitmap = BitmapFactory.decodeResource(getResources(), id);
			}

			array.recycle();
		}

	}

	public QuickSideBarView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = selectedIndex;
		// Example: offsetY 100, itemHeight 40, y 230 gives 130 / 40 = 3.25, index 3; the int cast
		// truncates toward zero, so y up to one itemHeight above offsetY still yields 0.
		final int selectedIndex = (int) ((y - offsetY) / itemHeight);

		switch (action)
		{
		case MotionEvent.ACTION_UP:
			if (listener != null)
			{
				listener.onLetterTouching(false);
			}
			invalidate();
			break;

		default:
			// Only a change of row reaches the listener; an out-of-range index leaves the
			// selection alone but still redraws.
			if (oldChoose != selectedIndex)
			{
				if (selectedIndex >= 0 && selectedIndex < letters.size())
				{
					this.selectedIndex = selectedIndex;

					if (listener != null)
					{
						Rect textBounds = new Rect();
						textPaint.getTextBounds(((String) letters.get(this.selectedIndex)), 0, ((String) letters.get(this.selectedIndex)).length(), textBounds);

						// Top of the row plus half the gap between row and text height, e.g. 40 *
						// 3 + (40 - 20) / 2 + 100 = 230.
						float position = itemHeight * this.selectedIndex + (int) (0.5 * (itemHeight - textBounds.height())) + offsetY;

						listener.onLetterChanged((String) letters.get(selectedIndex), this.selectedIndex, position);
					}
				}
				invalidate();
			}
			// DOWN and CANCEL also pass through the index update above before the touching state
			// is reported.
			if (event.getAction() == MotionEvent.ACTION_CANCEL)
			{
				if (listener != null)
				{
					listener.onLetterTouching(false);
				}
			}
			else
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					if (listener != null)
					{
						listener.onLetterTouching(true);
					}
				}
			}
			break;
		}

		// Consuming every event keeps the whole gesture, including moves and UP, coming to this
		// view.
		return true;
	}

	public List<String> getLetters()
	{
		return letters;
	}

	public OnQuickSideBarTouchListener getListener()
	{
		return listener;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		float positionY = 0;
		// positionY accumulates row heights, so the selected row's larger height pushes the rows
		// below it down.
		for (int i = 0; i < letters.size(); i++)
		{
			textPaint.setColor(textColor);
			textPaint.setAntiAlias(true);
			textPaint.setTextSize(textSize);
			// unselected letters are shifted horizontally, the selected one vertically
			float offsetX = (selectedItemHeight - itemHeight) / 2F;
			float height = itemHeight;
			float offsetY = 0;
			if (i == selectedIndex)
			{
				textPaint.setColor(selectedTextColor);
				textPaint.setFakeBoldText(true);
				textPaint.setTypeface(Typeface.DEFAULT_BOLD);
				textPaint.setTextSize(selectedTextSize);
				height = selectedItemHeight;
				offsetX = 0;
				offsetY = (height - itemHeight) / 2;
			}

			// Bounds come from the paint set for this row, so the selected letter is measured at
			// its larger size.
			textPaint.getTextBounds(((String) letters.get(i)), 0, ((String) letters.get(i)).length(), textBounds);
			if (i == selectedIndex)
			{
				if (chooseBitmap != null)
				{
					// The bitmap's top is placed half a row above the row's top, plus the vertical
					// shift of the selected row.
					canvas.drawBitmap(chooseBitmap, offsetX, this.offsetY + positionY - (int) (0.5 * height) + offsetY, bitmapPaint);
				}
			}
			// With itemHeight 40 and selectedItemHeight 60, unselected letters move 10 px right
			// and the selected one 10 px down, centred in width by (viewWidth - text width) / 2.
			canvas.drawText((String) letters.get(i), offsetX + (int) ((double) (viewWidth - textBounds.width()) * 0.5D), positionY + (int) (0.5D * (double) (height - (float) textBounds.height())) + this.offsetY + offsetY, textPaint);
			positionY += height;
			// Clears the bold and typeface set for the selected row so the next letter starts from
			// default paint settings.
			textPaint.reset();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewHeight = getMeasuredHeight();
		viewWidth = getMeasuredWidth();
		// Example: height 600 with 13 letters of 40 px gives (600 - 520) / 2 = 40.
		offsetY = (viewHeight - letters.size() * itemHeight) / 2.0F;
	}

	/**
	 * Sets the selection without a range check and without calling the listener.
	 */
	public void setChoose(int choose)
	{
		selectedIndex = choose;
		invalidate();
	}

	public void setLetters(List<String> letters)
	{
		this.letters = letters;
		// Uses the last measured viewHeight, so centring updates without another measure pass.
		offsetY = (viewHeight - letters.size() * itemHeight) / 2.0F;
		invalidate();
	}

	public void setOnQuickSideBarTouchListener(OnQuickSideBarTouchListener listener)
	{
		this.listener = listener;
	}
}

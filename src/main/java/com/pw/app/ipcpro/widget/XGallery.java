/*
 * Shows a ViewPager of fixed item size centred in a wider frame, with clipping off so neighbouring
 * pages stay visible beside it. The frame's touch listener forwards events to the pager, so a
 * swipe anywhere in the frame moves it, and a quick tap that stays within touch slop selects the
 * page under the tap. Adapter and page-change listeners are passed straight through to the pager.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pw.app.ipcpro.R;

public class XGallery extends FrameLayout implements OnTouchListener{

	public interface OnGalleryPageSelectListener {
		
	}
	
	private ViewPager pager;
	
	private int touchSlop;
	
	private int pageWidth;
	
	private int tapTimeout;
	
	private boolean tapCandidate;
	
	private long downTime = -1;
	
	private PointF downPoint = new PointF();
	
	public XGallery(Context context,AttributeSet attrs){
		super(context,attrs);
		init(context,attrs,0);
	}
	
	private void init(Context context,AttributeSet attrs,int defStyle){
		
		TypedArray attArray = context.obtainStyledAttributes(attrs, R.styleable.XGallery, defStyle, 0);
		// Item width and height default to -1, which as layout params means MATCH_PARENT; the
		// width is also the page step used for tap selection.
		int pageWidthValue = attArray.getDimensionPixelOffset(R.styleable.XGallery_itemWidth,-1);
		int pageHeightValue = attArray.getDimensionPixelOffset(R.styleable.XGallery_itemHeight,-1);
		attArray.recycle();
		
		pager = new ViewPager(context);
		pager.setClipChildren(false);
		pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
		pager.setHorizontalScrollBarEnabled(false);
		
		// Keeps five pages on each side of the current one alive, so neighbours shown outside the
		// pager's bounds are laid out.
		pager.setOffscreenPageLimit(5);
		
		final FrameLayout.LayoutParams pagerParams = new FrameLayout.LayoutParams(pageWidthValue, pageHeightValue);
		pagerParams.gravity = Gravity.CENTER;
		this.addView(pager, pagerParams);
		this.setClipChildren(false);
		this.setOnTouchListener(this);
		
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		this.touchSlop = configuration.getScaledTouchSlop();
		
		this.tapTimeout = ViewConfiguration.getTapTimeout();
		this.pageWidth = pageWidthValue;
	}
	
	// Moves to the page under the tapped x, counted in page widths from the centered current page.
	private void selectPageAtX(float triggerTapX){
		boolean toRight;
		float distanceFromCenter = triggerTapX - this.getWidth() / 2f;
		if(distanceFromCenter >= 0){
			toRight = true;
		}else{
			toRight = false;
		}

		float absDis = Math.abs(distanceFromCenter);
		// Rounds the distance to the nearest whole page: with a 1080-px frame and 600-px pages, a
		// tap at x 900 is 360 from centre, so (360 + 300) / 600 = 1 page right; at x 700, 460 /
		// 600 = 0, no change.
		int pageDiff = (int) (absDis + pageWidth/2f)/(pageWidth);

		int newPos = pager.getCurrentItem() + (toRight?pageDiff : -pageDiff);
		// Taps beyond the first or last page are ignored.
		if( newPos < 0 || newPos >= pager.getAdapter().getCount()){
			return;
		}
		if(pager.getCurrentItem() == newPos){
			return;
		}
		pager.setCurrentItem(newPos,true);
	}
	
	public void addOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener){
		
		this.pager.addOnPageChangeListener(onPageChangeListener);
	}

	@Override
	public boolean onTouch(View touchView, MotionEvent event) {

		// With no adapter or no pages, events are consumed without reaching the pager.
		if(pager.getAdapter() == null || pager.getAdapter().getCount() == 0){
			return true;
		}
		
		final float dispatchPointX = event.getX();
		final float dispatchPointY = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			// Up or cancel counts as a tap only if no move left the slop and the press lasted at
			// most the tap timeout; the page is chosen from the down position.
			if (tapCandidate) {
				if(SystemClock.uptimeMillis() - downTime <= tapTimeout){
					selectPageAtX(downPoint.x);
				}
			}
			tapCandidate = false;
			downTime = -1;
		} break;

		case MotionEvent.ACTION_DOWN: {
			tapCandidate = true;
			
			downTime = SystemClock.uptimeMillis();
			downPoint.set(event.getX(), event.getY());
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			if (Math.abs(dispatchPointX - downPoint.x) > touchSlop ||
					Math.abs(dispatchPointY - downPoint.y) > touchSlop) {
				tapCandidate = false;
				return pager.dispatchTouchEvent(event);
			}

			break;
		}
		}
		// Down, up and moves within the slop are forwarded as well, so the pager sees the whole
		// gesture.
		return pager.dispatchTouchEvent(event);
	}
	
	public void setAdapter(PagerAdapter adapter){
		this.pager.setAdapter(adapter);
		
	}
	
	public void setPageOffscreenLimit(int itemCount){
		this.pager.setOffscreenPageLimit(itemCount);
	}
	
	public void setOnGalleryPageSelectListener(OnGalleryPageSelectListener onGalleryPageSelectListener){
		
	}
	
}

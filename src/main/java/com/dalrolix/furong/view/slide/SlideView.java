/*
 * Slides its content horizontally to reveal an action area, keeping scrollX between 0 (closed) and
 * mOffset (open). It reads no touches itself: SlideListView forwards them to onRequireTouchEvent.
 * That method drags the content and, on release, flings or snaps it to either end through a
 * Scroller that computeScroll plays back. Button clicks in the revealed area reach the listener
 * with the position set by SlideAdapter.
 */
package com.dalrolix.furong.view.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.dalrolix.furong.R;
import com.dalrolix.furong.utils.LogUtils;

public class SlideView extends LinearLayout implements View.OnClickListener {
	
	public static final int TYPE_BUS_FAVORITY = 1;
	public static final int TYPE_DELETE = 2;

	private Context mContext;

	private int mFirstX;
	private int mFirstY;
	private int mLastX = 0;
	
	private boolean isOpend;

	/**
	 * Width in pixels of the revealed area and the largest scrollX; initView and setOffset apply
	 * it to view_slide.
	 */
	private int mOffset = 200;
	private Scroller mScroller;
	private boolean mSlide = true;
	private LinearLayout mViewContent;
	private View view_slide;

	/**
	 * Reset by SlideAdapter on each getView, since rows are reused.
	 */
	private int mPos;

	private SlideListView.OnSlideListener mOnSlideListener;
	
	private int mScaledTouchSlop;
	private int mScaledMinimumFlingVelocity;
	private int mScaledMaximumFlingVelocity;
	private VelocityTracker mVelocityTracker;

	private int mType = TYPE_BUS_FAVORITY;

	/**
	 * Turns true once a move counts as a horizontal drag and stays so until the next ACTION_DOWN,
	 * so later moves keep dragging even if they turn vertical.
	 */
	boolean mScrolled;
		
	public SlideView(Context context) {
		super(context);
		initView();
	}
	
	public SlideView(Context context, int type) {
		super(context);
		this.mType = type;
		initView();
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public void setSlide(boolean slide) {
		this.mSlide = slide;
	}
	
	public void setType(int type) {
		this.mType = type;
	}

	private void initView() {
		mContext = getContext();
		mScroller = new Scroller(mContext);
		setOrientation(LinearLayout.HORIZONTAL);
		
		// Only the constructor taking a type can pick the delete layout; the others keep
		// TYPE_BUS_FAVORITY.
		if (mType == TYPE_BUS_FAVORITY) {
			View.inflate(mContext, R.layout.slide_view_favority_merge, this);
			findViewById(R.id.view_slide_0).setOnClickListener(this);
			findViewById(R.id.view_slide_1).setOnClickListener(this);
			view_slide = findViewById(R.id.view_slide);
		} else {
			View.inflate(mContext, R.layout.slide_view_delete_merge, this);
			view_slide = findViewById(R.id.view_slide);
			view_slide.setOnClickListener(this);
		}
		
		ViewGroup.LayoutParams layoutParams = view_slide.getLayoutParams();
		layoutParams.width = mOffset;
		view_slide.setLayoutParams(layoutParams);
		mViewContent = (LinearLayout) findViewById(R.id.view_content);
		
		ViewConfiguration viewConfiguration = ViewConfiguration.get(mContext);
		mScaledTouchSlop = viewConfiguration.getScaledTouchSlop();
		// The minimum fling speed is fifteen times the system value, so slower releases fall back
		// to snapping by position.
		mScaledMinimumFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity() * 15;
		mScaledMaximumFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
	}
	
	public void setOffset(int offset) {
		mOffset = offset;
		ViewGroup.LayoutParams layoutParams = view_slide.getLayoutParams();
		layoutParams.width = mOffset;
		view_slide.setLayoutParams(layoutParams);
	}
	
	public void setContentView(View view) {
		mViewContent.addView(view);
	}
	
	public void shrink() {
		if (getScrollX() != 0) {
			smoothScrollTo(0, 0);
		}
	}
	
	/**
	 * Returns true only when it starts a move; an already open row gives false.
	 */
	public boolean open() {
		if (getScrollX() != mOffset) {
			smoothScrollTo(mOffset, 0);
			return true;
		}
		return false;
	}
	
	public boolean onRequireTouchEvent(MotionEvent event) {
		boolean consume = false;
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		if (mSlide) {
			mVelocityTracker.addMovement(event);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!mScroller.isFinished()) {
					mScroller.abortAnimation();
				}
				// Coordinates come from the list's event, so X differences still measure finger
				// travel across the row.
				mFirstX = mLastX = (int) event.getX();
				mFirstY = (int) event.getY();
				mScrolled = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float currentX = event.getX();
				float currentY = event.getY();
				float deltaX = currentX - mFirstX;
				float deltaY = currentY - mFirstY;
				float incrementX = currentX - mLastX;
				mLastX = (int) currentX;
				// A drag starts when horizontal travel passes touch slop, vertical travel stays
				// under it, and horizontal travel is more than twice vertical; with a slop of 16,
				// dx 40 and dy 10 qualify.
				if ((Math.abs(deltaX) > mScaledTouchSlop 
						&& Math.abs(deltaY) < mScaledTouchSlop
						&& Math.abs(deltaX) > Math.abs(deltaY) * 2)
						|| mScrolled) {
					mScrolled = true;
					// request scroll
					if (incrementX != 0) {
						// The content follows the finger: moving left 20 px from scrollX 50 gives
						// 50 - (-20) = 70, then clamped to 0..mOffset.
						incrementX = getScrollX() - incrementX;
						if (incrementX < 0 ) {
							incrementX = 0;
						} else if (incrementX > mOffset) {
							incrementX = mOffset;
						}
						
						scrollTo((int) incrementX, 0);
						
						consume = true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				mVelocityTracker.computeCurrentVelocity(1000);
				float absXVelocity = Math.abs(mVelocityTracker.getXVelocity());
				float absYVelocity = Math.abs(mVelocityTracker.getYVelocity());
				int currentScrollX = getScrollX();
				// A fling needs horizontal speed within the scaled limits and above three times
				// the vertical speed; its direction from first to last X then closes (rightward)
				// or opens (leftward) regardless of position.
				if (mScaledMinimumFlingVelocity <= absXVelocity
						&& absXVelocity <= mScaledMaximumFlingVelocity 
						&& absYVelocity * 3 < absXVelocity) {
					consume = true;
					if (mLastX > mFirstX) {// snap from left to right
						if (currentScrollX != 0) {
							smoothScrollTo(0, 0);
						}
					} else if (mLastX < mFirstX) {// snap from right to left
						if (currentScrollX != mOffset) {
							smoothScrollTo(mOffset, 0);
						}
					} else {
						consume = false;
					}
				} else if (mScrolled) {
					consume = true;
					if (currentScrollX != 0 
							&& currentScrollX != mOffset){
						if (currentScrollX > 0 && currentScrollX < mOffset / 2) {
							smoothScrollTo(0, 0);
						} else {
							smoothScrollTo(mOffset, 0);
						}
					} else {
						consume = false;
					}
				}
				
				// the tracker is only released when the gesture was not consumed
				if (!consume) {
					mVelocityTracker.recycle();
					mVelocityTracker = null;
				}
				break;
			}
		}
		return consume;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Any nonzero scroll, even part way, counts as open, so isOpend is true during a drag or
		// animation.
		if (l == 0) {
			isOpend = false;
			LogUtils.d("close");
		} else {
			LogUtils.d("open");
			isOpend = true;
		}
	}
	
	public boolean isOpend() {
		return isOpend;
	}
	
	private void smoothScrollTo(int destX, int destY) {
		int scrollX = getScrollX();
		int delta = destX - scrollX;
		// Duration is 3 ms per pixel, e.g. 600 ms to open a closed row with mOffset 200.
		mScroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
		LogUtils.d(scrollX + " to " + delta);
		invalidate();
	}
	
	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	public void setPos(int pos) {
		this.mPos = pos;
	}

	@Override
	public void onClick(View v) {
		if (mOnSlideListener != null) {
			switch (v.getId()) {
			case R.id.view_slide:
				mOnSlideListener.onClick(mPos, 0);
				break;
			case R.id.view_slide_0:
				mOnSlideListener.onClick(mPos, 1);
				break;
			case R.id.view_slide_1:
				mOnSlideListener.onClick(mPos, 2);
				break;
			}
		}
	}

	/**
	 * Protected so SlideAdapter, in the same package, can set it on each row.
	 */
	protected void setOnSlideListener(SlideListView.OnSlideListener onSlideListener) {
		mOnSlideListener = onSlideListener;
	}
}

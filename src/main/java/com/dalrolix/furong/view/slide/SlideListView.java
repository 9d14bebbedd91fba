/*
 * Extends ListView with two gestures: a left swipe that reveals actions on the touched SlideView
 * row, and a pull-up at the list end that requests more data through a footer. onTouchEvent marks
 * the touched row as focused and drives the footer's bottom margin while the last item shows. It
 * then forwards the event to that row, and if the row claims it, the list cancels its own gesture.
 * Footer state goes normal, ready, loading, then back through stopLoadMore or on to finished
 * through finishLoadMore.
 */
package com.dalrolix.furong.view.slide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.dalrolix.furong.R;

public class SlideListView extends ListView implements AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener {

	/**
	 * Receives item clicks and load-more requests; rows get their button listener through
	 * SlideAdapter.
	 */
	private OnSlideListener mOnSlideListener;
	/**
	 * Row under the last ACTION_DOWN and the only one that receives forwarded touches; it is
	 * closed when another row is touched, on scroll state changes and when loading starts.
	 */
	private SlideView mFocusedSlideView;

	/**
	 * 上拉加载
	 */
	private int mLastY;
	private Scroller mScroller;
	private SlideListViewFooter mFooterView;
	private int mLastScrollState;
	/**
	 * Updated by onScroll and compared with the last visible position to tell that the list end is
	 * on screen.
	 */
	private int mTotalItemCount;
	// true if pull-up loading is enabled
	private boolean mPullEnable;
	// minimum height of the footer view to trigger loading data when scrolling
	// finished.
	private int mFooterHeight;

	/**
	 * 左划删除
	 */

	private boolean mEnable = true;

	public void setDisEnablePos(Integer... disEnablePos) {
	}

	public void setSlideEnable(boolean enable) {
		mEnable = enable;
	}

	public void shrinkListItem() {
		for (int i = 0; i < getChildCount(); i++) {
			View item = getChildAt(i);
			if (item != null && item instanceof SlideView) {
				((SlideView) item).shrink();
			}
		}
	}

	/**
	 * Closes the visible rows, then opens the child at adapter position pos; returns false when
	 * that row is off screen, so getChildAt finds nothing, or when it is already fully open.
	 */
	public boolean openListItem(int pos) {
		shrinkListItem();
		View item = getChildAt(pos - getFirstVisiblePosition());
		if (item != null && item instanceof SlideView) {
			return ((SlideView) item).open();
		}
		return false;
	}

	public void shrinkListItem(int pos) {
		View item = getChildAt(pos - getFirstVisiblePosition());
		if (item != null && item instanceof SlideView) {
			((SlideView) item).shrink();
		}
	}

	public SlideListView(Context context) {
		this(context, null);
	}

	public SlideListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The list is its own click and scroll listener; replacing either would stop click filtering
	 * and fling-triggered loading.
	 */
	public SlideListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnItemClickListener(this);
		setOnScrollListener(this);
		mScroller = new Scroller(context);
	}

	/**
	 * setAdapter reads this to decide whether to add the footer, so enable it before setAdapter;
	 * the footer code below relies on the footer existing whenever this is true.
	 */
	public void setPullLoadEnable(boolean enable) {
		mPullEnable = enable;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastY = (int) ev.getRawY();
			int touchedPos = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (touchedPos != INVALID_POSITION) {
				View view = getChildAt(touchedPos - getFirstVisiblePosition());
				if (view != null && view instanceof SlideView) {
					if (mFocusedSlideView != null && mFocusedSlideView != view) {
						mFocusedSlideView.shrink();
					}
					mFocusedSlideView = (SlideView) view;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving up gives a negative deltaY, which is negated so the margin grows:
			// rawY 500 to 470 adds 30.
			final int deltaY = (int) (ev.getRawY() - mLastY);
			mLastY = (int) ev.getRawY();
			if (getLastVisiblePosition() == mTotalItemCount - 1
					&& mPullEnable && !mFooterView.isLoading()) {
				updateFooterHeight(-deltaY);
			}
			break;
		// Handles ACTION_UP and ACTION_CANCEL, including the cancel from dispatchOnTouch: a footer
		// pulled past its measured height starts loading, and any leftover margin is animated
		// away.
		default:
			if (getLastVisiblePosition() == mTotalItemCount - 1) {
				if (mPullEnable && !mFooterView.isLoading()
						&& mFooterView.getBottomMargin() > mFooterHeight) {
					startLoadMore();
				}
				if (mPullEnable) {
					resetFooterHeight();
				}
			}
			break;
		}
		dispatchOnTouch(ev);
		return super.onTouchEvent(ev);
	}

	/**
	 * The loading flag set here blocks further pulls and fling triggers until stopLoadMore clears
	 * it.
	 */
	private void startLoadMore() {
		if (mPullEnable) {
			if (mOnSlideListener != null) {
				mOnSlideListener.onLoadMore();
			}
			mFooterView.setState(SlideListViewFooter.STATE_LOADING);
			mFooterView.setLoaded(true);
		}
		if (mFocusedSlideView != null) {
			mFocusedSlideView.shrink();
		}
	}

	public SlideListViewFooter getFooterView() {
		return mFooterView;
	}

	/**
	 * Call after a load when more data may follow, so the next pull can trigger again.
	 */
	public void stopLoadMore() {
		if (mPullEnable) {
			mFooterView.setState(SlideListViewFooter.STATE_NORMAL);
			mFooterView.setLoaded(false);
		}
	}

	/**
	 * Call when nothing is left: pull loading turns off for good and the footer keeps its final
	 * text, ignoring later setState calls.
	 */
	public void finishLoadMore() {
		if (mPullEnable) {
			mPullEnable = false;
			mFooterView.finishLoad();
		}
	}
	
	/**
	 * Starts a zero-distance scroller run lasting bottomMargin milliseconds, e.g. 80 ms for a
	 * margin of 80; computeScroll only uses it as a timer.
	 */
	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			mScroller.startScroll(0, bottomMargin, 0, 0, bottomMargin);
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		// During that run each frame sets the margin to 0 and requests another frame, so the
		// footer drops back at once.
		if (mScroller.computeScrollOffset()) {
			if (mPullEnable) {
				mFooterView.setBottomMargin(0);
				postInvalidate();
			}
		}
		super.computeScroll();
	}

	private void updateFooterHeight(float delta) {
		// Example: margin 10 plus a 30 px pull gives 40, and with a measured footer height of 35
		// the hint switches to ready; a negative result leaves the margin as it was.
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (height > mFooterHeight) {
			mFooterView.setState(SlideListViewFooter.STATE_READY);
		} else {
			mFooterView.setState(SlideListViewFooter.STATE_NORMAL);
		}
		mFooterView.setBottomMargin(height);
	}
	
	private void dispatchOnTouch(MotionEvent ev) {
		// mEnable gates only this forwarding, so setSlideEnable(false) stops swipes while clicks
		// and the footer keep working.
		if (mFocusedSlideView != null && mEnable) {
			if (mFocusedSlideView.onRequireTouchEvent(ev)) {
				requestDisallowInterceptTouchEvent(true);
				// Once the row takes the gesture, the parent may not intercept and the list gets a
				// cancel copy of the event so it drops its own press or scroll; the nested
				// onTouchEvent ends because SlideView returns false for a cancel.
				MotionEvent cancelEvent = MotionEvent.obtain(ev);
				cancelEvent.setAction(MotionEvent.ACTION_CANCEL
						| (ev.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
				onTouchEvent(cancelEvent);
				cancelEvent.recycle();
			}
		}
	}
	
	public void setOnSlideListener(OnSlideListener onSlideListener) {
		mOnSlideListener = onSlideListener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mPullEnable) {
			if (mFooterView == null) {
				mFooterView = new SlideListViewFooter(getContext());
			}
			// Removing an attached footer first keeps repeated setAdapter calls from adding it
			// twice.
			if (mFooterView.getParent() != null) {
				removeFooterView(mFooterView);
			}
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tap on an opened row closes it instead of reporting a click; with no listener set,
		// taps do nothing at all.
		if (mOnSlideListener != null) {
			if (view instanceof SlideView) {
				if (((SlideView) view).isOpend()) {
					((SlideView) view).shrink();
				} else {
					mOnSlideListener.onItemClick(parent, view, position, id);
				}
			} else {
				mOnSlideListener.onItemClick(parent, view, position, id);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mFocusedSlideView != null) {
			mFocusedSlideView.shrink();
		}
		// A fling coming to rest with the last item visible starts loading without a pull.
		if (mLastScrollState == SCROLL_STATE_FLING
				&& scrollState == SCROLL_STATE_IDLE) {
			getLastVisiblePosition();
			if (mPullEnable && !mFooterView.isLoading()
					&& (getLastVisiblePosition() == mTotalItemCount - 1)) {
				startLoadMore();
			}
		}
		mLastScrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		mTotalItemCount = totalItemCount;
	}
	
	/**
	 * Footer whose content bottom margin is the pull distance; it shows a hint or a progress bar
	 * by state and measures its height once to set the outer list's pull threshold.
	 */
	public class SlideListViewFooter extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener {

		public final static int		STATE_NORMAL = 0;
		public final static int		STATE_READY = 1;
		public final static int		STATE_LOADING = 2;

		private Context				mContext;
		private View				mContentView;
		private View				mProgressBar;
		private TextView			mHintView;
		private boolean				mLoaded;
		/**
		 * Set only by finishLoad and never cleared; while set, setState changes nothing.
		 */
		private boolean				mFinish;

		public SlideListViewFooter(Context context) {
			this(context, null);
		}
		
		public SlideListViewFooter(Context context, AttributeSet attrs) {
			super(context, attrs);
			initView(context);
		}
		
		/**
		 * Removes itself on the first call, so mFooterHeight is read once after the first layout;
		 * the pre-Jelly Bean branch uses the older method name.
		 */
		@SuppressWarnings("deprecation")
		@Override
		public void onGlobalLayout() {
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			    mFooterView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			} else {
			    mFooterView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
			mFooterHeight = mFooterView.getHeight();
		}

		public void setState(int state) {
			if (!mFinish) {
				mHintView.setVisibility(View.INVISIBLE);
				mProgressBar.setVisibility(View.INVISIBLE);
				if (state == STATE_READY) {
					mHintView.setVisibility(View.VISIBLE);
					setText("松开载入更多");
				} else if (state == STATE_LOADING) {
					mProgressBar.setVisibility(View.VISIBLE);
				} else {
					mHintView.setVisibility(View.VISIBLE);
					setText("查看更多");
				}
			}
		}

		public void setText(String text){
			if(!text.equals(mHintView.getText())){
				mHintView.setText(text);
			}
		}

		public boolean isLoading() {
			return mLoaded;
		}

		public void setLoaded(boolean loaded) {
			mLoaded = loaded;
		}

		public boolean isFinish() {
			return mFinish;
		}

		public void finishLoad() {
			mFinish = true;
			mProgressBar.setVisibility(View.INVISIBLE);
			mHintView.setVisibility(View.VISIBLE);
			setText("没有更多了");
		}

		public void setBottomMargin(int height) {
			if (height < 0) return;
			LayoutParams lp = (LayoutParams)mContentView
					.getLayoutParams();
			lp.bottomMargin = height;
			mContentView.setLayoutParams(lp);
		}

		public int getBottomMargin() {
			LayoutParams lp = (LayoutParams)mContentView
					.getLayoutParams();
			return lp.bottomMargin;
		}
		
		public void normal() {
			mHintView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
		}

		public void loading() {
			mHintView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
		}

		/**
		 * hide footer when disable pull load more
		 */
		public void hide() {
			LayoutParams lp = (LayoutParams)mContentView
					.getLayoutParams();
			if (lp.height != 0) {
				lp.height = 0;
				mContentView.setLayoutParams(lp);
			}
		}

		/**
		 * show footer
		 */
		public void show() {
			LayoutParams lp = (LayoutParams)mContentView
					.getLayoutParams();
			if (lp.height != LayoutParams.WRAP_CONTENT) {
				lp.height = LayoutParams.WRAP_CONTENT;
				mContentView.setLayoutParams(lp);
			}
		}
		
		@SuppressLint("InflateParams")
		private void initView(Context context) {
			mContext = context;
			RelativeLayout moreView = (RelativeLayout) LayoutInflater.from(mContext)
					.inflate(R.layout.slide_footer, null);
			addView(moreView);
			moreView.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			mContentView = moreView.findViewById(R.id.xlistview_footer_content);
			mProgressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
			mHintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
			setState(STATE_NORMAL);
			// The height is unknown until layout, so it is read in onGlobalLayout.
			getViewTreeObserver().addOnGlobalLayoutListener(this);
		}

	}
	
	/**
	 * Callbacks for the list's item clicks and load requests and for row-button clicks; SlideView
	 * passes which as 0 for view_slide, 1 for view_slide_0 and 2 for view_slide_1.
	 */
	public interface OnSlideListener {
	
		/**
		 * Called when the item be clicked 
		 */
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id);
		
		/**
		 * Called when a slide button of the item is clicked
		 */
		public void onClick(int position, int which);
		
		/**
		 * request to load more
		 */
		public void onLoadMore();
		
	}
	
}

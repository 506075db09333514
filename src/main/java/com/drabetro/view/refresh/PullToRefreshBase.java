/*
 * Vertical container that stacks a header hint, the subclass's content view and a footer hint,
 * hides both hints with negative padding and reveals them by scrolling itself.
 * onInterceptTouchEvent decides when a vertical drag at an edge belongs to the container;
 * onTouchEvent then scrolls by a fraction of the finger movement and updates the pull state, and
 * on release a pull beyond the hint's height starts refreshing or loading through the listener.
 * The matching complete method resets the state and scrolls the hint away with the smooth-scroll
 * runnable.
 */
package com.drabetro.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载的容器：头部提示、可刷新的内容视图、底部提示竖直排列，
 * 头部与底部平时藏在可见区之外，拉动时滚入。
 * 开始刷新用 doPullRefreshing，刷新完成用 onPullDownRefreshComplete，
 * 加载完成用 onPullUpRefreshComplete。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/** 拉动距离与手指移动距离之比的倒数 */
	private static final float OFFSET_RADIO = 2.5f;
	private static final int SCROLL_DURATION = 150;

	protected final HeaderLoadingLayout headerLayout;
	protected final FooterLoadingLayout footerLayout;
	protected final T refreshableView;
	private OnRefreshListener<T> refreshListener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = false;
	private boolean scrollLoadEnabled = false;
	private boolean isHandledTouchEvent = false;
	/**
	 * Hint heights from the last size change; a pull beyond them is ready to release.
	 */
	private int headerHeight;
	private int footerHeight;
	private final int touchSlop;
	/**
	 * Y of the last touch event used, so each move yields the distance since the previous one.
	 */
	private float lastMotionY = -1;
	private int pullDownState = LoadingLayout.STATE_RESET;
	private int pullUpState = LoadingLayout.STATE_RESET;
	private SmoothScrollRunnable smoothScrollRunnable;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerLayout = new HeaderLoadingLayout(context);
		footerLayout = new FooterLoadingLayout(context);
		refreshableView = createRefreshableView(context, attrs);
		addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		footerLayout.setVisibility(GONE);
	}

	/** 创建可刷新的内容视图 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 内容已在顶部，可以下拉 */
	protected abstract boolean isReadyForPullDown();

	/** 内容已到底部，可以上拉 */
	protected abstract boolean isReadyForPullUp();

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		headerHeight = headerLayout.getMeasuredHeight() > 0 ? headerLayout
				.getMeasuredHeight() : headerLayout.getContentSize();
		footerHeight = !pullLoadEnabled ? 0 : footerLayout.getMeasuredHeight() > 0
				? footerLayout.getMeasuredHeight() : footerLayout.getContentSize();
		// Negative top and bottom padding push the header above and the footer below the visible
		// area; scrollY 0 shows only the content.
		setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), -footerHeight);
		// 内容视图占满整个可见区
		LayoutParams lp = (LayoutParams) refreshableView.getLayoutParams();
		// The content gets the container's full height so it fills the visible area; the layout
		// request is posted so it runs after the current pass.
		if (lp.height != h) {
			lp.height = h;
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
	}

	public boolean isPullRefreshEnabled() {
		return pullRefreshEnabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
		footerLayout.setVisibility(enabled ? VISIBLE : GONE);
	}

	public boolean isPullLoadEnabled() {
		return pullLoadEnabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
	}

	public boolean isScrollLoadEnabled() {
		return scrollLoadEnabled;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		headerLayout.setLastUpdatedLabel(label);
	}

	public LoadingLayout getHeaderLoadingLayout() {
		return headerLayout;
	}

	public LoadingLayout getFooterLoadingLayout() {
		return footerLayout;
	}

	public boolean isPullRefreshing() {
		return pullDownState == LoadingLayout.STATE_REFRESHING;
	}

	public boolean isPullLoading() {
		return pullUpState == LoadingLayout.STATE_REFRESHING;
	}

	/**
	 * 延时后显示头部并开始刷新
	 */
	public void doPullRefreshing(final boolean smoothScroll, long delayMillis) {
		// -headerHeight is the offset at which the whole header shows; without smoothScroll the
		// jump is immediate.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				startRefreshing();
				smoothScrollTo(-headerHeight, smoothScroll ? SCROLL_DURATION : 0);
			}
		}, delayMillis);
	}

	/** 下拉刷新完成：收起头部 */
	public void onPullDownRefreshComplete() {
		// Only acts while refreshing, so a second call does nothing.
		if (isPullRefreshing()) {
			pullDownState = LoadingLayout.STATE_RESET;
			headerLayout.setState(LoadingLayout.STATE_RESET);
			resetHeaderLayout();
		}
	}

	/** 上拉加载完成：收起底部 */
	public void onPullUpRefreshComplete() {
		if (isPullLoading()) {
			pullUpState = LoadingLayout.STATE_RESET;
			footerLayout.setState(LoadingLayout.STATE_RESET);
			resetFooterLayout();
		}
	}

	protected void startRefreshing() {
		if (isPullRefreshing()) {
			return;
		}
		pullDownState = LoadingLayout.STATE_REFRESHING;
		headerLayout.setState(LoadingLayout.STATE_REFRESHING);
		if (refreshListener != null) {
			// The state is set before the listener runs, so isPullRefreshing is already true
			// inside it.
			refreshListener.onPullDownToRefresh(this);
		}
	}

	protected void startLoading() {
		if (isPullLoading()) {
			return;
		}
		pullUpState = LoadingLayout.STATE_REFRESHING;
		footerLayout.setState(LoadingLayout.STATE_REFRESHING);
		if (refreshListener != null) {
			refreshListener.onPullUpToRefresh(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!pullRefreshEnabled && !pullLoadEnabled) {
			return false;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isHandledTouchEvent = false;
			return false;
		}
		// Once the container has claimed a gesture, every later event of it is intercepted.
		if (action != MotionEvent.ACTION_DOWN && isHandledTouchEvent) {
			return true;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastMotionY = event.getY();
			isHandledTouchEvent = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = event.getY() - lastMotionY;
			// Moves within the touch slop are ignored unless a refresh or load is running;
			// lastMotionY only advances past that threshold, so small moves add up.
			if (Math.abs(deltaY) > touchSlop || isPullRefreshing() || isPullLoading()) {
				lastMotionY = event.getY();
				if (pullRefreshEnabled && isReadyForPullDown()) {
					// At the top the drag is taken if the header is already out (scrollY not 0) or
					// the finger moves down more than half a pixel; the bottom case mirrors it.
					isHandledTouchEvent = getScrollY() != 0 || deltaY > 0.5f;
				} else if (pullLoadEnabled && isReadyForPullUp()) {
					isHandledTouchEvent = getScrollY() != 0 || deltaY < -0.5f;
				}
			}
			break;
		default:
			break;
		}
		return isHandledTouchEvent;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionY = event.getY();
			isHandledTouchEvent = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Finger movement is divided by 2.5 before it scrolls the container: 100 px down
			// becomes a 40 px pull.
			float deltaY = event.getY() - lastMotionY;
			lastMotionY = event.getY();
			if (pullRefreshEnabled && isReadyForPullDown()) {
				pullHeaderLayout(deltaY / OFFSET_RADIO);
				handled = true;
			} else if (pullLoadEnabled && isReadyForPullUp()) {
				pullFooterLayout(deltaY / OFFSET_RADIO);
				handled = true;
			} else {
				isHandledTouchEvent = false;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (isHandledTouchEvent) {
				isHandledTouchEvent = false;
				// A release at the top starts a refresh only from the release state; the header is
				// then held at its height or hidden.
				if (isReadyForPullDown()) {
					if (pullRefreshEnabled
							&& pullDownState == LoadingLayout.STATE_RELEASE_TO_REFRESH) {
						startRefreshing();
						handled = true;
					}
					resetHeaderLayout();
				} else if (isReadyForPullUp()) {
					if (pullLoadEnabled
							&& pullUpState == LoadingLayout.STATE_RELEASE_TO_REFRESH) {
						startLoading();
						handled = true;
					}
					resetFooterLayout();
				}
			}
			break;
		default:
			break;
		}
		return handled;
	}

	private void pullHeaderLayout(float delta) {
		int oldScrollY = getScrollY();
		// A move up that would bring scrollY to 0 or beyond snaps to 0: from -4 with delta -6, -4
		// + 6 = 2, so scrollTo(0, 0).
		if (delta < 0 && oldScrollY - delta >= 0) {
			scrollTo(0, 0);
			return;
		}
		scrollBy(0, -(int) delta);
		if (!isPullRefreshing()) {
			// While not refreshing the state follows the pull depth: with a 60 px header, scrollY
			// -80 gives release, -40 gives pull.
			pullDownState = Math.abs(getScrollY()) > headerHeight
					? LoadingLayout.STATE_RELEASE_TO_REFRESH
					: LoadingLayout.STATE_PULL_TO_REFRESH;
			headerLayout.setState(pullDownState);
		}
	}

	private void pullFooterLayout(float delta) {
		int oldScrollY = getScrollY();
		if (delta > 0 && oldScrollY - delta <= 0) {
			scrollTo(0, 0);
			return;
		}
		scrollBy(0, -(int) delta);
		if (!isPullLoading()) {
			pullUpState = Math.abs(getScrollY()) > footerHeight
					? LoadingLayout.STATE_RELEASE_TO_REFRESH
					: LoadingLayout.STATE_PULL_TO_REFRESH;
			footerLayout.setState(pullUpState);
		}
	}

	private void resetHeaderLayout() {
		int scrollY = Math.abs(getScrollY());
		// Refreshing and pulled past the header: go back to exactly the header height; refreshing
		// but less: stay; not refreshing: hide the header.
		if (isPullRefreshing() && scrollY > headerHeight) {
			smoothScrollTo(-headerHeight, SCROLL_DURATION);
		} else if (!isPullRefreshing()) {
			smoothScrollTo(0, SCROLL_DURATION);
		}
	}

	private void resetFooterLayout() {
		int scrollY = Math.abs(getScrollY());
		if (isPullLoading() && scrollY > footerHeight) {
			smoothScrollTo(footerHeight, SCROLL_DURATION);
		} else if (!isPullLoading()) {
			smoothScrollTo(0, SCROLL_DURATION);
		}
	}

	private void smoothScrollTo(int newScrollY, long duration) {
		// An earlier animation is stopped so two runnables never scroll at once.
		if (smoothScrollRunnable != null) {
			smoothScrollRunnable.stop();
		}
		if (duration <= 0 || getScrollY() == newScrollY) {
			scrollTo(0, newScrollY);
			return;
		}
		smoothScrollRunnable = new SmoothScrollRunnable(getScrollY(), newScrollY, duration);
		post(smoothScrollRunnable);
	}

	/**
	 * 在给定时间内把容器从一个位置滚到另一个位置
	 */
	final class SmoothScrollRunnable implements Runnable {
		private final DecelerateInterpolator interpolator = new DecelerateInterpolator();
		private final int scrollFromY;
		private final int scrollToY;
		private final long duration;
		private long startTime = -1;
		private boolean running = true;

		SmoothScrollRunnable(int fromY, int toY, long duration) {
			scrollFromY = fromY;
			scrollToY = toY;
			this.duration = duration;
		}

		@Override
		public void run() {
			if (!running) {
				return;
			}
			long now = System.currentTimeMillis();
			// The clock starts on the first frame actually run, not when the runnable was built or
			// posted.
			if (startTime == -1) {
				startTime = now;
			}
			// Elapsed share of the duration, capped at 1; the position moves that eased share of
			// the way: from -120 to -60 at fraction 1 gives -120 - (-60) = -60.
			float fraction = Math.min(1f, (now - startTime) / (float) duration);
			int currentY = scrollFromY
					- Math.round((scrollFromY - scrollToY) * interpolator.getInterpolation(fraction));
			scrollTo(0, currentY);
			if (fraction < 1f) {
				postDelayed(this, 16);
			}
		}

		void stop() {
			// The flag makes any frame that still runs return at once; removeCallbacks drops the
			// queued one.
			running = false;
			removeCallbacks(this);
		}
	}
}

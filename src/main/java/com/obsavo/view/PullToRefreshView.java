package com.obsavo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout around a list (declared as its child in XML). Pulling down while the list is at
 * its top and releasing past a threshold asks the header listener to refresh; pulling up while
 * the list is at its end asks the footer listener to load more. Each fires once and further pulls
 * the same way are ignored until onRefreshComplete (header) or onFooterRefreshComplete (footer).
 */
public class PullToRefreshView extends LinearLayout {
	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private final int touchSlop;
	private final int threshold;
	private float downY;
	private int pullState = PULL_NONE;
	private boolean headerRefreshing;
	private boolean footerRefreshing;
	private OnFooterRefreshListener footerListener;
	private OnHeaderRefreshListener headerListener;
	private View target;
	private final TextView headerText;
	private final TextView footerText;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		headerText = createIndicator(context, "正在刷新...");
		footerText = createIndicator(context, "正在加载...");
	}

	private static TextView createIndicator(Context context, String text) {
		TextView view = new TextView(context);
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		view.setPadding(0, padding, 0, padding);
		view.setGravity(Gravity.CENTER);
		view.setText(text);
		view.setVisibility(GONE);
		return view;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AbsListView) {
				target = getChildAt(i);
				break;
			}
		}
		if (target == null && getChildCount() > 0) {
			target = getChildAt(0);
		}
		// A list that fills the parent would push the footer out of sight; let it take the
		// space left instead.
		if (target != null) {
			LayoutParams params = (LayoutParams) target.getLayoutParams();
			if (params.height == LayoutParams.MATCH_PARENT && params.weight == 0) {
				params.height = 0;
				params.weight = 1;
			}
		}
		addView(headerText, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(footerText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	/**
	 * Ends a header refresh; the next pull down can fire again.
	 */
	public void onRefreshComplete() {
		headerRefreshing = false;
		headerText.setVisibility(GONE);
	}

	/**
	 * Ends a footer refresh; the next pull up can fire again.
	 */
	public void onFooterRefreshComplete() {
		footerRefreshing = false;
		footerText.setVisibility(GONE);
	}

	private boolean canScroll(int direction) {
		return target != null && target.canScrollVertically(direction);
	}

	/**
	 * Starts a pull when the finger has moved beyond the touch slop in a direction the list
	 * cannot scroll and that direction is not already refreshing.
	 */
	private int pullFor(float dy) {
		if (dy > touchSlop && headerListener != null && !headerRefreshing && !canScroll(-1)) {
			return PULL_DOWN;
		}
		if (dy < -touchSlop && footerListener != null && !footerRefreshing && !canScroll(1)) {
			return PULL_UP;
		}
		return PULL_NONE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pullState = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (pullState == PULL_NONE) {
				pullState = pullFor(ev.getY() - downY);
			}
			return pullState != PULL_NONE;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pullState = PULL_NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pullState == PULL_NONE) {
				pullState = pullFor(ev.getY() - downY);
			}
			return true;
		case MotionEvent.ACTION_UP:
			float dy = ev.getY() - downY;
			int state = pullState;
			pullState = PULL_NONE;
			if (state == PULL_DOWN && dy >= threshold && !headerRefreshing) {
				headerRefreshing = true;
				headerText.setVisibility(VISIBLE);
				headerListener.onHeaderRefresh(this);
			} else if (state == PULL_UP && -dy >= threshold && !footerRefreshing) {
				footerRefreshing = true;
				footerText.setVisibility(VISIBLE);
				footerListener.onFooterRefresh(this);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			pullState = PULL_NONE;
			return true;
		default:
			return true;
		}
	}
}

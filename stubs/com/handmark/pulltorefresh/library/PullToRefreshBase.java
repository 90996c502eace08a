/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh), which no registry
 * serves as a jar: a small replacement with the members DashboardFragment calls. A vertical
 * layout holds a status line above the refreshable view; dragging down from the top of that
 * view past a threshold and letting go calls the listener, and onRefreshComplete hides the line.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final String PULL_LABEL = "Pull to refresh";
	private static final String RELEASE_LABEL = "Release to refresh";
	private static final String REFRESHING_LABEL = "Loading\u2026";

	private final T refreshableView;
	private final TextView header;
	private final int touchSlop;
	private final int threshold;
	private OnRefreshListener<T> onRefreshListener;
	private boolean refreshing;
	private boolean dragging;
	private float downY = -1;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (64 * context.getResources().getDisplayMetrics().density);

		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setVisibility(View.GONE);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	/** Builds the view that scrolls and is refreshed. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its top, so a drag down means a pull. */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (refreshing) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = isReadyForPull() ? event.getY() : -1;
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (downY >= 0 && event.getY() - downY > touchSlop && isReadyForPull()) {
					dragging = true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				downY = -1;
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshing || downY < 0) {
			return false;
		}
		float distance = event.getY() - downY;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				return true;
			case MotionEvent.ACTION_MOVE:
				if (distance > 0) {
					header.setText(distance >= threshold ? RELEASE_LABEL : PULL_LABEL);
					header.setVisibility(View.VISIBLE);
				} else {
					header.setVisibility(View.GONE);
				}
				return true;
			case MotionEvent.ACTION_UP:
				dragging = false;
				downY = -1;
				if (distance >= threshold) {
					refreshing = true;
					header.setText(REFRESHING_LABEL);
					header.setVisibility(View.VISIBLE);
					if (onRefreshListener != null) {
						onRefreshListener.onRefresh(this);
					}
				} else {
					header.setVisibility(View.GONE);
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				downY = -1;
				header.setVisibility(View.GONE);
				return true;
		}
		return false;
	}
}

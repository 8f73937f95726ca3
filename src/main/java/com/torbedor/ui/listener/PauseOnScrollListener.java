/*
 * RecyclerView scroll listener that holds two public pause flags, one for touch dragging and one
 * for settling after a fling. It relays each scroll-state change and scroll delta to an optional
 * external listener given at construction.
 */
package com.torbedor.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that keeps pause flags for scrolling and flinging and forwards all scroll events to an optional
 * external listener.
 */
public class PauseOnScrollListener extends RecyclerView.OnScrollListener {
	public boolean isPauseOnScroll;
	public boolean isPauseOnFling;
	public RecyclerView.OnScrollListener mExternalListener;

	public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
		// Passes a null external listener, so events are handled only here and never relayed.
		this(pauseOnScroll, pauseOnFling, null);
	}

	public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling, RecyclerView.OnScrollListener customListener) {
		this.isPauseOnScroll = pauseOnScroll;
		this.isPauseOnFling = pauseOnFling;
		mExternalListener = customListener;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		// Any Throwable is printed rather than passed into RecyclerView's dispatch, including one
		// thrown by the external listener.
		try {
			switch (newState) {
				case RecyclerView.SCROLL_STATE_IDLE:
					break;
				case RecyclerView.SCROLL_STATE_DRAGGING:
					if (isPauseOnScroll) {
					}
					break;
				case RecyclerView.SCROLL_STATE_SETTLING:
					if (isPauseOnFling) {
					}
					break;
			}
			if (mExternalListener != null) {
				mExternalListener.onScrollStateChanged(recyclerView, newState);
			}
		}catch (Throwable e){
			e.printStackTrace();
		}

	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// Relays without a try block, so an exception from the external listener reaches the
		// caller.
		if (mExternalListener != null) {
			mExternalListener.onScrolled(recyclerView,dx,dy);
		}
	}
}

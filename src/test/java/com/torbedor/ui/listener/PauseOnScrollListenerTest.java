/*
 * Checks that PauseOnScrollListener passes both scroll callbacks on to the wrapped listener. An
 * exception thrown by that listener's state callback does not escape. The call log shows that the
 * view is passed through unchanged and that the calls arrive in order.
 */
package com.torbedor.ui.listener;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Both scroll callbacks reach the outer listener. */
@RunWith(RobolectricTestRunner.class)
public class PauseOnScrollListenerTest {

    @Test
    public void forwardsBothCallbacksAndSwallowsStateErrors() {
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        PauseOnScrollListener listener = new PauseOnScrollListener(true, true, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                calls.add(recyclerView == view ? "state " + newState : "other view");
                // Throwing on SETTLING tests that the wrapper catches it. Otherwise the second
                // call below would fail the test.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) throw new IllegalStateException();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                calls.add("scrolled " + dx + "," + dy);
            }
        });
        listener.onScrollStateChanged(view, RecyclerView.SCROLL_STATE_DRAGGING);
        listener.onScrollStateChanged(view, RecyclerView.SCROLL_STATE_SETTLING);
        listener.onScrolled(view, 0, 12);
        // DRAGGING and SETTLING are 1 and 2, and the onScrolled deltas arrive unchanged.
        assertEquals(List.of("state 1", "state 2", "scrolled 0,12"), calls);

        // Without an outer listener, onScrolled still has to run without error.
        new PauseOnScrollListener(true, false).onScrolled(view, 0, 1);
    }
}

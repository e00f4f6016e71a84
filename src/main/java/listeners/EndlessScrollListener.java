/*
 * On each scroll it first checks whether the previous request has added items, then requests the
 * next page when the last visible position is within four items of the end.
 */
package listeners;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page, 2, 3 and so on, when the grid nears its end. A request is made once per
 * page: the next one waits until the list has grown.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 4;

    private final GridLayoutManager layoutManager;
    private int currentPage = 1;
    private int previousTotal = 0;
    private boolean loading = false;

    public EndlessScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        // Only growth ends the wait: a page that adds nothing leaves loading set, so no further
        // page is requested.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // For example, with 20 items and item 16 visible last, 16 + 4 >= 20, so page 2 is
        // requested.
        if (!loading && totalItemCount > 0
                && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= totalItemCount) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage);
        }
    }

    public abstract void onLoadMore(int page);
}

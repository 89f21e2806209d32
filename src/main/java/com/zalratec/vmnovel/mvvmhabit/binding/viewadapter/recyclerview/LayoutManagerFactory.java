/*
 * Ways to build a RecyclerView's layout manager from the view itself, so each manager gets that
 * view's context when it is bound. linear and defaultFactory give a vertical LinearLayoutManager;
 * grid gives a GridLayoutManager with spanCount columns, which must be at least 1.
 */
package com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.recyclerview;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Makes the layout manager that a bound RecyclerView gets. */
public interface LayoutManagerFactory {
    RecyclerView.LayoutManager create(RecyclerView recyclerView);

    /** A vertical list. */
    static LayoutManagerFactory linear() {
        return recyclerView -> new LinearLayoutManager(recyclerView.getContext());
    }

    static LayoutManagerFactory defaultFactory() {
        return linear();
    }

    static LayoutManagerFactory grid(int spanCount) {
        return recyclerView -> new GridLayoutManager(recyclerView.getContext(), spanCount);
    }
}

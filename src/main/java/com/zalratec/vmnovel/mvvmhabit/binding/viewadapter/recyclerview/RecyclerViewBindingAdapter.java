/*
 * Static binding adapters for a RecyclerView. setLayoutManager asks a LayoutManagerFactory for the
 * view's manager, and onScrollChangeCommand reports scroll positions to a command as ScrollItem
 * values.
 */
package com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import command.Command;

/** Binding adapters of a RecyclerView. */
public class RecyclerViewBindingAdapter {
    public static void setLayoutManager(RecyclerView recyclerView, LayoutManagerFactory factory) {
        // Each call builds a new manager, which replaces any manager set before.
        recyclerView.setLayoutManager(factory.create(recyclerView));
    }

    /** After each scroll, hands the command the first visible position of a linear list. */
    public static void onScrollChangeCommand(RecyclerView recyclerView, final Command<ScrollItem> command) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // A null command or a manager that isn't linear sends nothing; GridLayoutManager
                // extends LinearLayoutManager, so grids report too. onScrolled also runs after a
                // layout pass with dx and dy 0, so one position can be sent more than once.
                if (command != null && rv.getLayoutManager() instanceof LinearLayoutManager) {
                    // The position is RecyclerView.NO_POSITION (-1) when no item is shown.
                    command.execute(new ScrollItem(((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition()));
                }
            }
        });
    }

    public static class ScrollItem {
        private final int position;

        public ScrollItem(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}

/*
 * Connects the listen-book screen to a ListenBookViewModel through two dirty bits. Setting the
 * model, or a whole-value change of its clock field, sets a bit and requests a rebind.
 * executeBindings then copies and clears the bits under the lock. It rebinds the clock text on
 * every pass, but wires the three click commands only when the model bit is set. The clock
 * ObservableField is the only observed field.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.activity.read.listen.ListenBookViewModel;

/**
 * Binding for layout at_listen_book: the timer, settings and back-to-reader buttons run the view
 * model's commands, and the clock shows its tvClock (local field 0).
 */
public class AtListenBookBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These four views have ids but no binding expressions; the numbers 5 to 8 are their
        // indices in the array that mapBindings fills.
        sViewsWithIds.put(R.id.tvListenTitle, 5);
        sViewsWithIds.put(R.id.tvListenChapter, 6);
        sViewsWithIds.put(R.id.rvListenToc, 7);
        sViewsWithIds.put(R.id.ivListenPlay, 8);
    }

    @NonNull
    public final View timerView;
    @NonNull
    public final TextView tvClock;
    @NonNull
    public final View readSettingView;
    @NonNull
    public final View exitReadingView;
    @NonNull
    public final TextView tvListenTitle;
    @NonNull
    public final TextView tvListenChapter;
    @NonNull
    public final RecyclerView rvListenToc;
    @NonNull
    public final ImageView ivListenPlay;
    @Nullable
    protected ListenBookViewModel viewModel;
    // 0x1 tvClock changed, 0x2 the view model
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AtListenBookBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 9-slot array: the root at 0, the four bound views at 1 to 4, and the
        // id-only views at 5 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private AtListenBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used only for the clock ObservableField.
        super(bindingComponent, root, 1);
        timerView = (View) bindings[1];
        tvClock = (TextView) bindings[2];
        readSettingView = (View) bindings[3];
        exitReadingView = (View) bindings[4];
        tvListenTitle = (TextView) bindings[5];
        tvListenChapter = (TextView) bindings[6];
        rvListenToc = (RecyclerView) bindings[7];
        ivListenPlay = (ImageView) bindings[8];
        ((View) bindings[0]).setTag(null);
        timerView.setTag(null);
        tvClock.setTag(null);
        readSettingView.setTag(null);
        exitReadingView.setTag(null);
        setRootTag(root);
        // The flags start as all ones; invalidateAll narrows them to 0x2 so the first pass also
        // wires the click commands.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x2 alone is enough, because the clock text is rebound on every pass
            // whatever the bits say.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 2 is the view model; other ids return false so another binding can take
        // them.
        if (2 == variableId) {
            viewModel = (ListenBookViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            // Tells listeners on this binding that property 2, the view model, changed.
            notifyPropertyChanged(2);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change (fieldId 0) of the field in slot 0 marks bit 0x1. Returning
        // true lets the base class schedule the rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing inside the lock means a change that arrives during this pass
            // sets fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ListenBookViewModel vm = viewModel;
        ObservableField<String> clock = vm == null ? null : vm.getTvClock();
        // Re-registering slot 0 on every pass moves the listener to the current model's clock
        // field, or drops it when the model or field is null.
        updateRegistration(0, clock);
        TextViewBindingAdapter.setText(tvClock, clock == null ? null : clock.get());
        // A clock-only change (bits 0x1) skips this block. The commands are rewired only after a
        // new model or an invalidate (bit 0x2), and only when the model is present.
        if ((dirtyFlags & 0x2L) != 0 && vm != null) {
            // The last argument is the current value of the model's matching view field, handed to
            // the adapter along with the command.
            ViewBindingAdapter2.onClickCommand(timerView, vm.getOnTimerClickCommand(), false, vm.getTimerView().get());
            ViewBindingAdapter2.onClickCommand(readSettingView, vm.getOnReadSettingClickCommand(), false, vm.getReadSettingView().get());
            ViewBindingAdapter2.onClickCommand(exitReadingView, vm.getOnExitReadingCommand(), false, vm.getExitReadingView().get());
        }
    }
}

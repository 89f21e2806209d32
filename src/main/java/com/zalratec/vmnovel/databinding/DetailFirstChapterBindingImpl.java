/*
 * Binds the first-chapter teaser to a DetailViewModel.FirstChapterItem: a loaded flag drives the
 * root's visibility, three texts show the title, preview and hint, and the hint view carries a
 * reveal command. Four observables each own one slot and dirty bit, so a change rewrites only its
 * view. A new item (0x10) or invalidateAll (0x20) rewrites everything, after the flags are
 * snapshotted and cleared under the lock.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.activity.detail.DetailViewModel;

/**
 * Binds it_detail_first_chapter (the first-chapter teaser) to a DetailViewModel.FirstChapterItem.
 * Dirty bits: 0x1 loaded, 0x2 title, 0x4 text, 0x8 hint (observable slots 0 to 3), 0x10 the item,
 * 0x20 full invalidation.
 */
public class DetailFirstChapterBindingImpl extends DetailFirstChapterBinding {
    @NonNull
    private final View mboundView0;
    /**
     * Sized four so that mboundTexts[i] matches binding index i; only entries 1 to 3 are filled.
     */
    @NonNull
    private final TextView[] mboundTexts = new TextView[4];
    private long mDirtyFlags = -1L;

    public DetailFirstChapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views in all: the root at index 0 and three texts at indexes 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private DetailFirstChapterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four listener slots: loaded flag, title, preview and hint.
        super(bindingComponent, root, 4);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        for (int i = 1; i < 4; i++) {
            this.mboundTexts[i] = (TextView) bindings[i];
            this.mboundTexts[i].setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Slot n sets 1 << n; for example, slot 2, the preview, sets 0x4, and each mask below
            // pairs its part's bit with 0x30.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            setFirstChapter((DetailViewModel.FirstChapterItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setFirstChapter(@Nullable DetailViewModel.FirstChapterItem firstChapter) {
        this.firstChapter = firstChapter;
        synchronized (this) {
            // 0x10 falls in every mask, so setting an item, even the same one, rewrites all four
            // views.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailViewModel.FirstChapterItem item = this.firstChapter;
        if ((dirtyFlags & 0x31L) != 0) {
            ObservableField<Boolean> loaded = item != null ? item.getLoaded() : null;
            updateRegistration(0, loaded);
            // safeUnbox makes a null field or value false, so the teaser stays GONE until loaded
            // holds true.
            this.mboundView0.setVisibility(safeUnbox(loaded != null ? loaded.get() : null) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ObservableField<String> title = item != null ? item.getChapterTitle() : null;
            updateRegistration(1, title);
            TextViewBindingAdapter.setText(this.mboundTexts[1], title != null ? title.get() : null);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            ObservableField<String> content = item != null ? item.getContentPreview() : null;
            updateRegistration(2, content);
            TextViewBindingAdapter.setText(this.mboundTexts[2], content != null ? content.get() : null);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            ObservableField<String> hint = item != null ? item.getHintText() : null;
            updateRegistration(3, hint);
            TextViewBindingAdapter.setText(this.mboundTexts[3], hint != null ? hint.get() : null);
        }
        // The command and the view tag are not observed; they are rebound only for a new item or a
        // full invalidation, and kept when the item is null.
        if ((dirtyFlags & 0x30L) != 0 && item != null) {
            // The hint text is also the click target; the tag is read once here.
            ViewBindingAdapter2.onClickCommand(this.mboundTexts[3], item.getRevealCommand(), true, item.getViewTag().get());
        }
    }
}

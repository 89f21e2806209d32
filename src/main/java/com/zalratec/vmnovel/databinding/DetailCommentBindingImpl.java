/*
 * Binds a comment section to a DetailViewModel.CommentItem: a title text, the visibility of four
 * views, and commands on four views. Views are kept by binding index in one array. Each observable
 * owns one dirty bit through its slot. executeBindings rewrites a part only when its own bit, the
 * item bit 0x10 or the full-invalidation bit 0x20 is set.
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
 * Binds it_detail_comment and it_detail_comment_2 (the two latest comments) to a
 * DetailViewModel.CommentItem. Dirty bits: 0x1 title, 0x2 empty hint, 0x4 first comment, 0x8
 * second comment (observable slots 0 to 3), 0x10 the item, 0x20 full invalidation.
 */
public class DetailCommentBindingImpl extends DetailCommentBinding {
    /**
     * Index 0 is the root. Below, index 1 shows the title, 2 and 6 carry click commands, 3 to 6
     * follow visibility fields, and 4 and 5 are handed to replyCurrentView.
     */
    @NonNull
    private final View[] mboundViews = new View[7];
    private long mDirtyFlags = -1L;

    public DetailCommentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private DetailCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4);
        // Every one of the seven slots must hold a view, or the tag reset throws.
        for (int i = 0; i < 7; i++) {
            this.mboundViews[i] = (View) bindings[i];
            this.mboundViews[i].setTag(null);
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
            // Slots 0 to 3 map to bits 0x1, 0x2, 0x4 and 0x8, which sit below the item and
            // invalidation bits.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            setCommentItem((DetailViewModel.CommentItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setCommentItem(@Nullable DetailViewModel.CommentItem commentItem) {
        this.commentItem = commentItem;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    private static int visibility(ObservableField<Integer> field) {
        // Accepts a null field as well as a null value, and both give GONE, since the field is
        // null whenever the item is.
        Integer value = field != null ? field.get() : null;
        return value != null ? value : View.GONE;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailViewModel.CommentItem item = this.commentItem;
        // A title change sets 0x1: 0x1 & 0x31 is nonzero, while the masks 0x32, 0x34 and 0x38 all
        // miss it, so only the title is rewritten.
        if ((dirtyFlags & 0x31L) != 0) {
            ObservableField<String> title = item != null ? item.getTitle() : null;
            updateRegistration(0, title);
            TextViewBindingAdapter.setText((TextView) this.mboundViews[1], title != null ? title.get() : null);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ObservableField<Integer> count = item != null ? item.getCountVisibility() : null;
            updateRegistration(1, count);
            this.mboundViews[3].setVisibility(visibility(count));
        }
        if ((dirtyFlags & 0x34L) != 0) {
            ObservableField<Integer> comment = item != null ? item.getCommentVisibility() : null;
            updateRegistration(2, comment);
            // Both views follow the same comment visibility field.
            this.mboundViews[4].setVisibility(visibility(comment));
            this.mboundViews[6].setVisibility(visibility(comment));
        }
        if ((dirtyFlags & 0x38L) != 0) {
            ObservableField<Integer> reply = item != null ? item.getReplyVisibility() : null;
            updateRegistration(3, reply);
            this.mboundViews[5].setVisibility(visibility(reply));
        }
        // Commands are rebound only for a new item or a full invalidation; with a null item, the
        // views keep their earlier commands.
        if ((dirtyFlags & 0x30L) != 0 && item != null) {
            // The tag is read once and is not observed, so a later change to it is seen only after
            // the item is set again or everything is invalidated.
            String tag = item.getViewTag().get();
            ViewBindingAdapter2.onClickCommand(this.mboundViews[2], item.getWriteCommentCommand(), false, tag);
            ViewBindingAdapter2.replyCurrentView(this.mboundViews[4], item.getFirstBindCommand());
            ViewBindingAdapter2.replyCurrentView(this.mboundViews[5], item.getSecondBindCommand());
            ViewBindingAdapter2.onClickCommand(this.mboundViews[6], item.getOpenCommentCommand(), false, tag);
        }
    }
}

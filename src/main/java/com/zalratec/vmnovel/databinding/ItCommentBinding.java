/*
 * Keeps one comment row in step with a CommentViewModel. Setting the view model, calling
 * invalidateAll or changing any of its five observed fields sets a bit in mDirtyFlags and asks for
 * a rebind. executeBindings takes and clears those bits under the lock, then updates only the
 * views whose masks match. Each mask also holds 0x20 and 0x40, so a new view model or a full
 * invalidation refreshes every view. Each ObservableField is registered in its own slot, which is
 * how a later change to it finds its way back to its bit.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalratec.vmnovel.data.entity.CommentBean;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.commonvm.CommentViewModel;
import com.zalratec.vmnovel.utils.imgloader.ImgLoader;

/**
 * Binding for it_comment, one comment with its like button, bound to a CommentViewModel. Dirty
 * bits: 0x1 score, 0x2 liked, 0x4 likes, 0x8 reply, 0x10 no reply (observable slots 0 to 4), 0x20
 * view model, 0x40 full invalidation.
 */
public class ItCommentBinding extends ViewDataBinding {
    @NonNull
    private final View[] mboundViews = new View[10];
    @Bindable
    protected CommentViewModel viewModel;
    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x40, which
     * every mask in executeBindings includes.
     */
    private long mDirtyFlags = -1L;

    public ItCommentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, null));
    }

    private ItCommentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots, numbered 0 to 4, matching the ids passed to updateRegistration
        // below.
        super(bindingComponent, root, 5);
        for (int i = 0; i < 10; i++) {
            this.mboundViews[i] = (View) bindings[i];
            this.mboundViews[i].setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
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
        // Only fieldId 0, a change of the whole observed value, marks the row dirty; other
        // property ids are ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // The slot number becomes the bit. For example, a change in slot 4 (reply empty) sets
            // 1<<4 = 0x10, so the next pass passes only the 0x70 test and updates just the reply's
            // visibility.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 2 is the same variable id that setViewModel reports through notifyPropertyChanged.
        if (2 == variableId) {
            setViewModel((CommentViewModel) variable);
            return true;
        }
        return false;
    }

    @Nullable
    public CommentViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable CommentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a change that arrives during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommentViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x61L) != 0) {
            ObservableField<Float> score = viewModel != null ? viewModel.getScore() : null;
            // Re-registering with the current field moves the listener off the old view model's
            // field; a null field just drops the registration.
            updateRegistration(0, score);
            // With no view model or no value, safeUnbox gives 0f, so the rating bar shows zero.
            RatingBarBindingAdapter.setRating((RatingBar) this.mboundViews[3], safeUnbox(score != null ? score.get() : null));
        }
        if ((dirtyFlags & 0x62L) != 0) {
            ObservableField<Boolean> praised = viewModel != null ? viewModel.getPraised() : null;
            updateRegistration(1, praised);
            this.mboundViews[5].setSelected(safeUnbox(praised != null ? praised.get() : null));
        }
        if ((dirtyFlags & 0x64L) != 0) {
            ObservableField<String> likes = viewModel != null ? viewModel.getLikesText() : null;
            updateRegistration(2, likes);
            TextViewBindingAdapter.setText((TextView) this.mboundViews[6], likes != null ? likes.get() : null);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            ObservableField<String> reply = viewModel != null ? viewModel.getReplyText() : null;
            updateRegistration(3, reply);
            TextViewBindingAdapter.setText((TextView) this.mboundViews[9], reply != null ? reply.get() : null);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            ObservableField<Boolean> replyEmpty = viewModel != null ? viewModel.getReplyEmpty() : null;
            updateRegistration(4, replyEmpty);
            // The reply is shown only when replyEmpty exists and holds false; a missing field or a
            // null value hides it with GONE.
            this.mboundViews[9].setVisibility(replyEmpty == null || safeUnbox(replyEmpty.get()) ? View.GONE : View.VISIBLE);
        }
        // The comment bean and the praise command are not observed, so they refresh only when the
        // view model is set or everything is invalidated.
        if ((dirtyFlags & 0x60L) != 0) {
            CommentBean comment = viewModel != null ? viewModel.getComment() : null;
            ImgLoader.INSTANCE.loadAvatar((ImageView) this.mboundViews[1], comment != null ? comment.pic : null);
            TextViewBindingAdapter.setText((TextView) this.mboundViews[2], comment != null ? comment.nickname : null);
            TextViewBindingAdapter.setText((TextView) this.mboundViews[7], comment != null ? comment.content : null);
            TextViewBindingAdapter.setText((TextView) this.mboundViews[8], comment != null ? comment.create_time : null);
            ViewBindingAdapter2.onClickCommand(this.mboundViews[4], viewModel != null ? viewModel.getPraiseCommand() : null, true, null);
        }
    }
}

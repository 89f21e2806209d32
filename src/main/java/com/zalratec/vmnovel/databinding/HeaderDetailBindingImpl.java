/*
 * Binds the book detail header to a DetailViewModel.BookInfoItem. mapBindings yields 19 positions:
 * the root at 0, the rating bar and score found by id at 1 and 2, the cover at 3, text views at 4
 * to 18 and a plain view at 14. Each pass reads thirteen observable fields of the item, each
 * registered in its own slot, so a change to any one sets bit 0x1 and rewrites every text, the
 * cover and the rating. The click commands are rewired only when the item itself was set or a full
 * invalidation is pending. With no item, a pass clears the flags and leaves the views as they
 * were.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.activity.detail.DetailViewModel;

import image.ImageTextAdapter;

/**
 * Binds the detail headers header_detail, header_detail_3 to _6 (one set of tagged views) to a
 * DetailViewModel.BookInfoItem. Dirty bits: 0x1 any watched field (slots 0 to 12), 0x2 the item,
 * 0x4 full invalidation; the commands go with 0x6 only.
 */
public class HeaderDetailBindingImpl extends HeaderDetailBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ratingBar, 1);
        sViewsWithIds.put(R.id.tvScore, 2);
    }

    @NonNull
    private final View mboundView0;
    @NonNull
    private final ImageView mboundView3;
    /**
     * Indexed by binding position, so mboundTexts[i] is bindings[i]; entries 0 to 3 and 14 stay
     * null.
     */
    @NonNull
    private final TextView[] mboundTexts = new TextView[19];
    @NonNull
    private final View mboundView14;
    private long mDirtyFlags = -1L;

    public HeaderDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 entries cover positions 0 to 18; this layout has no included layouts, hence the null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }

    private HeaderDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 13 is the count of local field slots, one for each watch call (slots 0 to 12).
        super(bindingComponent, root, 13, (RatingBar) bindings[1], (TextView) bindings[2]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView14 = (View) bindings[14];
        this.mboundView14.setTag(null);
        // Position 14 is skipped here because it is not a TextView; it is kept in mboundView14
        // instead.
        for (int i = 4; i < 19; i++) {
            if (i != 14) {
                this.mboundTexts[i] = (TextView) bindings[i];
                this.mboundTexts[i].setTag(null);
            }
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are set to 0x4 alone, which is inside the 0x6 mask, so the next pass also
            // rewires every click command.
            mDirtyFlags = 0x4L;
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
        if (2 == variableId) {
            setVm((DetailViewModel.BookInfoItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable DetailViewModel.BookInfoItem vm) {
        this.vm = vm;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, a change of the whole value, counts. All 13 slots share bit 0x1, so one
        // field changing recomputes everything.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    /**
     * Runs updateRegistration for the slot on every pass, so the listener follows the field the
     * item currently returns. A null field gives null.
     */
    private <T> T watch(int slot, ObservableField<T> field) {
        updateRegistration(slot, field);
        return field != null ? field.get() : null;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailViewModel.BookInfoItem vm = this.vm;
        // Flags were already cleared above, so with no item nothing stays pending and the views
        // keep their old values.
        if (vm == null) {
            return;
        }
        Books.Book book = watch(0, vm.getBookField());
        Float rating = watch(1, vm.getRating());
        String level = watch(2, vm.getLevel());
        String categoryInfo = watch(3, vm.getCategoryInfo());
        String readCount = watch(4, vm.getReadCountText());
        Boolean showReadCount = watch(5, vm.getShowReadCount());
        Integer expandLines = watch(6, vm.getExpandLines());
        Boolean expanded = watch(7, vm.getExpanded());
        String updateText = watch(8, vm.getUpdateText());
        String updateTime = watch(9, vm.getUpdateTime());
        String firstChapter = watch(10, vm.getFirstChapterName());
        String secondChapter = watch(11, vm.getSecondChapterName());
        Integer coverColor = watch(12, vm.getLineCount());

        ImageTextAdapter.loadImageFallback(this.mboundView3, book != null ? book.book_cover : null, R.drawable.bg_book_normal);
        TextViewBindingAdapter.setText(this.mboundTexts[4], book != null ? book.book_name : null);
        TextViewBindingAdapter.setText(this.mboundTexts[5], book != null ? book.author_name : null);
        TextViewBindingAdapter.setText(this.mboundTexts[6], categoryInfo);
        // safeUnbox turns a null rating into 0, emptying the bar.
        RatingBarBindingAdapter.setRating(this.ratingBar, safeUnbox(rating));
        // A level of "8.5" shows as 8.5 followed by a fixed suffix, while a null level clears the
        // score text.
        TextViewBindingAdapter.setText(this.tvScore, level != null ? level + "分" : null);
        TextViewBindingAdapter.setText(this.mboundTexts[7], readCount);
        // A null flag unboxes to false, which hides the read count with GONE.
        this.mboundTexts[7].setVisibility(safeUnbox(showReadCount) ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(this.mboundTexts[12], book != null ? book.book_brief : null);
        // Falls back to 2 lines when the expand value is null.
        this.mboundTexts[12].setMaxLines(expandLines != null ? expandLines : 2);
        // Picks one of two fixed labels by the expanded flag; a null flag counts as collapsed.
        TextViewBindingAdapter.setText(this.mboundTexts[13], safeUnbox(expanded) ? "收起" : "展开");
        TextViewBindingAdapter.setText(this.mboundTexts[15], updateText);
        TextViewBindingAdapter.setText(this.mboundTexts[16], updateTime);
        TextViewBindingAdapter.setText(this.mboundTexts[17], firstChapter);
        TextViewBindingAdapter.setText(this.mboundTexts[18], secondChapter);
        // A null or zero value leaves the root's background untouched, so a colour set on an
        // earlier pass is not reset.
        if (coverColor != null && coverColor != 0) {
            this.mboundView0.setBackgroundColor(coverColor);
        }
        // The mask 0x6 holds the item bit 0x2 and the full bit 0x4. A pass caused only by a field
        // change has dirty 0x1, and 0x1 & 0x6 is 0, so the commands are skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            // The view tag is read directly, not through watch, so a later change to it alone
            // starts no rebind. It travels with the brief click below.
            String tag = vm.getViewTag().get();
            ViewBindingAdapter2.replyCurrentView(this.mboundTexts[8], vm.getTag1Command());
            ViewBindingAdapter2.replyCurrentView(this.mboundTexts[9], vm.getTag2Command());
            ViewBindingAdapter2.replyCurrentView(this.mboundTexts[10], vm.getTag3Command());
            ViewBindingAdapter2.replyCurrentView(this.mboundTexts[11], vm.getTag4Command());
            ViewBindingAdapter2.onClickCommand(this.mboundTexts[12], vm.getShowBriefDialogCommand(), false, tag);
            ViewBindingAdapter2.onClickCommand(this.mboundTexts[13], vm.getRefreshCommand(), false, null);
            ViewBindingAdapter2.onClickCommand(this.mboundView14, vm.getCatalogCommand(), false, null);
            ViewBindingAdapter2.onClickCommand(this.mboundTexts[17], vm.getOpenNextPageCommand(), false, null);
            ViewBindingAdapter2.onClickCommand(this.mboundTexts[18], vm.getOpenSecondPageCommand(), false, null);
        }
    }
}

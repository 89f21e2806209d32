/*
 * Finds thirteen views once, passes them to TopicItemBinding, and fills them from a
 * BookItemViewModel whenever the row is dirty. Setting the view model or any watched field change
 * sets the single dirty bit and requests a rebind. executeBindings then clears the bit, registers
 * observers again on the view model's fields, and writes the cover, texts, badge visibility and
 * click handling from their current values. A null view model leaves every field null, which
 * clears the texts and hides both badges.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.commonvm.BookItemViewModel;
import com.zalratec.vmnovel.utils.CircleView;

import image.ImageAdapter;

/**
 * Binds it_sc_topic, an audiobook row, to a BookItemViewModel. Any change of a watched field (local
 * ids: 0 book, 1 status, 2 heat, 3 update time, 4 latest chapter, 5 audio badge, 6 recommended
 * badge, 7 click tag, 8 author) rebinds the whole row.
 */
public class TopicItemBindingImpl extends TopicItemBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only infoLayout is looked up by id, into slot 3; mapBindings fills the other slots from
        // the layout.
        sViewsWithIds.put(R.id.infoLayout, 3);
    }

    private long mDirtyFlags = -1L;

    public TopicItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots, 0 to 12; the constructor's casts read every one of them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private TopicItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine local fields, one for each watched observable, with ids 0 to 8.
        super(bindingComponent, root, 9
                , (CardView) bindings[0]
                , (CircleView) bindings[2]
                , (ImageView) bindings[6]
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[11]
                , (TextView) bindings[10]
                , (TextView) bindings[5]
                , (TextView) bindings[9]
                , (TextView) bindings[12]
        );
        // Clears the binding tags now that each view has been mapped.
        this.cardView.setTag(null);
        this.coverImage.setTag(null);
        this.circleView.setTag(null);
        this.titleText.setTag(null);
        this.descText.setTag(null);
        this.avatarImage.setTag(null);
        this.authorText.setTag(null);
        this.tagText.setTag(null);
        this.statusText.setTag(null);
        this.countText.setTag(null);
        this.timeText.setTag(null);
        this.moreText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // Id 2 is the view model variable; any other id returns false.
        if (2 == variableId) {
            setViewModel((BookItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable BookItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is the whole-object change that ObservableField.set and LiveData updates
        // report; a change reported under a specific property id is ignored and does not rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared first, so a change that arrives during the pass marks the row dirty
        // again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        BookItemViewModel viewModel = this.viewModel;
        // Each getter is read once. With no view model all eight fields are null, and
        // updateRegistration then removes any earlier listener.
        ObservableField<Books.Book> book = viewModel == null ? null : viewModel.getBook();
        ObservableField<String> statusName = viewModel == null ? null : viewModel.getStatusName();
        ObservableField<String> hot = viewModel == null ? null : viewModel.getHot();
        ObservableField<String> updateTime = viewModel == null ? null : viewModel.getUpdateTime();
        ObservableField<String> updateNew = viewModel == null ? null : viewModel.getUpdateNew();
        ObservableField<Integer> audioVisibility = viewModel == null ? null : viewModel.getAudioVisibility();
        ObservableField<Integer> recVisibility = viewModel == null ? null : viewModel.getRecVisibility();
        ObservableField<String> viewTag = viewModel == null ? null : viewModel.getCollectActionName();
        // Registers a listener on each field under its local id and replaces the listener on the
        // previous view model's field, so a later set on the new field reaches onFieldChange.
        updateRegistration(0, book);
        updateRegistration(1, statusName);
        updateRegistration(2, hot);
        updateRegistration(3, updateTime);
        updateRegistration(4, updateNew);
        updateRegistration(5, audioVisibility);
        updateRegistration(6, recVisibility);
        updateRegistration(7, viewTag);
        // LiveData is observed through the lifecycle owner given to setLifecycleOwner; without an
        // owner, author changes do not trigger a rebind.
        updateLiveDataRegistration(8, viewModel == null ? null : viewModel.getAuthor());
        // A null field or a null book gives a null cover, title and description.
        Books.Book b = book == null ? null : book.get();
        ImageAdapter.loadImage(this.coverImage, b == null ? null : b.book_cover, R.drawable.bg_book_normal);
        TextViewBindingAdapter.setText(this.titleText, b == null ? null : b.book_name);
        TextViewBindingAdapter.setText(this.descText, b == null ? null : b.book_brief);
        // The author is read from the LiveData directly, so its current value is shown even before
        // any change arrives.
        TextViewBindingAdapter.setText(this.authorText, viewModel == null ? null : viewModel.getAuthor().getValue());
        TextViewBindingAdapter.setText(this.statusText, statusName == null ? null : statusName.get());
        TextViewBindingAdapter.setText(this.countText, hot == null ? null : hot.get());
        TextViewBindingAdapter.setText(this.timeText, updateTime == null ? null : updateTime.get());
        TextViewBindingAdapter.setText(this.moreText, updateNew == null ? null : updateNew.get());
        this.circleView.setVisibility(visibility(audioVisibility));
        this.avatarImage.setVisibility(visibility(recVisibility));
        ViewBindingAdapter2.replyCurrentView(this.tagText, viewModel == null ? null : viewModel.getOnTag0Binding());
        // The collect action name is passed to the click command along with the card; with no view
        // model both are null.
        ViewBindingAdapter2.onClickCommand(this.cardView, viewModel == null ? null : viewModel.getOnClickCommand(), false, viewTag == null ? null : viewTag.get());
    }

    /**
     * Turns an Integer visibility field into a View visibility. A null field or a null value gives
     * GONE; any other value is used as it is, for example 4 (INVISIBLE) stays 4.
     */
    private static int visibility(ObservableField<Integer> field) {
        Integer value = field == null ? null : field.get();
        return value == null ? View.GONE : value;
    }
}

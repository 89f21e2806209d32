/*
 * Shows one feed advert taken from a FeedAdViewModel. The first image of its TTFeedAd goes into
 * the cover view, its title goes into tvTitle, and the view model's view command is bound to the
 * root layout. The advert sits in an ObservableField that the binding watches as local field 0, so
 * a later set() on it refreshes cover and title without touching the command. mDirtyFlags uses bit
 * 0 for that field, bit 1 for setViewModel and bit 2 for invalidateAll, and executeBindings masks
 * them to choose what to refresh.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.commonvm.FeedAdViewModel;

import java.util.List;

public class FeedAdItemBinding2 extends FeedAdItemBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ImageView ivCover;
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // cardView and ivRecommend carry no binding tag, so they are mapped by id to slots 3 and 4
        // of the five-slot array.
        sViewsWithIds.put(R.id.cardView, 3);
        sViewsWithIds.put(R.id.ivRecommend, 4);
        sIncludes = null;
    }

    public FeedAdItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FeedAdItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field is declared to the base class. Slots 3, 4 and 2 are handed to it,
        // and slot 2 is later used as tvTitle.
        super(bindingComponent, root, 1, (CardView) bindings[3], (ImageView) bindings[4], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.ivCover = (ImageView) bindings[1];
        this.ivCover.setTag((Object) null);
        this.tvTitle.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 4 alone is enough: masks 6 and 7 in executeBindings both include it, so a full
            // rebind refreshes the command, the cover and the title.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the only one accepted; other ids return false.
        if (2 == variableId) {
            setViewModel((FeedAdViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FeedAdViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 1 falls in masks 6 and 7, so a new view model rebinds the command and
            // re-registers the advert field.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the advert field registered in executeBindings, and no other
                // local id is ever registered.
                return onChangeViewModelFeedAd((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelFeedAd(ObservableField<TTFeedAd> ObservableField, int fieldId) {
        // ObservableField reports a new value with field id 0. Any other id is not treated as a
        // change and requests no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        String viewModelFeedAdImageSrcGetImageUrl;
        command.BindingCommand viewModelClickCommand = null;
        String viewModelTitle;
        long dirtyFlags;
        TTNativeAd feedAd;
        List<TTImage> imageList;
        TTImage imageSrc;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FeedAdViewModel viewModel = this.mViewModel;
        if ((7 & dirtyFlags) != 0) {
            // True only when bit 1 or 2 is set and a view model exists, and it gates the command
            // fetch alone. When only bit 0 is set the command stays null, but the mask 6 check
            // below fails, so it is not applied.
            boolean needViewModelFeedAd = ((dirtyFlags & 6) != 0) && viewModel != null;
            if (needViewModelFeedAd) {
                viewModelClickCommand = viewModel.getViewCommand();
            } else {
                viewModelClickCommand = null;
            }
            ObservableField<TTFeedAd> viewModelFeedAd = viewModel != null ? viewModel.getFeedAd() : null;
            // Registers the current advert field as local field 0 so its set() reaches
            // onFieldChange. A null field removes the earlier registration, so the listener
            // follows the view model when it changes.
            updateRegistration(0, viewModelFeedAd);
            if (viewModelFeedAd != null) {
                feedAd = viewModelFeedAd.get();
            } else {
                feedAd = null;
            }
            if (feedAd != null) {
                viewModelTitle = feedAd.getTitle();
                imageList = feedAd.getImageList();
            } else {
                imageList = null;
                viewModelTitle = null;
            }
            if (imageList != null) {
                // getFromList returns null for a null list or an out-of-range index. An advert
                // with an empty image list therefore leaves the cover URL null.
                imageSrc = ViewDataBinding.getFromList(imageList, 0);
            } else {
                imageSrc = null;
            }
            if (imageSrc != null) {
                viewModelFeedAdImageSrcGetImageUrl = imageSrc.getImageUrl();
            } else {
                viewModelFeedAdImageSrcGetImageUrl = null;
            }
        } else {
            // Locals only; nothing reads them when no bit is set.
            viewModelFeedAdImageSrcGetImageUrl = null;
            viewModelTitle = null;
        }
        if ((dirtyFlags & 6) != 0) {
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindViewCommand(this.rootLayout, viewModelClickCommand);
        }
        // Example: the advert field is set again, so mDirtyFlags is 1. Then 1 & 6 is 0 and 1 & 7
        // is 1, so only the cover and the title are rewritten.
        if ((dirtyFlags & 7) != 0) {
            image.ImageBindingAdapter.loadImage(this.ivCover, viewModelFeedAdImageSrcGetImageUrl, R.drawable.bg_book_normal);
            TextViewBindingAdapter.setText(this.tvTitle, viewModelTitle);
        }
    }
}

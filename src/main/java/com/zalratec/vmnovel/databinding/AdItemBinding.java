/*
 * Binds an ad list item to an AdBannerViewModel. The constructor maps the inflated views into
 * slots, while setViewModel and the view model's two observed fields set bits in one shared dirty
 * mask. Bit 0 stands for the tag field, bit 1 for the ad field, bit 2 for a new view model and bit
 * 3 for a full rebind. executeBindings later reads and clears that mask, then updates only the
 * views whose inputs are flagged: the click command and tag go to the root layout, and the ad's
 * image URL and title go to the cover image and title text.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.AdBean;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.commonvm.AdBannerViewModel;

import command.ClickCommand;
import image.ImageAdapter;

public class AdItemBinding extends AdItemBindingBase {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The card has an id but no expression, so mapBindings gives it slot 3 of the four-slot
        // array; slot 0 is the root, and slots 1 and 2 hold the tagged cover image and title.
        sViewsWithIds.put(R.id.cardView, 3);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final ImageView coverImage;

    // The mDirtyFlags accessed from outside of the binding class must be synchronized
    private long mDirtyFlags = -1L;

    public AdItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AdItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (CardView) bindings[3]
                , (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coverImage = (ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Bit 8 lies inside both the 0xd and 0xe masks in executeBindings, so the first pass fills
        // the click handler, image and title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((AdBannerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AdBannerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        // Uses the same id 2 as setVariable, so observers of this binding see the view model
        // change.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 for the tag
        // field, 1 for the ad field.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeAd((ObservableField<AdBean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        // ObservableField reports a new value with property id 0; any other id leaves the mask
        // untouched and returns false, so no rebind is scheduled.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAd(ObservableField<AdBean> Ad, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the mask under the lock, so a field change that arrives during this
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AdBannerViewModel viewModel = this.viewModel;
        ClickCommand<View> viewModelOnClickCommand = null;
        String viewModelTitle;
        String viewModelAdImgUrl;
        String viewModelAdTitle;
        // 0xd is bits 0, 2 and 3, and 0xe is bits 1, 2 and 3. If only the ad field changed, the
        // mask is 0x2: 0x2 & 0xd is 0, so the click binding is skipped, while 0x2 & 0xe is 2, so
        // the image and title are reloaded.
        if ((dirtyFlags & 0xfL) != 0L) {
            if ((dirtyFlags & 0xdL) != 0L) {
                ObservableField<String> viewModelTitleField;
                if (viewModel != null) {
                    viewModelTitleField = viewModel.getViewTag();
                    viewModelOnClickCommand = viewModel.getClickCommand();
                } else {
                    viewModelTitleField = null;
                    viewModelOnClickCommand = null;
                }
                // Moves the slot 0 listener onto the current field, or drops it when the field is
                // null, so later changes to this field arrive in onFieldChange as slot 0.
                updateRegistration(0, viewModelTitleField);
                viewModelTitle = viewModelTitleField != null ? viewModelTitleField.get() : null;
            } else {
                viewModelTitle = null;
                viewModelOnClickCommand = null;
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                ObservableField<AdBean> viewModelAdField;
                if (viewModel != null) {
                    viewModelAdField = viewModel.getAdBean();
                } else {
                    viewModelAdField = null;
                }
                updateRegistration(1, viewModelAdField);
                AdBean viewModelAd;
                if (viewModelAdField != null) {
                    viewModelAd = viewModelAdField.get();
                } else {
                    viewModelAd = null;
                }
                // A null view model, field or ad each end in null strings, so the views are reset
                // rather than left showing a previous ad.
                if (viewModelAd != null) {
                    viewModelAdTitle = viewModelAd.getTitle();
                    viewModelAdImgUrl = viewModelAd.getImg_url();
                } else {
                    viewModelAdImgUrl = null;
                    viewModelAdTitle = null;
                }
            } else {
                viewModelAdImgUrl = null;
                viewModelAdTitle = null;
            }
        } else {
            viewModelAdImgUrl = null;
            viewModelTitle = null;
            viewModelAdTitle = null;
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            ViewBindingAdapter2.onClickCommand(this.rootLayout, viewModelOnClickCommand, false, viewModelTitle);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            ImageAdapter.loadImage(this.coverImage, viewModelAdImgUrl, R.drawable.bg_book_normal);
            TextViewBindingAdapter.setText(this.titleText, viewModelAdTitle);
        }
    }
}

/*
 * Binds a feed ad item view to a FeedAdViewModel: the root gets the model's view command, the logo
 * image gets the adLogo bitmap, and the cover, description and title come from the current ad.
 * Each kind of change sets one dirty bit. setViewModel sets 0x4, the registered ObservableFields
 * ad and adLogo set 0x1 and 0x2 through onFieldChange, and invalidateAll sets 0x8. executeBindings
 * takes and clears the bits under the lock, then reads and writes only the groups whose mask
 * overlaps them, registering the observed fields again whenever it reads them.
 */
package com.zalratec.vmnovel.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.commonvm.FeedAdViewModel;

public class FeedAdItemBindingImpl extends FeedAdItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These views are found by id rather than by binding tag: cardView, tvAdTag and
        // vBottomLine go to slots 5 to 7 of the eight-slot bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 5);
        sViewsWithIds.put(R.id.tvAdTag, 6);
        sViewsWithIds.put(R.id.vBottomLine, 7);
    }

    public FeedAdItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0, the four bound views at 1 to 4, and the three id-only views
        // at 5 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FeedAdItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed field slots: slot 0 for viewModel.ad and slot 1 for
        // viewModel.adLogo.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[7]
            );
        // Clears the binding tags that mapBindings used to locate the root and the four bound
        // views.
        this.clRoot.setTag(null);
        this.ivAdLogo.setTag(null);
        this.ivCover.setTag(null);
        this.tvDesc.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 overlaps all three masks 0xc, 0xd and 0xe, so the next executeBindings
                // refreshes every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the same id that setViewModel passes to notifyPropertyChanged. Any
        // other id is rejected with false.
        if (2 == variableId) {
            setViewModel((FeedAdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FeedAdViewModel ViewModel) {
        // Stores the model in the base class's vm field, then sets 0x4. That bit lies in all three
        // masks, so a new model refreshes the command, logo and ad views alike.
        this.vm = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the ad field and 1 is the
        // adLogo field.
        switch (localFieldId) {
            case 0 :
                return onAdChanged((ObservableField<TTFeedAd>) object, fieldId);
            case 1 :
                return onBitmapChanged((ObservableField<Bitmap>) object, fieldId);
        }
        return false;
    }
    private boolean onAdChanged(ObservableField<TTFeedAd> ViewModelFeedAd, int fieldId) {
        // fieldId 0 means the field's whole value changed, which is what an ObservableField
        // reports on set. Other ids are ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onBitmapChanged(ObservableField<Bitmap> ViewModelAdLogo, int fieldId) {
        // Same rule as onAdChanged. Bit 0x2 lies only in mask 0xe, so a new logo bitmap redraws
        // the logo alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change that lands during binding sets a
        // fresh bit for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeedAdViewModel viewModel = vm;
        String viewModelAdImageListIndex0ImageUrl = null;
        com.bytedance.sdk.openadsdk.TTImage viewModelAdImageListIndex0 = null;
        android.graphics.Bitmap viewModelAdLogoGet = null;
        command.BindingCommand viewModelViewCommand = null;
        java.lang.String viewModelAdTitle = null;
        com.bytedance.sdk.openadsdk.TTFeedAd viewModelAdGet = null;
        androidx.databinding.ObservableField<android.graphics.Bitmap> viewModelAdLogo = null;
        java.lang.String viewModelAdDescription = null;
        java.util.List<com.bytedance.sdk.openadsdk.TTImage> viewModelAdImageList = null;
        androidx.databinding.ObservableField<com.bytedance.sdk.openadsdk.TTFeedAd> viewModelAd = null;

        // 0xf is the union of all four bits.
        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xc is the viewModel bit plus the invalidate bit; the command does not depend
            // on either observed field.
            if ((dirtyFlags & 0xcL) != 0) {

                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;


                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        // read viewModel.getViewCommand()
                        viewModelViewCommand = viewModel.getViewCommand();
                    }
            }
            // Mask 0xe adds the adLogo bit. A null model leaves viewModelAdLogo null, and
            // updateRegistration with null drops the listener on slot 1.
            if ((dirtyFlags & 0xeL) != 0) {

                        // read viewModel != null
                        boolean viewModelJavaLangObjectNull = false;


                        viewModelJavaLangObjectNull = (viewModel) != (null);
                        if (viewModelJavaLangObjectNull) {




                            // read viewModel.getAdLogo()
                            viewModelAdLogo = viewModel.getAdLogo();
                        }


                        updateRegistration(1, viewModelAdLogo);


                        if (viewModelAdLogo != null) {
                            // read viewModel.adLogo.get()
                            viewModelAdLogoGet = viewModelAdLogo.get();
                        }
            }

                // Mask 0xd adds the ad bit. For example, when only the ad field changes,
                // dirtyFlags is 0x1. Then 0x1&0xc and 0x1&0xe are 0, so only this block and its
                // matching writes run.
                if ((dirtyFlags & 0xdL) != 0) {

                        // read viewModel != null
                        boolean viewModelJavaLangObjectNull = false;


                        viewModelJavaLangObjectNull = (viewModel) != (null);
                        if (viewModelJavaLangObjectNull) {




                            // read viewModel.getAd()
                            viewModelAd = viewModel.getFeedAd();
                        }


                        updateRegistration(0, viewModelAd);


                        if (viewModelAd != null) {
                            // read viewModel.ad.get()
                            viewModelAdGet = viewModelAd.get();
                        }


                        // read viewModel.ad.get() != null
                        boolean viewModelAdGetJavaLangObjectNull = false;



                        // A null ad leaves the description, title and image list null, and those
                        // nulls are what the views receive below.
                        viewModelAdGetJavaLangObjectNull = (viewModelAdGet) != (null);
                        if (viewModelAdGetJavaLangObjectNull) {




                            // read viewModel.ad.get().getDescription()
                            viewModelAdDescription = viewModelAdGet.getDescription();
                            // read viewModel.ad.get().getImageList()
                            viewModelAdImageList = viewModelAdGet.getImageList();
                            // read viewModel.ad.get().getTitle()
                            viewModelAdTitle = viewModelAdGet.getTitle();
                        }


                        // read viewModel.ad.get().getImageList() != null
                        boolean viewModelAdGetImageListJavaLangObjectNull = false;



                        // getFromList returns null for an empty list rather than throwing, so an
                        // ad without images yields a null URL.
                        viewModelAdGetImageListJavaLangObjectNull = (viewModelAdImageList) != (null);
                        if (viewModelAdGetImageListJavaLangObjectNull) {




                            // read viewModel.ad.get().getImageList().get(0)
                            viewModelAdImageListIndex0 = ViewDataBinding.getFromList(viewModelAdImageList, 0);


                            // read viewModel.ad.get().getImageList().get(0) != null
                            boolean viewModelAdGetImageListGet0JavaLangObjectNull = false;



                            viewModelAdGetImageListGet0JavaLangObjectNull = (viewModelAdImageListIndex0) != (null);
                            if (viewModelAdGetImageListGet0JavaLangObjectNull) {




                                // read viewModel.ad.get().getImageList().get(0).getImageUrl()
                                viewModelAdImageListIndex0ImageUrl = viewModelAdImageListIndex0.getImageUrl();
                            }
                        }
                    }
        }
        // The writes run only after all reads and use the same masks, so each view is touched only
        // when one of its inputs changed.
        if ((dirtyFlags & 0xcL) != 0) {

            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindCommand(this.clRoot, viewModelViewCommand);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            imageadapter.ImageTextAdapter.setBitmap(this.ivAdLogo, viewModelAdLogoGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The URL is null whenever the model, ad, image list or first image is missing.
            // bg_book_normal is passed to the adapter along with it as a drawable id.
            imageadapter.ImageTextAdapter.setImageUrl(this.ivCover, viewModelAdImageListIndex0ImageUrl, R.drawable.bg_book_normal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, viewModelAdDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelAdTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.ad
        flag 1 (0x2L): viewModel.adLogo
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}

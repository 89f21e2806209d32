/*
 * Binds a detail screen with three clickable rows and a name text to a DetailViewModel.
 * setViewModel and the two observed string fields (value and name) set bits 2, 0 and 1 of a dirty
 * mask, with bit 3 marking a full rebind. executeBindings clears the mask and updates only the
 * views whose inputs are flagged. The first row gets both a long-click and a click handler, the
 * second a click handler, and both click handlers receive the value string; the third row's click
 * handler receives null as its last argument.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.activity.detail.DetailViewModel;
import com.wenquge.media.red.R;

import command.ClickCommand;

public class DetailBinding extends DetailBindingBase {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // tvRead has an id but no expression, so mapBindings puts it in slot 5, and the
        // constructor hands it to the base class as its second TextView.
        sViewsWithIds.put(R.id.tvRead, 5);
    }

    // views
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final LinearLayout layoutFirst;
    @NonNull
    private final LinearLayout layoutSecond;
    @NonNull
    private final LinearLayout layoutThird;

    // The mDirtyFlags accessed from outside of the binding class must be synchronized
    private long mDirtyFlags = -1L;

    public DetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the tagged name text and slot 5 the id-only tvRead; 2 is the number of
        // observed-field slots, value and name.
        super(bindingComponent, root, 2
                , (TextView) bindings[3]
                , (TextView) bindings[5]
        );
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.layoutFirst = (LinearLayout) bindings[1];
        this.layoutFirst.setTag(null);
        this.layoutSecond = (LinearLayout) bindings[2];
        this.layoutSecond.setTag(null);
        this.layoutThird = (LinearLayout) bindings[4];
        this.layoutThird.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone lies inside every mask tested in executeBindings (0xf, 0xd, 0xc, 0xe),
            // so the first pass binds every handler and the name.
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
        // Only id 2 applies here; any other id returns false.
        if (2 == variableId) {
            setViewModel((DetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the value field and slot 1 the name field, as registered in
                // executeBindings; each handler sets its bit only for property id 0, the id
                // ObservableField uses for a new value.
                return onChangeValue((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeName((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeValue(ObservableField<String> Value, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeName(ObservableField<String> Name, int fieldId) {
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
        synchronized (this) {
            // The mask is taken and cleared under the lock, so changes arriving during the pass
            // set new bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DetailViewModel viewModel = this.viewModel;
        ClickCommand<View> viewModelSecondClickCommand;
        String viewModelValue;
        String viewModelName;
        ClickCommand<View> viewModelFirstClickCommand;
        ClickCommand<View> viewModelFirstLongClickCommand;
        ClickCommand<Object> viewModelThirdClickCommand;
        if ((dirtyFlags & 0xfL) != 0L) {
            // 0xd is bits 0, 2 and 3: the first and second click commands are re-read whenever the
            // value is, because they are bound together with it.
            if ((dirtyFlags & 0xdL) != 0L) {
                ObservableField<String> viewModelValueField;
                if (viewModel != null) {
                    viewModelValueField = viewModel.getValue();
                    viewModelSecondClickCommand = viewModel.getSecondClickCommand();
                    viewModelFirstClickCommand = viewModel.getFirstClickCommand();
                } else {
                    viewModelValueField = null;
                    viewModelSecondClickCommand = null;
                    viewModelFirstClickCommand = null;
                }
                updateRegistration(0, viewModelValueField);
                if (viewModelValueField != null) {
                    viewModelValue = viewModelValueField.get();
                } else {
                    viewModelValue = null;
                }
            } else {
                viewModelValue = null;
                viewModelSecondClickCommand = null;
                viewModelFirstClickCommand = null;
            }
            // 0xc holds no field bit because the long-click and third commands are read directly
            // from the view model, so they change only with a new view model or a full rebind;
            // with a null view model both become null.
            if ((dirtyFlags & 0xcL) != 0L && viewModel != null) {
                viewModelFirstLongClickCommand = viewModel.getFirstLongClickCommand();
                viewModelThirdClickCommand = viewModel.getThirdClickCommand();
            } else {
                viewModelFirstLongClickCommand = null;
                viewModelThirdClickCommand = null;
            }
            // 0xe is bits 1, 2 and 3. A name-only change gives mask 0x2, which fails 0xc and 0xd,
            // so the handlers stay as they are and only the name text is set.
            if ((dirtyFlags & 0xeL) != 0L) {
                ObservableField<String> viewModelNameField;
                if (viewModel != null) {
                    viewModelNameField = viewModel.getName();
                } else {
                    viewModelNameField = null;
                }
                updateRegistration(1, viewModelNameField);
                if (viewModelNameField != null) {
                    viewModelName = viewModelNameField.get();
                } else {
                    viewModelName = null;
                }
            } else {
                viewModelName = null;
            }
        } else {
            viewModelName = null;
            viewModelValue = null;
            viewModelFirstClickCommand = null;
            viewModelFirstLongClickCommand = null;
            viewModelThirdClickCommand = null;
            viewModelSecondClickCommand = null;
        }
        if ((dirtyFlags & 0xcL) != 0L) {
            // layoutFirst gets its long-click handler here and its click handler in the 0xd block
            // below, so a value change rewires the click without touching the long click.
            ViewBindingAdapter2.onLongClickCommand(this.layoutFirst, viewModelFirstLongClickCommand);
            ViewBindingAdapter2.onClickCommand(this.layoutThird, viewModelThirdClickCommand, false, null);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            ViewBindingAdapter2.onClickCommand(this.layoutFirst, viewModelFirstClickCommand, false, viewModelValue);
            ViewBindingAdapter2.onClickCommand(this.layoutSecond, viewModelSecondClickCommand, false, viewModelValue);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, viewModelName);
        }
    }
}

/*
 * Holds typed handles to sixteen views of the fg_mine_2 layout, among them a CircleView avatar, a
 * name label, settings and message buttons and eight MineItemView rows, plus one bindable
 * MineViewModel. A concrete subclass finds the views, passes them to the protected constructor and
 * implements setViewModel, while getViewModel only returns the protected field. Callers obtain an
 * instance from an inflate overload, each of which ends in inflateInternal with the fg_mine_2 id,
 * or from bind on a view already inflated from that layout.
 */
package com.zalratec.vmnovel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.main.mine.MineItemView;
import com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel;
import com.zalratec.vmnovel.utils.CircleView;

public abstract class MineFragmentBinding5 extends ViewDataBinding {
    @NonNull
    public final View backgroundView;
    @NonNull
    public final ImageView settingsButton;
    @NonNull
    public final ImageView messageButton;
    @NonNull
    public final LinearLayout profileContainer;
    @NonNull
    public final CircleView avatarView;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final LinearLayout itemContainer;
    @NonNull
    public final MineItemView walletItem;
    @NonNull
    public final MineItemView orderItem;
    @NonNull
    public final MineItemView couponItem;
    @NonNull
    public final MineItemView historyItem;
    @NonNull
    public final MineItemView feedbackItem;
    @NonNull
    public final MineItemView aboutItem;
    @NonNull
    public final MineItemView settingsItem;
    @NonNull
    public final MineItemView logoutItem;
    /**
     * Null until the subclass's setViewModel stores a model.
     */
    @Bindable
    protected MineViewModel viewModel;


    /**
     * Eight parameters in a row are MineItemView, from walletItem to logoutItem. The subclass must
     * keep this order, because swapping two of them compiles and silently attaches one row's view
     * to another row's field.
     */
    protected MineFragmentBinding5(Object _bindingComponent, View _root, int _localFieldCount
            , View backgroundView, ImageView settingsButton, ImageView messageButton
            , LinearLayout profileContainer, CircleView avatarView, RelativeLayout headerLayout
            , TextView nameText, LinearLayout itemContainer, MineItemView walletItem
            , MineItemView orderItem, MineItemView couponItem, MineItemView historyItem
            , MineItemView feedbackItem, MineItemView aboutItem, MineItemView settingsItem
            , MineItemView logoutItem
          ) {
        // Only the local field count reaches ViewDataBinding; the views are kept solely in this
        // class's final fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundView = backgroundView;
        this.settingsButton = settingsButton;
        this.messageButton = messageButton;
        this.profileContainer = profileContainer;
        this.avatarView = avatarView;
        this.headerLayout = headerLayout;
        this.nameText = nameText;
        this.itemContainer = itemContainer;
        this.walletItem = walletItem;
        this.orderItem = orderItem;
        this.couponItem = couponItem;
        this.historyItem = historyItem;
        this.feedbackItem = feedbackItem;
        this.aboutItem = aboutItem;
        this.settingsItem = settingsItem;
        this.logoutItem = logoutItem;
    }

    public abstract void setViewModel(@Nullable MineViewModel viewModel);
    @Nullable
    public MineViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static MineFragmentBinding5 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MineFragmentBinding5 inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Returns a detached root: no parent is given and attachToRoot is false, so the caller
        // adds the view to a container itself.
        return androidx.databinding.ViewDataBinding.<MineFragmentBinding5>inflateInternal(inflater, R.layout.fg_mine_2, null, false, component);
    }

    @NonNull
    public static MineFragmentBinding5 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MineFragmentBinding5 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root with attachToRoot false only lends layout params; with true, the
        // inflated view is added to root before returning.
        return ViewDataBinding.<MineFragmentBinding5>inflateInternal(inflater, R.layout.fg_mine_2, root, attachToRoot, component);
    }

    public static MineFragmentBinding5 bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineFragmentBinding5 bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks the binding class, so the view is expected to be the root inflated
        // from fg_mine_2.
        return (MineFragmentBinding5)bind(component, view, R.layout.fg_mine_2);
    }

}

/*
 * Declares the typed view holder for the it_sc_topic list item, plus a bindable BookItemViewModel.
 * It holds thirteen final views: a CardView, a CircleView, two images, an info LinearLayout and
 * eight text views. A concrete subclass passes every view through the constructor in the order
 * listed and implements setViewModel. The static methods either inflate it_sc_topic or bind an
 * existing tree of it, using DataBindingUtil's default component unless one is given.
 */
package com.zalratec.vmnovel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.commonvm.BookItemViewModel;
import com.zalratec.vmnovel.utils.CircleView;

public abstract class TopicItemBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final CircleView circleView;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView authorText;
    @NonNull
    public final TextView tagText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView moreText;
    /**
     * Bindable, so layout expressions can refer to viewModel; getViewModel returns it as stored,
     * possibly null.
     */
    @Bindable
    protected BookItemViewModel viewModel;

    protected TopicItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardView
        , CircleView circleView
        , ImageView avatarImage
        , ImageView coverImage
        , LinearLayout infoLayout
        , TextView titleText
        , TextView authorText
        , TextView tagText
        , TextView timeText
        , TextView countText
        , TextView descText
        , TextView statusText
        , TextView moreText
    ) {
        // The fields are assigned after super returns, so they are still null while the
        // ViewDataBinding constructor runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.circleView = circleView;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.infoLayout = infoLayout;
        this.titleText = titleText;
        this.authorText = authorText;
        this.tagText = tagText;
        this.timeText = timeText;
        this.countText = countText;
        this.descText = descText;
        this.statusText = statusText;
        this.moreText = moreText;
    }

    /**
     * Abstract: each concrete binding of it_sc_topic supplies how a new model reaches the views.
     */
    public abstract void setViewModel(@Nullable BookItemViewModel viewModel);

    @Nullable
    public BookItemViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static TopicItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TopicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TopicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates it_sc_topic under root; the cast expects that layout's binding class to extend
        // this one.
        return (TopicItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.it_sc_topic, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static TopicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view itself.
        return (TopicItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.it_sc_topic, null, false, bindingComponent);
    }

    public static TopicItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TopicItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the binding lookup which binding class to build for the view.
        return (TopicItemBinding)bind(bindingComponent, view, com.zalratec.vmnovel.R.layout.it_sc_topic);
    }
}

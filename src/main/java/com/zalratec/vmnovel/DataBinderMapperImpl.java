package com.zalratec.vmnovel;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Which binding class each data-bound layout has, as the data binding compiler would generate it:
 * DataBindingUtil (inflate, setContentView, included layouts) makes bindings through it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    interface Binder {
        ViewDataBinding bind(DataBindingComponent bindingComponent, View root);
    }

    private static final SparseArray<Binder> BINDERS = new SparseArray<>();

    static {
        // One line a layout: its id and the constructor of its binding, e.g.
        // BINDERS.put(R.layout.vw_no_net, ButtonTipsBindingImpl::new);
        BINDERS.put(R.layout.vw_no_net, com.zalratec.vmnovel.databinding.ButtonTipsBindingImpl::new);
        BINDERS.put(R.layout.empty_view, com.zalratec.vmnovel.databinding.EmptyViewBinding::new);
        BINDERS.put(R.layout.at_classify_rank, com.zalratec.vmnovel.databinding.ClassifyRankBinding::new);
        BINDERS.put(R.layout.fg_classifyrank_2, com.zalratec.vmnovel.databinding.FragmentClassifyRankBinding::new);
        BINDERS.put(R.layout.fg_classifyrank_5, com.zalratec.vmnovel.databinding.FragmentClassifyRankThemeBinding::new);
        BINDERS.put(R.layout.fg_rank_6, com.zalratec.vmnovel.databinding.ActivityMagicTabBinding::new);
        BINDERS.put(R.layout.vw_no_book, com.zalratec.vmnovel.databinding.TitleBarBindingImpl::new);
        BINDERS.put(R.layout.at_invite_code_2, com.zalratec.vmnovel.databinding.AtInviteCode2Binding::new);
        BINDERS.put(R.layout.vw_no_file, com.zalratec.vmnovel.databinding.NoFileBindingImpl::new);
        BINDERS.put(R.layout.at_workslist, com.zalratec.vmnovel.databinding.AtWorkslistBinding::new);
        BINDERS.put(R.layout.at_history, com.zalratec.vmnovel.databinding.HistoryBindingImpl::new);
        BINDERS.put(R.layout.at_home, com.zalratec.vmnovel.databinding.ActivityHomeBinding::new);
        BINDERS.put(R.layout.it_comment, com.zalratec.vmnovel.databinding.ItCommentBinding::new);
        // Detail area, waiting (listed) with DetailViewModel, PlayerDetailVM and CommentListVM for XsApp:
        // uncomment these as their bindings come into the build.
        // BINDERS.put(R.layout.at_comment, com.zalratec.vmnovel.databinding.AtCommentBinding::new);
        // BINDERS.put(R.layout.at_detail, com.zalratec.vmnovel.databinding.DetailDrawerBinding::new);
        // BINDERS.put(R.layout.detail_main_container, com.zalratec.vmnovel.databinding.DetailMainContainerBindingImpl::new);
        // BINDERS.put(R.layout.detail_drawer_container, com.zalratec.vmnovel.databinding.DetailDrawerContainerBinding::new);
        // BINDERS.put(R.layout.header_detail, com.zalratec.vmnovel.databinding.HeaderDetailBindingImpl::new);
        // BINDERS.put(R.layout.header_detail_2, com.zalratec.vmnovel.databinding.DetailBookBinding::new);
        // BINDERS.put(R.layout.header_detail_3, com.zalratec.vmnovel.databinding.HeaderDetailBindingImpl::new);
        // BINDERS.put(R.layout.header_detail_4, com.zalratec.vmnovel.databinding.HeaderDetailBindingImpl::new);
        // BINDERS.put(R.layout.header_detail_5, com.zalratec.vmnovel.databinding.HeaderDetailBindingImpl::new);
        // BINDERS.put(R.layout.header_detail_6, com.zalratec.vmnovel.databinding.HeaderDetailBindingImpl::new);
        // BINDERS.put(R.layout.it_detail_like, com.zalratec.vmnovel.databinding.DetailLikeBindingImpl::new);
        // BINDERS.put(R.layout.it_detail_like_2, com.zalratec.vmnovel.databinding.DetailLikeBindingImpl::new);
        // BINDERS.put(R.layout.it_detail_like_3, com.zalratec.vmnovel.databinding.DetailLikeBindingImpl::new);
        // BINDERS.put(R.layout.it_detail_like_vm, com.zalratec.vmnovel.databinding.ItDetailLikeVmBinding::new);
        // BINDERS.put(R.layout.it_author_title, com.zalratec.vmnovel.databinding.AuthorTitleItemBindingImpl::new);
        // BINDERS.put(R.layout.it_catalog, com.zalratec.vmnovel.databinding.CatalogItemBindingImpl::new);
        // BINDERS.put(R.layout.it_detail_first_chapter, com.zalratec.vmnovel.databinding.DetailFirstChapterBindingImpl::new);
        // BINDERS.put(R.layout.it_detail_comment, com.zalratec.vmnovel.databinding.DetailCommentBindingImpl::new);
        // BINDERS.put(R.layout.it_detail_comment_2, com.zalratec.vmnovel.databinding.DetailCommentBindingImpl::new);
        // BINDERS.put(R.layout.it_detail_bottomfun_1, com.zalratec.vmnovel.databinding.ItDetailBottomfun1Binding::new);
        // BINDERS.put(R.layout.it_detail_bottomfun_2, com.zalratec.vmnovel.databinding.ItDetailBottomfun2Binding::new);
        // BINDERS.put(R.layout.it_detail_bottomfun_3, com.zalratec.vmnovel.databinding.ItDetailBottomfun3Binding::new);
        // BINDERS.put(R.layout.at_player_detail, com.zalratec.vmnovel.databinding.PlayerDetailBinding::new);
        // BINDERS.put(R.layout.at_player_detail, com.zalratec.vmnovel.databinding.PlayerDetailBinding::new);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Binder binder = BINDERS.get(layoutId);
        return binder == null ? null : binder.bind(bindingComponent, view);
    }
}

/*
 * Maps a layout resource id to a binding constructor, using a table filled once when the class
 * loads; getDataBinder looks the id up and builds the binding for the given root view. Binding
 * class names do not follow layout names (vw_no_book, for example, is bound by
 * TitleBarBindingImpl), and several layouts share one binding class. So find a layout here rather
 * than deriving its class from its name.
 */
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
    /**
     * Has the same parameters as each binding constructor used below, which lets the table hold
     * constructor references such as ButtonTipsBindingImpl::new.
     */
    interface Binder {
        ViewDataBinding bind(DataBindingComponent bindingComponent, View root);
    }

    /**
     * Keyed by the layout id int. Each layout appears once; if a layout were put twice,
     * SparseArray.put would keep the later entry.
     */
    private static final SparseArray<Binder> BINDERS = new SparseArray<>();

    static {
        // One line a layout: its id and the constructor of its binding, e.g.
        // BINDERS.put(R.layout.vw_no_net, ButtonTipsBindingImpl::new);
        BINDERS.put(R.layout.vw_no_net, com.zalratec.vmnovel.databinding.ButtonTipsBindingImpl::new);
        // empty_view and vm_divider_line5 both bind through EmptyViewBinding, so the two layouts
        // must keep the views and variables that class reads in step.
        BINDERS.put(R.layout.empty_view, com.zalratec.vmnovel.databinding.EmptyViewBinding::new);
        BINDERS.put(R.layout.at_classify_rank, com.zalratec.vmnovel.databinding.ClassifyRankBinding::new);
        BINDERS.put(R.layout.fg_classifyrank_2, com.zalratec.vmnovel.databinding.FragmentClassifyRankBinding::new);
        BINDERS.put(R.layout.fg_classifyrank_5, com.zalratec.vmnovel.databinding.FragmentClassifyRankThemeBinding::new);
        BINDERS.put(R.layout.fg_rank_6, com.zalratec.vmnovel.databinding.ActivityMagicTabBinding::new);
        // Layout and class names diverge here: vw_no_book uses TitleBarBindingImpl and vw_no_file
        // uses NoFileBindingImpl.
        BINDERS.put(R.layout.vw_no_book, com.zalratec.vmnovel.databinding.TitleBarBindingImpl::new);
        BINDERS.put(R.layout.at_invite_code_2, com.zalratec.vmnovel.databinding.AtInviteCode2Binding::new);
        BINDERS.put(R.layout.vw_no_file, com.zalratec.vmnovel.databinding.NoFileBindingImpl::new);
        BINDERS.put(R.layout.at_workslist, com.zalratec.vmnovel.databinding.AtWorkslistBinding::new);
        BINDERS.put(R.layout.at_history, com.zalratec.vmnovel.databinding.HistoryBindingImpl::new);
        BINDERS.put(R.layout.at_home, com.zalratec.vmnovel.databinding.ActivityHomeBinding::new);
        BINDERS.put(R.layout.it_comment, com.zalratec.vmnovel.databinding.ItCommentBinding::new);
        BINDERS.put(R.layout.at_comment, com.zalratec.vmnovel.databinding.AtCommentBinding::new);
        // at_detail is bound by DetailDrawerBinding, while detail_drawer_container has
        // DetailDrawerContainerBinding; despite the names, these are two different classes.
        BINDERS.put(R.layout.at_detail, com.zalratec.vmnovel.databinding.DetailDrawerBinding::new);
        BINDERS.put(R.layout.detail_main_container, com.zalratec.vmnovel.databinding.DetailMainContainerBindingImpl::new);
        BINDERS.put(R.layout.detail_drawer_container, com.zalratec.vmnovel.databinding.DetailDrawerContainerBinding::new);
        // header_detail and header_detail_3 to header_detail_6 share HeaderDetailBindingImpl,
        // while header_detail_2 alone uses DetailBookBinding. A change of ids in one of the five
        // shared layouts has to be made in all of them.
        BINDERS.put(R.layout.header_detail, com.zalratec.vmnovel.databinding.HeaderDetailBindingImpl::new);
        BINDERS.put(R.layout.header_detail_2, com.zalratec.vmnovel.databinding.DetailBookBinding::new);
        BINDERS.put(R.layout.header_detail_3, com.zalratec.vmnovel.databinding.HeaderDetailBindingImpl::new);
        BINDERS.put(R.layout.header_detail_4, com.zalratec.vmnovel.databinding.HeaderDetailBindingImpl::new);
        BINDERS.put(R.layout.header_detail_5, com.zalratec.vmnovel.databinding.HeaderDetailBindingImpl::new);
        BINDERS.put(R.layout.header_detail_6, com.zalratec.vmnovel.databinding.HeaderDetailBindingImpl::new);
        // Likewise, it_detail_like and its _2 and _3 variants share DetailLikeBindingImpl, but
        // it_detail_like_vm has a class of its own.
        BINDERS.put(R.layout.it_detail_like, com.zalratec.vmnovel.databinding.DetailLikeBindingImpl::new);
        BINDERS.put(R.layout.it_detail_like_2, com.zalratec.vmnovel.databinding.DetailLikeBindingImpl::new);
        BINDERS.put(R.layout.it_detail_like_3, com.zalratec.vmnovel.databinding.DetailLikeBindingImpl::new);
        BINDERS.put(R.layout.it_detail_like_vm, com.zalratec.vmnovel.databinding.ItDetailLikeVmBinding::new);
        BINDERS.put(R.layout.it_author_title, com.zalratec.vmnovel.databinding.AuthorTitleItemBindingImpl::new);
        BINDERS.put(R.layout.it_catalog, com.zalratec.vmnovel.databinding.CatalogItemBindingImpl::new);
        BINDERS.put(R.layout.it_detail_first_chapter, com.zalratec.vmnovel.databinding.DetailFirstChapterBindingImpl::new);
        // Both comment item layouts share DetailCommentBindingImpl.
        BINDERS.put(R.layout.it_detail_comment, com.zalratec.vmnovel.databinding.DetailCommentBindingImpl::new);
        BINDERS.put(R.layout.it_detail_comment_2, com.zalratec.vmnovel.databinding.DetailCommentBindingImpl::new);
        BINDERS.put(R.layout.it_detail_bottomfun_1, com.zalratec.vmnovel.databinding.ItDetailBottomfun1Binding::new);
        BINDERS.put(R.layout.it_detail_bottomfun_2, com.zalratec.vmnovel.databinding.ItDetailBottomfun2Binding::new);
        BINDERS.put(R.layout.it_detail_bottomfun_3, com.zalratec.vmnovel.databinding.ItDetailBottomfun3Binding::new);
        BINDERS.put(R.layout.at_player_detail, com.zalratec.vmnovel.databinding.PlayerDetailBinding::new);
        // The three login layouts map to three classes whose names do not match their suffixes:
        // at_login to LoginBinding2, at_login_2 to AtLogin2Binding and at_login_4 to LoginBinding.
        BINDERS.put(R.layout.at_login, com.zalratec.vmnovel.databinding.LoginBinding2::new);
        BINDERS.put(R.layout.at_login_2, com.zalratec.vmnovel.databinding.AtLogin2Binding::new);
        BINDERS.put(R.layout.at_login_4, com.zalratec.vmnovel.databinding.LoginBinding::new);
        // Each of the four VIP screens has its own binding class.
        BINDERS.put(R.layout.at_vip, com.zalratec.vmnovel.databinding.VipBindingImpl::new);
        BINDERS.put(R.layout.at_vip2, com.zalratec.vmnovel.databinding.AtVip2Binding::new);
        BINDERS.put(R.layout.at_vip3, com.zalratec.vmnovel.databinding.VipBinding::new);
        BINDERS.put(R.layout.at_vip4, com.zalratec.vmnovel.databinding.AtVip4Binding::new);
        // All four product item layouts share VipItemBinding.
        BINDERS.put(R.layout.it_vipat_product, com.zalratec.vmnovel.databinding.VipItemBinding::new);
        BINDERS.put(R.layout.it_vipat_product2, com.zalratec.vmnovel.databinding.VipItemBinding::new);
        BINDERS.put(R.layout.it_vipat_product3, com.zalratec.vmnovel.databinding.VipItemBinding::new);
        BINDERS.put(R.layout.it_vipat_product4, com.zalratec.vmnovel.databinding.VipItemBinding::new);
        BINDERS.put(R.layout.it_vipat_pay_way, com.zalratec.vmnovel.databinding.ItVipatPayWayBinding::new);
        BINDERS.put(R.layout.it_vipat_coupons, com.zalratec.vmnovel.databinding.ItVipatCouponsBinding::new);
        BINDERS.put(R.layout.vm_divider_line5, com.zalratec.vmnovel.databinding.EmptyViewBinding::new);
        BINDERS.put(R.layout.at_setting, com.zalratec.vmnovel.databinding.SettingBindingImpl::new);
        // at_user_prefs_2 uses UserPrefsBinding2 and at_user_prefs uses UserPrefsBinding5; the
        // numbers do not line up.
        BINDERS.put(R.layout.at_user_prefs_2, com.zalratec.vmnovel.databinding.UserPrefsBinding2::new);
        BINDERS.put(R.layout.at_user_prefs, com.zalratec.vmnovel.databinding.UserPrefsBinding5::new);
        BINDERS.put(R.layout.fg_recyclerview_refresh, com.zalratec.vmnovel.databinding.FreshRecyclerViewBinding::new);
        BINDERS.put(R.layout.it_book_info, com.zalratec.vmnovel.databinding.BookInfoItemBindingImpl::new);
        BINDERS.put(R.layout.it_book_list_3, com.zalratec.vmnovel.databinding.BookListItemBinding::new);
        BINDERS.put(R.layout.it_sc_topic, com.zalratec.vmnovel.databinding.TopicItemBindingImpl::new);
        BINDERS.put(R.layout.fg_player, com.zalratec.vmnovel.databinding.PlayerFgBinding::new);
        BINDERS.put(R.layout.it_ad_banner, com.zalratec.vmnovel.databinding.AdItemBinding::new);
        BINDERS.put(R.layout.it_feed_ad, com.zalratec.vmnovel.databinding.FeedAdItemBindingImpl::new);
        BINDERS.put(R.layout.it_feed_ad_2, com.zalratec.vmnovel.databinding.FeedAdItemBinding2::new);
        // Five category fragment layouts, each with its own class; the class suffixes 2 and 3
        // belong to fg_classify_2 and fg_classify_4.
        BINDERS.put(R.layout.fg_classify, com.zalratec.vmnovel.databinding.ClassifyBindingImpl::new);
        BINDERS.put(R.layout.fg_classify_2, com.zalratec.vmnovel.databinding.ClassifyBinding2::new);
        BINDERS.put(R.layout.fg_classify_3, com.zalratec.vmnovel.databinding.FragmentClassifyBlockBinding::new);
        BINDERS.put(R.layout.fg_classify_4, com.zalratec.vmnovel.databinding.ClassifyBinding3::new);
        BINDERS.put(R.layout.fg_classify_5, com.zalratec.vmnovel.databinding.FragmentClassifyListBinding::new);
        // Both category title layouts share ItCateTitleBinding.
        BINDERS.put(R.layout.it_cate_title_1, com.zalratec.vmnovel.databinding.ItCateTitleBinding::new);
        BINDERS.put(R.layout.it_cate_title_2, com.zalratec.vmnovel.databinding.ItCateTitleBinding::new);
        // it_classify, it_book_shortage and it_classfy_5 share ClassifyItemBinding.
        BINDERS.put(R.layout.it_classify, com.zalratec.vmnovel.databinding.ClassifyItemBinding::new);
        BINDERS.put(R.layout.it_book_shortage, com.zalratec.vmnovel.databinding.ClassifyItemBinding::new);
        BINDERS.put(R.layout.it_classfy_5, com.zalratec.vmnovel.databinding.ClassifyItemBinding::new);
        // Each rank fragment layout has its own class. fg_rank_6 itself is bound by
        // ActivityMagicTabBinding near the top, and its child layout by RankBinding.
        BINDERS.put(R.layout.fg_rank, com.zalratec.vmnovel.databinding.FgRankBinding::new);
        BINDERS.put(R.layout.fg_rank_2, com.zalratec.vmnovel.databinding.FgRank2Binding::new);
        BINDERS.put(R.layout.fg_rank_3, com.zalratec.vmnovel.databinding.RankBindingImpl::new);
        BINDERS.put(R.layout.fg_rank_4, com.zalratec.vmnovel.databinding.RankFgBinding::new);
        BINDERS.put(R.layout.fg_rank_5, com.zalratec.vmnovel.databinding.FragmentRankBinding::new);
        BINDERS.put(R.layout.fg_rank_6_child, com.zalratec.vmnovel.databinding.RankBinding::new);
        BINDERS.put(R.layout.it_rank, com.zalratec.vmnovel.databinding.ItRankBinding::new);
        BINDERS.put(R.layout.it_rank_title, com.zalratec.vmnovel.databinding.ItRankTitleBinding::new);
        BINDERS.put(R.layout.it_book_mode_2, com.zalratec.vmnovel.databinding.ItBookMode2Binding::new);
        // Each mine fragment layout has its own class, and the class numbers are unrelated to the
        // layout numbers; fg_mine_6, for example, uses MineFragmentBinding3.
        BINDERS.put(R.layout.fg_mine, com.zalratec.vmnovel.databinding.MineFragmentBinding4::new);
        BINDERS.put(R.layout.fg_mine_2, com.zalratec.vmnovel.databinding.ActivityMineBinding2::new);
        BINDERS.put(R.layout.fg_mine_3, com.zalratec.vmnovel.databinding.MineBinding2::new);
        BINDERS.put(R.layout.fg_mine_4, com.zalratec.vmnovel.databinding.MineBindingImpl::new);
        BINDERS.put(R.layout.fg_mine_5, com.zalratec.vmnovel.databinding.MineFragmentBinding::new);
        BINDERS.put(R.layout.fg_mine_6, com.zalratec.vmnovel.databinding.MineFragmentBinding3::new);
        BINDERS.put(R.layout.fg_mine_8, com.zalratec.vmnovel.databinding.ActivityMineBinding::new);
        // The same holds for the five shelf fragment layouts; fg_book_rack_3 alone has a
        // grid-named class.
        BINDERS.put(R.layout.fg_book_rack, com.zalratec.vmnovel.databinding.BookRackBinding2::new);
        BINDERS.put(R.layout.fg_book_rack_2, com.zalratec.vmnovel.databinding.BookRackBinding3::new);
        BINDERS.put(R.layout.fg_book_rack_3, com.zalratec.vmnovel.databinding.FragmentBookRackGridBinding::new);
        BINDERS.put(R.layout.fg_book_rack_4, com.zalratec.vmnovel.databinding.BookRackFragmentBinding::new);
        BINDERS.put(R.layout.fg_book_rack_5, com.zalratec.vmnovel.databinding.BookRackBinding::new);
        // The list and grid shelf items share BookRackItemBindingImpl, so both layouts must offer
        // what that class binds.
        BINDERS.put(R.layout.it_bookrack_list, com.zalratec.vmnovel.databinding.BookRackItemBindingImpl::new);
        BINDERS.put(R.layout.it_bookrack_grid, com.zalratec.vmnovel.databinding.BookRackItemBindingImpl::new);
        BINDERS.put(R.layout.at_listen_book, com.zalratec.vmnovel.databinding.AtListenBookBinding::new);
        // Last entry. A new data-bound layout needs its own line in this block, since
        // getDataBinder finds nothing that is not put here.
        BINDERS.put(R.layout.at_feedbacklist, com.zalratec.vmnovel.databinding.FeedbackListBindingImpl::new);
    }

    /**
     * One lookup per inflated layout, with the component passed through to the constructor
     * unchanged. A layout with no entry gives null rather than an exception, meaning this mapper
     * has no binding for it.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Binder binder = BINDERS.get(layoutId);
        return binder == null ? null : binder.bind(bindingComponent, view);
    }
}

/*
 * Walks the home screen's category, ranking and mine tabs and the ClassifyRankAt host against the
 * local server, with TestXsApp as the application. Consent is stored in setup, so LaunchAt goes
 * straight to starting HomeAt. Each test builds home() from LaunchAt's started intent, taps views
 * found by their shown text and checks the activity intent that follows. await polls the main
 * looper while the server answers on other threads. Several tests pick a page variant by setting
 * FunUtils' tmp_home_tab, tmp_classify or tmp_rank before the activity is built.
 */
package com.zalratec.vmnovel.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.zalratec.vmnovel.AppPrefKeys;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.TestXsApp;
import com.zalratec.vmnovel.data.entity.HomeTabEvent;
import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.mvvmhabit.base.ContainerActivity;
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus;
import com.zalratec.vmnovel.mvvmhabit.utils.SpUtils;
import com.zalratec.vmnovel.server.BookServer;
import com.zalratec.vmnovel.ui.activity.classify.ClassifyRankAt;
import com.zalratec.vmnovel.ui.activity.column.Column2At;
import com.zalratec.vmnovel.ui.activity.column.ColumnAt;
import com.zalratec.vmnovel.ui.activity.launch.LaunchAt;
import com.zalratec.vmnovel.ui.activity.main.mine.MineFragmentSix;
import com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsAt;
import com.zalratec.vmnovel.ui.dialog.BookInfoDialog;
import com.zalratec.vmnovel.utils.FunUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

/** The categories, rankings and mine tabs of home (the server's layout "5"), and ClassifyRankAt. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestXsApp.class)
public class HomeTabsTest {

    @Before
    public void startServer() throws Exception {
        SpUtils.getInstance().put("host_main_api", "http://127.0.0.1:" + BookServer.start());
        BookApi.getInstance().getBookUrl();
        // With consent stored, LaunchAt shows no privacy dialog, so every home() call reaches
        // HomeAt without a tap.
        SPUtils.getInstance().put(AppPrefKeys.AGREE_PRIVATE, true);
    }

    @After
    public void stopServer() {
        BookServer.stop();
    }

    /**
     * Unlike LaunchAtTest's await, any non-null value ends the wait, including Boolean.FALSE, so
     * conditions here return a view, an intent or null. It polls up to 500 times with a 10 ms
     * sleep and returns null on timeout.
     */
    private static <T> T await(Supplier<T> condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = condition.get();
            if (t != null) return t;
            Thread.sleep(10);
        }
        return null;
    }

    /** The shown view with that text, or null. */
    private static View find(View v, String text) {
        // A view that is not shown, either itself or through a hidden ancestor, ends the search of
        // that subtree. This keeps text in hidden tab fragments from matching and lets tests
        // assert that a title is gone after a switch.
        if (!v.isShown()) return null;
        // contentEquals compares with the view's CharSequence directly, spanned text included.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Waits for the text to appear; if it never does, the assertion fails with the text as its
     * message.
     */
    private static View shown(Activity a, String text) throws InterruptedException {
        View v = await(() -> find(a.getWindow().getDecorView(), text));
        assertNotNull(text, v);
        return v;
    }

    /** Taps the view with that text (or its clickable parent) and returns the screen it started. */
    private static Intent tap(Activity a, String text) throws InterruptedException {
        // A label inside a list row is often not clickable itself, so the loop walks up to the
        // first clickable ancestor and taps that.
        View v = shown(a, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        // Returns null if the tap starts no activity within the wait.
        return await(() -> shadowOf(a).getNextStartedActivity());
    }

    private static HomeAt home() throws InterruptedException {
        LaunchAt launch = Robolectric.buildActivity(LaunchAt.class).setup().get();
        Intent home = await(() -> shadowOf(launch).getNextStartedActivity());
        return Robolectric.buildActivity(HomeAt.class, home).setup().get();
    }

    @Test
    public void categoryOpensItsBooks() throws Exception {
        HomeAt homeAt = home();
        homeAt.findViewById(R.id.tab3).performClick();
        // The category "玄幻" opens ColumnAt with blockId 201, whose list shows books such as "青云行"
        // and "山河旧梦".
        Intent column = tap(homeAt, "玄幻");
        assertEquals(ColumnAt.class.getName(), column.getComponent().getClassName());
        assertEquals(201, column.getIntExtra("blockId", 0));
        ColumnAt columnAt = Robolectric.buildActivity(ColumnAt.class, column).setup().get();
        shown(columnAt, "青云行");
        shown(columnAt, "山河旧梦");
    }

    @Test
    public void savingTheGirlsPreferenceReloadsTheOpenCategories() throws Exception {
        HomeAt homeAt = home();
        homeAt.findViewById(R.id.tab3).performClick();
        shown(homeAt, "玄幻");
        UserPrefsAt prefs = Robolectric.buildActivity(UserPrefsAt.class).setup().get();
        ArrayList<View> girls = new ArrayList<>();
        // With FIND_VIEWS_WITH_CONTENT_DESCRIPTION, "女生" is matched by content description, and
        // the first match is tapped.
        prefs.getWindow().getDecorView().findViewsWithText(girls, "女生", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        girls.get(0).performClick();
        // Saving with "开始阅读" finishes the preferences screen.
        shown(prefs, "开始阅读").performClick();
        assertTrue(prefs.isFinishing());
        // The home categories tab, still open, reloads for the new preference: "言情" appears and
        // "玄幻" is gone.
        shown(homeAt, "言情");
        assertNull(find(homeAt.getWindow().getDecorView(), "玄幻"));
    }

    /** The password dialog of a code on the clipboard, with the book's name, once it shows. */
    private static Dialog passwordDialogOf(String book) throws InterruptedException {
        // Searches every dialog Robolectric recorded, not only the latest, because more than one
        // may have been created. Only a showing BookInfoDialog that contains the book's title
        // counts; after the wait it returns null.
        return await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof BookInfoDialog && d.isShowing() && find(d.getWindow().getDecorView(), book) != null) return d;
            }
            return null;
        });
    }

    @Test
    public void aCodeOnTheClipboardIsAnsweredWhenHomeShowsAndWhenTheAppComesBack() throws Exception {
        // The clipboard holds "book_id=2" before the app starts; home answers it with a dialog
        // naming "长安夜雨".
        ClipboardUtils.copyText("book_id=2");
        ActivityController<LaunchAt> launch = Robolectric.buildActivity(LaunchAt.class).setup();
        View skip = launch.get().findViewById(R.id.tvSkip);
        // The skip button becomes visible during the splash; tapping it starts HomeAt without
        // waiting out the countdown, so the intent can be read at once.
        await(() -> skip.getVisibility() == View.VISIBLE ? skip : null).performClick();
        Intent home = shadowOf(launch.get()).getNextStartedActivity();
        ActivityController<HomeAt> homeAt = Robolectric.buildActivity(HomeAt.class, home).setup();
        // LaunchAt is taken through pause, stop and destroy, as it would be after starting home.
        launch.pause().stop().destroy();
        assertNotNull(passwordDialogOf("长安夜雨"));
        // Once the code is answered the clipboard is emptied, so the same code does not open the
        // dialog again.
        assertEquals("", ClipboardUtils.getText().toString());
        passwordDialogOf("长安夜雨").dismiss();
        // The app goes to the background; a code copied elsewhere is answered when it comes back.
        homeAt.pause().stop();
        // The code is copied while home is stopped; restart and resume then bring the app back,
        // and "book_id=3" is answered with "星海归途".
        ClipboardUtils.copyText("book_id=3");
        homeAt.restart().resume();
        assertNotNull(passwordDialogOf("星海归途"));
    }

    @Test
    public void rankTabShowsRankedBooksByGender() throws Exception {
        HomeAt homeAt = home();
        homeAt.findViewById(R.id.tab4).performClick();
        shown(homeAt, "人气榜");
        // "字数榜" is among the boys' rankings; after rbFemale is chosen the page still shows "人气榜"
        // but no longer "字数榜".
        shown(homeAt, "字数榜");
        // A book of the first ranking's page opens its detail.
        assertTrue(tap(homeAt, "星海归途").getComponent().getClassName().endsWith("DetailAt"));
        homeAt.findViewById(R.id.rbFemale).performClick();
        // rbFemale is a CheckedTextView, so isChecked confirms the selection.
        assertTrue(homeAt.<android.widget.CheckedTextView>findViewById(R.id.rbFemale).isChecked());
        shown(homeAt, "人气榜");
        assertNull(find(homeAt.getWindow().getDecorView(), "字数榜"));
    }

    @Test
    public void mineRowsOpenTheirScreens() throws Exception {
        HomeAt homeAt = home();
        homeAt.findViewById(R.id.tab5).performClick();
        // Each pair gives a row label and the end of the class name its tap must start; matching
        // with endsWith lets a pair give a short form such as "vip.VipAt".
        String[][] rows = {{"VIP会员", "vip.VipAt"}, {"听书历史", "AudioHistoryAt"}, {"阅读历史", "history.HistoryAt"},
                {"我的作品", "WorksAt"}, {"阅读偏好", "UserPrefsAt"}, {"意见反馈", "feedback.FeedbackAt"},
                {"缓存管理", "BookCacheManageAt"}, {"设置", "SettingAt"}, {"填写邀请码", "InviteCodeAt"}};
        for (String[] row : rows) {
            // getNextStartedActivity removes the intent it returns, so each row's check sees only
            // the activity that its own tap started.
            Intent started = tap(homeAt, row[0]);
            assertNotNull(row[0], started);
            assertTrue(row[0] + " -> " + started.getComponent(), started.getComponent().getClassName().endsWith(row[1]));
        }
    }

    @Test
    public void layoutWithoutRankTabOpensClassifyRankAt() throws Exception {
        LaunchAt launch = Robolectric.buildActivity(LaunchAt.class).setup().get();
        Intent home = await(() -> shadowOf(launch).getNextStartedActivity());
        // Set after LaunchAt has run but before HomeAt is built, so home takes layout "3", which
        // has no rank tab.
        FunUtils.INSTANCE.setTmp_home_tab("3");
        HomeAt homeAt = Robolectric.buildActivity(HomeAt.class, home).setup().get();
        // With no rank tab in this layout, posting TAB_RANK on the RxBus makes home start
        // ClassifyRankAt instead.
        RxBus.getDefault().post(new HomeTabEvent(HomeTabEvent.TAB_RANK));
        Intent started = await(() -> shadowOf(homeAt).getNextStartedActivity());
        assertEquals(ClassifyRankAt.class.getName(), started.getComponent().getClassName());
        ClassifyRankAt at = Robolectric.buildActivity(ClassifyRankAt.class, started).setup().get();
        // Opened as its own screen, ClassifyRankAt shows its back button.
        assertEquals(View.VISIBLE, at.findViewById(R.id.ivBack).getVisibility());
        shown(at, "更新榜");
    }

    /** Each classify (typeId 5) and rank (4) page that ClassifyRankAt hosts by the config. */
    @Test
    public void classifyRankAtHostsEachVariant() throws Exception {
        HomeAt homeAt = home();
        // Each row gives the typeId ("5" classify, "4" rank), the variant value, and a text that
        // variant's page shows.
        String[][] pages = {{"5", "1", "玄幻"}, {"5", "2", "青云行"}, {"5", "3", "悬疑"}, {"5", "5", "科幻"},
                {"4", "1", "更新榜"}, {"4", "2", "人气榜"}, {"4", "3", "长安夜雨"}, {"4", "4", "更新榜"}, {"4", "6", "更新榜"}};
        for (String[] page : pages) {
            // Both values are set to the same string each round; the typeId passed to launch
            // decides which page is shown.
            FunUtils.INSTANCE.setTmp_classify(page[1]);
            FunUtils.INSTANCE.setTmp_rank(page[1]);
            // launch starts the activity from homeAt; the intent is read right after and built
            // into a new ClassifyRankAt.
            ClassifyRankAt.Companion.launch(homeAt, Integer.parseInt(page[0]), "");
            Intent started = shadowOf(homeAt).getNextStartedActivity();
            shown(Robolectric.buildActivity(ClassifyRankAt.class, started).setup().get(), page[2]);
        }
        // The cover grid: a category opens its sub-blocks as tabs.
        FunUtils.INSTANCE.setTmp_classify("4");
        ClassifyRankAt.Companion.launch(homeAt, 5, "");
        ClassifyRankAt at = Robolectric.buildActivity(ClassifyRankAt.class, shadowOf(homeAt).getNextStartedActivity()).setup().get();
        // With classify variant "4", the page is a cover grid; the wait lasts until its male list
        // has at least one row, whose tap opens Column2At with tabs such as "热门".
        RecyclerView male = await(() -> {
            RecyclerView rv = at.findViewById(R.id.rvMale);
            return rv.getChildCount() > 0 ? rv : null;
        });
        male.getChildAt(0).performClick();
        Intent column = await(() -> shadowOf(at).getNextStartedActivity());
        assertEquals(Column2At.class.getName(), column.getComponent().getClassName());
        Column2At column2At = Robolectric.buildActivity(Column2At.class, column).setup().get();
        shown(column2At, "热门");
        shown(column2At, "青云行");
    }

    @Test
    public void savingThePreferenceListsEachRankingOnceInLayoutSix() throws Exception {
        HomeAt homeAt = home();
        // Rank variant "6", opened with typeId 4.
        FunUtils.INSTANCE.setTmp_rank("6");
        ClassifyRankAt.Companion.launch(homeAt, 4, "");
        ClassifyRankAt at = Robolectric.buildActivity(ClassifyRankAt.class, shadowOf(homeAt).getNextStartedActivity()).setup().get();
        shown(at, "字数榜");
        // the boys' page comes first: the three rankings of boys' books
        RecyclerView maleTabs = at.findViewById(R.id.rvRankTab);
        // The boys' page, shown first, lists three ranking tabs.
        assertEquals(3, maleTabs.getAdapter().getItemCount());
        AtomicBoolean reloaded = new AtomicBoolean();
        // onChanged fires on a full data-set change, which marks the reload after the preference
        // is saved.
        maleTabs.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloaded.set(true);
            }
        });
        UserPrefsAt prefs = Robolectric.buildActivity(UserPrefsAt.class).setup().get();
        shown(prefs, "开始阅读").performClick();
        assertNotNull(await(() -> reloaded.get() ? true : null));
        // Still three after the reload: each ranking is listed once rather than added a second
        // time.
        assertEquals(3, maleTabs.getAdapter().getItemCount());
    }

    /** The mine page of the other layouts, and the one ContainerActivity hosts. */
    @Test
    public void mineVariantsOpenTheirRows() throws Exception {
        LaunchAt launch = Robolectric.buildActivity(LaunchAt.class).setup().get();
        Intent home = await(() -> shadowOf(launch).getNextStartedActivity());
        // One started intent from a single LaunchAt builds a HomeAt for each of layouts "8", "4"
        // and "9". In each of them the fourth tab is a mine page with "阅读历史".
        for (String layout : new String[]{"8", "4", "9"}) {
            FunUtils.INSTANCE.setTmp_home_tab(layout);
            HomeAt homeAt = Robolectric.buildActivity(HomeAt.class, home).setup().get();
            homeAt.findViewById(R.id.tab4).performClick();
            assertTrue(layout, tap(homeAt, "阅读历史").getComponent().getClassName().endsWith("HistoryAt"));
        }
        // ContainerActivity hosts the fragment whose canonical class name is given in the
        // "fragment" extra, here MineFragmentSix.
        Intent six = new Intent(launch, ContainerActivity.class).putExtra("fragment", MineFragmentSix.class.getCanonicalName());
        ContainerActivity container = Robolectric.buildActivity(ContainerActivity.class, six).setup().get();
        assertTrue(tap(container, "意见反馈").getComponent().getClassName().endsWith("FeedbackAt"));
    }
}

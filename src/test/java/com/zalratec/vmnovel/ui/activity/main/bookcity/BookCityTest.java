/*
 * Tests the book city fragments, the audiobook tab and the channel editor BookCityTabEditorAt
 * against the local server with a guest account. Before each test the BookCityFragment5
 * companion's cached results are cleared, and the same cache is cleared again before each fragment
 * a test adds by hand. The local settle moves the main looper's clock 50 ms per pass, because
 * pages load after a delay. texts joins the visible labels with "|" so that assertions can check
 * their order. start() stores consent and builds HomeAt from LaunchAt's started intent.
 */
package com.zalratec.vmnovel.ui.activity.main.bookcity;

import static com.zalratec.vmnovel.ui.activity.detail.DetailTestSupport.startServerAsGuest;
import static com.zalratec.vmnovel.ui.activity.detail.DetailTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.zalratec.vmnovel.AppPrefKeys;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.data.entity.MyChannelResp;
import com.zalratec.vmnovel.data.entity.WordsResp;
import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber;
import com.zalratec.vmnovel.mvvmhabit.utils.SpUtils;
import com.zalratec.vmnovel.server.BookServer;
import com.zalratec.vmnovel.ui.activity.detail.DetailAt;
import com.zalratec.vmnovel.ui.activity.launch.LaunchAt;
import com.zalratec.vmnovel.ui.activity.main.HomeAt;
import com.zalratec.vmnovel.ui.activity.search.SearchAt;
import com.zalratec.vmnovel.utils.manager.PrefsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The book city (every variant), the audiobook tab and the channel editor, on the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class BookCityTest {

    @Before
    public void startServer() throws Exception {
        // pages skip a channel whose blocks this process already holds (kept while the city lives)
        BookCityFragment5.BookCityCompanion.getBookCityResults().clear();
        startServerAsGuest();
    }

    @After
    public void stopServer() {
        BookServer.stop();
    }

    /** Runs the main looper (its clock too: pages load on a delay) until done holds. */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        // Unlike DetailTestSupport.settle, this moves the looper's clock so delayed loads run: up
        // to 300 passes of 50 ms fake time, 15 seconds in all, plus a 10 ms real sleep per pass.
        // On timeout it returns quietly.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Gives the text of every visible, non-empty TextView in tree order, such as "热门推荐|换一换|青云行",
     * so a single contains or startsWith checks several labels and their order.
     */
    public static String texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return String.join("|", out);
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Fails with the text as message if no view shows it, taps the first clickable ancestor, then
     * waits the full settle.
     */
    private static void click(View root, String text) throws InterruptedException {
        View v = withText(root, text);
        assertNotNull(text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        // A condition that never holds makes settle run all 300 passes, a fixed wait of about 15
        // seconds of looper time for whatever the tap started.
        settle(() -> false);
    }

    /** Home as the start opens it: LaunchAt (consent given) takes the config, then starts HomeAt. */
    public static HomeAt start() throws InterruptedException {
        return Robolectric.buildActivity(HomeAt.class, launch()).setup().get();
    }

    private static Intent launch() throws InterruptedException {
        SPUtils.getInstance().put(AppPrefKeys.AGREE_PRIVATE, true);
        LaunchAt launch = Robolectric.buildActivity(LaunchAt.class).setup().get();
        AtomicReference<Intent> next = new AtomicReference<>();
        // updateAndGet keeps the first non-null intent, because getNextStartedActivity removes it
        // from the queue and a later call would return null.
        settle(() -> next.updateAndGet(i -> i != null ? i : shadowOf(launch).getNextStartedActivity()) != null);
        return next.get();
    }

    private static HomeAt home() throws InterruptedException {
        HomeAt home = start();
        // Index 1 of home's fragments is the city tab; the wait for "青云行" lasts until its first
        // channel has loaded.
        settle(() -> texts(home.getFragments().get(1).getView()).contains("青云行"));
        return home;
    }

    @Test
    public void channelAnotherBatchBookAndSearch() throws Exception {
        HomeAt home = home();
        // the server's config picks layout "5" and city "1": BookCityFragment2, a tab per channel
        View city = home.getFragments().get(1).getView();
        // The texts begin with the tab titles, then the first channel's block: "热门推荐", "换一换" and
        // the first three books.
        assertTrue(texts(city), texts(city).startsWith("详情|精选|男生|女生|频道|热门推荐|换一换|青云行|长安夜雨|星海归途"));

        click(city, "换一换");
        // After "换一换" the block shows "山河旧梦" and "夜航有声" and then wraps round to "青云行".
        assertTrue(texts(city), texts(city).contains("换一换|山河旧梦|夜航有声|青云行"));

        click(city, "山河旧梦");
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailAt.class.getName(), detail.getComponent().getClassName());
        // "山河旧梦" is book 4.
        assertEquals(4, detail.getIntExtra("bookId", 0));

        city.findViewById(R.id.tvSearch).performClick();
        assertEquals(SearchAt.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNetworkThenRetry() throws Exception {
        Intent intent = launch();
        // the city's pages come from the static host: unreachable while home opens
        String host = SpUtils.getInstance().getString("host_static");
        // launch() ran first with the working address so the init config loaded; only then is
        // host_static replaced with port 1 on the loopback address, so home opens with the city's
        // pages failing and shows "重新加载".
        SpUtils.getInstance().put("host_static", "http://127.0.0.1:1");
        BookApi.getInstance().getBookUrl();
        HomeAt home = Robolectric.buildActivity(HomeAt.class, intent).setup().get();
        View city = home.getFragments().get(1).getView();
        settle(() -> withText(city, "重新加载") != null);
        // The saved address is put back before the retry tap, so that the reload reaches the
        // server.
        SpUtils.getInstance().put("host_static", host);
        BookApi.getInstance().getBookUrl();
        click(city, "重新加载");
        settle(() -> texts(city).contains("热门推荐"));
        assertTrue(texts(city), texts(city).contains("热门推荐|换一换|青云行"));
    }

    @Test
    public void everyVariantShowsItsChannels() throws Exception {
        HomeAt home = home();
        // Each of the seven variants is added over android.R.id.content of home, checked, and
        // removed before the next one.
        Class<?>[] variants = {BookCityFragment.class, BookCityFragment2.class, BookCityFragment4.class,
                BookCityPagerFragment.class, BookCityTabsFragment.class, BookCityPlainFragment.class, BookCityPlayerFragment.class};
        for (Class<?> variant : variants) {
            // newInstance needs a public no-argument constructor on each variant.
            Fragment f = (Fragment) variant.newInstance();
            BookCityFragment5.BookCityCompanion.getBookCityResults().clear();
            home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
            // the audio tab has the audio channel; the others the user's channels, the first one drawn
            String expected = f instanceof BookCityPlayerFragment ? "有声精选" : f instanceof BookCityPlainFragment ? "热门推荐" : "女生";
            // The != against the instanceof check flips the last condition. The audio tab must not
            // show "青云行|", while every other variant must show it.
            settle(() -> f.getView() != null && texts(f.getView()).contains(expected) && texts(f.getView()).contains("青云行|") != f instanceof BookCityPlayerFragment);
            assertTrue(variant.getSimpleName() + ": " + texts(f.getView()), texts(f.getView()).contains(expected));
            home.getSupportFragmentManager().beginTransaction().remove(f).commit();
            // A full fixed wait so that the removal finishes before the next variant is added.
            settle(() -> false);
        }
    }

    @Test
    public void channelEditorSavesTheOrder() throws Exception {
        HomeAt home = home();
        ActivityController<BookCityTabEditorAt> editor = Robolectric.buildActivity(BookCityTabEditorAt.class).setup();
        View root = editor.get().getWindow().getDecorView();
        click(root, "编辑");
        // Each channel's delete icon shares a parent with its name label.
        for (String name : new String[]{"精选", "男生", "女生"}) {
            ((View) withText(root, name).getParent()).findViewById(R.id.deleteIv).performClick();
            settle(() -> false);
        }
        // the last channel stays; the deleted ones are offered, and a tap adds one back
        assertTrue(texts(root), texts(root).contains("我的频道（拖动排序）|完成|女生|推荐频道（点击添加）|精选|男生"));
        // "精选" now appears only in the recommended section, so withText finds that entry, and
        // tapping it adds the channel back after "女生".
        click(root, "精选");
        // The order is checked after the editor is destroyed, by fetching the channels from the
        // server below.
        editor.pause().stop().destroy();
        settle(() -> false);

        AtomicReference<MyChannelResp> saved = new AtomicReference<>();
        // The result arrives through onSuccess; getClassType gives SimpleSubscriber the response
        // class it needs.
        BookApi.getInstance().getChannel().subscribe(new SimpleSubscriber<MyChannelResp>() {
            @Override
            public void onSuccess(MyChannelResp t) {
                saved.set(t);
            }

            @Override
            public Class<MyChannelResp> getClassType() {
                return MyChannelResp.class;
            }
        });
        settle(() -> saved.get() != null);
        assertEquals("女生", saved.get().result.my_channel.get(0).channel_name);
        assertEquals("精选", saved.get().result.my_channel.get(1).channel_name);
        // The city tab follows the saved order: after "详情" come "女生" and then "精选".
        assertTrue(texts(home.getFragments().get(1).getView()).startsWith("详情|女生|精选|频道"));
    }

    @Test
    public void oneChannelCityIgnoresTheOtherTitles() throws Exception {
        HomeAt home = home();
        MyChannelResp.NavInfo nav = XsApp.getInstance().getSysInitBean().nav_info;
        // Only the first channel is kept in the init bean's nav info before the fragment below is
        // created.
        nav.my_channel = nav.my_channel.subList(0, 1);
        BookCityFragment f = new BookCityFragment();
        BookCityFragment5.BookCityCompanion.getBookCityResults().clear();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        settle(() -> f.getView() != null && texts(f.getView()).contains("青云行"));
        // Tapping the second and third title views does not switch away: the first channel's block
        // still shows.
        f.getView().findViewById(R.id.tvTitle2).performClick();
        f.getView().findViewById(R.id.tvTitle3).performClick();
        assertTrue(texts(f.getView()), texts(f.getView()).contains("热门推荐|换一换|青云行"));
    }

    @Test
    public void noStoredHotWordsKeepTheSearchHint() throws Exception {
        HomeAt home = home();
        // Waits until hot words are stored, then replaces them with an empty list.
        settle(() -> PrefsManager.getSearchHots() != null);
        TextView search = home.getFragments().get(1).getView().findViewById(R.id.tvSearch);
        String hint = search.getText().toString();
        WordsResp none = new WordsResp();
        none.result = new ArrayList<>();
        PrefsManager.setSearchHots(none);
        // Switching to the shelf tab and back makes the city tab take its search text again; with
        // no words stored, the hint stays the same.
        home.findViewById(R.id.tab1).performClick();
        home.findViewById(R.id.tab2).performClick();
        settle(() -> false);
        assertEquals(hint, search.getText().toString());
    }

    @Test
    public void channelEditorWithNoChannelsCloses() throws Exception {
        // With an empty channel list the editor is built, paused, stopped and destroyed, and it
        // must end up destroyed.
        XsApp.getInstance().getSysInitBean().nav_info.my_channel = new ArrayList<>();
        ActivityController<BookCityTabEditorAt> editor = Robolectric.buildActivity(BookCityTabEditorAt.class).setup();
        editor.pause().stop().destroy();
        settle(() -> false);
        assertTrue(editor.get().isDestroyed());
    }
}

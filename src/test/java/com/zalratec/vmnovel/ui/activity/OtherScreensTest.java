/*
 * Runs search, reading history, feedback, work submission, app upgrade, a forced-upgrade dialog
 * and a push launch through the real activities and BookServer, under TestXsApp. Before each test
 * the server starts and its port becomes the main-API host. AppInitHelper.init then runs, and the
 * test waits until XsApp holds the init config, which the upgrade test reads for its download URL.
 * The server stops after each test. Waits go through AccountTest.await, and row idles the main
 * looper before taking a laid-out row from a RecyclerView.
 */
package com.zalratec.vmnovel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.zalratec.vmnovel.AppPrefKeys;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.TestXsApp;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.data.entity.UpgradeBean;
import com.zalratec.vmnovel.data.entity.WorksFileUrlEvent;
import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus;
import com.zalratec.vmnovel.mvvmhabit.utils.SpUtils;
import com.zalratec.vmnovel.server.BookServer;
import com.zalratec.vmnovel.ui.activity.detail.DetailAt;
import com.zalratec.vmnovel.ui.activity.feedback.FeedbackAt;
import com.zalratec.vmnovel.ui.activity.feedback.FeedbackDialog;
import com.zalratec.vmnovel.ui.activity.history.HistoryAt;
import com.zalratec.vmnovel.ui.activity.launch.LaunchAt;
import com.zalratec.vmnovel.ui.activity.main.HomeAt;
import com.zalratec.vmnovel.ui.activity.push.AppInitHelper;
import com.zalratec.vmnovel.ui.activity.read.ReadAt;
import com.zalratec.vmnovel.ui.activity.search.SearchAt;
import com.zalratec.vmnovel.ui.activity.search.SearchItem;
import com.zalratec.vmnovel.ui.activity.settings.SettingAt;
import com.zalratec.vmnovel.ui.activity.upgrade.DownloadProgressDialog;
import com.zalratec.vmnovel.ui.activity.upgrade.UpgradeDialog;
import com.zalratec.vmnovel.ui.activity.works.WorksAt;
import com.zalratec.vmnovel.ui.service.UpgradeService;
import com.zalratec.vmnovel.utils.FileUtils;
import com.zalratec.vmnovel.utils.manager.HistoryManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** Search, history, feedback, works, upgrade and push jumps through the real screens and server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestXsApp.class)
public class OtherScreensTest {
    /**
     * The current test's Application, used for the clipboard service and to inspect started
     * services and activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startAndInit() throws Exception {
        SpUtils.getInstance().put("host_main_api", "http://127.0.0.1:" + BookServer.start());
        BookApi.getInstance().getBookUrl();
        // The callback does nothing; the wait below checks for the init config instead.
        AppInitHelper.init(() -> { });
        AccountTest.await(() -> XsApp.getInstance().getSysInitBean() != null);
    }

    @After
    public void stopServer() {
        BookServer.stop();
    }

    private static View row(RecyclerView rv, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // A view holder exists only once the list has laid out that position, so pending layout is
        // run first.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void searchTypedWordFindsBookAndOpensDetail() throws Exception {
        SearchAt at = Robolectric.buildActivity(SearchAt.class).setup().get();
        RecyclerView rv = at.findViewById(R.id.recyclerView);
        List<SearchItem> items = ((BaseQuickAdapter<SearchItem, ?>) rv.getAdapter()).getData();
        // Before anything is typed, the screen shows a header item followed by further items.
        AccountTest.await(() -> items.size() > 1);
        assertEquals(SearchItem.TYPE_HEADER, items.get(0).getItemType());

        ((EditText) at.findViewById(R.id.etSearch)).setText("长安");
        // Typing alone brings suggestions: a single word item whose book name matches.
        AccountTest.await(() -> items.size() == 1 && items.get(0).getItemType() == SearchItem.TYPE_WORD);
        assertEquals("长安夜雨", items.get(0).getWord().book_name);
        // tvSearch replaces the suggestions with one book item. Clicking that item opens DetailAt
        // for book 2.
        at.findViewById(R.id.tvSearch).performClick();
        AccountTest.await(() -> items.size() == 1 && items.get(0).getItemType() == SearchItem.TYPE_BOOK);
        row(rv, 0).performClick();
        Intent detail = shadowOf(at).getNextStartedActivity();
        assertEquals(DetailAt.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("bookId", 0));

        ((EditText) at.findViewById(R.id.etSearch)).setText("无此书");
        at.findViewById(R.id.tvSearch).performClick();
        // A word with no match leaves a single empty item.
        AccountTest.await(() -> items.size() == 1 && items.get(0).getItemType() == SearchItem.TYPE_EMPTY);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aNewSearchShowsOnlyItsOwnResults() throws Exception {
        SearchAt at = Robolectric.buildActivity(SearchAt.class).setup().get();
        RecyclerView rv = at.findViewById(R.id.recyclerView);
        List<SearchItem> items = ((BaseQuickAdapter<SearchItem, ?>) rv.getAdapter()).getData();
        ((EditText) at.findViewById(R.id.etSearch)).setText("长安");
        at.findViewById(R.id.tvSearch).performClick();
        // its answer comes while another word is searched
        Thread.sleep(300);
        ((EditText) at.findViewById(R.id.etSearch)).setText("无此书");
        at.findViewById(R.id.tvSearch).performClick();
        // The loop waits until no loading item remains, then lets the answer for the first word
        // arrive and be handled. Only the empty item for the second word may be left.
        AccountTest.await(() -> items.stream().noneMatch(it -> it.getItemType() == SearchItem.TYPE_LOADING));
        // the answer for 长安 is handled by now too
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, items.size());
        assertEquals(SearchItem.TYPE_EMPTY, items.get(0).getItemType());
    }

    @Test
    public void historyRowOpensReaderAndLongPressDeletes() throws Exception {
        Books.Book book = new Books.Book();
        book.book_id = 2;
        book.book_name = "长安夜雨";
        // reading a book puts it into the history
        Robolectric.buildActivity(ReadAt.class, new Intent().putExtra(ReadAt.EXTRA_BOOK, book)).setup();
        // The earlier visit to the reader left exactly one history row.
        HistoryAt at = Robolectric.buildActivity(HistoryAt.class).setup().get();
        RecyclerView rv = at.findViewById(R.id.recyclerView);
        assertEquals(1, rv.getAdapter().getItemCount());

        row(rv, 0).performClick();
        // The reader may be started after a posted step, so the test waits for it instead of
        // reading it at once.
        AccountTest.await(() -> shadowOf(at).peekNextStartedActivity() != null);
        assertEquals(ReadAt.class.getName(), shadowOf(at).getNextStartedActivity().getComponent().getClassName());

        row(rv, 0).performLongClick();
        // button1 is the positive button of the confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, at.findViewById(R.id.emptyView).getVisibility());
        assertTrue(HistoryManager.INSTANCE.getAll().isEmpty());
        // The row leaves the history, but HistoryManager keeps one entry in its deleted list.
        assertEquals(1, HistoryManager.INSTANCE.getDeleted().size());
    }

    @Test
    public void feedbackSentIsListedAndCopied() throws Exception {
        FeedbackAt at = Robolectric.buildActivity(FeedbackAt.class).setup().get();
        // The feedback image opens FeedbackDialog, where the text and contact are entered.
        at.findViewById(R.id.feedbackImg).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FeedbackDialog);
        ((EditText) dialog.findViewById(R.id.re_feedback_cotent)).setText("第三章缺字");
        ((EditText) dialog.findViewById(R.id.et_feedback_phone)).setText("13800000000");
        dialog.findViewById(R.id.tv_submit).performClick();
        // Submitting closes the dialog at once; the list fills only after the server answers.
        assertFalse(dialog.isShowing());
        AccountTest.await(() -> at.getFeedBackAdapter().getData().size() == 1);
        assertEquals("13800000000", at.getFeedBackAdapter().getData().get(0).contact);

        // A long press on the content copies it to the clipboard.
        row(at.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.user_content).performLongClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第三章缺字", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void workSubmitted() throws Exception {
        WorksAt at = Robolectric.buildActivity(WorksAt.class).setup().get();
        ((EditText) at.findViewById(R.id.et_works_name)).setText("新书");
        ((EditText) at.findViewById(R.id.et_works_author)).setText("某人");
        ((TabLayout) at.findViewById(R.id.tab_tabLayout)).getTabAt(1).select();
        ((EditText) at.findViewById(R.id.et_works_tab1)).setText("not a url");
        // With the second tab selected, a text that is not a URL keeps the screen open; a URL lets
        // it submit and finish.
        at.findViewById(R.id.tvSubmit).performClick();
        assertFalse(at.isFinishing());
        ((EditText) at.findViewById(R.id.et_works_tab1)).setText("https://example.com/book");
        at.findViewById(R.id.tvSubmit).performClick();
        AccountTest.await(at::isFinishing);

        // In the file mode of the start, the chosen file goes with the work.
        File chosen = File.createTempFile("work", ".txt");
        Files.write(chosen.toPath(), "chapter one".getBytes(StandardCharsets.UTF_8));
        WorksAt byFile = Robolectric.buildActivity(WorksAt.class).setup().get();
        ((EditText) byFile.findViewById(R.id.et_works_name)).setText("新书");
        ((EditText) byFile.findViewById(R.id.et_works_author)).setText("某人");
        // The chosen path is posted on RxBus as a WorksFileUrlEvent. Idling lets the screen take
        // it before submitting.
        RxBus.getDefault().post(new WorksFileUrlEvent(chosen.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        byFile.findViewById(R.id.tvSubmit).performClick();
        AccountTest.await(byFile::isFinishing);
        // The server is expected to store the upload at this path, with the file's bytes
        // unchanged.
        try (InputStream sent = new URL(SpUtils.getInstance().getString("host_main_api") + "/upload/1.jpg").openStream()) {
            assertEquals("chapter one", new String(sent.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void upgradeOfferedDownloadedAndHandedToInstaller() throws Exception {
        SettingAt at = Robolectric.buildActivity(SettingAt.class).setup().get();
        // The version row is expected to offer the upgrade from the init config.
        at.findViewById(R.id.vw_CodeSv).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof UpgradeDialog);
        offer.findViewById(R.id.tv_update).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadProgressDialog);
        // Accepting shows DownloadProgressDialog and starts UpgradeService. Robolectric only
        // records that start, so the next lines build and run the service themselves.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpgradeService.class.getName(), service.getComponent().getClassName());

        // Flags 0 and start id 1 are passed to onStartCommand.
        Robolectric.buildService(UpgradeService.class, service).create().startCommand(0, 1);
        AccountTest.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        // The downloaded file is handed to the installer with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        String url = XsApp.getInstance().getSysInitBean().upgrade_info.url;
        // The file at createAPKFile's path for the same URL is expected to hold 65536 bytes, and
        // the progress dialog to be closed.
        assertEquals(65536, FileUtils.createAPKFile(url).length());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void forcedUpgradeCannotBeDismissed() {
        UpgradeBean bean = new UpgradeBean();
        bean.version_code = 99;
        // With is_force 1, the dialog hides tv_think, and back does not close it.
        bean.is_force = 1;
        UpgradeDialog dialog = new UpgradeDialog(Robolectric.buildActivity(SettingAt.class).setup().get(), bean);
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_think).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void pushOpensItsTargetThroughLaunch() throws Exception {
        // Stores AGREE_PRIVATE as true before launching.
        SPUtils.getInstance().put(AppPrefKeys.AGREE_PRIVATE, true);
        Intent push = new Intent(app, LaunchAt.class).putExtra("jump_id", "1").putExtra("book_id", "3");
        LaunchAt first = Robolectric.buildActivity(LaunchAt.class, push).setup().get();
        // The first LaunchAt, started from the push, finishes and starts another launch intent.
        // That intent is used to build the second LaunchAt.
        assertTrue(first.isFinishing());
        Intent launch = shadowOf(first).getNextStartedActivity();
        assertNotNull(launch);
        LaunchAt second = Robolectric.buildActivity(LaunchAt.class, launch).setup().get();
        // the splash ad of position "1" counts its seconds down first
        AccountTest.await(() -> {
            // Each round advances the looper's clock by 100 ms, so the countdown moves on while
            // await checks for a started activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(second).peekNextStartedActivity() != null;
        });
        // the latest started comes first: the target over home
        Intent detail = shadowOf(second).getNextStartedActivity();
        assertEquals(DetailAt.class.getName(), detail.getComponent().getClassName());
        // The push sent book_id as the string "3", and it arrives as the int extra bookId 3.
        assertEquals(3, detail.getIntExtra("bookId", 0));
        assertEquals(HomeAt.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}

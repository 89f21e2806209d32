/*
 * Drives the book detail activity under Robolectric against the local BookServer, signed in as a
 * guest through DetailTestSupport. setUp opens the page for bookId 1 and waits until the view
 * model's catalog holds four entries, so each test starts with the catalog loaded. Tests tap views
 * found by their shown text, then check the started intent, the latest Robolectric dialog or
 * view-model fields. tearDown clears FunUtils' tmp_detail, which one test sets before building a
 * second page, and stops the server.
 */
package com.zalratec.vmnovel.ui.activity.detail;

import static com.zalratec.vmnovel.ui.activity.detail.DetailTestSupport.settle;
import static com.zalratec.vmnovel.ui.activity.detail.DetailTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.server.BookServer;
import com.zalratec.vmnovel.ui.activity.comment.CommentAt;
import com.zalratec.vmnovel.ui.activity.read.ReadAt;
import com.zalratec.vmnovel.ui.dialog.CommentDialog;
import com.zalratec.vmnovel.ui.dialog.IntroDialog;
import com.zalratec.vmnovel.utils.FunUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The book detail page against the server replacement (book 1: four chapters, no comments yet). */
@RunWith(RobolectricTestRunner.class)
public class DetailAtTest {
    /**
     * The page built in setUp and shared by the tests; the readers-also-read test of six builds
     * its own second instance beside it.
     */
    private DetailAt at;

    @Before
    public void setUp() throws Exception {
        // Must run before the activity is built, because the page loads its book over the network.
        // startServerAsGuest stores the local server's address and waits for the app's init config
        // fetch to finish.
        DetailTestSupport.startServerAsGuest();
        // setup() takes the activity through create, start and resume; the "bookId" extra picks
        // the book the page loads.
        at = Robolectric.buildActivity(DetailAt.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailAt.class).putExtra("bookId", 1)).setup().get();
        // settle stops quietly after its loop limit, so a catalog that never reaches four entries
        // fails later at an assertion rather than here.
        settle(() -> at.viewModel.getCatalogObservableList().size() == 4);
    }

    @After
    public void tearDown() {
        // Reset so that a value set by one test, such as "6", does not change the page built by
        // the next one.
        FunUtils.INSTANCE.setTmp_detail(null);
        BookServer.stop();
    }

    @Test
    public void readsFromTheCatalogAddsToTheShelfAndComments() throws Exception {
        View page = at.getWindow().getDecorView();
        assertEquals("青云行", at.viewModel.getTemplate().getTitle().get());
        // The word count is the server's count of the chapters' characters, in 万.
        assertNotNull(withText(page, "连载中 | 玄幻 | 0.05万字"));

        ((View) withText(page, "目录").getParent()).performClick();
        // The tap goes to the parent of the "目录" label, which holds the click; the view model's
        // dismiss event then reads true.
        assertTrue(at.viewModel.getUc().getDismissEvent().getValue());
        RecyclerView catalog = at.findViewById(R.id.rv_catalog);
        // The catalog list fills after the tap; waiting for four child views matches the four
        // chapters setUp waited for.
        settle(() -> catalog.getChildCount() == 4);
        // Tapping the row at position 2 starts ReadAt with an "index" extra of 3, one more than
        // the row position.
        catalog.getChildAt(2).performClick();
        Intent read = shadowOf(at).getNextStartedActivity();
        assertEquals(ReadAt.class.getName(), read.getComponent().getClassName());
        assertEquals(3, read.getIntExtra("index", 0));

        // Joining the shelf goes through the server; the label changing to "已加入书架" shows the
        // request finished.
        withText(page, "加入书架").performClick();
        settle(() -> "已加入书架".equals(at.viewModel.getJoinBookTxt().get()));
        boolean onShelf = false;
        // Checks every shelf entry for book 1 instead of only the first, so other books on the
        // shelf do not matter.
        for (Books.Book b : XsApp.getInstance().getShelfList()) {
            onShelf |= b.book_id == 1;
        }
        assertTrue(onShelf);

        RecyclerView list = at.findViewById(R.id.recyclerView);
        // withText only walks child views that exist, so the list must scroll to position 1 to lay
        // out the row with "写书评".
        list.scrollToPosition(1);
        settle(() -> withText(page, "写书评") != null);
        withText(page, "写书评").performClick();
        // getLatestDialog returns the most recently created dialog, here the one the tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommentDialog);
        ((TextView) dialog.findViewById(R.id.etContent)).setText("写得真好");
        dialog.findViewById(R.id.tvCommit).performClick();
        // Waits for both the dialog to close and the new comment to appear, which covers the
        // submit round trip and the refresh of the list.
        settle(() -> !dialog.isShowing() && withText(page, "写得真好") != null);
        assertNotNull(withText(page, "写得真好"));

        // "查看全部书评" starts CommentAt with the same bookId, 1.
        withText(page, "查看全部书评").performClick();
        Intent all = shadowOf(at).getNextStartedActivity();
        assertEquals(CommentAt.class.getName(), all.getComponent().getClassName());
        assertEquals(1, all.getIntExtra("bookId", 0));
    }

    @Test
    public void readersAlsoReadRotatesThreeAtATime() throws Exception {
        View page = at.getWindow().getDecorView();
        RecyclerView list = at.findViewById(R.id.recyclerView);
        // Position 2 of the list holds the readers-also-read block, which shows "星海归途" and "山河旧梦"
        // in its first batch.
        list.scrollToPosition(2);
        settle(() -> withText(page, "换一换") != null && withText(page, "星海归途") != null);
        assertNotNull(withText(page, "山河旧梦"));
        // After "换一换" the block shows "夜航有声" and no longer "星海归途", so each new batch replaces the
        // previous one rather than being added to it.
        withText(page, "换一换").performClick();
        settle(() -> withText(page, "夜航有声") != null);
        assertNotNull(withText(page, "夜航有声"));
        assertEquals(null, withText(page, "星海归途"));
    }

    @Test
    public void readersAlsoReadOfSixShowsTheFourThereAreAcrossARefresh() throws Exception {
        // Set before buildActivity so the new page is built with tmp_detail "6"; here the
        // readers-also-read block sits at position 3, as the scroll below expects.
        FunUtils.INSTANCE.setTmp_detail("6");
        DetailAt six = Robolectric.buildActivity(DetailAt.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailAt.class).putExtra("bookId", 1)).setup().get();
        View page = six.getWindow().getDecorView();
        RecyclerView list = six.findViewById(R.id.recyclerView);
        // Waits for the adapter to exist and hold at least four items, so that scrolling to
        // position 3 has a target.
        settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4);
        list.scrollToPosition(3);
        settle(() -> withText(page, "换一换") != null && withText(page, "夜航有声") != null);
        withText(page, "换一换").performClick();
        // The grandparent of the "换一换" label is taken as the block, which limits the search to it
        // and keeps same titles elsewhere on the page from matching.
        View block = (View) withText(page, "换一换").getParent().getParent();
        // All four titles must be in the block after the refresh, not only a batch of three as in
        // the previous test.
        String[] others = {"长安夜雨", "星海归途", "山河旧梦", "夜航有声"};
        settle(() -> java.util.Arrays.stream(others).allMatch(name -> withText(block, name) != null));
        for (String name : others) {
            assertNotNull(name, withText(block, name));
        }
    }

    @Test
    public void theBriefOpensTheIntroSheet() {
        // The brief's view is found by the brief text read from the view model, so the test does
        // not depend on the server's wording.
        withText(at.getWindow().getDecorView(), at.viewModel.getBook().get().book_brief).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof IntroDialog);
        // The intro sheet shows the brief after two ideographic spaces, which indent its first
        // line.
        assertEquals("　　" + at.viewModel.getBook().get().book_brief, ((TextView) dialog.findViewById(R.id.tvIntro)).getText().toString());
    }
}

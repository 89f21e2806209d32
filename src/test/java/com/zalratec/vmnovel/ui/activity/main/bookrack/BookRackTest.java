/*
 * Drives the home screen's shelf tab and the shelf management screen in Robolectric against a
 * locally started book server. Before each test a guest session is started and books 1 and 3 are
 * added through the API. The setup waits until both answers arrive, then launches home, taps the
 * shelf tab and keeps the fragment's view. One test switches the shelf between grid and list
 * through the edit menu and opens a book. The other deletes every book from the management screen
 * and checks that a reload leaves the shelf empty. The server is stopped after each test.
 */
package com.zalratec.vmnovel.ui.activity.main.bookrack;

import static com.zalratec.vmnovel.ui.activity.detail.DetailTestSupport.startServerAsGuest;
import static com.zalratec.vmnovel.ui.activity.detail.DetailTestSupport.withText;
import static com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityTest.settle;
import static com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.server.BookServer;
import com.zalratec.vmnovel.ui.activity.bookmanage.BookManageAt;
import com.zalratec.vmnovel.ui.activity.main.HomeAt;
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityTest;
import com.zalratec.vmnovel.ui.activity.read.ReadAt;
import com.zalratec.vmnovel.utils.manager.PrefsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The shelf tab (layout "5": BookRackGridFragment) and shelf management, on the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class BookRackTest {
    /**
     * Both fields are set anew by shelfOfTwoBooks for each test; shelf is the root view of home's
     * first fragment, the shelf tab.
     */
    private HomeAt home;
    private View shelf;

    @Before
    public void shelfOfTwoBooks() throws Exception {
        startServerAsGuest();
        AtomicInteger added = new AtomicInteger();
        // Each joinShuJia call answers asynchronously, so the counter goes up once per answer and
        // the wait below passes only after both ids have been answered.
        for (int id : new int[]{1, 3}) BookApi.getInstance().joinShuJia(id).subscribe(b -> added.incrementAndGet());
        settle(() -> added.get() == 2);
        // Home starts only after both additions, so the shelf it loads can already include them.
        home = BookCityTest.start();
        home.findViewById(R.id.tab1).performClick();
        // Fragment 0 is the same fragment the tests later cast to BookRackGridFragment.
        shelf = home.getFragments().get(0).getView();
        // The setup treats the shelf as loaded once one of the added titles shows up in it.
        settle(() -> texts(shelf).contains("星海归途"));
    }

    @After
    public void stopServer() {
        BookServer.stop();
    }

    @Test
    public void shelfModeSwitchAndBookOpensReader() throws Exception {
        assertTrue(texts(shelf), texts(shelf).contains("青云行"));
        RecyclerView list = ((BookRackGridFragment) home.getFragments().get(0)).binding.recyclerView;
        // The span before the switch decides what to expect afterwards: 3 means grid, and any
        // other value means list.
        int span = ((GridLayoutManager) list.getLayoutManager()).getSpanCount();

        shelf.findViewById(R.id.ivEditManager).performClick();
        // the menu is the newest window
        Class<?> windows = Class.forName("android.view.WindowManagerGlobal");
        // The popup menu is not part of the activity's view tree, so its root is read through
        // reflection from the private mViews list of WindowManagerGlobal's singleton.
        Field views = windows.getDeclaredField("mViews");
        views.setAccessible(true);
        List<?> roots = (List<?>) views.get(windows.getMethod("getInstance").invoke(null));
        View menu = (View) roots.get(roots.size() - 1);
        menu.findViewById(R.id.ll_shelfmode).performClick();
        // Waits until the span differs from the one read before the tap.
        settle(() -> ((GridLayoutManager) list.getLayoutManager()).getSpanCount() != span);
        // Example: starting from grid with span 3, the tap must store "list" and leave span 1;
        // from any other span it must store "grid" with span 3.
        assertEquals(span == 3 ? "list" : "grid", PrefsManager.getShelfMode());
        assertEquals(span == 3 ? 1 : 3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // Waits until the title can be found again in the list after the layout change.
        settle(() -> withText(shelf, "星海归途") != null);
        View book = withText(shelf, "星海归途");
        assertNotNull(texts(shelf), book);
        while (!book.isClickable()) book = (View) book.getParent();
        book.performClick();
        // The shadow records started activities, and opening a book must start ReadAt.
        assertEquals(ReadAt.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void manageDeletesAfterConfirming() throws Exception {
        // The management screen is built on its own, and its effect is checked through XsApp's
        // shelf list and the home screen that is still open.
        BookManageAt manage = Robolectric.buildActivity(BookManageAt.class).setup().get();
        settle(() -> false);
        // A single tap on tvSelect must select both shelved books, as the delete label checked
        // below must show a count of 2.
        manage.findViewById(R.id.tvSelect).performClick();
        manage.findViewById(R.id.tvDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("删除(2)", ((android.widget.TextView) manage.findViewById(R.id.tvDelete)).getText().toString());
        // Only the positive button of the confirmation removes the books, and the screen then
        // finishes.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(manage::isFinishing);
        assertTrue(XsApp.getInstance().getShelfList().isEmpty());

        // the shelf reloads from the server, which kept the removal
        ((BookRackGridFragment) home.getFragments().get(0)).viewModel.loadBooks();
        settle(() -> false);
        // The title that was on the shelf after setup must be gone after the reload.
        assertFalse(texts(shelf), texts(shelf).contains("青云行"));
        assertTrue(XsApp.getInstance().getShelfList().isEmpty());
    }
}

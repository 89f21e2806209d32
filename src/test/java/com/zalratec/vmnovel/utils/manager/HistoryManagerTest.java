/*
 * Checks HistoryManager's local reading history and its sync with a BookServer that is started
 * once for the class on loopback. call() subscribes a request, asserts success inside onFinish and
 * pumps the main looper until a result arrives. The first test uses it to get a token from
 * sysInitThread and store it as USER_TOKEN, then saves, syncs, soft-deletes, syncs the deletion
 * and removes entries for good. The second test shows that saving a book already stored takes the
 * state_local it is given.
 */
package com.zalratec.vmnovel.utils.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.zalratec.vmnovel.data.entity.BaseBean;
import com.zalratec.vmnovel.data.entity.History;
import com.zalratec.vmnovel.data.entity.HistoryResp;
import com.zalratec.vmnovel.data.entity.SysInitResp;
import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber;
import com.zalratec.vmnovel.mvvmhabit.utils.SpUtils;
import com.zalratec.vmnovel.server.BookServer;
import com.zalratec.vmnovel.utils.PrefsProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class HistoryManagerTest {
    private static String host;

    /** The history the server sends back, which the app itself does not read. */
    static class ServerHistory extends HistoryResp {
        List<History> result;
    }

    /**
     * Started once per class, and host is kept static so each test's setUp can point the stored
     * API host at it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        host = "http://127.0.0.1:" + BookServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BookServer.stop();
    }

    @Before
    public void setUp() {
        // Utils is initialised with the Robolectric application before any preference is written.
        Utils.init(RuntimeEnvironment.getApplication());
        SpUtils.getInstance().put("host_main_api", host);
        BookApi.getInstance().getBookUrl();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T extends BaseBean> T call(Observable<? extends BaseBean> request, Class<T> type) throws InterruptedException {
        AtomicReference<BaseBean> done = new AtomicReference<>();
        request.subscribe(new SimpleSubscriber<BaseBean>() {
            @Override
            public void onFinish(boolean isSuc, BaseBean t, Throwable e) {
                assertTrue(isSuc);
                done.set(t);
            }

            @Override
            public Class<BaseBean> getClassType() {
                return (Class) type;
            }
        });
        for (int i = 0; i < 500 && done.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return (T) done.get();
    }

    private static History history(int bookId, long readTime) {
        History h = new History();
        h.book_id = bookId;
        h.book_name = "书" + bookId;
        h.read_time = readTime;
        return h;
    }

    @Test
    public void historyIsStoredSoftDeletedAndSyncedWithTheServer() throws Exception {
        SysInitResp init = call(BookApi.getInstance().sysInitThread(), SysInitResp.class);
        // The token from the init answer is written to the preference the app keeps its user token
        // in, so later requests carry this user's identity.
        PrefsProvider.p2.putString("USER_TOKEN", init.getResult().getLogin_info().token);

        HistoryManager.INSTANCE.saveOrUpdate(history(1, 100));
        HistoryManager.INSTANCE.saveOrUpdate(history(2, 200));
        assertEquals(2, HistoryManager.INSTANCE.getAll().size());
        // The entry saved last, which also has the larger read_time (200 against 100), comes
        // first.
        assertEquals(Integer.valueOf(2), HistoryManager.INSTANCE.getAll().get(0).book_id);

        // getNew's entries are posted, and the server answers with its whole history for this
        // user, so both books come back.
        ServerHistory synced = call(HistoryManager.INSTANCE.syncWithServer(HistoryManager.INSTANCE.getNew(), null, 1, null), ServerHistory.class);
        assertEquals(2, synced.result.size());

        // softDelete keeps book 1's row but moves it out of getAll and into getDeleted, and that
        // list is what the next sync sends as deletions.
        HistoryManager.INSTANCE.softDelete(1);
        assertEquals(1, HistoryManager.INSTANCE.getAll().size());
        List<History> deleted = HistoryManager.INSTANCE.getDeleted();
        assertEquals(Integer.valueOf(1), deleted.get(0).book_id);

        // After the deletion sync only book 2 is left on the server. deleteSome then removes book
        // 1's local row, which empties getDeleted.
        synced = call(HistoryManager.INSTANCE.syncWithServer(null, deleted, 1, null), ServerHistory.class);
        assertEquals(1, synced.result.size());
        assertEquals(Integer.valueOf(2), synced.result.get(0).book_id);
        HistoryManager.INSTANCE.deleteSome(Collections.singletonList(1));
        assertEquals(0, HistoryManager.INSTANCE.getDeleted().size());
    }

    @Test
    public void savingAKnownBookKeepsTheStateGiven() {
        HistoryManager.INSTANCE.saveOrUpdate(history(3, 300));
        History again = history(3, 400);
        // A state_local of 2 given on the second save is kept rather than reset. The row drops out
        // of getAll and shows up in getDeleted, carrying the newer read_time of 400.
        again.state_local = 2;
        HistoryManager.INSTANCE.saveOrUpdate(again);
        assertEquals(0, HistoryManager.INSTANCE.getAll().size());
        assertEquals(Long.valueOf(400), HistoryManager.INSTANCE.getDeleted().get(0).read_time);
    }
}

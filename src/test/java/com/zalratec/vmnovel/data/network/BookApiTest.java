/*
 * Checks that BookApi's requests reach a local BookServer and come back decoded into the entity
 * classes. The server starts once for the whole class. Before each test, its address is stored as
 * the main-API host and getBookUrl is called, so BookApi works against that server. Each request
 * is subscribed with a subscriber that puts its result into an AtomicReference, and await idles
 * Robolectric's main looper until a value appears. One test reads the init config and a free and a
 * paid chapter; the other sends a bad book id and checks the error the server returns.
 */
package com.zalratec.vmnovel.data.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.zalratec.vmnovel.data.entity.BaseBean;
import com.zalratec.vmnovel.data.entity.BookResp;
import com.zalratec.vmnovel.data.entity.ChapterWrapper;
import com.zalratec.vmnovel.data.entity.SysInitBean;
import com.zalratec.vmnovel.data.entity.SysInitResp;
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber;
import com.zalratec.vmnovel.mvvmhabit.utils.SpUtils;
import com.zalratec.vmnovel.server.BookServer;
import com.zalratec.vmnovel.utils.FunUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class BookApiTest {
    /**
     * Base URL of the server, shared by every test in the class. The init config is also expected
     * to return this value as its static host.
     */
    private static String host;

    @BeforeClass
    public static void startServer() throws Exception {
        // BookServer.start returns the port it listens on.
        host = "http://127.0.0.1:" + BookServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BookServer.stop();
    }

    @Before
    public void pointAppAtServer() {
        Utils.init(RuntimeEnvironment.getApplication());
        SpUtils.getInstance().put("host_main_api", host);
        // This call comes after the host has been stored, so BookApi sees the local server rather
        // than any earlier host.
        BookApi.getInstance().getBookUrl();
    }

    /** Runs the main looper until the subscriber has finished. */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Runs up to 500 rounds of 10 ms, about five seconds in all. If nothing arrives, it
        // returns null and the caller's next dereference fails.
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            // Runs whatever is queued on the main looper, where subscriber callbacks can be
            // delivered.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ref.get();
    }

    private static <T extends BaseBean> T call(Observable<T> request, Class<T> type) throws InterruptedException {
        AtomicReference<T> done = new AtomicReference<>();
        // onFinish must report isSuc as true even for the bad-parameter call with code 400. So a
        // server-side error code still counts as a finished request here.
        request.subscribe(new SimpleSubscriber<T>() {
            @Override
            public void onFinish(boolean isSuc, T t, Throwable e) {
                assertTrue(isSuc);
                done.set(t);
            }

            @Override
            public Class<T> getClassType() {
                return type;
            }
        });
        return await(done);
    }

    private static ChapterWrapper chapter(int bookId, int chapterId) throws InterruptedException {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("book_id", bookId);
        map.put("chapter_id", chapterId);
        AtomicReference<ChapterWrapper> got = new AtomicReference<>();
        // A plain Subscriber with an empty onError, so a failed chapter fetch shows up only as
        // await returning null.
        BookApi.getInstance().getChapterAsync(map).subscribe(new Subscriber<ChapterWrapper>() {
            @Override
            public void onNext(ChapterWrapper t) {
                got.set(t);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        return await(got);
    }

    @Test
    public void initConfigAndChaptersComeDecodedFromTheServer() throws Exception {
        SysInitBean init = call(BookApi.getInstance().sysInitThread(), SysInitResp.class).getResult();
        // The server is expected to report its own address as the static host.
        assertEquals(host, init.getSys_conf().getHost_static());
        assertEquals("5", init.getSys_conf().tmp_home_tab);
        assertNotNull(init.getLogin_info().token);
        assertEquals(0, init.getUser_info().is_vip());
        assertEquals(0, init.getUser_info().getCoin());

        ChapterWrapper free = chapter(1, 1);
        assertTrue(free.rows.content.startsWith("清晨的雾还没有散开"));
        assertNull(free.rows.info);
        // a paid chapter nobody has bought comes as its opening, marked for the pay panel
        ChapterWrapper paid = chapter(1, 3);
        assertEquals(1, paid.rows.is_free);
        assertEquals(99, paid.rows.content.length());
        // For an unbought paid chapter, info is set, while the free chapter above leaves it null.
        // The content is cut to exactly 99 characters.
        assertNotNull(paid.rows.info);
    }

    @Test
    public void badParameterGetsTheServersErrorCode() throws Exception {
        // Book id 999 is expected to be rejected by the server as a bad parameter, with no result.
        BookResp resp = call(BookApi.getInstance().getDetail(999), BookResp.class);
        assertEquals(400, resp.code);
        assertEquals("参数错误: book_id", resp.message);
        assertNull(resp.getResult());
        // isSuccess rejects 400. A caller must therefore check code itself, even when onFinish
        // reported success.
        assertFalse(FunUtils.INSTANCE.isSuccess(resp.code));
    }
}

/*
 * Plays an audiobook fetched from a BookServer on loopback through PlayerManager, while
 * Robolectric's ShadowMediaPlayer reports every source as one second long. The test loads book 5's
 * detail and passes the book to loadAlbum, then waits for chapter 0 to play. It lets a little over
 * one second of main-looper time pass so the first chapter completes, and expects chapter 1 to
 * play and be stored as the recorded index. Finally it checks that pausing is reported. tearDown
 * clears the player singleton before it stops the server.
 */
package com.zalratec.vmnovel.utils.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.zalratec.vmnovel.data.entity.BookResp;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber;
import com.zalratec.vmnovel.mvvmhabit.utils.SpUtils;
import com.zalratec.vmnovel.server.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** An audiobook's chapters load from the server replacement and play one after another. */
@RunWith(RobolectricTestRunner.class)
public class PlayerManagerTest {

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        SpUtils.getInstance().put("host_main_api", "http://127.0.0.1:" + BookServer.start());
        BookApi.getInstance().getBookUrl();
        // each chapter's audio lasts a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        // The player is a singleton that outlives the test, so it is cleared before the server it
        // fetches from is stopped.
        PlayerManager.getInstance().clear();
        BookServer.stop();
    }

    /** Runs the main looper until done holds, while the io threads work. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void playsTheChaptersInOrderFromTheRecordedOne() throws Exception {
        AtomicReference<Books.Book> book = new AtomicReference<>();
        BookApi.getInstanceStatic().getNovelDetail(5).subscribe(new SimpleSubscriber<BookResp>() {
            @Override
            public void onSuccess(BookResp t) {
                book.set(t.getResult());
            }

            @Override
            public Class<BookResp> getClassType() {
                return BookResp.class;
            }
        });
        settle(() -> book.get() != null);
        assertNotNull(book.get());
        // The rest of the test applies only if the detail marks the book with is_player 1.
        assertEquals(1, book.get().is_player);

        PlayerManager player = PlayerManager.getInstance();
        player.init(RuntimeEnvironment.getApplication());
        player.loadAlbum(book.get());
        settle(player::isPlaying);
        assertTrue(player.isPlaying());
        assertEquals(0, player.getAlbumIndex());
        assertEquals(book.get().chapters.get(0).chapter_name, player.getChangeMusicLiveData().getValue().chapter.chapter_name);

        // the first chapter ends: the second one is fetched and plays, and becomes the record
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        settle(() -> player.isPlaying() && player.getAlbumIndex() == 1);
        assertEquals(1, player.getAlbumIndex());
        assertTrue(player.isPlaying());
        // The record is kept per book under "record_current_index_" followed by the book id, here
        // 5, and must hold the new index 1.
        assertEquals(1, SPUtils.getInstance().getInt("record_current_index_5"));

        player.pauseAudio();
        assertFalse(player.isPlaying());
        // Pausing stops playback and posts true to the pause LiveData.
        assertTrue(player.getPauseLiveData().getValue());
    }
}

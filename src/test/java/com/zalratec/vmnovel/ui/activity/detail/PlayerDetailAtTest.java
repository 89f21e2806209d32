/*
 * Opens the audiobook page for bookId 5 against the local server and checks that playback starts
 * and that the book enters the audio history. It then checks that the second row of the chapter
 * sheet moves the shared PlayerManager to album index 1 and changes the chapter title. The server
 * and a fake media duration are set up inside the test before the activity is built. tearDown
 * clears the PlayerManager singleton so that playback state does not carry into other tests.
 */
package com.zalratec.vmnovel.ui.activity.detail;

import static com.zalratec.vmnovel.ui.activity.detail.DetailTestSupport.settle;
import static com.zalratec.vmnovel.ui.activity.detail.DetailTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.server.BookServer;
import com.zalratec.vmnovel.utils.manager.PrefsManager;
import com.zalratec.vmnovel.utils.player.PlayerManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The audiobook page plays book 5 and changes chapter from the chapter sheet. */
@RunWith(RobolectricTestRunner.class)
public class PlayerDetailAtTest {

    @After
    public void tearDown() {
        PlayerManager.getInstance().clear();
        BookServer.stop();
    }

    @Test
    public void playsAndChangesChapterFromTheSheet() throws Exception {
        DetailTestSupport.startServerAsGuest();
        // Robolectric's MediaPlayer has no real media to read, so this provider gives every source
        // a 60000 ms duration, which lets preparing and playing complete.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        PlayerDetailAt at = Robolectric.buildActivity(PlayerDetailAt.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayerDetailAt.class).putExtra("bookId", 5)).setup().get();
        PlayerManager player = PlayerManager.getInstance();
        // Playback starts on its own after the page opens; the first chapter's title is then
        // awaited separately because the label may show later.
        settle(player::isPlaying);
        settle(() -> withText(at.getWindow().getDecorView(), "第一集 零点电台") != null);
        // Opening the page puts book 5 first in the audio history.
        assertEquals(5, PrefsManager.getAudioHistory().get(0).book_id);

        withText(at.getWindow().getDecorView(), "第一集 零点电台").performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof PlayerChaptersDg);
        RecyclerView chapters = sheet.findViewById(R.id.rvChapter);
        // The sheet lists book 5's two chapters; both rows must be laid out before the second one
        // can be tapped.
        settle(() -> chapters.getChildCount() == 2);
        chapters.getChildAt(1).performClick();
        // The switch is finished only when the index is 1 and playback runs again.
        settle(() -> player.getAlbumIndex() == 1 && player.isPlaying());
        assertEquals(1, player.getAlbumIndex());
        settle(() -> withText(at.getWindow().getDecorView(), "第二集 钟楼") != null);
        assertEquals("第二集 钟楼", at.viewModel.getChapterText().get());
    }
}

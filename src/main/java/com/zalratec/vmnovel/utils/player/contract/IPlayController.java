/*
 * Declares the controls of an audiobook player that treats a book as an album and its chapters as
 * tracks. A book is loaded, then chapters are played by index, stepped, paused, sought and sped
 * up. Chapter changes, progress and pause state reach observers through LiveData.
 */
package com.zalratec.vmnovel.utils.player.contract;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.zalratec.vmnovel.data.entity.BookCatalogs;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.utils.player.dto.ChangeBook;
import com.zalratec.vmnovel.utils.player.dto.PlayingBook;

import java.util.List;

/**
 * 播放控制接口: an audiobook is the album, its chapters the tracks.
 */
public interface IPlayController {

    /**
     * The notifier hears true when playback starts and false when it stops for good.
     */
    void init(Context context, IServiceNotifier notifier);

    void loadAlbum(Books.Book book);

    void loadAlbum(Books.Book book, int position);

    void playAudio();

    void playAudio(int position);

    void playNext();

    void playPrevious();

    void playAgain();

    void pauseAudio();

    void resumeAudio();

    void togglePlay();

    void clear();

    void setSeek(int seek);

    void setSpeed(float speed);

    void setChangingPlayingMusic(boolean changingPlayingMusic);

    void requestLastPlayingInfo();

    String getTrackTime(int times);

    Books.Book getAlbum();

    int getAlbumIndex();

    List<BookCatalogs.BookCatalog> getAlbumMusics();

    BookCatalogs.BookCatalog getCurrentPlayingMusic();

    /**
     * Each value names the book, chapter and index that playback moved to.
     */
    MutableLiveData<ChangeBook> getChangeMusicLiveData();

    MutableLiveData<PlayingBook> getPlayingMusicLiveData();

    MutableLiveData<Boolean> getPauseLiveData();

    boolean isInited();

    boolean isPlaying();

    boolean isPaused();
}

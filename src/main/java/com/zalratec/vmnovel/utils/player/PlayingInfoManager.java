/*
 * Tracks the book being listened to, a copy of its chapter list, and two positions in that list:
 * mAlbumIndex in the original order and mPlayIndex in the playing order. getPlayingList returns
 * the same list as getOriginPlayingList, so each index step maps back to the same position through
 * indexOf. setMusicAlbum must run first; until then isInited is false and the list is empty.
 */
package com.zalratec.vmnovel.utils.player;

import android.content.Context;

import com.zalratec.vmnovel.data.entity.BookCatalogs;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.utils.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放信息管理类
 */
public class PlayingInfoManager {

    //上次听的书籍信息
    private Books.Book book;

    private int mAlbumIndex = 0;
    private int mPlayIndex = 0;
    private List<BookCatalogs.BookCatalog> mOriginPlayingList = new ArrayList<>();

    public void countNextIndex() {
        // Stops at the last chapter without wrapping: with 5 chapters, an index of 4 stays 4. On
        // an empty list the bound is -1, so the index moves to 1, getCurrentPlayingMusic returns
        // null and mAlbumIndex becomes -1.
        if (mPlayIndex != getPlayingList().size() - 1) {
            mPlayIndex += 1;
        }
        mAlbumIndex = mOriginPlayingList.indexOf(getCurrentPlayingMusic());
    }

    public void countPreviousIndex() {
        if (mPlayIndex != 0) {
            mPlayIndex -= 1;
        }
        mAlbumIndex = mOriginPlayingList.indexOf(getCurrentPlayingMusic());
    }

    public BookCatalogs.BookCatalog getCurrentPlayingMusic() {
        if (getPlayingList().isEmpty()) {
            return null;
        }
        return getPlayingList().get(mPlayIndex);
    }

    public void setAlbumIndex(int position) {
        //外部
        mAlbumIndex = position;
        //内部
        mPlayIndex = getPlayingList().indexOf(mOriginPlayingList.get(mAlbumIndex));
    }

    public void setMusicAlbum(Books.Book book) {
        this.book = book;

        // Replaces the list contents but leaves both indices unchanged.
        mOriginPlayingList.clear();
        mOriginPlayingList.addAll(this.book.chapters);
        MLog.e("========>>> setMusicAlbum 章节数 " + this.book.chapters.size());
    }

    public enum RepeatMode {
        ONE_LOOP,
        LIST_LOOP,
        RANDOM
    }


    public void init(Context context) {
    }

    public boolean isInited() {
        return book != null;
    }

    public void clear(Context context) {
        saveRecords(context);
    }

    public void saveRecords(Context context) {
    }

    private static final String SP_NAME = "PlayerPrefs_Music";

    private static final String LAST_BOOK_DETAIL = "LAST_BOOK_DETAIL";
    private static final String LAST_CHAPTER_INDEX = "LAST_CHAPTER_INDEX";
    private static final String REPEAT_MODE = "REPEAT_MODE";

    public int getAlbumIndex() {
        return mAlbumIndex;
    }

    public Books.Book getMusicAlbum() {
        return book;
    }

    public List<BookCatalogs.BookCatalog> getOriginPlayingList() {
        return mOriginPlayingList;
    }

    public List<BookCatalogs.BookCatalog> getPlayingList() {
        return mOriginPlayingList;
    }
}

/*
 * Exposes one process-wide playback facade that forwards each IPlayController call to a single
 * PlayerController, adding the stored application Context where the controller needs one. The
 * instance is built eagerly when the class loads and is obtained through getInstance. init must
 * run before any call that takes a context, because until then mContext is null and is passed
 * along as null. The LiveData getters return the controller's own objects, so observers see the
 * controller's updates directly. getDuration stands apart: it reads media metadata through its own
 * retriever and does not touch the controller.
 */
package com.zalratec.vmnovel.utils.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import androidx.lifecycle.MutableLiveData;

import com.zalratec.vmnovel.data.entity.BookCatalogs;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.utils.MLog;
import com.zalratec.vmnovel.utils.player.contract.IPlayController;
import com.zalratec.vmnovel.utils.player.contract.IServiceNotifier;
import com.zalratec.vmnovel.utils.player.dto.ChangeBook;
import com.zalratec.vmnovel.utils.player.dto.PlayingBook;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 播放器管理接口实现类
 */
public class PlayerManager implements IPlayController {

    private PlayerController mController;
    private Context mContext;
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static PlayerManager sManager = new PlayerManager();


    /**
     * Reads the duration metadata of the given source and logs it; always returns 0.
     */
    public int getDuration(Context context, String path) throws IOException {
        // A new retriever is made on each call, and the finally block releases it whether
        // extraction succeeds or throws.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        String str = null;
        try{
            // With a null path no source is set, so extraction runs on a retriever that has no
            // data; any exception from setDataSource or from extraction is caught and leaves str
            // null.
            if(path != null){
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                // The headers go out with the request when the path is a network URL.
                mediaMetadataRetriever.setDataSource(path, headers);
            }

            // The duration comes back as a string of milliseconds, or null when the source does
            // not report it.
            str = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

        }catch(Exception e){
            str = null;
        }finally{
            mediaMetadataRetriever.release();
        }
        MLog.e("==========>>>> 获取到时间" + str);
        return 0;
    }

    /**
     * Private so that the eager sManager is the only instance; the controller is created once and
     * lives as long as the process.
     */
    private PlayerManager() {
        mController = new PlayerController();
    }

    /**
     * Shorthand for init with no notifier.
     */
    public void init(Context context) {
        init(context, null);
    }

    @Override
    public void loadAlbum(Books.Book book) {
        mController.loadAlbum(mContext, book);
    }

    @Override
    public void playAudio() {
        mController.playAudio(mContext);
    }

    @Override
    public void init(Context context, IServiceNotifier notifier) {
        // Keeping the application context rather than the caller's lets this static singleton hold
        // it without keeping an Activity alive.
        this.mContext = context.getApplicationContext();
        // The controller gets null as its second argument and the caller's notifier, which is null
        // when the one-argument init is used.
        mController.init(mContext, null, notifier);
    }

    @Override
    public void loadAlbum(Books.Book book, int position) {
        mController.loadAlbum(mContext, book, position);
    }

    @Override
    public void playAudio(int position) {
        mController.playAudio(mContext, position);


    }

    public static PlayerManager getInstance() {
        return sManager;
    }

    @Override
    public void clear() {
        mController.clear(mContext);
    }

    @Override
    public Books.Book getAlbum() {
        return mController.getAlbum();
    }

    @Override
    public int getAlbumIndex() {
        return mController.getAlbumIndex();
    }

    @Override
    public List<BookCatalogs.BookCatalog> getAlbumMusics() {
        return mController.getAlbumMusics();
    }

    @Override
    public MutableLiveData<ChangeBook> getChangeMusicLiveData() {
        return mController.getChangeMusicLiveData();
    }

    @Override
    public BookCatalogs.BookCatalog getCurrentPlayingMusic() {
        return mController.getCurrentPlayingMusic();
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        return mController.getLoadingLiveData();
    }

    @Override
    public MutableLiveData<Boolean> getPauseLiveData() {
        return mController.getPauseLiveData();
    }

    @Override
    public MutableLiveData<PlayingBook> getPlayingMusicLiveData() {
        return mController.getPlayingMusicLiveData();
    }

    @Override
    public String getTrackTime(int times) {
        return mController.getTrackTime(times);
    }

    @Override
    public boolean isInited() {
        return mController.isInited();
    }

    @Override
    public boolean isPaused() {
        return mController.isPaused();
    }

    @Override
    public boolean isPlaying() {
        return mController.isPlaying();
    }

    @Override
    public void pauseAudio() {
        mController.pauseAudio();
    }

    @Override
    public void playAgain() {
        mController.playAgain(mContext);
    }

    @Override
    public void playNext() {
        mController.playNext(mContext);
    }

    @Override
    public void playPrevious() {
        mController.playPrevious(mContext);
    }

    @Override
    public void requestLastPlayingInfo() {
        mController.requestLastPlayingInfo();
    }

    @Override
    public void resumeAudio() {
        mController.resumeAudio();
    }

    public void setAlbum(Books.Book book, int chapterIndex) {
        mController.setAlbum(mContext, book,chapterIndex);
    }

    @Override
    public void setChangingPlayingMusic(boolean changingPlayingMusic) {
        mController.setChangingPlayingMusic(mContext, changingPlayingMusic);
    }

    @Override
    public void setSeek(int seek) {
        mController.setSeek(seek);
    }

    @Override
    public void setSpeed(float speed) {
        mController.setSpeed(speed);
    }

    @Override
    public void togglePlay() {
        mController.togglePlay(mContext);
    }
}

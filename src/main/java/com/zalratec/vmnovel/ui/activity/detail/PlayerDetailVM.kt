/*
 * Drives an audiobook player screen: loadBook fetches the book, and setBook records it in the
 * listening history and then either resumes the player's current album or loads a new one. The on*
 * callbacks mirror playback into the observable texts and into the views that PlayerDetailState's
 * binding commands captured. Speed and sleep-timer choices step through fixed arrays, and a
 * running timer is cancelled when the model is cleared.
 */
package com.zalratec.vmnovel.ui.activity.detail

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.databinding.ObservableField
import com.zalratec.vmnovel.data.entity.BookResp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.network.BaseRepository
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel
import com.zalratec.vmnovel.mvvmhabit.bus.event.SingleLiveEvent
import com.zalratec.vmnovel.ui.dialog.PlayerExitDialog
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.utils.player.PlayerManager
import command.BindingCommand

/**
 * 听书详情: loads an audiobook and plays its chapters through PlayerManager. The layout binds
 * PlayerDetailState; the texts that follow playback are kept here.
 */
class PlayerDetailVM : BaseViewModel<BaseRepository>() {

    var chapterText = ObservableField<String>("")
    var durationText = ObservableField<String>("00:00")
    var progressText = ObservableField<String>("00:00")
    var state = PlayerDetailState()
    var chaptersEvent = SingleLiveEvent<Books.Book>()
    /**
     * Source tag handed to the bookshelf call in clickCollect.
     */
    var from_source = ""

    /**
     * Playback speeds in the order each tap steps through them; speedIndex 0 is normal speed.
     */
    private val speeds = floatArrayOf(1f, 1.25f, 1.5f, 2f, 0.75f)
    private var speedIndex = 0
    /**
     * Sleep-timer choices in minutes; 0 means the timer is off.
     */
    private val timerMinutes = intArrayOf(0, 15, 30, 60)
    private var timerIndex = 0
    private var timer: CountDownTimer? = null
    /**
     * Each of these views stays null until its binding command runs, and the callbacks skip a null
     * view.
     */
    private var playView: View? = null
    private var loadingView: View? = null
    private var timeView: TextView? = null
    private var dragView: View? = null

    /**
     * Looked up on every access rather than stored in a field.
     */
    private val player: PlayerManager get() = PlayerManager.getInstance()

    fun loadBook(bookId: Int) {
        showLoading()
        // The loading dialog is dismissed in onFinish on success and on failure alike, and a
        // response without a result leaves the screen unchanged.
        BookApi.getInstanceStatic().getNovelDetail(bookId).subscribe(object : SimpleSubscriber<BookResp>() {
            override fun getClassType(): Class<BookResp> {
                return BookResp::class.java
            }

            override fun onSuccess(t: BookResp) {
                t.getResult()?.let { setBook(it) }
            }

            override fun onFinish(isSuc: Boolean, t: BookResp?, e: Throwable?) {
                dismissLoading()
            }
        })
    }

    /**
     * The book that is already playing goes on where it is; another one starts at its last chapter.
     * Either way it heads the listening history (上次听书).
     */
    fun setBook(book: Books.Book) {
        PrefsManager.appendAudioHistory(book)
        state.book.set(book)
        state.tvTitle.set(book.book_name)
        // This is the same book as the loaded album, so the player reports where it stands instead
        // of reloading, and playback keeps its place.
        if (player.album?.book_id == book.book_id) {
            player.requestLastPlayingInfo()
        } else if (book.chapters != null && book.chapters.isNotEmpty()) {
            player.loadAlbum(book)
        }
    }

    fun onChapterChanged(chapterName: String?) {
        chapterText.set(chapterName ?: "")
    }

    fun onProgress(position: Int, duration: Int, nowTime: String, allTime: String) {
        progressText.set(nowTime)
        durationText.set(allTime)
    }

    fun onPauseChanged(paused: Boolean) {
        // The selected state marks the button as playing, and the floating bar is visible only
        // while playback is not paused.
        playView?.isSelected = !paused
        dragView?.visibility = if (paused) View.GONE else View.VISIBLE
    }

    fun onLoadingChanged(loading: Boolean) {
        loadingView?.visibility = if (loading) View.VISIBLE else View.GONE
        // INVISIBLE keeps the play button's space, so the layout does not shift while the spinner
        // shows.
        playView?.visibility = if (loading) View.INVISIBLE else View.VISIBLE
    }

    private fun seekBy(ms: Int) {
        // The target is clamped into 0..duration: at 10_000 ms, a -15_000 step gives -5_000, so it
        // seeks to 0. With no playing item nothing happens.
        player.playingMusicLiveData.value?.let { player.setSeek((it.position + ms).coerceIn(0, it.duration)) }
    }

    private fun nextTimer() {
        // Any running countdown is dropped first, so at most one timer exists.
        timer?.cancel()
        timer = null
        // Steps through 0, 15, 30 and 60 minutes and back to 0, which switches the timer off.
        timerIndex = (timerIndex + 1) % timerMinutes.size
        val minutes = timerMinutes[timerIndex]
        timeView?.text = if (minutes == 0) "定时关闭" else "${minutes}分钟"
        if (minutes > 0) {
            timer = object : CountDownTimer(minutes * 60_000L, 60_000L) {
                override fun onTick(left: Long) {
                    // Rounds the minutes up: with 899_000 ms left, (899_000 + 59_999) / 60_000 =
                    // 15.
                    timeView?.text = "${(left + 59_999) / 60_000}分钟"
                }

                override fun onFinish() {
                    // Resets to the off entry, so the next tap starts again at 15 minutes.
                    timerIndex = 0
                    timeView?.text = "定时关闭"
                    player.pauseAudio()
                }
            }.start()
        }
    }

    override fun onCleared() {
        // Stops the countdown so that it cannot pause playback after this model is gone.
        timer?.cancel()
        super.onCleared()
    }

    inner class PlayerDetailState {
        var book = ObservableField<Books.Book>()
        var tvTitle = ObservableField<String>("")

        /**
         * Lets the layout reach the view model through the state object.
         */
        fun getPlayerDetailVM(): PlayerDetailVM = this@PlayerDetailVM

        var clickPrev = BindingCommand<View> { player.playPrevious() }
        var clickPlay = BindingCommand<View> { player.togglePlay() }
        var clickNext = BindingCommand<View> { player.playNext() }
        var clickPause = BindingCommand<Any> { player.pauseAudio() }
        var clickProgress = BindingCommand<View> { seekBy(-15_000) }
        var clickDuration = BindingCommand<View> { seekBy(15_000) }

        var clickSpeed = BindingCommand<View> { view ->
            speedIndex = (speedIndex + 1) % speeds.size
            player.setSpeed(speeds[speedIndex])
            (view as? TextView)?.text = "${speeds[speedIndex]}x"
        }

        // 原文: offers to read the book as text.
        var clickSource = BindingCommand<View> { view ->
            book.get()?.let { PlayerExitDialog(view!!.context, "是否阅读本书的电子书？", it).show() }
        }

        var clickClose = BindingCommand<View> { view ->
            PlayerExitDialog(view!!.context, "确定退出听书吗？").show()
        }

        var onClickTitle = BindingCommand<View> {
            // SingleLiveEvent hands the book to the screen's observer once.
            book.get()?.let { chaptersEvent.value = it }
        }

        var onClickTime = BindingCommand<View> { nextTimer() }

        var clickCollect = BindingCommand<Any> {
            book.get()?.let {
                FunUtils.joinShuJia(null, it, from_source, object : FunUtils.SJCallBack {
                    override fun callBack(res: Int) {
                        // Any result other than 1 is reported as a failure.
                        showToast(if (res == 1) "已加入书架" else "加入书架失败")
                    }
                })
            }
        }

        var playViewCommand = BindingCommand<View> { playView = it }
        var progressBarCommand = BindingCommand<View> {
            loadingView = it
            // The spinner starts hidden until onLoadingChanged shows it.
            it?.visibility = View.GONE
        }
        /**
         * A bound view that is not a TextView leaves timeView null, and then no timer labels are
         * shown.
         */
        var timeViewCommand = BindingCommand<View> { timeView = it as? TextView }

        // The floating bar with pause and exit, shown while a chapter plays.
        var dragViewCommand = BindingCommand<View> {
            dragView = it
            // Hidden until onPauseChanged reports that playback is running.
            it?.visibility = View.GONE
        }
    }
}

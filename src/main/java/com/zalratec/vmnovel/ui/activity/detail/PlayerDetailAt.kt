/*
 * The audiobook screen. initData prepares PlayerManager, binds the view model's state and loads
 * the book from the bookId extra. observeViewModel forwards the player's LiveData (chapter change,
 * progress, pause, loading) to PlayerDetailVM, shows one reused chapter sheet, and on a
 * PlayerBackEvent clears the player and finishes. Back shows PlayerBackDg as long as
 * like_submit_time is unset.
 */
package com.zalratec.vmnovel.ui.activity.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.PlayerBackEvent
import com.zalratec.vmnovel.databinding.PlayerDetailBaseBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseAt
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.mvvmhabit.utils.SpUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.player.PlayerManager
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 听书详情页: an audiobook's player with its chapter sheet. Leaving through the exit prompt stops
 * the playback; closing the page lets it go on.
 */
class PlayerDetailAt : BaseAt<PlayerDetailBaseBinding, PlayerDetailVM>() {

    companion object {
        fun start(context: Context, bookId: Int, subtitle: String? = null) {
            context.startActivity(Intent(context, PlayerDetailAt::class.java).apply {
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("bookId", bookId)
                // subtitle may be null; initData then uses an empty source.
                putExtra("subtitle", subtitle)
            })
        }
    }

    /**
     * Made on the first request and kept, so later requests show the same dialog.
     */
    private var chaptersDg: PlayerChaptersDg? = null

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.at_player_detail

    // The layout's variable is the view model's state, set in initData.
    override fun getVariableId() = 0

    override fun getPageName(): String = "听书详情页"

    override fun initImmersionBar() {
        ImmersionBar.with(this).reset().statusBarDarkFont(!FunUtils.isDarkTheme())
            .statusBarColor(if (FunUtils.isDarkTheme()) R.color._2A313A else R.color.white).fitsSystemWindows(true).init()
    }

    override fun initData() {
        PlayerManager.getInstance().init(this)
        viewModel.from_source = intent.getStringExtra("subtitle") ?: ""
        binding.setViewModel(viewModel.state)
        viewModel.loadBook(intent.getIntExtra("bookId", 0))
    }

    override fun observeViewModel() {
        val player = PlayerManager.getInstance()
        player.changeMusicLiveData.observe(this) { viewModel.onChapterChanged(it?.chapter?.chapter_name) }
        // The progress value is not null-checked, unlike the chapter change above.
        player.playingMusicLiveData.observe(this) { viewModel.onProgress(it.position, it.duration, it.nowTime, it.allTime) }
        player.pauseLiveData.observe(this) { viewModel.onPauseChanged(it) }
        player.loadingLiveData.observe(this) { viewModel.onLoadingChanged(it) }
        viewModel.chaptersEvent.observe(this) { book ->
            val dg = chaptersDg ?: PlayerChaptersDg(this, book).also { chaptersDg = it }
            dg.show()
            // Compared by identity: the kept sheet is updated only when the event carries a
            // different book object.
            if (dg.book !== book) dg.updateBook(book)
        }
        viewModel.addSubscribe(RxBus.getDefault().toObservable(PlayerBackEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The player is cleared before the screen finishes.
                PlayerManager.getInstance().clear()
                finish()
            })
    }

    override fun onBackPressed() {
        // The genre sheet asks once what the listener likes; it stamps like_submit_time.
        if (SpUtils.getInstance().getLong("like_submit_time", 0L) == 0L) {
            PlayerBackDg(this).apply { setOnDismissListener { finish() } }.show()
        } else {
            super.onBackPressed()
        }
    }
}

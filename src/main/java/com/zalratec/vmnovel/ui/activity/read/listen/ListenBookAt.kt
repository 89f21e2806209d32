/*
 * Plays a book aloud through the TTS engine. It takes the book from the intent extra or the last
 * cached book, and finishes if neither exists. initData starts from the saved chapter, gets the
 * catalog from the cache or the server, and setCatalogs starts playback. speakChapter loads a
 * chapter's text off the main thread, and speakText queues it as one utterance per sentence. The
 * finish of the last utterance calls nextChapter, which chains on to the end of the book. EventBus
 * events change speed, voice, chapter or the sleep timer.
 */
package com.zalratec.vmnovel.ui.activity.read.listen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.baidu.tts.client.SpeechSynthesizeBag
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BookCatalogs
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.ChapterWrapper
import com.zalratec.vmnovel.data.entity.ListenBookEvent
import com.zalratec.vmnovel.data.entity.SpeakEvent
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.databinding.AtListenBookBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseAt
import com.zalratec.vmnovel.utils.BDSpeakUtil
import com.zalratec.vmnovel.utils.FileUtils
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.CacheManager
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.utils.manager.SettingManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The listen-book player: reads a book aloud chapter after chapter through the TTS engine, with
 * its chapter list, a sleep timer, speed and voice, and the way back to the reader. Chapter
 * numbers are 1-based.
 */
class ListenBookAt : BaseAt<AtListenBookBinding, ListenBookViewModel>() {

    private lateinit var book: Books.Book
    private var catalogs: List<BookCatalogs.BookCatalog> = ArrayList()
    /**
     * The current 1-based chapter. speakChapter sets it only for a number it accepts, and initData
     * and setCatalogs clamp it.
     */
    private var chapter = 1
    /**
     * playing is true while speech runs and paused after pauseSpeaking. When both are false, the
     * play button starts the chapter from its first sentence.
     */
    private var playing = false
    private var paused = false
    private val tocAdapter by lazy { ListenTocAdapter(this) }
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted by a type 4 event; it stops speech and clears the countdown text but leaves the page
     * open.
     */
    private val sleepTimer = Runnable {
        stopSpeaking()
        viewModel.tvClock.set("")
    }

    override fun getLayoutResId(savedInstanceState: Bundle?): Int = R.layout.at_listen_book

    override fun initVariableId(): Int = 2

    override fun getPageName(): String = "听书页"

    override fun initView() {
        // The intent extra wins; the last cached book is used only when the extra is missing.
        val b = intent.getSerializableExtra(EXTRA_BOOK) as Books.Book? ?: PrefsManager.getCacheLastBook()
        if (b == null) {
            finish()
            return
        }
        book = b
        EventBus.getDefault().register(this)
        // The engine is set up only when no synthesizer exists yet; an existing one is reused.
        if (BDSpeakUtil.mSpeechSynthesizer == null) BDSpeakUtil.init()
        binding.tvListenTitle.text = book.book_name
        binding.rvListenToc.layoutManager = LinearLayoutManager(this)
        binding.rvListenToc.adapter = tocAdapter
        // While playing, a tap pauses; while paused, it resumes; otherwise it starts the current
        // chapter again from its text.
        binding.ivListenPlay.setOnClickListener { if (playing) pauseSpeaking() else if (paused) resumeSpeaking() else speakChapter(chapter) }
        findViewById<View>(R.id.ivListenBack).setOnClickListener { finish() }
    }

    override fun initData() {
        // initView may already have called finish because no book was found.
        if (isFinishing) return
        val progress = SettingManager.getInstance().getReadProgress(book.book_id)
        // The first value of the saved progress is the chapter; values below 1 become 1.
        chapter = Math.max(1, progress[0])
        val cached = CacheManager.getInstance().getCatalogs(book.book_id)
        if (cached.isNotEmpty()) {
            setCatalogs(cached)
        } else {
            BookApi.getInstance().getCatalogApi(book.book_id).subscribe(object : SimpleSubscriber<BookCatalogs>() {
                override fun onSuccess(t: BookCatalogs) {
                    val result = t.result ?: return
                    CacheManager.getInstance().saveCatalogs(book.book_id, result)
                    setCatalogs(result)
                }

                override fun getClassType(): Class<BookCatalogs> = BookCatalogs::class.java
            })
        }
    }

    private fun setCatalogs(list: List<BookCatalogs.BookCatalog>) {
        catalogs = list
        // A saved chapter beyond the catalog, for example 40 in a 30-chapter list, restarts at
        // chapter 1.
        if (chapter > list.size) chapter = 1
        tocAdapter.updateCatalogs(book.book_id, chapter, list)
        // Playback starts as soon as the catalog is known; an empty catalog fills the list but
        // speaks nothing.
        if (list.isNotEmpty()) speakChapter(chapter)
    }

    /** The chapter's text from the cache, else from the server, then read aloud sentence by sentence. */
    private fun speakChapter(number: Int) {
        // Out-of-range numbers are ignored and leave the current chapter unchanged; while the
        // catalog is still empty, that is every number.
        if (number !in 1..catalogs.size) return
        chapter = number
        // chapter changes before the text arrives, so the subscriber's check drops a late result
        // for an earlier request.
        tocAdapter.setPlayingIndex(number)
        binding.tvListenChapter.text = catalogs[number - 1].chapter_name
        // Saving here means reopening the book resumes at this chapter.
        SettingManager.getInstance().saveReadProgress(book.book_id, number, 0, 0)
        val catalog = catalogs[number - 1]
        Observable.just(catalog).map {
            var text = FileUtils.loadStringFromFile(FileUtils.getChapterPath(book.book_id, it._id))
            // A cached file under 100 characters counts as missing, and the chapter is fetched
            // synchronously on the io thread.
            if (TextUtils.isEmpty(text) || text!!.length < 100) {
                val map = HashMap<String, Int>()
                map["book_id"] = book.book_id
                map["chapter_id"] = it._id
                map["is_free"] = it.is_free
                val loaded: ChapterWrapper? = BookApi.getInstance().getChapterSync(map)
                text = loaded?.rows?.content
                // The text is saved only when the response carries no info, so a result with info
                // is spoken but not cached.
                if (!TextUtils.isEmpty(text) && loaded?.rows?.info == null) {
                    CacheManager.getInstance().saveChapterFile(book.book_id, it._id, text)
                }
            }
            // An empty string reaches speakText, which finds no sentences and moves on to the next
            // chapter.
            text ?: ""
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ text ->
            viewModel.dismissLoading()
            // The result is dropped when the page is closing or another chapter was requested in
            // the meantime.
            if (isFinishing || chapter != number) return@subscribe
            speakText(number, text)
        }, {
            viewModel.dismissLoading()
            ToastUtils.showToast("读取内容失败，请检查网络")
        })
    }

    private fun speakText(number: Int, text: String) {
        val bags = ArrayList<SpeechSynthesizeBag>()
        // Splits on Chinese and Western sentence ends and on line breaks, dropping the marks. Ids
        // keep the split index, so they stay unique within a chapter: chapter 3 with a blank piece
        // 1 gives 3-0 and 3-2.
        text.split('。', '？', '！', '\n', '.', '?', '!').forEachIndexed { i, sentence ->
            if (sentence.isNotBlank()) {
                val bag = SpeechSynthesizeBag()
                bag.setText(sentence.trim())
                bag.setUtteranceId("$number-$i")
                bags.add(bag)
            }
        }
        if (bags.isEmpty()) {
            nextChapter()
            return
        }
        // Only the last sentence's finish moves playback on; earlier sentences finishing do
        // nothing.
        val last = bags.last().utteranceId
        BDSpeakUtil.setSpeechSynthesizerListener(object : BDSpeakUtil.SimpleSpeakListener() {
            override fun onSpeechFinish(utteranceId: String) {
                // nextChapter is run on the UI thread because it touches views and the adapter.
                if (utteranceId == last) runOnUiThread { nextChapter() }
            }
        })
        // Any speech still running is stopped before the new batch is queued.
        BDSpeakUtil.stopSpeak()
        BDSpeakUtil.batchSpeak(bags)
        playing = true
        paused = false
        binding.ivListenPlay.isSelected = true
    }

    private fun nextChapter() {
        // On the last chapter playback stops instead of wrapping around.
        if (chapter < catalogs.size) {
            speakChapter(chapter + 1)
        } else {
            stopSpeaking()
            ToastUtils.showToast("已读完最后一章")
        }
    }

    private fun pauseSpeaking() {
        BDSpeakUtil.pauseSpeak()
        playing = false
        paused = true
        binding.ivListenPlay.isSelected = false
    }

    private fun resumeSpeaking() {
        BDSpeakUtil.resumeSpeak()
        playing = true
        paused = false
        binding.ivListenPlay.isSelected = true
    }

    private fun stopSpeaking() {
        BDSpeakUtil.stopSpeak()
        playing = false
        paused = false
        binding.ivListenPlay.isSelected = false
    }

    /**
     * 0 the timer dialog opened, 1 back to the reader, 2 speed and 3 voice changed (the chapter
     * starts again under them), 4 a sleep timer of value minutes (0 none), 5 the timer dialog
     * closed, 101 the chapter value was tapped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpeakEvent(event: SpeakEvent) {
        // Types 0 and 5, and any other type not listed, are ignored here.
        when (event.type) {
            1 -> stopSpeaking()
            // Restarts the current chapter from its first sentence so the new setting applies;
            // when paused or stopped, the change waits until play.
            2, 3 -> if (playing) speakChapter(chapter)
            4 -> {
                // A new value replaces any running timer.
                handler.removeCallbacks(sleepTimer)
                if (event.value > 0) {
                    // Minutes to milliseconds: 30 gives 1,800,000 ms.
                    handler.postDelayed(sleepTimer, event.value * 60 * 1000L)
                    viewModel.tvClock.set("${event.value}分钟后关闭")
                } else {
                    viewModel.tvClock.set("")
                }
            }
            // value is taken as a 1-based chapter; speakChapter ignores it when out of range.
            101 -> speakChapter(event.value)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListenBook(event: ListenBookEvent) {
        // Starts the current chapter only when not already speaking, so a paused book starts again
        // rather than resuming.
        if (!playing) speakChapter(chapter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // When initView finished early, no registration or timer was set up, so cleanup is
        // skipped.
        if (!::book.isInitialized) return
        EventBus.getDefault().unregister(this)
        handler.removeCallbacks(sleepTimer)
        // The listener is cleared so a finishing sentence cannot call nextChapter on the destroyed
        // page.
        BDSpeakUtil.setSpeechSynthesizerListener(null)
        BDSpeakUtil.stopSpeak()
    }

    companion object {
        const val EXTRA_BOOK = "book"

        @JvmStatic
        fun start(context: Context, book: Books.Book) {
            val intent = Intent(context, ListenBookAt::class.java)
            intent.putExtra(EXTRA_BOOK, book)
            context.startActivity(intent)
        }
    }
}

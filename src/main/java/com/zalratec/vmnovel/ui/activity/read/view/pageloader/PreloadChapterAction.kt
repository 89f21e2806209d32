package com.zalratec.vmnovel.ui.activity.read.view.pageloader

import rx.functions.Func1

class PreloadChapterAction(private val pageLoader: PageLoader) : Func1<Void?, Unit> {

    override fun call(v: Void?) {
        // The current chapter moves forward one, so its previous chapter is the one that was
        // current, and the lookahead is two past the new one.
        pageLoader.curPageList = pageLoader.loadChapter(pageLoader.chapterIndex + 1)
        pageLoader.prevPageList = pageLoader.loadChapter(pageLoader.chapterIndex)
        if ((pageLoader.firstChapter..pageLoader.lastChapter).contains(pageLoader.chapterIndex + 3))
            pageLoader.loadChapterFromNet(pageLoader.chapterIndex + 3)
    }
}

package com.zalratec.vmnovel.ui.activity.read.view.pageloader

import rx.functions.Func1

class PreloadChapterAction(private val pageLoader: PageLoader) : Func1<Void?, Unit> {

    override fun call(v: Void?) {
        // The current chapter moves forward first, so the previous chapter and the +2 lookahead
        // below are taken from the new value.
        pageLoader.setCurChapter(pageLoader.loadChapterAt(pageLoader.getCurChapter() + 1))
        pageLoader.setPrevChapter(pageLoader.loadChapterAt(pageLoader.getCurChapter() - 1))
        if ((pageLoader.firstChapter..pageLoader.lastChapter).contains(pageLoader.getCurChapter() + 2))
            // Chapter numbers are 1-based, so chapter cur+2 sits at chapters[cur+1].
            pageLoader.openChapter(pageLoader.chapters[pageLoader.getCurChapter() + 2 - 1]._id)
    }
}

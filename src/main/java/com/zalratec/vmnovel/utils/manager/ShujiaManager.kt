/*
 * Manages the bookshelf's local records through ShujiaDao. After add, remove and reading-time
 * changes it calls EventManager.refreshCollectionList so that shelf views can reload. Local books
 * get negative IDs from getNextLocalBookId, which remove treats differently from non-negative
 * ones.
 */
package com.zalratec.vmnovel.utils.manager

import com.zalratec.vmnovel.data.db.ShujiaDao
import com.zalratec.vmnovel.data.entity.Books

/**
 * 书架管理，书架数据的缓存及删除
 */
object ShujiaManager {

    fun add(book: Books.Book?): Boolean {
        book?.let {
            ShujiaDao.insertBooks(listOf(book), 0)
            EventManager.refreshCollectionList()
            return true
        }
        return false
    }

    fun hasSameBook(source: List<String>): Boolean = ShujiaDao.hasSameBook(source)

    fun remove(bookId: Int) {
        // Soft deletion applies only to non-negative IDs while the user is logged in, which keeps
        // a marked row. Negative local IDs, or any ID while logged out, are deleted outright.
        if (bookId >= 0 && UserManager.isLogin()) {
            ShujiaDao.softDeleteById(bookId)
        } else {
            ShujiaDao.deleteById(bookId)
        }
        EventManager.refreshCollectionList()
    }

    fun setRecentReadingTime(bookId: Int?) {
        bookId?.let {
            ShujiaDao.setRecentReadingTime(it, System.currentTimeMillis())
            EventManager.refreshCollectionList()
        }
    }

    /**
     * 获取有更新标记的书
     */
    fun getBooksWithNewFlag(): List<Books.Book> = ShujiaDao.getBooksWithNewFlag()

    /**
     * 获取本地删除的书
     */
    fun getDeletedBooks(): List<Books.Book> = ShujiaDao.getDeletedBooks()

    /**
     * 生成下一本本地书的ID
     */
    fun getNextLocalBookId(): Int {
        val minLocalBookId = ShujiaDao.getMinLocalBookId()
        // IDs count down from -1. If the smallest stored ID is positive, for example 12, the next
        // one is -1; if it is -3, the next one is -4.
        return if (minLocalBookId > 0) -1 else minLocalBookId - 1
    }

    /**
     * 获取本地新添加的书，未上传到服务器的
     */
    fun getUnuploadBooks(): List<Books.Book> = ShujiaDao.getUnuploadBooks()

    fun isCollected(bookId: Int): Boolean = ShujiaDao.isCollected(bookId, false)

    fun isEmpty() = !ShujiaDao.hasBooks()

    fun updateBookRead(bookId: Int?) {
        ShujiaDao.updateBookRead(bookId)
    }

    fun updateWithNewFlag(books: List<Books.Book>?) {
        ShujiaDao.updateWithNewFlag(books)
    }


}

/*
 * Keeps the local bookshelf in a table of DbHelper.userHelper's database and tracks, per row,
 * whether it still has to be synced with the server. insertBooks upserts rows with a state the
 * caller picks, softDeleteById marks a row deleted, getUnuploadBooks and getDeletedBooks list the
 * rows still to push, and deleteById removes a row for good. Reads go through the private count
 * and query helpers, and several of them leave out soft-deleted rows. Writes by book id go through
 * the private update helper, and query turns each row back into a Books.Book with fromCursor.
 */
package com.zalratec.vmnovel.data.db

import android.content.ContentValues
import android.database.Cursor
import com.zalratec.vmnovel.data.db.BookshelfColumns.INSTANCE as BookshelfColumns
import com.zalratec.vmnovel.data.entity.Books

/**
 * The shelf, in DbHelper.userHelper. state: 0 added here and not yet uploaded, 1 as on the server,
 * 2 removed here (soft delete) and not yet removed on the server.
 */
object ShujiaDao {
    /**
     * No constant exists for state 1; the queries here only test for 0 and 2.
     */
    const val STATE_NEW = 0
    const val STATE_DELETED = 2

    /**
     * A book already on the shelf is updated; its recent reading time is kept.
     */
    fun insertBooks(books: List<Books.Book>, state: Int) {
        val db = DbHelper.userHelper.writableDatabase
        // One transaction for the whole list: if any write throws, setTransactionSuccessful is
        // never reached and endTransaction rolls back every book in the batch.
        db.beginTransaction()
        try {
            books.forEach {
                val values = ContentValues()
                values.put(BookshelfColumns.bookIdColumn, it.book_id)
                values.put(BookshelfColumns.bookNameColumn, it.book_name)
                values.put(BookshelfColumns.authorNameColumn, it.author_name)
                values.put(BookshelfColumns.bookCoverColumn, it.book_cover)
                values.put(BookshelfColumns.contentColumn, it.book_brief)
                values.put(BookshelfColumns.categoryNameColumn, it.category_name)
                values.put(BookshelfColumns.bookIsActionColumn, it.book_is_action)
                values.put(BookshelfColumns.lastNameColumn, it.chapter_new_name)
                values.put(BookshelfColumns.lastIndexColumn, it.chapter_count)
                values.put(BookshelfColumns.lastUptimeColumn, it.update_time)
                values.put(BookshelfColumns.hasNewColumn, it.has_new)
                // State is overwritten on update too, so a soft-deleted book passed in again with
                // STATE_NEW goes from 2 back to 0 and shows on the shelf again.
                values.put(BookshelfColumns.stateColumn, state)
                // Upsert by book_id: update returns the number of rows changed, and only 0 (no row
                // for this id) leads to an insert. A duplicate id later in the same list just
                // updates the row written earlier.
                if (db.update(BookshelfColumns.tableName, values, "${BookshelfColumns.bookIdColumn} = ?", arrayOf(it.book_id.toString())) == 0) {
                    db.insert(BookshelfColumns.tableName, null, values)
                }
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * True when a book on the shelf has one of these names.
     */
    fun hasSameBook(names: List<String>): Boolean {
        // An empty list returns false without running any query.
        if (names.isEmpty()) return false
        // One placeholder per name, so ["A", "B"] gives "?,?" and the names are bound as arguments
        // instead of being pasted into the SQL.
        val marks = names.joinToString(",") { "?" }
        return count("${BookshelfColumns.stateColumn} != $STATE_DELETED AND ${BookshelfColumns.bookNameColumn} IN ($marks)", names.toTypedArray()) > 0
    }

    /**
     * The row stays with state 2 so getDeletedBooks can still find it, while hasSameBook,
     * hasBooks, getBooksWithNewFlag and isCollected(withDeleted = false) no longer see it.
     */
    fun softDeleteById(bookId: Int) {
        val values = ContentValues()
        values.put(BookshelfColumns.stateColumn, STATE_DELETED)
        update(bookId, values)
    }

    /**
     * Removes the row whatever its state, so nothing is left for getDeletedBooks to report.
     */
    fun deleteById(bookId: Int) {
        DbHelper.userHelper.writableDatabase.delete(BookshelfColumns.tableName, "${BookshelfColumns.bookIdColumn} = ?", arrayOf(bookId.toString()))
    }

    fun setRecentReadingTime(bookId: Int, time: Long) {
        val values = ContentValues()
        values.put(BookshelfColumns.recentReadingTimeColumn, time)
        update(bookId, values)
    }

    fun getBooksWithNewFlag(): List<Books.Book> =
        query("${BookshelfColumns.stateColumn} != $STATE_DELETED AND ${BookshelfColumns.hasNewColumn} = 1")

    fun getDeletedBooks(): List<Books.Book> = query("${BookshelfColumns.stateColumn} = $STATE_DELETED")

    fun getUnuploadBooks(): List<Books.Book> = query("${BookshelfColumns.stateColumn} = $STATE_NEW")

    /**
     * The smallest book id on the shelf, 0 when the shelf is empty.
     */
    fun getMinLocalBookId(): Int {
        // Rows of every state count here, soft-deleted ones included.
        val cursor = DbHelper.userHelper.readableDatabase.rawQuery(
            "SELECT MIN(${BookshelfColumns.bookIdColumn}) FROM ${BookshelfColumns.tableName}", null)
        return cursor.use { if (it.moveToFirst()) it.getInt(0) else 0 }
    }

    fun isCollected(bookId: Int, withDeleted: Boolean): Boolean {
        // Example: book 5 with state 2 gives true when withDeleted is true and false when it is
        // false.
        val selection = "${BookshelfColumns.bookIdColumn} = ?" + if (withDeleted) "" else " AND ${BookshelfColumns.stateColumn} != $STATE_DELETED"
        return count(selection, arrayOf(bookId.toString())) > 0
    }

    fun hasBooks(): Boolean = count("${BookshelfColumns.stateColumn} != $STATE_DELETED", null) > 0

    /**
     * The book has been opened: its new-chapter flag goes.
     */
    fun updateBookRead(bookId: Int?) {
        // A null id returns at once, with no write.
        bookId ?: return
        val values = ContentValues()
        values.put(BookshelfColumns.hasNewColumn, 0)
        update(bookId, values)
    }

    /**
     * Takes the new-chapter flag and the latest chapter of each book as given.
     */
    fun updateWithNewFlag(books: List<Books.Book>?) {
        // A null list does nothing. Each book is a separate update with no transaction, and a book
        // that has no row matches nothing and is not inserted, unlike in insertBooks.
        books?.forEach {
            val values = ContentValues()
            values.put(BookshelfColumns.hasNewColumn, it.has_new)
            values.put(BookshelfColumns.lastNameColumn, it.chapter_new_name)
            values.put(BookshelfColumns.lastIndexColumn, it.chapter_count)
            values.put(BookshelfColumns.lastUptimeColumn, it.update_time)
            update(it.book_id, values)
        }
    }

    /**
     * Matches on book_id only; an id with no row changes 0 rows and nothing reports it.
     */
    private fun update(bookId: Int, values: ContentValues) {
        DbHelper.userHelper.writableDatabase.update(BookshelfColumns.tableName, values, "${BookshelfColumns.bookIdColumn} = ?", arrayOf(bookId.toString()))
    }

    /**
     * Runs the full query and takes the cursor's row count; use closes the cursor even if reading
     * throws.
     */
    private fun count(selection: String, args: Array<String>?): Int =
        DbHelper.userHelper.readableDatabase.query(BookshelfColumns.tableName, null, selection, args, null, null, null).use { it.count }

    /**
     * Most recently read first.
     */
    private fun query(selection: String): List<Books.Book> {
        val list = ArrayList<Books.Book>()
        // No selection arguments are passed, so every selection given to query is built from
        // constants only.
        DbHelper.userHelper.readableDatabase.query(BookshelfColumns.tableName, null, selection, null, null, null,
            "${BookshelfColumns.recentReadingTimeColumn} DESC").use {
            while (it.moveToNext()) list.add(fromCursor(it))
        }
        return list
    }

    /**
     * Reads back only the columns insertBooks writes, without state or recent reading time, so
     * other Book fields such as category_id or book_tags keep their defaults.
     * getColumnIndexOrThrow throws if a column is missing from the table.
     */
    private fun fromCursor(cur: Cursor): Books.Book {
        val book = Books.Book()
        book.book_id = cur.getInt(cur.getColumnIndexOrThrow(BookshelfColumns.bookIdColumn))
        book.book_name = cur.getString(cur.getColumnIndexOrThrow(BookshelfColumns.bookNameColumn))
        book.author_name = cur.getString(cur.getColumnIndexOrThrow(BookshelfColumns.authorNameColumn))
        book.book_cover = cur.getString(cur.getColumnIndexOrThrow(BookshelfColumns.bookCoverColumn))
        book.book_brief = cur.getString(cur.getColumnIndexOrThrow(BookshelfColumns.contentColumn))
        book.category_name = cur.getString(cur.getColumnIndexOrThrow(BookshelfColumns.categoryNameColumn))
        book.book_is_action = cur.getInt(cur.getColumnIndexOrThrow(BookshelfColumns.bookIsActionColumn))
        book.chapter_new_name = cur.getString(cur.getColumnIndexOrThrow(BookshelfColumns.lastNameColumn))
        book.chapter_count = cur.getInt(cur.getColumnIndexOrThrow(BookshelfColumns.lastIndexColumn))
        book.update_time = cur.getLong(cur.getColumnIndexOrThrow(BookshelfColumns.lastUptimeColumn))
        book.has_new = cur.getInt(cur.getColumnIndexOrThrow(BookshelfColumns.hasNewColumn))
        return book
    }
}

/*
 * Reads and writes one row per book in the cache-record table of DbHelper.helper, mapping between
 * rows and BookCacheRecord. Each method takes an optional database argument: Kotlin callers may
 * pass a handle that is already open, and @JvmOverloads gives Java callers overloads without it.
 */
package com.zalratec.vmnovel.data.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zalratec.vmnovel.data.db.BookCacheRecordColumns.INSTANCE as BookCacheRecordColumns
import com.zalratec.vmnovel.data.entity.support.BookCacheRecord

/**
 * Records of the books downloaded for offline reading, in DbHelper.helper. The size is measured
 * on disk when read, not stored.
 */
object BookCacheRecordDb {

    @JvmOverloads
    fun deleteByBookId(bookId: Int, db: SQLiteDatabase = DbHelper.helper.writableDatabase) {
        // Removes that book's row if there is one; nothing happens when none matches.
        db.delete(BookCacheRecordColumns.tableName, "${BookCacheRecordColumns.bookIdColumn} = ?", arrayOf(bookId.toString()))
    }

    @JvmOverloads
    fun getAllRecords(db: SQLiteDatabase = DbHelper.helper.readableDatabase): List<BookCacheRecord> {
        val list = ArrayList<BookCacheRecord>()
        // use closes the cursor even if building a record throws.
        db.query(BookCacheRecordColumns.tableName, null, null, null, null, null, null).use {
            while (it.moveToNext()) list.add(fromCursor(it))
        }
        return list
    }

    @JvmOverloads
    fun getByBookId(bookId: Int?, db: SQLiteDatabase = DbHelper.helper.readableDatabase): BookCacheRecord? {
        // A null id returns null without querying.
        bookId ?: return null
        db.query(BookCacheRecordColumns.tableName, null, "${BookCacheRecordColumns.bookIdColumn} = ?", arrayOf(bookId.toString()),
            null, null, null).use {
            // The book id is the table's primary key, so at most one row can match.
            return if (it.moveToFirst()) fromCursor(it) else null
        }
    }

    /**
     * Replaces the record of the same book.
     */
    @JvmOverloads
    fun saveOrInsert(record: BookCacheRecord?, db: SQLiteDatabase = DbHelper.helper.writableDatabase) {
        record ?: return
        val values = ContentValues()
        values.put(BookCacheRecordColumns.bookIdColumn, record.bookId)
        values.put(BookCacheRecordColumns.bookNameColumn, record.bookName)
        values.put(BookCacheRecordColumns.authorNameColumn, record.authorName)
        values.put(BookCacheRecordColumns.bookCoverColumn, record.cover)
        values.put(BookCacheRecordColumns.contentColumn, record.content)
        values.put(BookCacheRecordColumns.categoryNameColumn, record.categoryName)
        // The flag is stored as 1 or 0, and read back as true only for 1.
        values.put(BookCacheRecordColumns.bookIsActionColumn, if (record.isAction) 1 else 0)
        values.put(BookCacheRecordColumns.lastIndexColumn, record.lastIndex)
        // CONFLICT_REPLACE deletes any existing row with the same book id and inserts this one, so
        // every column is overwritten, not merged.
        db.insertWithOnConflict(BookCacheRecordColumns.tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * The arguments follow BookCacheRecord's constructor order, with lastIndex second, not the
     * column order used in saveOrInsert.
     */
    private fun fromCursor(cur: Cursor) = BookCacheRecord(
        cur.getInt(cur.getColumnIndexOrThrow(BookCacheRecordColumns.bookIdColumn)),
        cur.getInt(cur.getColumnIndexOrThrow(BookCacheRecordColumns.lastIndexColumn)),
        cur.getString(cur.getColumnIndexOrThrow(BookCacheRecordColumns.bookNameColumn)),
        cur.getString(cur.getColumnIndexOrThrow(BookCacheRecordColumns.authorNameColumn)),
        cur.getString(cur.getColumnIndexOrThrow(BookCacheRecordColumns.bookCoverColumn)),
        cur.getString(cur.getColumnIndexOrThrow(BookCacheRecordColumns.contentColumn)),
        cur.getString(cur.getColumnIndexOrThrow(BookCacheRecordColumns.categoryNameColumn)),
        cur.getInt(cur.getColumnIndexOrThrow(BookCacheRecordColumns.bookIsActionColumn)) == 1,
        ""
    )
}

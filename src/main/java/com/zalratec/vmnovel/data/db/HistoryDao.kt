/*
 * Keeps the browsing-history table keyed by book id: it upserts rows from History objects, deletes
 * them, changes their state_local value and reads them back in three state_local groups. Writes go
 * through save, which asks exists whether a row with that book id is present and then updates or
 * inserts with the ContentValues built by fillValues. Reads turn each cursor row into a History
 * with fromCursor. The batch methods setLocalState and deleteByIds run their per-row work inside
 * one transaction on the user database. The list queries and single-row writes catch exceptions
 * and print or drop them rather than throwing.
 */
package com.zalratec.vmnovel.data.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zalratec.vmnovel.data.db.HistoryColumns.INSTANCE as HistoryColumns
import com.zalratec.vmnovel.data.entity.History

object HistoryDao {

    /**
     * 保存一条浏览记录
     */
    private fun save(history: History?, db: SQLiteDatabase) =
            history?.let {
                // Update versus insert is decided per book id, so re-saving a History whose row
                // exists replaces only the columns fillValues fills; exceptions are printed and
                // never reach the caller.
                try {
                    // A null book_id makes exists return false, so such a history takes the insert
                    // branch.
                    when (exists(history.book_id)) {
                        true -> db.update(HistoryColumns.tableName, fillValues(it, true), "${HistoryColumns.bookIdColumn} = ?",
                                arrayOf(history.book_id.toString()))
                        // fillValues always puts book_id, read time and state_local, so the
                        // inserted values are never empty.
                        false -> db.insert(HistoryColumns.tableName, HistoryColumns.bookIdColumn, fillValues(it, false))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

    /**
     * 批量保存
     */
    fun setLocalState(histories: List<History>?, state: Int) {
        // A null list does nothing; an empty list still opens and commits an empty transaction.
        histories ?: return
        val db = DbHelper.userHelper.writableDatabase
        db.beginTransaction()
        histories.forEach {
            // The state is written into the caller's own History objects, so they carry the new
            // state_local after the call.
            it.state_local = state
            save(it, db)
        }
        // Marking success before endTransaction commits all saves together; since save catches its
        // own exceptions, a failing row is skipped and the others still commit.
        db.setTransactionSuccessful()
        db.endTransaction()
    }


    /**
     * 根据Book Id，删除指定的内容
     */
    private fun delete(book_id: Int?, db: SQLiteDatabase) = book_id?.let {
        // A null book_id returns null without touching the database; delete failures are dropped
        // silently, so a batch keeps going past them.
        try {
            db.delete(HistoryColumns.tableName, "${HistoryColumns.bookIdColumn} = ?",
                    arrayOf(book_id.toString()))
        } catch (e: Exception) {
        }
    }

    /**
     * 批量删除
     */
    fun deleteByIds(ids: List<Int>?) {
        ids ?: return
        val db = DbHelper.userHelper.writableDatabase
        db.beginTransaction()
        // Each id removes every row with that book_id; an id with no row removes nothing.
        ids.forEach { pId -> delete(pId, db) }
        db.setTransactionSuccessful()
        db.endTransaction()
    }

    /**
     * 通过Book Id 查询指定的Book内容是否存在在数据库中
     */
    private fun exists(book_id: Int?): Boolean {
        // Any matching row makes moveToFirst true; the cursor is closed inside apply before the
        // Boolean is returned, and a null book_id gives false without a query.
        return book_id?.let {
            val db = DbHelper.userHelper.readableDatabase
            val cursor = db.query(HistoryColumns.tableName, null, "${HistoryColumns.bookIdColumn} = ?", arrayOf(book_id
                    .toString()), null, null, null, null)
            return cursor.moveToFirst().apply {
                cursor.close()
            } ?: false
        } ?: false
    }


    /**
     * 查询所有的未下载完的书籍
     */
    fun getUnfinished(): List<History> {
        val list = ArrayList<History>()
        try {
            val db = DbHelper.userHelper.readableDatabase
            // Takes rows whose state_local is anything but 2, the value markFinished writes,
            // newest read time first, capped at 100 by the query limit.
            val cursor = db.query(HistoryColumns.tableName, null, "${HistoryColumns.stateLocalColumn} != 2", null,
                    null, null, "${HistoryColumns.todayReadtimeColumn} DESC", "100")
            if (cursor.moveToFirst()) {
                do {
                    // The size check stops at 100 rows, the same cap the query limit already
                    // applies.
                    list.add(fromCursor(cursor))
                } while (list.size != 100 && cursor.moveToNext())
            }
            cursor.close()
        } catch (e: Exception) {
            // On an exception the rows collected so far are returned, or an empty list if none
            // were.
            e.printStackTrace()
        }
        return list
    }

    /**
     * 查询所有的已下载完的书籍
     */
    fun getFinished(): List<History> {
        val list = ArrayList<History>()
        try {
            val db = DbHelper.userHelper.readableDatabase
            // Same ordering and 100-row limit as getUnfinished, but only rows with state_local 2,
            // as set by markFinished and markAllFinished.
            val cursor = db.query(HistoryColumns.tableName, null, "${HistoryColumns.stateLocalColumn} = 2", null,
                    null, null, "${HistoryColumns.todayReadtimeColumn} DESC", "100")
            if (cursor.moveToFirst()) {
                do {
                    list.add(fromCursor(cursor))
                } while (cursor.moveToNext())
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * 查询所有下载未开始的书籍
     */
    fun getPending(): List<History> {
        val list = ArrayList<History>()
        try {
            val db = DbHelper.userHelper.readableDatabase
            // Only state_local 0; because getUnfinished takes everything except 2, these rows also
            // appear in its result.
            val cursor = db.query(HistoryColumns.tableName, null, "${HistoryColumns.stateLocalColumn} = 0", null,
                    null, null, "${HistoryColumns.todayReadtimeColumn} DESC", "100")
            if (cursor.moveToFirst()) {
                do {
                    list.add(fromCursor(cursor))
                } while (cursor.moveToNext())
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    fun markFinished(bookId: Int?) {
        bookId?.let {
            val db = DbHelper.userHelper.writableDatabase
            val values = ContentValues()
            // Only state_local is in the values, so the update changes that one column and leaves
            // the rest of the row as saved.
            values.put(HistoryColumns.stateLocalColumn, 2)
            if (db != null) {
                try {
                    // If no row has this book_id nothing changes and nothing is inserted;
                    // exceptions are dropped.
                    db.update(HistoryColumns.tableName, values, "${HistoryColumns.bookIdColumn} = ?",
                            arrayOf(bookId.toString()))
                } catch (e: Exception) {
                }
            }
        }
    }

    fun markAllFinished() {
        try {
            val db = DbHelper.userHelper.writableDatabase
            // No WHERE clause, so every history row gets state_local 2.
            db.execSQL("UPDATE ${HistoryColumns.tableName} SET ${HistoryColumns.stateLocalColumn} = 2")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 将所有的浏览记录清空
     */
    fun clearAll() {
        try {
            val db = DbHelper.userHelper.writableDatabase
            // Removes every row but keeps the table itself.
            db.execSQL("DELETE FROM ${HistoryColumns.tableName}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun fromCursor(cur: Cursor): History {
        val history = History()
        // Reads the cursor's current row by column name, so the caller must position the cursor
        // first and the query must return all these columns; read_time is filled from
        // todayReadtimeColumn.
        history.book_id = cur.getInt(cur.getColumnIndex(HistoryColumns.bookIdColumn))
        history.source_id = cur.getInt(cur.getColumnIndex(HistoryColumns.sourceIdColumn))
        history.book_name = cur.getString(cur.getColumnIndex(HistoryColumns.bookNameColumn))
        history.read_time = cur.getLong(cur.getColumnIndex(HistoryColumns.todayReadtimeColumn))
        history.author = cur.getString(cur.getColumnIndex(HistoryColumns.authorNameColumn))
        history.cate_name = cur.getString(cur.getColumnIndex(HistoryColumns.categoryNameColumn))
        history.cate_id = cur.getInt(cur.getColumnIndex(HistoryColumns.cateIdColumn))
        history.cover = cur.getString(cur.getColumnIndex(HistoryColumns.bookCoverColumn))
        history.intro = cur.getString(cur.getColumnIndex(HistoryColumns.contentColumn))
        history.state = cur.getInt(cur.getColumnIndex(HistoryColumns.stateColumn))
        history.pay_type = cur.getInt(cur.getColumnIndex(HistoryColumns.payTypeColumn))
        history.state_local = cur.getInt(cur.getColumnIndex(HistoryColumns.stateLocalColumn))
        return history
    }

    /**
     * Adds into the given ContentValues, a new empty one by default, and returns that same object.
     */
    private fun fillValues(history: History, isUpdate: Boolean, values: ContentValues = ContentValues()):
            ContentValues {
        // book_id, read time and state_local are always written; every other field is written only
        // when non-null, so an update keeps the stored value of any field left null. Example: a
        // History with only book_id 7 and state_local 0 set updates row 7's state and read time
        // but keeps its name, author and cover.
        values.put(HistoryColumns.bookIdColumn, history.book_id)
        history.source_id?.let {
            values.put(HistoryColumns.sourceIdColumn, history.source_id)
        }
        if (history.book_name != null)
            values.put(HistoryColumns.bookNameColumn, history.book_name)
        if (history.author != null)
            values.put(HistoryColumns.authorNameColumn, history.author)
        if (history.cover != null)
            values.put(HistoryColumns.bookCoverColumn, history.cover)
        if (history.cate_name != null)
            values.put(HistoryColumns.categoryNameColumn, history.cate_name)
        history.cate_id?.let {
            values.put(HistoryColumns.cateIdColumn, history.cate_id)
        }
        if (history.intro != null)
            values.put(HistoryColumns.contentColumn, history.intro)
        history.state?.let {
            values.put(HistoryColumns.stateColumn, history.state)
        }

        history.pay_type?.let {
            values.put(HistoryColumns.payTypeColumn, history.pay_type)
        }
        values.put(HistoryColumns.todayReadtimeColumn, history.read_time)
        values.put(HistoryColumns.stateLocalColumn, history.state_local)
        return values
    }
}

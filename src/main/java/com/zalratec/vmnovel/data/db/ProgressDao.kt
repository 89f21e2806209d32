/*
 * Stores one reading-progress row per book id in the reading-schedule table of DbHelper.helper's
 * database: a chapter index plus start and end positions. save checks findById on the same
 * database and then inserts or updates, while toValues and fromCursor map the same four columns in
 * both directions. @JvmOverloads lets Java callers omit the database, which then defaults to the
 * helper's readable or writable one.
 */
package com.zalratec.vmnovel.data.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.schedule.BookReadScheduleBean
import com.zalratec.vmnovel.data.db.BookReadScheduleColumns.INSTANCE as BookReadScheduleColumns

object ProgressDao {

    /**
     * 查询指定BookID的阅读进度
     */
    @JvmOverloads
    fun findById(book_id: Int?, db: SQLiteDatabase = DbHelper.helper.readableDatabase): BookReadScheduleBean? = book_id?.let {
        val cursor = db.query(BookReadScheduleColumns.tableName, null, "${BookReadScheduleColumns.bookIdColumn}=?", arrayOf(book_id.toString()), null,
            null, null)
        // Only the first matching row is read; the cursor is closed on both branches, and a null
        // book_id returns null without a query.
        return if (cursor.moveToFirst()) {
            fromCursor(cursor).apply { cursor.close() }
        } else {
            null.apply { cursor.close() }
        }
    }

    /**
     * 根据Book Id来删除一条对应的阅读进度记录
     */
    @JvmOverloads
    fun deleteById(book_id: Int, db: SQLiteDatabase = DbHelper.helper.writableDatabase) =
        db.execSQL("DELETE FROM ${BookReadScheduleColumns.tableName} WHERE ${BookReadScheduleColumns.bookIdColumn}=?", arrayOf(book_id))

    /**
     * 保存一条阅读进度记录到数据库中，判断是否存在，存在的话则进行覆盖，不存在的话才进行插入
     */
    @JvmOverloads
    fun save(bean: BookReadScheduleBean?, db: SQLiteDatabase = DbHelper.helper.writableDatabase) =
        bean?.let {
            // The lookup uses the passed db, so a caller's transaction covers both the check and
            // the write; a null bean returns null.
            when (findById(bean.bookId, db)) {
                null -> {
                    // insert yields the new row id and update the number of changed rows, and save
                    // returns whichever ran.
                    db.insert(BookReadScheduleColumns.tableName, BookReadScheduleColumns.bookIdColumn, toValues(bean))
                }
                else -> {
                    // All four columns are passed, so the stored chapter and positions are fully
                    // replaced.
                    db.update(BookReadScheduleColumns.tableName, toValues(it), "${BookReadScheduleColumns.bookIdColumn}=?", arrayOf(bean.bookId.toString()))
                }
            }
        }


    private fun toValues(bean: BookReadScheduleBean?): ContentValues {
        val values = ContentValues()
        // A null bean gives an empty ContentValues.
        bean?.let {
            // These four columns are the ones fromCursor reads back, in the same order it passes
            // them to the BookReadScheduleBean constructor.
            values.put(BookReadScheduleColumns.bookIdColumn, bean.bookId)
            values.put(BookReadScheduleColumns.chapterIndexColumn, bean.currentChapter)
            values.put(BookReadScheduleColumns.startPosColumn, bean.mbBufBeginPos)
            values.put(BookReadScheduleColumns.endPosColumn, bean.mbBufEndPos)
        }
        return values
    }


    /**
     * 通过Cursor来创建一条阅读进度
     */
    fun fromCursor(cursor: Cursor): BookReadScheduleBean =
        BookReadScheduleBean(
            cursor.getInt(cursor.getColumnIndex(BookReadScheduleColumns.bookIdColumn)),
            cursor.getInt(cursor.getColumnIndex(BookReadScheduleColumns.chapterIndexColumn)),
            cursor.getInt(cursor.getColumnIndex(BookReadScheduleColumns.startPosColumn)),
            cursor.getInt(cursor.getColumnIndex(BookReadScheduleColumns.endPosColumn))
        )


}

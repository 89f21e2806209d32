/*
 * Owns one instance holding two SQLiteOpenHelpers, each created with its own table definitions;
 * other code reaches them through the companion's instance and its helper and userHelper
 * shortcuts. The platform opens each database lazily on the first getReadableDatabase or
 * getWritableDatabase call, creating a missing file and its tables at that point.
 */
package com.zalratec.vmnovel.data.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.blankj.utilcode.util.Utils
import com.zalratec.vmnovel.data.db.BookCacheRecordColumns.INSTANCE as BookCacheRecordColumns
import com.zalratec.vmnovel.data.db.BookMarkColumns.INSTANCE as BookMarkColumns
import com.zalratec.vmnovel.data.db.BookReadScheduleColumns.INSTANCE as BookReadScheduleColumns
import com.zalratec.vmnovel.data.db.BookshelfColumns.INSTANCE as BookshelfColumns
import com.zalratec.vmnovel.data.db.HistoryColumns.INSTANCE as HistoryColumns

/**
 * The app's two databases. helper keeps what belongs to the device: reading progress, bookmarks
 * and the records of books cached for offline reading. userHelper keeps what belongs to the
 * account: the shelf and the reading history, wiped on logout.
 */
class DbHelper private constructor(val context: Context) {

    /**
     * Three tables: reading progress and cached books, both keyed by book id, and bookmarks with
     * their own autoincrement id so one book can have many. The bookmark description column name
     * is double-quoted, so it still works if that name is an SQL keyword.
     */
    val helper: SQLiteOpenHelper = OpenHelper(context, "vmnovel.db", listOf(
        "CREATE TABLE ${BookReadScheduleColumns.tableName} (${BookReadScheduleColumns.bookIdColumn} INTEGER PRIMARY KEY, " +
                "${BookReadScheduleColumns.chapterIndexColumn} INTEGER, ${BookReadScheduleColumns.startPosColumn} INTEGER, " +
                "${BookReadScheduleColumns.endPosColumn} INTEGER)",
        "CREATE TABLE ${BookMarkColumns.tableName} (_id INTEGER PRIMARY KEY AUTOINCREMENT, ${BookMarkColumns.bookIdColumn} INTEGER, " +
                "${BookMarkColumns.chapterColumn} INTEGER, ${BookMarkColumns.titleColumn} TEXT, ${BookMarkColumns.startPosColumn} INTEGER, " +
                "${BookMarkColumns.endPosColumn} INTEGER, \"${BookMarkColumns.descColumn}\" TEXT)",
        "CREATE TABLE ${BookCacheRecordColumns.tableName} (${BookCacheRecordColumns.bookIdColumn} INTEGER PRIMARY KEY, " +
                "${BookCacheRecordColumns.bookNameColumn} TEXT, ${BookCacheRecordColumns.authorNameColumn} TEXT, " +
                "${BookCacheRecordColumns.bookCoverColumn} TEXT, ${BookCacheRecordColumns.contentColumn} TEXT, " +
                "${BookCacheRecordColumns.categoryNameColumn} TEXT, ${BookCacheRecordColumns.bookIsActionColumn} INTEGER, " +
                "${BookCacheRecordColumns.lastIndexColumn} INTEGER)"
    ))

    /**
     * Both tables are keyed by book id, so a book appears at most once on the shelf and once in
     * the history. The columns with DEFAULT 0 start at 0 when an insert leaves them out.
     */
    val userHelper: SQLiteOpenHelper = OpenHelper(context, "vmnovel_user.db", listOf(
        "CREATE TABLE ${BookshelfColumns.tableName} (${BookshelfColumns.bookIdColumn} INTEGER PRIMARY KEY, " +
                "${BookshelfColumns.bookNameColumn} TEXT, ${BookshelfColumns.authorNameColumn} TEXT, ${BookshelfColumns.bookCoverColumn} TEXT, " +
                "${BookshelfColumns.contentColumn} TEXT, ${BookshelfColumns.categoryNameColumn} TEXT, " +
                "${BookshelfColumns.bookIsActionColumn} INTEGER, ${BookshelfColumns.lastNameColumn} TEXT, " +
                "${BookshelfColumns.lastIndexColumn} INTEGER, ${BookshelfColumns.lastUptimeColumn} INTEGER, " +
                "${BookshelfColumns.recentReadingTimeColumn} INTEGER, ${BookshelfColumns.hasNewColumn} INTEGER DEFAULT 0, " +
                "${BookshelfColumns.stateColumn} INTEGER DEFAULT 0)",
        "CREATE TABLE ${HistoryColumns.tableName} (${HistoryColumns.bookIdColumn} INTEGER PRIMARY KEY, " +
                "${HistoryColumns.sourceIdColumn} INTEGER, ${HistoryColumns.bookNameColumn} TEXT, ${HistoryColumns.authorNameColumn} TEXT, " +
                "${HistoryColumns.bookCoverColumn} TEXT, ${HistoryColumns.contentColumn} TEXT, ${HistoryColumns.categoryNameColumn} TEXT, " +
                "${HistoryColumns.cateIdColumn} INTEGER, ${HistoryColumns.payTypeColumn} INTEGER, " +
                "${HistoryColumns.todayReadtimeColumn} INTEGER, ${HistoryColumns.stateColumn} INTEGER, " +
                "${HistoryColumns.stateLocalColumn} INTEGER DEFAULT 0)"
    ))

    /**
     * Empties the account's tables.
     */
    fun clearUserData() {
        // Deletes every row but keeps the tables, and leaves the device database untouched.
        val db = userHelper.writableDatabase
        db.delete(BookshelfColumns.tableName, null, null)
        db.delete(HistoryColumns.tableName, null, null)
    }

    /**
     * Version 1 with an empty onUpgrade. onCreate runs only when the database file does not exist
     * yet, so a table added to these lists reaches existing installs only with a higher version
     * and upgrade code.
     */
    private class OpenHelper(context: Context, name: String, private val tables: List<String>) :
        SQLiteOpenHelper(context, name, null, 1) {

        override fun onCreate(db: SQLiteDatabase) {
            // Statements run in list order on the new database.
            tables.forEach { db.execSQL(it) }
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }
    }

    companion object {
        /**
         * The one cached DbHelper, replaced by instance when stale.
         */
        private var dbHelper: DbHelper? = null

        /**
         * Opened on first use, and again if the application has changed.
         */
        @JvmStatic
        val instance: DbHelper
            @Synchronized get() {
                val app = Utils.getApp()
                // Reuses the cached helper only if it was built with the very same application
                // object (identity, not equality); otherwise a new one is built and cached.
                // @Synchronized keeps two threads from building two at once.
                return dbHelper?.takeIf { it.context === app } ?: DbHelper(app).also { dbHelper = it }
            }

        /**
         * The default database source for BookCacheRecordDb's methods.
         */
        val helper: SQLiteOpenHelper get() = instance.helper

        val userHelper: SQLiteOpenHelper get() = instance.userHelper
    }
}

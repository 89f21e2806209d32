/*
 * Reads and writes a book's cached catalog and chapter files at FileUtils paths, sums cached
 * books' folder sizes, and scans the older BOOK_CITY_PATH layout for books. Catalogs are written
 * as JSON with Gson and read back with GsonUtils. Catalog read and save errors are swallowed, so a
 * failed read gives an empty list and a failed save does nothing. getInstance creates one instance
 * on first use and reuses it.
 */
package com.zalratec.vmnovel.utils.manager;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalratec.vmnovel.AppConfig;
import com.zalratec.vmnovel.data.entity.BookCatalogs;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.data.entity.support.BookCacheRecord;
import com.zalratec.vmnovel.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheManager {
    private static CacheManager manager;

    public synchronized void clearCache(Runnable runnable) {
    }

    public String getBooksCache() throws Exception {
        long totalSize = 0L;
        // getBookCacheInfos already measures each folder to set record sizes. Here each folder is
        // measured again to sum raw bytes, and any exception from the record lookup reaches the
        // caller.
        for (BookCacheRecord bookCache : BookCacheRecordManager.INSTANCE.getBookCacheInfos()){
            totalSize += FileUtils.getFolderSize(FileUtils.getBookDir(bookCache.getBookId()).getAbsolutePath());
        }
        return FileUtils.formatFileSizeToString(totalSize);
    }

    public synchronized String getCacheSize() {
        // Always reports the formatted size of zero bytes.
        return FileUtils.formatFileSizeToString(0L);
    }

    public List<BookCatalogs.BookCatalog> getCatalogs(int bid) {
        ArrayList<BookCatalogs.BookCatalog> catalogs = new ArrayList<>();
        try {
            // Leading whitespace and full-width spaces (U+3000) are stripped so the parser starts
            // at the JSON. A missing file, bad JSON or a null parse result all end in the catch
            // and yield an empty list.
            String newStr = FileUtils.loadStringFromFile(FileUtils.getCatalogsPath(bid)).replaceAll("^[\\u3000\\s]+", "");
            java.util.List<BookCatalogs.BookCatalog> list = GsonUtils.fromJson(newStr, new TypeToken<java.util.List<BookCatalogs.BookCatalog>>() {
            }.getType());
            catalogs.addAll(list);
        } catch (Exception e) {
        }
        return catalogs;
    }

    /**
     * 获取章节文件，没有或获取失败，返回null
     */
    public File getChapterFile(int bid, int cid) {
        File file = FileUtils.getChapterFile(bid, cid);
        // A missing or zero-length file counts as not cached.
        if (file != null && file.length() > 0) return file;
        return null;
    }

    /**
     * 获取旧版缓存下的书籍文件
     */
    @Deprecated
    public Map<String, Books.Book> getOldCachedBooks() {
        Map<String, Books.Book> map = new HashMap<>();
        String path = AppConfig.BOOK_CITY_PATH;
        File[] files = new File(path).listFiles();
        if (files == null) return map;
        if (files.length == 0) return map;
        for (File file : files) {
            // A subfolder is considered only if it holds this JSON description of the book.
            String bookInfoPath = file.getAbsolutePath() + File.separator + "bookCityBaseFg.json";
            try {
                File infoFile = new File(bookInfoPath);
                if (infoFile.exists()) {
                    String bookInfoStr = FileUtils.loadStringFromFile(bookInfoPath);
                    Books.Book book = new Gson().fromJson(bookInfoStr, Books.Book.class);
                    if (book.chapter_count <= 0 || !file.isDirectory()) continue;
                    File[] sections = file.listFiles();
                    if (sections == null || sections.length == 0) continue;
                    int cCount = 0;
                    String bookid = "";
                    for (File section : sections) {
                        if (!section.isDirectory()) continue;
                        File[] chapters = section.listFiles();
                        if (chapters == null || chapters.length == 0) continue;
                        // The section subfolder with the highest count (its file count minus one)
                        // wins, with ties keeping the first. Its folder name becomes the map key.
                        int ccount = chapters.length - 1;
                        if ((ccount) > cCount) {
                            cCount = ccount;
                            bookid = section.getName();
                        }
                    }

                    if (TextUtils.isEmpty(bookid)) continue;
                    // The double cast avoids integer division. With chapter_count 100, 81 counted
                    // chapters gives 0.81 and is kept, while 80 gives exactly 0.8 and is dropped.
                    if (((double) cCount / book.chapter_count) > 0.8) {
                        map.put(bookid, book);
                    }
                }
            } catch (Exception e) {
            }
        }

        return map;
    }

    public void saveCatalogs(int bid, List<BookCatalogs.BookCatalog> catalogs) {
        try {
            FileUtils.writeFile(FileUtils.getCatalogsFile(bid).getAbsolutePath(), new Gson().toJson(catalogs), false);
        } catch (Exception e) {
        }

    }

    public void saveChapterFile(int bid, int cid, String content) {
        FileUtils.writeFile(FileUtils.getChapterFile(bid, cid).getAbsolutePath(), content, false);
    }

    /**
     * Created on the first call and returned on every later call.
     */
    public static CacheManager getInstance() {
        if (manager == null) {
            manager = new CacheManager();
        }
        return manager;
    }
}

/*
 * A single shared instance that reads and writes the reader's theme, colours, font size and
 * full-screen flag in PrefsProvider.p1, each with a default for when nothing is stored. Reading
 * progress is not kept here: it is converted to and from BookReadScheduleBean and handed to
 * BookReadScheduleManager.
 */
package com.zalratec.vmnovel.utils.manager;

import android.graphics.Color;

import com.blankj.utilcode.util.SizeUtils;
import com.zalratec.vmnovel.utils.PrefsProvider;

import app.schedule.BookReadScheduleBean;

/**
 * The reader's settings, and the reading progress of each book (kept by BookReadScheduleManager).
 */
public class SettingManager {
    private static final String READ_THEME = "READ_THEME";
    private static final String READ_THEME_COSTOM_COLOR = "READ_THEME_COSTOM_COLOR";
    private static final String READ_FONT_COSTOM_COLOR = "READ_FONT_COSTOM_COLOR";
    private static final String READ_FONT_SIZE = "READ_FONT_SIZE";
    private static final String FULL_SCREEN = "FULL_SCREEN";

    private static SettingManager manager;

    /**
     * Created lazily; synchronized so concurrent first calls get the same instance.
     */
    public static synchronized SettingManager getInstance() {
        if (manager == null) {
            manager = new SettingManager();
        }
        return manager;
    }

    /**
     * A null chapter or position is stored as 0; a null book is not stored.
     */
    public void saveReadProgress(Integer bookId, Integer chapter, Integer begin, Integer end) {
        // Without a book id there is nothing to key the progress by, so nothing is written.
        if (bookId == null) return;
        BookReadScheduleManager.INSTANCE.saveReadProgress(new BookReadScheduleBean(bookId,
                chapter == null ? 0 : chapter, begin == null ? 0 : begin, end == null ? 0 : end));
    }

    /**
     * {chapter, begin position, end position}; all 0 for a book with no progress.
     */
    public int[] getReadProgress(int bookId) {
        BookReadScheduleBean bean = BookReadScheduleManager.INSTANCE.getByBookId(bookId);
        // A missing record gives {0, 0, 0}, which callers cannot tell apart from saved progress at
        // chapter 0, position 0.
        if (bean == null) return new int[]{0, 0, 0};
        return new int[]{bean.getCurrentChapter(), bean.getMbBufBeginPos(), bean.getMbBufEndPos()};
    }

    /**
     * Below 4 a day theme, 4 night, 5 the custom colour.
     */
    public int getReadTheme() {
        // With nothing saved, theme 0 is returned.
        return PrefsProvider.p1.getInt(READ_THEME, 0);
    }

    public void saveReadTheme(int theme) {
        PrefsProvider.p1.putInt(READ_THEME, theme);
    }

    public int getReadThemeCostomColor() {
        // Defaults to white when no custom background is saved.
        return PrefsProvider.p1.getInt(READ_THEME_COSTOM_COLOR, Color.WHITE);
    }

    public void saveReadThemeCostomColor(int color) {
        PrefsProvider.p1.putInt(READ_THEME_COSTOM_COLOR, color);
    }

    public int getReadFontCostomColor() {
        // Defaults to #333333 when no custom text colour is saved.
        return PrefsProvider.p1.getInt(READ_FONT_COSTOM_COLOR, Color.parseColor("#333333"));
    }

    public void saveReadFontCostomColor(int color) {
        PrefsProvider.p1.putInt(READ_FONT_COSTOM_COLOR, color);
    }

    /**
     * In pixels.
     */
    public int getReadFontSize() {
        // The default is 18sp converted to pixels at read time, so it follows the current density.
        // A saved value is returned as stored.
        return PrefsProvider.p1.getInt(READ_FONT_SIZE, SizeUtils.sp2px(18f));
    }

    public void saveFontSize(int size) {
        PrefsProvider.p1.putInt(READ_FONT_SIZE, size);
    }

    public boolean isFullScreenEnable() {
        // Defaults to false.
        return PrefsProvider.p1.getBoolean(FULL_SCREEN, false);
    }

    public void setFullScreenEnable(boolean enable) {
        PrefsProvider.p1.putBoolean(FULL_SCREEN, enable);
    }
}

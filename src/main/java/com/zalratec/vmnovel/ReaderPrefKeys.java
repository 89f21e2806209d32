/*
 * String keys for reader preferences: book praise state, the recorded current index, like submit
 * time, the first-open flag, and the audio speed, its position and the playback position.
 */
package com.zalratec.vmnovel;

import org.jetbrains.annotations.NotNull;

public final class ReaderPrefKeys {

    @NotNull
    public static final String BOOK_PRAISE = "is_book_praise";
    @NotNull
    public static final String RECORD_CURRENT_INDEX = "record_current_index";
    @NotNull
    public static final String LIKE_SUBMIT_TIME = "like_submit_time";
    @NotNull
    public static final String FIRST_OPEN = "first_open";
    @NotNull
    public static final String AUDIO_SPEED = "audio_speed";
    @NotNull
    public static final String AUDIO_SPEED_POS = "audio_speed_pos";
    @NotNull
    public static final String AUDIO_PLAY_POSITION = "audio_play_position";
    /**
     * Single instance; the private constructor keeps any other from being made.
     */
    public static final ReaderPrefKeys INSTANCE = new ReaderPrefKeys();


    private ReaderPrefKeys() {
    }
}

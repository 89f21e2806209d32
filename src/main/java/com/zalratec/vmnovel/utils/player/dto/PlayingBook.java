package com.zalratec.vmnovel.utils.player.dto;

/**
 * Progress of the playing chapter, in milliseconds and as text.
 */
public class PlayingBook {
    public int position;
    public int duration;
    public String nowTime;
    public String allTime;

    public PlayingBook(int position, int duration, String nowTime, String allTime) {
        this.position = position;
        this.duration = duration;
        this.nowTime = nowTime;
        this.allTime = allTime;
    }
}

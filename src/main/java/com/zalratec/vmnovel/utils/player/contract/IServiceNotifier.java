package com.zalratec.vmnovel.utils.player.contract;

/**
 * Told when playback starts (true) or stops for good (false), so a foreground service can follow.
 */
public interface IServiceNotifier {
    void notifyService(boolean startOrStop);
}

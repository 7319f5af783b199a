// Stand-in for NiceVideoPlayer's NiceUtil (com.xiao.nicevideoplayer, not served by the registry).
package com.xiao.nicevideoplayer;

import java.util.Locale;

public class NiceUtil {
    /**
     * Milliseconds as mm:ss, or HH:mm:ss from one hour on.
     */
    public static String formatTime(long milliseconds) {
        if (milliseconds <= 0) {
            return "00:00";
        }
        long totalSeconds = milliseconds / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}

package com.syvovio.dmt.server.misc;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

/**
 * The misc service's log switch and its view of the activity in front.
 */
public class Utils {
    /** Set from CFG_DEBUG_CHMISCSERVICE by the service. */
    public static boolean bDebug = false;

    public static final String TV_PACKAGE = "com.syvovio.tv";
    public static final String TVIEW_MAIN = "com.syvovio.tv.TView_Main";
    public static final String SCREEN_SAVER_VIEW = "com.syvovio.tv.ScreenSaverView";
    public static final String CHANNEL_SCAN = "com.syvovio.tv.ChannelScan";
    public static final String ACTION_NTP_TIME_GOT = "com.syvovio.dmt.system.NTP_TIME_GOT";

    public static void LogD(String tag, String msg) {
        if (bDebug) {
            Log.d(tag, msg);
        }
    }

    public static void LogW(String tag, String msg) {
        if (bDebug) {
            Log.w(tag, msg);
        }
    }

    public static void LogE(String tag, String msg) {
        if (bDebug) {
            Log.e(tag, msg);
        }
    }

    private static ComponentName getTopActivity(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty()) {
                return tasks.get(0).topActivity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isTopActivity(Context context, String className) {
        ComponentName top = getTopActivity(context);
        return top != null && className.equals(top.getClassName());
    }

    public static String getActivePackageName(Context context) {
        ComponentName top = getTopActivity(context);
        return top == null ? null : top.getPackageName();
    }

    public static boolean IsInScreenSaverView(Context context) {
        return isTopActivity(context, SCREEN_SAVER_VIEW);
    }

    public static boolean IsInTView_Main(Context context) {
        return isTopActivity(context, TVIEW_MAIN);
    }

    public static boolean scanIsRunning(Context context) {
        return isTopActivity(context, CHANNEL_SCAN);
    }

    /** Tells the system that the clock has been set from the network or the DTV stream. */
    public static void sendNTPCmd(Context context) {
        Intent intent = new Intent(ACTION_NTP_TIME_GOT);
        intent.putExtra("time", System.currentTimeMillis());
        context.sendBroadcast(intent);
    }
}

package com.syvovio.dmt.system.miscservice.models;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.ServiceManager;
import android.os.SystemClock;
import android.provider.Settings;

import com.syvovio.dmt.manager.ICHMiscService;
import com.syvovio.dmt.server.misc.Utils;
import com.syvovio.dmt.system.miscservice.CHMiscServiceBinder;
import com.syvovio.host.Host;
import com.syvovio.host.VendorMembers;
import com.syvovio.tvos.common.TVManager;
import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.EnumInputSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScheduleServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private void inFront(String activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(Utils.TV_PACKAGE, activity);
        // Only the top activity of a single task is set, which is all the eye protector looks at.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    private static List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        Intent intent;
        // This drains the started-activity queue, so each call returns only what started since the
        // previous one.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            intents.add(intent);
        }
        return intents;
    }

    /** The activities started within the given time, waiting for the first. */
    private List<Intent> startedWithin(long millis) throws InterruptedException {
        List<Intent> intents = started();
        // Time advances 100 ms at a step until something starts or the limit passes. 6000 allows
        // up to 60 steps.
        for (long t = 0; t < millis && intents.isEmpty(); t += 100) {
            Host.run(100);
            intents = started();
        }
        return intents;
    }

    @Test
    public void timersOfTheOneSecondThread() throws Exception {
        Host.start();
        ScheduleService schedule = CHMiscServiceBinder.getInstance(app).getScheduleService();
        TVManager tv = TVManager.getInstance(app);
        tv.getSourceManager().setInputSource(ChOsType.EnumPipInputSource.E_MAIN_INPUT_SOURCE,
                EnumInputSource.E_INPUT_SOURCE_DTV);
        // A DTV time in seconds that counts as valid, so the clock check later has a time to take.
        tv.getMiscManager().setDTVTime(1800000000L);

        // Sleep timer: a broadcast when set, then the MESSAGE activity with 10200 at 0.
        schedule.setUserSleepTimer(2);
        assertEquals(2, schedule.getUserSleepTimer());
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> SSDef.ACTION_DO_USER_SLEEP_SHOW_UPDATE.equals(i.getAction())).findFirst().get();
        // The broadcast's data extra is the value just set.
        assertEquals(2, update.getIntExtra("data", -1));
        List<Intent> activities = startedWithin(6000);
        assertEquals(SSDef.ACTION_REQUEST_COUNTDOWN, activities.get(0).getAction());
        assertEquals(SSDef.MESSAGE_USERSLEEP, activities.get(0).getIntExtra("data", -1));
        // After the countdown fires, the timer reads -1.
        assertEquals(-1, schedule.getUserSleepTimer());

        // Eye protector: starts with the TV view in front, not while a channel scan runs.
        inFront(Utils.TVIEW_MAIN);
        schedule.setEyeProtectorTimer(1);
        assertEquals(SSDef.ACTION_START_EYE_PROTECTOR, startedWithin(5000).get(0).getAction());
        inFront(Utils.CHANNEL_SCAN);
        // The same timer with the scan screen in front: three seconds pass and nothing starts.
        schedule.setEyeProtectorTimer(1);
        Host.run(3000);
        assertTrue(started().isEmpty());

        // Clock: on the dtv source a valid DTV time sets the clock within ten seconds.
        for (int i = 0; i < 120 && !schedule.isNTPTimeGetOk(); i++) {
            Host.run(100);
        }
        assertTrue(schedule.isNTPTimeGetOk());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> Utils.ACTION_NTP_TIME_GOT.equals(i.getAction())));
    }

    @Test
    public void dtvTimeIsTakenOnlyWhenValid() throws Exception {
        Host.start();
        ICHMiscService service = ICHMiscService.Stub.asInterface(ServiceManager.getService("CHMiscService"));
        // 999999999 is refused and reads 0. 1700000000 seconds is taken and returned in
        // milliseconds as 1700000000000.
        TVManager.getInstance(app).getMiscManager().setDTVTime(999999999L);
        assertEquals(0, service.getDtvTimer());
        TVManager.getInstance(app).getMiscManager().setDTVTime(1700000000L);
        assertEquals(1700000000000L, service.getDtvTimer());
    }

    @Test
    public void idleTimeFollowsTheLastKey() throws Exception {
        Host.start();
        ScheduleService schedule = CHMiscServiceBinder.getInstance(app).getScheduleService();
        // A last key time of 0 gives an idle time of 0, not the time since boot.
        VendorMembers.latestDispatchKeytime = 0;
        assertEquals(0, schedule.getNoUserActionMS());
        // Uptime is advanced first so that uptime minus 4000 is a positive key time.
        Host.idle(10000);
        VendorMembers.latestDispatchKeytime = SystemClock.uptimeMillis() - 4000;
        assertEquals(4000, schedule.getNoUserActionMS());
    }

    @Test
    public void debugSettingSwitchesTheServiceLog() throws Exception {
        Host.start();
        Settings.Secure.putInt(app.getContentResolver(), "CFG_DEBUG_CHMISCSERVICE", 1);
        // Idling lets the settings observer run before Utils.bDebug is read.
        Host.idle(0);
        assertTrue(Utils.bDebug);
        Settings.Secure.putInt(app.getContentResolver(), "CFG_DEBUG_CHMISCSERVICE", 0);
        Host.idle(0);
        assertFalse(Utils.bDebug);
    }
}

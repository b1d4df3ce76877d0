package com.syvovio.server;

import android.content.Context;
import android.os.ServiceManager;
import android.util.Slog;

import com.syvovio.dmt.server.CHMiscService;
import com.syvovio.inface.net.NetworkSmartSwitchMonitorService;
import com.syvovio.softkeyboard.CHSoftKeyboardService;
import com.syvovio.system.CHPackageCmdService;

/**
 * The start that the TV's system server calls on its main thread with the system context: creates
 * the services, registers each under the name its manager looks up, and starts the network monitor.
 */
public final class TvSystemServices {
    private static final String TAG = "TvSystemServices";

    private TvSystemServices() {
    }

    public static void startServices(Context context) {
        Slog.i(TAG, "starting the TV system services");
        // The first three names are written out here; the misc service takes its name from its own
        // constant, which tests look up as "CHMiscService".
        ServiceManager.addService("DmtCmd", new CmdDaemonService(context));
        ServiceManager.addService("CHPCmdService", new CHPackageCmdService(context));
        ServiceManager.addService("softkeyboard", new CHSoftKeyboardService(context));
        ServiceManager.addService(CHMiscService.SERVICE_NAME, new CHMiscService(context));
        // The monitor starts only after all four services are registered, and it is not registered
        // itself.
        new NetworkSmartSwitchMonitorService(context).startMonitoring();
        Slog.i(TAG, "TV system services started");
    }
}

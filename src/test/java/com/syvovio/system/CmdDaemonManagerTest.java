package com.syvovio.system;

import android.content.Context;
import android.os.Process;

import com.syvovio.host.Host;
import com.syvovio.server.CmdDaemonService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CmdDaemonManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private CmdDaemonManager connected() throws Exception {
        Host.start();
        Host.awaitCmdDaemon(app);
        return CmdDaemonManager.getInstance(app);
    }

    @Test
    public void commandRunsAsRootWithItsOutputAndExitStatus() throws Exception {
        CmdDaemonManager manager = connected();
        manager.doCommand("echo first; echo second");
        assertEquals(0, manager.getExecCode());
        assertEquals(Arrays.asList("first", "second"), manager.getCmdString());

        manager.doCommand("echo failing; exit 3");
        // A nonzero exit, here 3, is reported as -1, not as the exit status.
        assertEquals(-1, manager.getExecCode());
    }

    @Test
    public void outputLongerThanTheResponseQueueComesBackWholeAndInOrder() throws Exception {
        CmdDaemonManager manager = connected();
        // 20000 lines, more than the response queue holds; every line must come back in order.
        manager.doCommand("seq 1 20000");
        assertEquals(0, manager.getExecCode());
        List<String> lines = manager.getCmdString();
        assertEquals(20000, lines.size());
        for (int i = 0; i < lines.size(); i++) {
            assertEquals(String.valueOf(i + 1), lines.get(i));
        }
    }

    @Test
    public void otherCallersAreNotAnswered() throws Exception {
        CmdDaemonManager manager = connected();
        File marker = new File(Files.createTempDirectory("cmd").toFile(), "ran");
        ShadowBinder.setCallingUid(Process.FIRST_APPLICATION_UID);
        CmdCode code = manager.doCommand("touch " + marker);
        // 500 with empty output for a caller with an application uid.
        assertEquals(500, code.execCode);
        assertEquals(0, code.arrList.size());
        // Real time for a command that might still run late to create the marker.
        Thread.sleep(300);
        assertFalse(marker.exists());
    }

    @Test
    public void serviceAnswers500BeforeTheDaemonConnects() throws Exception {
        String sockets = System.getProperty("syvovio.socket.dir");
        // An empty socket folder leaves nothing for the manager to connect to; the old value is
        // put back only if one was set.
        System.setProperty("syvovio.socket.dir", Files.createTempDirectory("nodaemon").toString());
        try {
            // Built directly rather than through getInstance, so it does not reuse the shared,
            // connected instance.
            CmdDaemonManager manager = new CmdDaemonManager(app, new CmdDaemonService(app));
            assertEquals(500, manager.doCommand("true").execCode);
        } finally {
            if (sockets != null) {
                System.setProperty("syvovio.socket.dir", sockets);
            }
        }
    }
}

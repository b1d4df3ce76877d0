package com.syvovio.inface.net.networkdetect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;
import com.syvovio.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetworkProbeTest {
    private final List<Message> results = new ArrayList<>();

    private DetectNetworkTest detect() throws Exception {
        Context system = Host.prepare();
        DetectNetworkTest detect = DetectNetworkTest.getInstance(system);
        detect.setNetworkDetectCallback(new NetworkDetectImp(system), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) takes a copy, because the looper recycles the delivered
                // message once handleMessage returns.
                results.add(Message.obtain(msg));
            }
        }, null);
        return detect;
    }

    private Message nextResult() throws InterruptedException {
        // Up to 200 × 50 ms, 10 s, running the main looper between sleeps so posted results are
        // handled; if none comes, remove(0) throws and the test fails.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(50);
            Host.idle(0);
        }
        return results.remove(0);
    }

    /** The probe's connection has been closed again: the server reads its end. */
    private static void assertClosedByProbe(ServerSocket server) throws Exception {
        // The probe's connection waits in the backlog until accept; read gives -1 only once the
        // probe has closed its end, and the 2 s timeout fails the test instead of hanging it.
        try (Socket accepted = server.accept()) {
            accepted.setSoTimeout(2000);
            assertEquals(-1, accepted.getInputStream().read());
        }
    }

    @Test
    public void serverProbeAnswersTheHandler() throws Exception {
        DetectNetworkTest detect = detect();
        // Port 0 lets the system pick a free port.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            assertTrue(detect.testServerConnectedStatus("127.0.0.1", server.getLocalPort(), 0));
            Message open = nextResult();
            assertEquals(DetectNetworkTest.NETWORK_DETECT_THIRDSERVER, open.what);
            assertTrue(open.getData().getBoolean(DetectNetworkTest.NETWORK_DETECT_KEY_RETURNBOOL));
            assertClosedByProbe(server);
        }
        int closedPort;
        // Binding and closing a socket gives a port that nothing listens on, so the probe's
        // connect is refused.
        try (ServerSocket gone = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = gone.getLocalPort();
        }
        detect.testServerConnectedStatus("127.0.0.1", closedPort, 0);
        assertFalse(nextResult().getData().getBoolean(DetectNetworkTest.NETWORK_DETECT_KEY_RETURNBOOL));

        // Two probes started back to back each run and answer for themselves.
        try (ServerSocket gateway = new ServerSocket(80, 1, InetAddress.getByName("127.0.0.2"))) {
            detect.testGatewayStatus("127.0.0.2");
            detect.testServerConnectedStatus("127.0.0.1", closedPort, 0);
            // Keyed by what, because the two answers may arrive in either order.
            Map<Integer, Boolean> answers = new HashMap<>();
            for (int i = 0; i < 2; i++) {
                Message result = nextResult();
                answers.put(result.what, result.getData().getBoolean(DetectNetworkTest.NETWORK_DETECT_KEY_RETURNBOOL));
            }
            assertEquals(Map.of(DetectNetworkTest.NETWORK_DETECT_GATEWAY, true,
                    DetectNetworkTest.NETWORK_DETECT_THIRDSERVER, false), answers);
            assertClosedByProbe(gateway);
        }
    }

    @Test
    public void internetProbeNeedsAnHttp200() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Only /ok answers 200; -1 sends the status with no body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404, -1);
            exchange.close();
        });
        server.start();
        try {
            NetworkHttpComm http = new NetworkHttpComm(Host.prepare());
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertTrue(http.detectInternetHost(base + "/ok"));
            assertFalse(http.detectInternetHost(base + "/missing"));
        } finally {
            server.stop(0);
        }
        // A host that takes the connection and never answers gives false after the read limit.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            NetworkHttpComm http = new NetworkHttpComm(Host.prepare());
            // Run on its own thread so a probe that hangs fails after 20 s instead of blocking the
            // test.
            FutureTask<Boolean> probe = new FutureTask<>(() ->
                    http.detectInternetHost("http://127.0.0.1:" + silent.getLocalPort() + "/"));
            new Thread(probe).start();
            assertFalse(probe.get(20, TimeUnit.SECONDS));
        }
    }

    @Test
    public void dnsProbeNeedsAServerThatAnswers() throws Exception {
        NetworkHttpComm http = new NetworkHttpComm(Host.prepare());
        assertTrue(http.detectDNSConnected("127.0.0.1"));
        assertFalse(http.detectDNSConnected("127.0.0.2"));
    }

    @Test
    public void deviceStatusIsEthernetOnlyWithEth0UpAndNoWifi0() throws Exception {
        Host.netInterface("eth0", true, "00:1a:2b:3c:4d:5e");
        DetectNetworkTest detect = detect();
        assertEquals(0, detect.getNetworkDeviceStatus());
        assertTrue(detect.getEthernetLinkStatus());
        assertFalse(detect.getWifiLinkStatus());
    }
}

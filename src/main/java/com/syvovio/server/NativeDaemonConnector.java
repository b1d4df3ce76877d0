package com.syvovio.server;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.SystemClock;
import android.util.Slog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Talks to a native daemon over its socket in Android's RESERVED namespace. Messages are text
 * lines ended by a NUL byte, each starting with a code: 1xx continue a reply, 2xx..5xx end it
 * (4xx and 5xx are failures), and 6xx are events the daemon sends unasked.
 */
public class NativeDaemonConnector implements Runnable {
    private static final int BUFFER_SIZE = 4096;
    private static final long REPLY_TIMEOUT_MS = 60000;

    public static final int RESPONSE_OK = 200;
    public static final int RESPONSE_FAILED = 400;
    public static final int RESPONSE_UNSOLICITED = 600;

    private final INativeDaemonConnectorCallbacks mCallbacks;
    private final String mSocket;
    private final String mTag;
    private final BlockingQueue<String> mResponseQueue;
    /** Set by the listening thread while connected; commands write to it. */
    private volatile OutputStream mOutputStream;

    public NativeDaemonConnector(INativeDaemonConnectorCallbacks callbacks, String socket,
            int responseQueueSize, String logTag) {
        mCallbacks = callbacks;
        mSocket = socket;
        mResponseQueue = new ArrayBlockingQueue<String>(responseQueueSize);
        mTag = logTag;
    }

    @Override
    public void run() {
        while (true) {
            try {
                listenToSocket();
            } catch (Exception e) {
                Slog.e(mTag, "Error in NativeDaemonConnector: " + e);
                SystemClock.sleep(5000);
            }
        }
    }

    private void listenToSocket() throws IOException {
        LocalSocket socket = new LocalSocket();
        try {
            socket.connect(new LocalSocketAddress(mSocket, LocalSocketAddress.Namespace.RESERVED));
            InputStream inputStream = socket.getInputStream();
            mOutputStream = socket.getOutputStream();
            mCallbacks.onDaemonConnected();

            byte[] buffer = new byte[BUFFER_SIZE];
            int start = 0;
            while (true) {
                int count = inputStream.read(buffer, start, BUFFER_SIZE - start);
                if (count < 0) {
                    throw new IOException("daemon " + mSocket + " closed the connection");
                }
                count += start;
                start = 0;
                for (int i = 0; i < count; i++) {
                    if (buffer[i] == 0) {
                        onLine(new String(buffer, start, i - start, StandardCharsets.UTF_8));
                        start = i + 1;
                    }
                }
                if (start == 0 && count == BUFFER_SIZE) {
                    Slog.w(mTag, "line longer than the buffer, dropped");
                } else if (start != count) {
                    System.arraycopy(buffer, start, buffer, 0, count - start);
                    start = count - start;
                } else {
                    start = 0;
                }
            }
        } finally {
            mOutputStream = null;
            socket.close();
        }
    }

    private void onLine(String event) {
        int code;
        try {
            code = Integer.parseInt(event.split(" ", 2)[0]);
        } catch (NumberFormatException e) {
            Slog.w(mTag, "no code in '" + event + "'");
            return;
        }
        if (code >= RESPONSE_UNSOLICITED) {
            if (!mCallbacks.onEvent(code, event, event.split(" "))) {
                Slog.w(mTag, "unhandled event '" + event + "'");
            }
        } else {
            try {
                mResponseQueue.put(event);
            } catch (InterruptedException e) {
                Slog.e(mTag, "interrupted, dropped '" + event + "'");
            }
        }
    }

    /**
     * Sends a command and returns every reply line, the final one included.
     */
    public synchronized ArrayList<String> doCommand(String cmd) throws NativeDaemonConnectorException {
        mResponseQueue.clear();
        OutputStream out = mOutputStream;
        if (out == null) {
            throw new NativeDaemonConnectorException("no connection to daemon " + mSocket, cmd, -1);
        }
        try {
            out.write((cmd + '\0').getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            throw new NativeDaemonConnectorException("cannot send to daemon " + mSocket, cmd, -1);
        }

        ArrayList<String> response = new ArrayList<String>();
        while (true) {
            String line;
            try {
                line = mResponseQueue.poll(REPLY_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                throw new NativeDaemonConnectorException("interrupted", cmd, -1);
            }
            if (line == null) {
                throw new NativeDaemonConnectorException("no reply from daemon " + mSocket, cmd, -1);
            }
            response.add(line);
            int code = Integer.parseInt(line.split(" ", 2)[0]);
            if (code >= RESPONSE_OK) {
                if (code >= RESPONSE_FAILED) {
                    throw new NativeDaemonConnectorException(line, cmd, code);
                }
                return response;
            }
        }
    }
}

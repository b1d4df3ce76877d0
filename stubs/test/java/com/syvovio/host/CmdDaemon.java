/*
 * Host stand-in for the native "cmddaemon": runs each command with /bin/sh, with the vendor's
 * ch_system tool (stubs/test/bin) on its PATH, and answers every output line as "100 <line>" and then
 * "200 <exit status>", all in one write when the command ends. It logs each command it runs under
 * the tag "cmddaemon".
 */
package com.syvovio.host;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;

public class CmdDaemon extends DaemonStandIn {
    public CmdDaemon() throws IOException {
        super("cmddaemon");
    }

    @Override
    protected void onCommand(String command, SocketChannel client) throws IOException {
        Log.i("cmddaemon", command);
        Process process = new ProcessBuilder("/bin/sh", "-c", command).redirectErrorStream(true).start();
        StringBuilder reply = new StringBuilder();
        try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(),
                StandardCharsets.UTF_8))) {
            String line;
            while ((line = out.readLine()) != null) {
                reply.append("100 ").append(line).append('\0');
            }
        }
        try {
            send(client, reply + "200 " + process.waitFor());
        } catch (InterruptedException e) {
            send(client, reply + "500 interrupted");
        }
    }
}

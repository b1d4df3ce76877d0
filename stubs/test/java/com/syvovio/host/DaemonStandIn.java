/*
 * Host stand-in for a native daemon's socket: listens on the socket file of a RESERVED-namespace name
 * (see ShadowVendorLocalSocket) and speaks the daemons' protocol, NUL-ended lines that start with a code.
 */
package com.syvovio.host;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class DaemonStandIn {
    private final ServerSocketChannel server;
    private final List<SocketChannel> clients = new CopyOnWriteArrayList<>();

    protected DaemonStandIn(String name) throws IOException {
        Path path = ShadowVendorLocalSocket.socketDir().resolve(name);
        Files.createDirectories(path.getParent());
        Files.deleteIfExists(path);
        server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(UnixDomainSocketAddress.of(path));
        Thread accept = new Thread(this::acceptLoop, name + "-daemon");
        accept.setDaemon(true);
        accept.start();
    }

    /** Answers one command of a client. */
    protected abstract void onCommand(String command, SocketChannel client) throws IOException;

    protected static void send(SocketChannel client, String line) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap((line + '\0').getBytes(StandardCharsets.UTF_8));
        synchronized (client) {
            while (buffer.hasRemaining()) {
                client.write(buffer);
            }
        }
    }

    /** Sends an unasked event to every connected client. */
    protected void broadcast(String line) {
        for (SocketChannel client : clients) {
            try {
                send(client, line);
            } catch (IOException e) {
                clients.remove(client);
            }
        }
    }

    private void acceptLoop() {
        while (server.isOpen()) {
            try {
                SocketChannel client = server.accept();
                clients.add(client);
                Thread reader = new Thread(() -> readLoop(client), "daemon-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void readLoop(SocketChannel client) {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        ByteBuffer buffer = ByteBuffer.allocate(4096);
        try {
            while (client.read(buffer) >= 0) {
                buffer.flip();
                while (buffer.hasRemaining()) {
                    byte b = buffer.get();
                    if (b == 0) {
                        onCommand(line.toString(StandardCharsets.UTF_8), client);
                        line.reset();
                    } else {
                        line.write(b);
                    }
                }
                buffer.clear();
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            clients.remove(client);
        }
    }
}

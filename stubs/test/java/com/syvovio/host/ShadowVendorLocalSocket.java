/*
 * Host stand-in (Robolectric shadow of android.net.LocalSocket) over Java's own AF_UNIX sockets. A name
 * in the RESERVED namespace is a socket file in /dev/socket, or in the folder that the system property
 * "syvovio.socket.dir" names.
 */
package com.syvovio.host;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.file.Path;
import java.nio.file.Paths;

@Implements(LocalSocket.class)
public class ShadowVendorLocalSocket {
    private SocketChannel channel;

    public static Path socketDir() {
        return Paths.get(System.getProperty("syvovio.socket.dir", "/dev/socket"));
    }

    @Implementation
    protected void connect(LocalSocketAddress endpoint) throws IOException {
        // An ABSTRACT name also becomes a socket file here, unlike Android, where abstract names
        // have no file in the filesystem.
        Path path = endpoint.getNamespace() == LocalSocketAddress.Namespace.FILESYSTEM
                ? Paths.get(endpoint.getName()) : socketDir().resolve(endpoint.getName());
        channel = SocketChannel.open(UnixDomainSocketAddress.of(path));
    }

    // Streams that read and write the channel directly, so that a blocked read does not hold up a write.
    @Implementation
    protected InputStream getInputStream() throws IOException {
        if (channel == null) {
            throw new IOException("socket not connected");
        }
        return new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                return channel.read(ByteBuffer.wrap(b, off, len));
            }
        };
    }

    @Implementation
    protected OutputStream getOutputStream() throws IOException {
        if (channel == null) {
            throw new IOException("socket not connected");
        }
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[] {(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                ByteBuffer buffer = ByteBuffer.wrap(b, off, len);
                while (buffer.hasRemaining()) {
                    channel.write(buffer);
                }
            }
        };
    }

    @Implementation
    protected void close() throws IOException {
        if (channel != null) {
            channel.close();
        }
    }
}

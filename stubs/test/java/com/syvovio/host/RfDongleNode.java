/*
 * Host stand-in for the RF remote dongle's hidraw node: a FIFO that answers the dongle's reports.
 * Status reads (0x01) answer the status word, a status write (0x02) is kept as the last setting, and a
 * UID reset (0x03) answers 0xC7 in the top byte with the flag's low 24 bits.
 */
package com.syvovio.host;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RfDongleNode {
    public volatile int status;
    public volatile int lastSet = -1;

    public RfDongleNode(File node) throws IOException, InterruptedException {
        node.getParentFile().mkdirs();
        node.delete();
        if (new ProcessBuilder("mkfifo", node.getPath()).inheritIO().start().waitFor() != 0) {
            throw new IOException("mkfifo " + node + " failed");
        }
        Thread thread = new Thread(() -> serve(node), "rf-dongle");
        thread.setDaemon(true);
        thread.start();
    }

    private static int le(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
    }

    private void serve(File node) {
        try {
            while (true) {
                byte[] report;
                // a FIFO cannot seek, which FileInputStream.readAllBytes needs
                try (InputStream in = new BufferedInputStream(new FileInputStream(node))) {
                    report = in.readAllBytes();
                }
                if (report.length < 5) {
                    continue;
                }
                int value = le(report, 1);
                int answer;
                if (report[0] == 0x01) {
                    answer = status;
                } else if (report[0] == 0x03) {
                    answer = 0xC7000000 | (value & 0xFFFFFF);
                } else {
                    lastSet = value;
                    continue;
                }
                try (OutputStream out = new FileOutputStream(node)) {
                    out.write(new byte[] {(byte) answer, (byte) (answer >> 8), (byte) (answer >> 16), (byte) (answer >> 24)});
                }
            }
        } catch (IOException e) {
            // node removed
        }
    }
}

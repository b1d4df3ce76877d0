package com.syvovio.dmt.server.misc;

import java.util.Comparator;

/**
 * Orders HID devices by the number of their hidraw node, so the first one found is the oldest.
 */
public class MyComparator implements Comparator<UsbPaser.HidDevice> {
    private static int nodeNumber(UsbPaser.HidDevice dev) {
        String point = dev.getHidPoint();
        try {
            return Integer.parseInt(point.substring("hidraw".length()));
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public int compare(UsbPaser.HidDevice a, UsbPaser.HidDevice b) {
        int byNode = Integer.compare(nodeNumber(a), nodeNumber(b));
        return byNode != 0 ? byNode : String.valueOf(a.getDevName()).compareTo(String.valueOf(b.getDevName()));
    }
}

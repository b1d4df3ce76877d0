/* Stand-in for the TV middleware's misc manager: DTV time (seconds), power mode and product type. */
package com.syvovio.tvos.common;

public class MiscManager {
    private volatile long dtvTime;
    private volatile int powerMode;
    private volatile int productType;

    public long getDTVTime() {
        return dtvTime;
    }

    public void setDTVTime(long seconds) {
        dtvTime = seconds;
    }

    public int getPowerMode() {
        return powerMode;
    }

    public void setPowerMode(int mode) {
        powerMode = mode;
    }

    public int getCurrentProductIsCH() {
        return productType;
    }

    public void setCurrentProductIsCH(int type) {
        productType = type;
    }
}

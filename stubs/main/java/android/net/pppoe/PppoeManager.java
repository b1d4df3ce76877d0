/*
 * Stand-in for the vendor framework's PppoeManager, absent from AOSP. There is no PPPoE server here:
 * a dial with an account goes to "connecting" and the host run sets the state that the line reaches.
 */
package android.net.pppoe;

public class PppoeManager {
    public static final String PPPOE_STATE_CONNECTED = "connected";
    public static final String PPPOE_STATE_CONNECTING = "connecting";
    public static final String PPPOE_STATE_DISCONNECTED = "disconnected";
    private static final PppoeManager sInstance = new PppoeManager();
    private volatile String mStatus = PPPOE_STATE_DISCONNECTED;

    public interface OnRecvMsgListener {
        void onRecvMsg(int msg);
    }

    public static PppoeManager getInstance() {
        return sInstance;
    }

    public void connectPppoe(String account, String password) {
        if (account != null && !account.isEmpty() && !PPPOE_STATE_CONNECTED.equals(mStatus)) {
            mStatus = PPPOE_STATE_CONNECTING;
        }
    }

    public String getPppoeStatus() {
        return mStatus;
    }

    public void setPppoeStatus(String status) {
        mStatus = status;
    }
}

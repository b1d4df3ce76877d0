package com.syvovio.softkeyboard;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.NumberKeyPanel;
import android.view.View;

import com.syvovio.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
public class CHSoftKeyboardManagerTest {
    private static final int PANEL_KEY = 4127;

    @Test
    public void panelOpensWhereAskedMovesItsFocusAndHidesItself() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Host.start();
        CHSoftKeyboardManager manager = CHSoftKeyboardManager.getInstance(app);

        // 4 keys of 64 px with 10 px gaps make the panel 306 px wide; 5 rows of 44 px make it 270 px high.
        manager.processNumberKeyPanel(PANEL_KEY, CHSoftKeyboardManager.POS_DEFAULT);
        Host.idle(0);
        assertTrue(manager.isPanelOnShow());
        // The default position is 20 px in from the left and bottom edges: y = 720 − 270 − 20 =
        // 430.
        assertEquals(20, NumberKeyPanel.params.x);
        assertEquals(720 - 270 - 20, NumberKeyPanel.params.y);

        manager.processNumberKeyPanel(PANEL_KEY, CHSoftKeyboardManager.POS_TOP_RIGHT);
        Host.idle(0);
        assertTrue(manager.isPanelOnShow());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, NumberKeyPanel.params.gravity);
        // With horizontal centring, x is an offset from the centred position: (1280 − 306) / 2 −
        // 20 = 467.
        assertEquals((1280 - 306) / 2 - 20, NumberKeyPanel.params.x);
        assertEquals(20, NumberKeyPanel.params.y);

        manager.processNumberKeyPanel(KeyEvent.KEYCODE_DPAD_RIGHT, 0);
        Host.idle(0);
        assertEquals(KeyEvent.KEYCODE_6, manager.virtualKeyNeedToSend());
        // After DPAD_RIGHT the focus is on 6 in the second row, one 42 px row below the top row.
        float topRowY = NumberKeyPanel.mFocusView.getY() - 42;
        manager.processNumberKeyPanel(KeyEvent.KEYCODE_DPAD_UP, 0);
        manager.processNumberKeyPanel(KeyEvent.KEYCODE_DPAD_UP, 0);
        Host.idle(0);
        assertEquals(KeyEvent.KEYCODE_DPAD_RIGHT, manager.virtualKeyNeedToSend());
        // Two UPs reach the top row, then wrap to the fifth row, 4 × 42 px below it.
        assertEquals(topRowY + 4 * 42, NumberKeyPanel.mFocusView.getY(), 0.01);

        // The panel's left edge is at 1280 - 306 - 20; the first key's column starts 15 + 4 px in
        // and is as wide as the 64 px focus; the keys start 18 px down.
        assertTrue(manager.isValidPosition(954 + 15 + 10, 20 + 18 + 10));
        assertEquals(KeyEvent.KEYCODE_1, manager.virtualKeyNeedToSend());
        // 954 + 80 still lies in the first key's column, which ends 15 + 4 + 64 = 83 px in.
        assertTrue(manager.isValidPosition(954 + 80, 20 + 18 + 10));
        assertEquals(KeyEvent.KEYCODE_1, manager.virtualKeyNeedToSend());
        // 5 px left of the panel's left edge.
        assertFalse(manager.isValidPosition(954 - 5, 30));
        assertFalse(manager.isValidPosition(954 + 300, 30));

        manager.processNumberKeyPanel2(PANEL_KEY, CHSoftKeyboardManager.POS_TOP_LEFT, 1);
        Host.idle(0);
        assertTrue(manager.isPanelOnShow());
        // The panel opened this way hides by itself within 2000 ms of looper time.
        Host.idle(2000);
        assertFalse(manager.isPanelOnShow());

        manager.showPressKeyPrompt(true, CHSoftKeyboardManager.PROMPT_G1_ON_G2_ON);
        Host.idle(0);
        assertEquals(View.VISIBLE, NumberKeyPanel.mToastView.getVisibility());
        assertEquals("Motion control is on for both remotes", NumberKeyPanel.mPromptText.getText().toString());
        // The prompt is timed in real time, not looper time: still shown after 4 s and gone within
        // about 4 s more.
        Thread.sleep(4000);
        Host.idle(0);
        assertEquals(View.VISIBLE, NumberKeyPanel.mToastView.getVisibility());
        for (int i = 0; i < 40 && NumberKeyPanel.mToastView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            Host.idle(0);
        }
        assertEquals(View.GONE, NumberKeyPanel.mToastView.getVisibility());
    }
}

package com.syvovio.softkeyboard;

interface ICHSoftKeyboardService {
    void processNumberKeyPanel(int keyCode, int flags);
    void processNumberKeyPanel2(int keyCode, int flags, int duration);
    boolean isPanelOnShow();
    int virtualKeyNeedToSend();
    boolean isValidPosition(int posX, int posY);
    void showPressKeyPrompt(boolean showFlag, int flags);
}

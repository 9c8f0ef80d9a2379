/*
 * Records the latest back and menu key transitions in static flags, so every instance shares one
 * state. The instance setters write the flags and the static getters read them once. Each
 * getAndConsume call returns one flag and clears all four, except getAndConsumeOnlyMenuKeyUp,
 * which clears just the two menu flags and leaves pending back-key input intact.
 */
package com.zalrizo.android.releaxpuzzle;

public class HardwareKeysContainer {
    private static boolean isMenuKey_up = false;
    private static boolean isMenuKey_down = false;
    private static boolean isBackKey_up = false;
    private static boolean isBackKey_down = false;

    /**
     * Instances only give access to the static setters; all state lives in the static fields.
     */
    HardwareKeysContainer() {
    }

    public void setBackKeyDown() {
        isBackKey_down = true;
        isBackKey_up = false;
    }

    public void setBackKeyUp() {
        isBackKey_down = false;
        isBackKey_up = true;
    }

    public void setMenuKeyUp() {
        isMenuKey_down = false;
        isMenuKey_up = true;
    }

    public static boolean getAndConsumeBackKeyDown() {
        boolean r = isBackKey_down;
        resetsKeyStates();
        return r;
    }

    public static boolean getAndConsumeBackKeyUp() {
        boolean r = isBackKey_up;
        resetsKeyStates();
        return r;
    }

    public static boolean getAndConsumeMenuKeyUp() {
        boolean r = isMenuKey_up;
        resetsKeyStates();
        return r;
    }

    public static boolean getAndConsumeOnlyMenuKeyUp() {
        boolean r = isMenuKey_up;
        isMenuKey_down = isMenuKey_up = false;
        return r;
    }

    public static void resetsKeyStates() {
        isBackKey_down = isBackKey_up = isMenuKey_down = isMenuKey_up = false;
    }
}

package com.dralevo.gondi.jpush;

/**
 * Extras of a push message; messageType 666 opens the main screen.
 */
public class Extras {

    private int messageType;

    public int getMessageType() {
        return messageType;
    }
}

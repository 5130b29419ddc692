/*
 * Wraps the released messages in one list field, read through its getter.
 */
package com.dralevo.gondi.module.workdesk.ui.mess_release;

import java.util.List;

/**
 * Answer of the released-messages list.
 */
public class MessageListData {

    private List<MessageList> messageList;

    public List<MessageList> getMessageList() {
        return messageList;
    }
}

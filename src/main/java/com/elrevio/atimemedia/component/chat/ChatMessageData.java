package com.elrevio.atimemedia.component.chat;

// Chat message payload pushed to the "messages" node
public final class ChatMessageData {
    /**
     * Built in sendMessage with "brightline", the text, ANDROID_ID, "1" and "message".
     */
    public ChatMessageData(String name, String ms, String id, String typeView, String typeMessage) {
    }
}

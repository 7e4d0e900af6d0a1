/*
 * Holds one chat message as five public strings set once in the constructor. Firebase's setValue
 * serializes an instance from these public fields.
 */
package com.elrevio.atimemedia.component.chat;

// Chat message payload pushed to the "messages" node
public final class ChatMessageData {
    public final String name, ms, id, typeView, typeMessage;

    public ChatMessageData(String name, String ms, String id, String typeView, String typeMessage) {
        this.name = name;
        this.ms = ms;
        this.id = id;
        this.typeView = typeView;
        this.typeMessage = typeMessage;
    }
}

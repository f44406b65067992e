/*
 * Records outgoing text messages in a shared list and on standard output instead of transmitting
 * them.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

/**
 * Stand-in for the phone's SMS device (WMA "sms://"), which MicroEmulator does not have. Every
 * message sent is recorded in {@link #SENT} ("number: text") and printed, and sending succeeds as
 * on a phone whose message left. Nothing is billed: premium numbers stay unpaid.
 */
public class Connection implements MessageConnection, ClosedConnection {
    public static final List<String> SENT = Collections.synchronizedList(new ArrayList<String>());
    private String address;

    public javax.microedition.io.Connection open(String name) throws IOException {
        Connection connection = new Connection();
        connection.address = name;
        return connection;
    }

    public Message newMessage(String type) {
        return newMessage(type, address);
    }

    public Message newMessage(String type, String to) {
        if (!TEXT_MESSAGE.equals(type)) {
            throw new IllegalArgumentException("only text messages: " + type);
        }
        Text message = new Text();
        message.setAddress(to);
        return message;
    }

    public int numberOfSegments(Message message) {
        // Fixed at one here; WMA computes the count from the message length and encoding.
        return 1;
    }

    public Message receive() throws IOException {
        // Always fails here; WMA blocks until a message arrives.
        throw new IOException("this device only sends");
    }

    public void send(Message message) throws IOException {
        if (!(message instanceof TextMessage) || message.getAddress() == null) {
            throw new IOException("no text or no number");
        }
        String number = message.getAddress().replaceFirst("^sms://", "");
        String line = number + ": " + ((TextMessage) message).getPayloadText();
        SENT.add(line);
        System.out.println("SMS sent to " + line);
    }

    public void setMessageListener(MessageListener listener) {
    }

    public void close() {
    }

    private static final class Text implements TextMessage {
        private String address;
        private String text;
        private final Date timestamp = new Date();

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return timestamp;
        }
    }

}

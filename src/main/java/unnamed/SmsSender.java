package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends one text message through WMA on a thread of its own, then runs the action for a message
 * sent, or the fail action (the error message when there is none) for one that was not.
 */
final class SmsSender implements Runnable {
    private final String text;
    private final String number;
    private final Action action;
    private final Action failAction;

    SmsSender(String text, String number, Action action) {
        this(text, number, action, null);
    }

    SmsSender(String text, String number, Action action, Action failAction) {
        this.text = text;
        this.number = number;
        this.action = action;
        this.failAction = failAction;
    }

    void send() {
        new Thread(this).start();
    }

    public void run() {
        try {
            MessageConnection connection = (MessageConnection) Connector.open("sms://" + number);
            try {
                TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
                message.setPayloadText(text);
                connection.send(message);
            } finally {
                connection.close();
            }
        } catch (Throwable e) {
            if (failAction != null) {
                failAction.perform();
            } else {
                MainCanvas.closeFinishedDialogs();
                MainCanvas.showMessage(Texts.get().platformError);
            }
            return;
        }
        if (action != null) {
            action.perform();
        }
    }
}

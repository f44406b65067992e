/*
 * Plays sound or video bytes through MMAPI as a single shared instance. playVideo and playSound
 * set the MediaState or SoundState flags around play, which builds a player from the bytes,
 * registers this object as its listener, realizes it, sets the volume, starts it and then hands it
 * to the media panel. Any failure is caught and the error message is shown instead. playerUpdate
 * clears both playing flags when a player ends or closes, and stop halts the media screen's
 * player.
 */
package unnamed;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays the videos and sounds of chats and of the phone through MMAPI. A player the host cannot
 * make or start ends the loading dialog with the error message.
 */
final class ChatConnection implements PlayerListener {
    private static ChatConnection instance;

    static ChatConnection getInstance() {
        if (instance == null) {
            instance = new ChatConnection();
        }
        return instance;
    }

    void playVideo(byte[] data, boolean fromPhone) {
        MediaState.currentVideo = data;
        // loading is cleared whatever the outcome; playing is true only when the player started.
        MediaState.playing = play(data, "video/3gpp");
        MediaState.loading = false;
    }

    void playSound(byte[] data, boolean fromPhone) {
        SoundState.playing = play(data, soundType(data));
        SoundState.loading = false;
    }

    private boolean play(byte[] data, String type) {
        try {
            Player player = Manager.createPlayer(new ByteArrayInputStream(data), type);
            // A null player becomes an exception, so it goes down the same error path as a failed
            // create.
            if (player == null) {
                throw new IllegalArgumentException(type);
            }
            player.addPlayerListener(this);
            // MMAPI gives controls only once a player is realized, so realize comes before
            // getControl.
            player.realize();
            VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");
            if (volume != null) {
                // VolumeControl works on 0-100, so a volume level of 7 becomes 70.
                volume.setLevel(MainCanvas.volumeLevel * 10);
            }
            player.start();
            // Finished dialogs close on success and on failure, so the loading dialog does not
            // remain open.
            MainCanvas.closeFinishedDialogs();
            MainCanvas.showMediaPanel();
            MainCanvas.mediaScreen.player = player;
            return true;
        } catch (Throwable e) {
            MainCanvas.closeFinishedDialogs();
            MainCanvas.showMessage(Texts.get().platformError);
            return false;
        }
    }

    // stops what the media screen plays
    void stop() {
        try {
            if (MainCanvas.mediaScreen != null && MainCanvas.mediaScreen.player != null) {
                MainCanvas.mediaScreen.player.stop();
            }
        } catch (Exception e) {}
        // Both flags clear even when stopping throws or there is no player.
        MediaState.playing = false;
        SoundState.playing = false;
    }

    // the content type from the first bytes of a sound file
    static String soundType(byte[] data) {
        // Data shorter than 4 bytes gives an empty head, which falls through to audio/mpeg, as
        // does any header that is not recognised.
        String head = data.length >= 4 ? new String(data, 0, 4) : "";
        if (head.equals("RIFF")) {
            return "audio/x-wav";
        } else if (head.equals("MThd")) {
            return "audio/midi";
        } else if (head.startsWith("#!AM")) {
            return "audio/amr";
        }
        return "audio/mpeg";
    }

    public void playerUpdate(Player player, String event, Object data) {
        // This listener serves every player, so both flags clear whichever one ended.
        if (event.equals(PlayerListener.END_OF_MEDIA) || event.equals(PlayerListener.CLOSED)) {
            MediaState.playing = false;
            SoundState.playing = false;
        }
    }
}

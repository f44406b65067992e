/*
 * Shows a media file's name, address and size. On save it picks a file extension from the item's
 * media type and then opens the file browser in media mode; back closes the form through
 * MainCanvas.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * A media file of the service: its title, address and size; save stores Settings.saveData in the
 * phone through the file browser.
 */
public final class MediaForm extends Form implements CommandListener {
    private final Command saveCommand;
    private final MediaItem item;

    public MediaForm(String title, MediaItem item, String url, String name, int size) {
        super(title);
        this.item = item;
        append(new StringItem(Texts.get().fileName, name));
        append(new StringItem("URL", url));
        // Size is shown in whole kilobytes, so 1500 bytes shows as 1.
        append(new StringItem("KB", String.valueOf(size / 1024)));
        saveCommand = new Command(Texts.get().save, Command.OK, 1);
        addCommand(saveCommand);
        addCommand(new Command(Texts.get().back, Command.BACK, 2));
        setCommandListener(this);
    }

    public void close() {
        // Removing the listener stops later commands from reaching this form.
        setCommandListener(null);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == saveCommand) {
            String[] extensions = {"dat", "jpg", "3gp", "mp3"};
            // Types 0 to 3 map to dat, jpg, 3gp and mp3; any other type falls back to dat.
            Settings.fileExtension = extensions[item.mediaType >= 0 && item.mediaType < 4 ? item.mediaType : 0];
            new FileBrowser(FileBrowser.MEDIA_MODE).show();
        } else {
            MainCanvas.closeMediaForm();
        }
    }
}

/*
 * Lets the user walk the device file system in a list and then open, play or save media, with all
 * file work done on a background worker thread. Commands only record a pending action in a field
 * and wake the worker through a shared static lock. run performs that action, rebuilds the list
 * and chooses what the display shows. show must be called first: it puts up the busy alert and
 * starts the thread with the initial listing, taken from the last remembered path or from the
 * roots. Opening a file, saving, exiting or a failed first listing marks the browser finished,
 * which ends the worker loop; static accessors let helper listener classes in the package reach
 * the private state.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

/**
 * Implicit list: choosing a row fires the list's select command, which commandAction handles in
 * its final branch as a launch of the highlighted entry.
 */
public final class FileBrowser extends List implements Runnable, CommandListener {

  /** Browser mode: a selected file is opened directly. */
  static final int CONFERENCE_MODE = 1;

  /** Browser mode: pictures are opened, videos and sounds ask for confirmation first. */
  static final int CHAT_MODE = 2;

  /** Browser mode: the save command is offered. */
  static final int MEDIA_MODE = 3;

  /** Current browser operating mode. */
  private int mode = 0;

  /** The element of the file system currently being examined. */
  private FileNode currentDir;

  /** The entries of the current directory. */
  private FileNode[] entries;

  /** Icon representing a folder. */
  private Image folderIcon;

  /** Icon representing a picture file. */
  private Image pictureIcon;

  /** Icon representing a video file. */
  private Image videoIcon;

  /** Icon representing a sound file. */
  private Image soundIcon;

  /** A box to temporarily display while some action is occurring. */
  private Alert alert;

  /** A form asking for the name to save the data under. */
  private Form renameForm;

  /** A text input field for file names. */
  private TextField nameField;

  /**
   * Values of pendingAction. Any value above IDLE makes the worker act; callers set one and then
   * wake the worker.
   */
  private static final int IDLE          = 0;
  private static final int NAVIGATE_UP   = 1;
  private static final int LAUNCH_ITEM   = 2;
  private static final int LOAD_DIR      = 3;
  private static final int REFRESH_DIR   = 4;
  private static final int EXIT_BROWSER  = 5;
  private static final int SAVE_REQ      = 6;

  /**
   * Written by the event thread and by requestSave, and reset to IDLE by the worker at the start
   * of most actions. A newer request overwrites an older one the worker has not reached yet.
   */
  private int pendingAction = IDLE;
  /**
   * Once true, the worker leaves its loop after the current pass and the thread ends; nothing
   * shown sets it back to false for this instance.
   */
  private boolean finished = false;

  /** Command that opens the file name form. */
  private Command renameCommand;

  /** Command that opens the highlighted entry. */
  private Command okCommand;

  /** Command that goes to the parent directory. */
  private Command backCommand;

  /** Command that returns to the list of roots. */
  private Command rootCommand;

  /** Name under which the data is saved. */
  private String fileName;

  /**
   * Builds the list and its commands but shows nothing and starts no thread; show does both. Only
   * select and exit are added here, while back, root and save are added once a non-root directory
   * is listed.
   */
  public FileBrowser(int mode) {
    super("File", List.IMPLICIT);
    
    finished = false;
    
    this.mode = mode;
    
    this.alert = new Alert(Texts.get().alertTitle);
    this.alert.setString(Texts.get().pleaseWait);
    // Sixty seconds, so the busy alert normally stays until the worker replaces it with the list
    // or a result.
    this.alert.setTimeout(60000);
    
    // Icon loading errors are swallowed; an icon that failed stays null and its rows are appended
    // without an image.
    try {
      this.folderIcon = MainCanvas.loadImage(this.getClass(), "folderIcon", 245);
      this.pictureIcon = MainCanvas.loadImage(this.getClass(), "pictureIcon", 219);
      this.soundIcon = MainCanvas.loadImage(this.getClass(), "soundIcon", 246);
      this.videoIcon = MainCanvas.loadImage(this.getClass(), "videoIcon", 212);
    } catch (Throwable e) {}
    
    // Its label equals the save text, which is how commandAction recognises it. It is only added
    // in MEDIA_MODE for a non-root directory.
    this.renameCommand = new Command(Texts.get().save, Command.OK, 1);
    this.okCommand = new Command(Texts.get().select, Command.OK, 0);
    addCommand(this.okCommand);
    addCommand(new Command(Texts.get().exit, Command.EXIT, 0)); //	exit command
    
    this.backCommand = new Command(Texts.get().back, Command.BACK, 0); //	back command
    this.rootCommand = new Command(Texts.get().root, Command.ITEM, 0);
    
    setCommandListener(this);
  }
  
  /**
   * Must be called once after construction. The action is set before the thread starts, so the
   * first pass of run sees LOAD_DIR without needing a notify.
   */
  public final void show() {
    //	show the busy alert and start the worker thread with the initial listing
    OlaMEMIDlet.display.setCurrent(this.alert);
    this.pendingAction = LOAD_DIR;
    new Thread(this).start();
  }

  /**
   * Directories get the folder icon whatever their type. Files map type 1, 2 and 3 to picture,
   * video and sound, and any other type gets null, so its row shows no icon.
   */
  private Image iconFor(FileNode node) {
    if (node.directory)
      return this.folderIcon;

    switch (node.type) {
      case 1: //	picture
        return this.pictureIcon;

      case 2: //	video
        return this.videoIcon;

      case 3: //	sound
        return this.soundIcon;

      default:
        return null;
    }
  }
  
  /**
   * Runs on the user interface thread and only does quick work. It compares the command label with
   * the localized texts in the order back, root, Debug, exit, save, and any other command, the
   * select command included, becomes a launch. Labels are compared rather than command objects, so
   * if two texts were equal the earlier branch would win.
   */
  public final void commandAction(Command cmd, Displayable disp) {
    if (cmd.getLabel().equals(Texts.get().back)) {
      if (this.currentDir != null && this.currentDir.path != null && !this.currentDir.path.toLowerCase().equals("file:///")) { //	if going back possible
        // The list is passed as the next screen, so if the alert times out before the worker acts
        // the user returns to the list.
        OlaMEMIDlet.display.setCurrent(this.alert, this);
        this.pendingAction = NAVIGATE_UP;
        notifyWorker();
      }
      return;
    } else if (cmd.getLabel().equals(Texts.get().root)) {
	    // No busy alert is shown for root; the worker replaces the list directly.
	    this.pendingAction = REFRESH_DIR;
	    notifyWorker();
	    return;
    } else if (cmd.getLabel().equals("Debug")) {
			// Ends the worker loop without changing the display or storing the path.
			markFinished(this, true);
	    notifyWorker();
	    return;
    } else if (cmd.getLabel().equals(Texts.get().exit)) {
      OlaMEMIDlet.display.setCurrent(this.alert);
      this.pendingAction = EXIT_BROWSER;
      notifyWorker();
      return;
    } else if (cmd.getLabel().equals(Texts.get().save)) {
      // The form is built once and then reused, so the name typed last time is still in the field.
      // Its commands go to a RenameListener, not to this class.
      if (getRenameForm(this) == null) {
        renameForm = new Form("");
        nameField = new TextField(Texts.get().fileName, "", 50, TextField.ANY);
        renameForm.append(nameField);
        renameForm.addCommand(new Command(Texts.get().save, Command.OK, 1));
        renameForm.addCommand(new Command(Texts.get().back, Command.BACK, 0));
        renameForm.setCommandListener(new RenameListener(this));
      }
      
      OlaMEMIDlet.display.setCurrent(getRenameForm(this));
      
      return;
    }
    // The busy alert covers the list until the worker shows a result. It is shown at once (with
    // the list to return to), so a result alert of the worker cannot come before it.
    OlaMEMIDlet.display.setCurrent(getAlert(this), this);
    this.pendingAction = LAUNCH_ITEM;
    notifyWorker();
  }

  /**
   * Every result alert follows one pattern: the title, a localized message and a five second
   * timeout, after which the display returns to the screen passed along with it.
   */
  private static Alert securityAlert() {
    Alert alert;
    
    alert = new Alert(Texts.get().alertTitle);
    alert.setString(Texts.get().accessDenied);
    alert.setTimeout(5000);
    
    return alert;
  }

  private static Alert memoryAlert(String fileName, Throwable cause) {
    Alert alert;
    
    alert = new Alert(Texts.get().alertTitle);
    alert.setString(Texts.get().outOfMemory);
    alert.setTimeout(5000);
    
    return alert;
  }

  private static Alert readOnlyAlert(String fileName, Throwable cause) {
    Alert alert;
    
    alert = new Alert(Texts.get().alertTitle);
    alert.setString(Texts.get().fileAccessError);
    alert.setTimeout(5000);
    
    return alert;
  }

  /**
   * The size is shown in whole kilobytes by integer division; for example 1,536,000 bytes gives
   * 1500 KB.
   */
  private static Alert sizeAlert(String fileName, FileTooLargeException cause) {
    Alert alert;
    
    alert = new Alert(Texts.get().alertTitle);
    alert.setString(Texts.get().fileTooLarge + (cause.getSize() / 1024L) + " KB ");
    alert.setTimeout(5000);
    
    return alert;
  }

  private static Alert errorAlert(String fileName, Throwable cause) {
    Alert alert;
    
    alert = new Alert(Texts.get().alertTitle);
    alert.setString(Texts.get().fileError);
    alert.setTimeout(5000);
    
    return alert;
  }

  /**
   * Stores the current directory so the next browser's LOAD_DIR can reopen it. With a non-empty
   * path it sets Settings.lastPath and stores the path. With a null or empty path it clears
   * lastPath and stores the text null. With no current directory it stores null but leaves
   * lastPath as it was.
   */
  private void rememberPath() {
    if (this.currentDir != null) {
      if (this.currentDir.path != null && this.currentDir.path.length() != 0) {
        Settings.lastPath = this.currentDir.path;
        Settings.getInstance().storePath(this.currentDir.path);
        return;
      }
      Settings.lastPath = null;
    }
    Settings.getInstance().storePath("null");
  }

  /**
   * Worker loop: runs one pending action per pass and waits on the shared lock when idle. The idle
   * check is repeated under the lock, so an action set before the worker reaches wait still runs.
   */
  public final void run() {
    // A pass that has an action runs it and loops at once, so a request set during the action is
    // taken on the next pass. A continue inside the switch also starts the next pass and so
    // re-tests finished.
    while (!this.finished) {
      if (this.pendingAction > IDLE) {
        switch (this.pendingAction) {
          // Works on the path text rather than asking the file system for the parent.
          case NAVIGATE_UP:
            this.pendingAction = IDLE;
            
            // Nothing to do at a root or before any listing; the display is left as it is.
            if (this.currentDir == null || this.currentDir.isRoot())
              continue;
            
            String parent = null;
            
            if (this.currentDir.path != null) {
              //	a directory path ends with '/', so the search starts before it
              int i = this.currentDir.path.length() - 1;
              
              if (this.currentDir.directory)
                i--;
              
              for (; i >= 0; i--)
                if (this.currentDir.path.charAt(i) == '/') {
                  parent = this.currentDir.path.substring(0, i + 1);
                  break;
                }
            }
            
            // A path with no earlier slash has no parent and is left as it is.
            if (parent == null)
              continue;
            
            try {
              this.currentDir = FileSystemProvider.getInstance().open(parent, null);
              
              // Back, root and save are removed when the parent is a root. For a non-root parent
              // they stay from the earlier descent.
              if (this.currentDir.isRoot()) {
                removeCommand(this.renameCommand);
                removeCommand(this.backCommand);
                removeCommand(this.rootCommand);
              }
              
              // Cleared before appending so rows match the new entries array index for index.
              deleteAll();
              setTitle(this.currentDir.name);
              this.entries = this.currentDir.children;
              
              // Directories are shown in square brackets, so a folder Photos appears as [Photos];
              // files show their plain name.
              if (this.entries != null)
                for (int i = 0; i < this.entries.length; i++) //	refresh current path
                  if (this.entries[i].directory)
                    append("[" + this.entries[i].name + "]", iconFor(this.entries[i]));
                  else
                    append(this.entries[i].name, iconFor(this.entries[i]));
              
              OlaMEMIDlet.display.setCurrent(this);
            } catch (SecurityException e) {
              OlaMEMIDlet.display.setCurrent(securityAlert(), this);
            } catch (Throwable t) {
              OlaMEMIDlet.display.setCurrent(errorAlert(parent, t), this);
            }
            break;

          // Resolves the highlighted row to its node through entries and then acts on the node's
          // kind and the browser mode.
          case LAUNCH_ITEM:
            this.pendingAction = IDLE;
            
            // Without a listing or a selection there is nothing to open, so the list is shown
            // again to take down the busy alert.
            if (this.entries == null) {
              OlaMEMIDlet.display.setCurrent(this);
              
              continue;
            }
            
            int selectedIndex = getSelectedIndex();
            
            if (selectedIndex < 0 || this.entries[selectedIndex] == null) {
              OlaMEMIDlet.display.setCurrent(this);
              
              continue;
            }
            
            if (this.entries[selectedIndex].directory) {
              //	the highlighted element is a directory
              try {
                // Opens the child by its path and name; on success the list is rebuilt from the
                // new node's children.
                this.currentDir = FileSystemProvider.getInstance().open(this.entries[selectedIndex].path, this.entries[selectedIndex].name);
                
                deleteAll();
                setTitle(this.currentDir.name);
                this.entries = this.currentDir.children;
                
                if (!this.currentDir.isRoot()) {
                  // Save is offered only in MEDIA_MODE, and the save action writes into the
                  // current directory's path.
                  if (this.mode == MEDIA_MODE) {
                    removeCommand(this.renameCommand);
                    addCommand(this.renameCommand);
                  }
                  
                  // Each command is removed before it is added, so repeated descents never add it
                  // twice.
                  removeCommand(this.backCommand); //	add back command
                  addCommand(this.backCommand);
                  removeCommand(this.rootCommand); //	add root menu
                  addCommand(this.rootCommand);
                }
                
                if (this.entries != null) //	set entries to current path
                  for (int i = 0; i < this.entries.length; i++) //	refresh current path
                    if (this.entries[i].directory)
                      append("[" + this.entries[i].name + "]", iconFor(this.entries[i]));
                    else
                      append(this.entries[i].name, iconFor(this.entries[i]));
                
                OlaMEMIDlet.display.setCurrent(this);
              } catch (SecurityException e) {
                OlaMEMIDlet.display.setCurrent(securityAlert(), this);
              } catch (Throwable e) {
                OlaMEMIDlet.display.setCurrent(errorAlert(this.entries[selectedIndex].path, e), this);
              }
            } else if (this.mode == CONFERENCE_MODE) {
              //	the highlighted element is a file
              switch (this.entries[selectedIndex].type) {
                case 1: //	if selection is image
                  // Each readable type first reads the whole file into memory. The catches run
                  // from most to least specific: access denied, read-only, too large, out of
                  // memory, then any other error, each shown as an alert over the list.
                  try {
                    FileSystemProvider.getInstance();
                    // Settings.lastFile is recorded only after the read returns, so a failed read
                    // leaves the earlier value in place.
                    byte[] data = FileSystemProvider.readFile(this.entries[selectedIndex]);
                    
                    Settings.lastFile = this.entries[selectedIndex].path;
                    
                    // A null result means the file cannot be shown, and the list is shown again.
                    if (data != null) { //	if it can be displayed
                      // Marks the browser finished before handing over the bytes. The continue
                      // below then re-tests finished and the worker thread ends.
                      markFinished(this, true);
                      notifyWorker();
                      
                      // The second argument is true here and false in CHAT_MODE; that is the only
                      // difference between the two picture branches.
                      MainCanvas.showMediaScreen(data, true);
                      
                      rememberPath();
                      
                      continue;
                    }
                    
                    OlaMEMIDlet.display.setCurrent(this);
                  } catch (SecurityException e) {
                    OlaMEMIDlet.display.setCurrent(securityAlert(), this);
                  } catch (ReadOnlyException e) {
                    OlaMEMIDlet.display.setCurrent(readOnlyAlert(this.entries[selectedIndex].path, e), this);
                  } catch (FileTooLargeException e) {
                    OlaMEMIDlet.display.setCurrent(sizeAlert(this.entries[selectedIndex].path, e), this);
                  } catch (OutOfMemoryError e) {
                    OlaMEMIDlet.display.setCurrent(memoryAlert(this.entries[selectedIndex].path, e), this);
                  } catch (Throwable t) {
                    OlaMEMIDlet.display.setCurrent(errorAlert(this.entries[selectedIndex].path, t), this);
                  }
                  break;
                  
                case 2: //	if selection is video
                  // While a video is already playing, the selected file is not read: the media
                  // panel is shown, the current video is resumed and only the path is remembered.
                  if (MediaState.playing) {
                    markFinished(this, true);
                    notifyWorker();
                    
                    OlaMEMIDlet.display.setCurrent(MainCanvas.getInstance());
                    MainCanvas.showMediaPanel();
                    MainCanvas.resumeVideo(MainCanvas.mediaScreen.player, MediaState.currentVideo);
                    
                    rememberPath();
                    
                    continue;
                  }
                  
                  try {
                    FileSystemProvider.getInstance();
                    byte[] data = FileSystemProvider.readFile(this.entries[selectedIndex]);
                    
                    Settings.lastFile = this.entries[selectedIndex].path;
                    
                    if (data != null) { //	if it can be played
                      // The loading flag and the canvas with its loading indicator are set up
                      // before playVideo is called, and playVideo then runs on this worker thread.
                      MediaState.loading = true;
                      
                      markFinished(this, true);
                      notifyWorker();
                      
                      OlaMEMIDlet.display.setCurrent(MainCanvas.getInstance());
                      MainCanvas.showLoading(true);
                      MainCanvas.setDialogShortTimeout();
                      
                      ChatConnection.getInstance().playVideo(data, true);
                      
                      rememberPath();
                      
                      continue;
                    }
                    
                    OlaMEMIDlet.display.setCurrent(this);
                  } catch (SecurityException e) {
                    OlaMEMIDlet.display.setCurrent(securityAlert(), this);
                  } catch (ReadOnlyException e) {
                    OlaMEMIDlet.display.setCurrent(readOnlyAlert(this.entries[selectedIndex].path, e), this);
                  } catch (FileTooLargeException e) {
                    OlaMEMIDlet.display.setCurrent(sizeAlert(this.entries[selectedIndex].path, e), this);
                  } catch (OutOfMemoryError e) {
                    OlaMEMIDlet.display.setCurrent(memoryAlert(this.entries[selectedIndex].path, e), this);
                  } catch (Throwable t) {
                    OlaMEMIDlet.display.setCurrent(errorAlert(this.entries[selectedIndex].path, t), this);
                  }
                  break;

                case 3: //	if selection is music
                  try {
                    FileSystemProvider.getInstance();
                    byte[] data = FileSystemProvider.readFile(this.entries[selectedIndex]);
                    
                    Settings.lastFile = this.entries[selectedIndex].path;
                    
                    if (data != null) { //	if selection can be played
                      // Both sound flags are set before playSound is called on this thread.
                      SoundState.started = true;
                      SoundState.loading = true;
                      
                      markFinished(this, true);
                      notifyWorker();
                      
                      OlaMEMIDlet.display.setCurrent(MainCanvas.getInstance());
                      
                      rememberPath();
                      
                      MainCanvas.showLoading(true);
                      MainCanvas.setDialogShortTimeout();
                      
                      ChatConnection.getInstance().playSound(data, true);
                      
                      rememberPath();
                      
                      continue;
                    }
                    
                    OlaMEMIDlet.display.setCurrent(this);
                  } catch (SecurityException e) {
                    OlaMEMIDlet.display.setCurrent(securityAlert(), this);
                  } catch (ReadOnlyException e) {
                    OlaMEMIDlet.display.setCurrent(readOnlyAlert(this.entries[selectedIndex].path, e), this);
                  } catch (FileTooLargeException e) {
                    OlaMEMIDlet.display.setCurrent(sizeAlert(this.entries[selectedIndex].path, e), this);
                  } catch (OutOfMemoryError e) {
                    OlaMEMIDlet.display.setCurrent(memoryAlert(this.entries[selectedIndex].path, e), this);
                  } catch (Throwable t) {
                    OlaMEMIDlet.display.setCurrent(errorAlert(this.entries[selectedIndex].path, t), this);
                  }
                  break;
                  
                default:
                  break;
              }
            } else if (this.mode == CHAT_MODE) {
              //	the highlighted element is a file
              switch (this.entries[selectedIndex].type) {
                // CHAT_MODE shows a picture as CONFERENCE_MODE does but passes false to the media
                // screen; videos and sounds are not read here and first ask for confirmation.
                case 1: //	if selection is image
                  try {
                    FileSystemProvider.getInstance();
                    byte[] data = FileSystemProvider.readFile(this.entries[selectedIndex]);
                    
                    Settings.lastFile = this.entries[selectedIndex].path;
                    
                    if (data != null) { //	if it can be displayed
                      markFinished(this, true);
                      notifyWorker();
                      
                      MainCanvas.showMediaScreen(data, false);
                      
                      rememberPath();
                      
                      continue;
                    }
                    
                    OlaMEMIDlet.display.setCurrent(this);
                  } catch (SecurityException e) {
                    OlaMEMIDlet.display.setCurrent(securityAlert(), this);
                  } catch (ReadOnlyException e) {
                    OlaMEMIDlet.display.setCurrent(readOnlyAlert(this.entries[selectedIndex].path, e), this);
                  } catch (FileTooLargeException e) {
                    OlaMEMIDlet.display.setCurrent(sizeAlert(this.entries[selectedIndex].path, e), this);
                  } catch (OutOfMemoryError e) {
                    OlaMEMIDlet.display.setCurrent(memoryAlert(this.entries[selectedIndex].path, e), this);
                  } catch (Throwable t) {
                    OlaMEMIDlet.display.setCurrent(errorAlert(this.entries[selectedIndex].path, t), this);
                  }
                  break;

                case 2: //	if selection is video
                  // The first dialog action is chosen by whether a video is already playing, and
                  // the second is the shared cancel action. The file itself is not read in this
                  // branch.
                  if (MediaState.playing) {
                    String[] labels = new String[2];
                    
                    labels[0] = Texts.get().confirm;
                    labels[1] = Texts.get().cancelText;
                    
                    Action[] actions = new Action[2];
                    
                    actions[0] = new NavigateMediateListener(this);
                    actions[1] = MainCanvas.cancelAction;
                    
                    MainCanvas.showDialog(Texts.get().confirmQuestion, labels, actions, 4);
                    MainCanvas.inputField.setMaxLength(300);
                    
                    // The worker ends here whichever dialog button is pressed later.
                    markFinished(this, true);
                    notifyWorker();
                    
                    OlaMEMIDlet.display.setCurrent(MainCanvas.getInstance());
                  } else {
                    String[] labels = new String[2];
                    
                    labels[0] = Texts.get().confirm;
                    labels[1] = Texts.get().cancelText;
                    
                    Action[] actions = new Action[2];
                    
                    actions[0] = new NavigateListener(this);
                    actions[1] = MainCanvas.cancelAction;
                    
                    MainCanvas.showDialog(Texts.get().confirmQuestion, labels, actions, 4);
                    MainCanvas.inputField.setMaxLength(300);
                    
                    markFinished(this, true);
                    notifyWorker();
                    
                    OlaMEMIDlet.display.setCurrent(MainCanvas.getInstance());
                  }
                  
                  // The path is remembered as soon as the dialog appears, before any answer.
                  rememberPath();
                  
                  break;
                  
                case 3: //	if selection is music
                  // The same confirm pattern as for video, but the first action depends on whether
                  // a sound is already playing.
                  if (SoundState.playing) {
                    String[] labels = new String[2];
                    
                    labels[0] = Texts.get().confirm;
                    labels[1] = Texts.get().cancelText;
                    
                    Action[] actions = new Action[2];
                    
                    actions[0] = new ReplaceListener(this);
                    actions[1] = MainCanvas.cancelAction;
                    
                    MainCanvas.showDialog(Texts.get().confirmQuestion, labels, actions, 4);
                    MainCanvas.inputField.setMaxLength(300);
                    
                    markFinished(this, true);
                    notifyWorker();
                    
                    OlaMEMIDlet.display.setCurrent(MainCanvas.getInstance());
                  } else {
                    String[] labels = new String[2];
                    
                    labels[0] = Texts.get().confirm;
                    labels[1] = Texts.get().cancelText;
                    
                    Action[] actions = new Action[2];
                    
                    actions[0] = new SkipListener(this);
                    actions[1] = MainCanvas.cancelAction;
                    
                    MainCanvas.showDialog(Texts.get().confirmQuestion, labels, actions, 4);
                    MainCanvas.inputField.setMaxLength(300);
                    
                    markFinished(this, true);
                    notifyWorker();
                    
                    OlaMEMIDlet.display.setCurrent(MainCanvas.getInstance());
                  }
                  
                  rememberPath();
                  
                  break;
                  
                default:
                  break;
              }
            } else {
              //	the highlighted element is a file
              OlaMEMIDlet.display.setCurrent(this);
            }
            break;
            
          // First listing after show: opens the saved path if there is one, otherwise the list of
          // roots.
          case LOAD_DIR: {
            this.pendingAction = IDLE;
            
            // The stored text null, in any letter case, counts as no saved path, which matches
            // what rememberPath writes.
            if (Settings.lastPath == null || Settings.lastPath.toLowerCase().equals("null")) {
              try {
                this.currentDir = FileSystemProvider.getInstance().openRoot();
              } catch (SecurityException e) {
                // A failure at this stage ends the browser: there is no listing to fall back to,
                // so a message goes to the canvas and run returns, ending the thread.
                markFinished(this, true);
                
                MainCanvas.showMessage(Texts.get().accessDenied);
                
                OlaMEMIDlet.display.setCurrent(MainCanvas.getInstance());
                
                return;
              } catch (Throwable t) {
                markFinished(this, true);
                
                MainCanvas.showMessage(Texts.get().fileError);
                
                OlaMEMIDlet.display.setCurrent(MainCanvas.getInstance());
                
                return;
              }
            } else {
              try {
                this.currentDir = FileSystemProvider.getInstance().open(Settings.lastPath, null);
              } catch (SecurityException e) {
                markFinished(this, true);
                
                MainCanvas.showMessage(Texts.get().accessDenied);
                
                OlaMEMIDlet.display.setCurrent(MainCanvas.getInstance());
                
                return;
              } catch (Throwable t) {
                markFinished(this, true);
                
                MainCanvas.showMessage(Texts.get().fileError);
                
                OlaMEMIDlet.display.setCurrent(MainCanvas.getInstance());
                
                // A saved path that no longer opens is forgotten. lastPath is cleared and, with no
                // directory opened yet, rememberPath stores the text null, so the next browser
                // starts at the roots.
                Settings.lastPath = null;
                
                rememberPath();
                
                return;
              }
            }
            
            // Unlike the other listings, this one neither clears the list nor removes commands
            // before adding them, which suits a fresh browser.
            setTitle(this.currentDir.name);
            this.entries = this.currentDir.children;
            
            if (!this.currentDir.isRoot()) {
              // The show path is the only one that adds these without removing them first.
              addCommand(this.backCommand);
              addCommand(this.rootCommand);
              
              if (this.mode == MEDIA_MODE)
                addCommand(this.renameCommand);
            }
            
            if (this.entries != null) //	set entries to current path
              for (int i = 0; i < this.entries.length; i++) //	refresh current path
                if (this.entries[i].directory) //	if the entry is a folder
                  append("[" + this.entries[i].name + "]", iconFor(this.entries[i]));
                else
                  append(this.entries[i].name, iconFor(this.entries[i]));
            
            OlaMEMIDlet.display.setCurrent(this);
          }
          break;

          // Root listing: back, root and save are removed because nothing lies above the roots,
          // and the list is cleared before refilling.
          case REFRESH_DIR:
            this.pendingAction = IDLE;
            
            try {
              this.currentDir = FileSystemProvider.getInstance().openRoot();
              
              //	remove unnecessary commands
              removeCommand(this.backCommand);
              removeCommand(this.rootCommand);
              removeCommand(this.renameCommand);
              
              deleteAll();
            } catch (SecurityException e) {
              // As in LOAD_DIR, a failure here ends the browser and the thread, and shows the
              // message on the canvas.
              markFinished(this, true);
              
              MainCanvas.showMessage(Texts.get().accessDenied);
              
              OlaMEMIDlet.display.setCurrent(MainCanvas.getInstance());
              
              return;
            } catch (Throwable t) {
              markFinished(this, true);
              
              MainCanvas.showMessage(Texts.get().fileError);
              
              OlaMEMIDlet.display.setCurrent(MainCanvas.getInstance());
              
              return;
            }
            
            setTitle(this.currentDir.name);
            this.entries = this.currentDir.children;
            
            if (this.entries != null) //	set entries to current path
              for (int i = 0; i < this.entries.length; i++) //	refresh current path
                if (this.entries[i].directory)
                  append("[" + this.entries[i].name + "]", iconFor(this.entries[i]));
                else
                  append(this.entries[i].name, iconFor(this.entries[i]));
            
            OlaMEMIDlet.display.setCurrent(this);
            break;
            
          // A save ends the browser, because finished is set first. pendingAction is set by
          // requestSave, which does not wake the worker, so wakeBrowser must follow it.
          case SAVE_REQ:
            markFinished(this, true);
            
            // The icons are dropped and System.gc is called after saving, so the images can be
            // collected while the canvas takes over.
            this.folderIcon = null;
            this.pictureIcon = null;
            this.soundIcon = null;
            this.videoIcon = null;
            
            try {
              FileSystemProvider.getInstance();
              
              String name = this.currentDir.path + this.fileName + "." + Settings.fileExtension;
              byte[] data = Settings.saveData;
              
              if (name != null && data != null) {
                FileConnection file = null;
                DataOutputStream out = null;
                
                try {
                  // Opened read-write so that one connection can test, create or truncate, and
                  // write.
                  file = (FileConnection)Connector.open(name, Connector.READ_WRITE);
                  
                  // An existing file is truncated first, so no bytes of its old content stay.
                  if (!file.exists())
                    file.create();
                  else
                    file.truncate(0);
                  
                  // The write check comes after create or truncate. A ReadOnlyException reaches
                  // the outer catch and shows the not-saved message.
                  if (!file.canWrite())
                    throw new ReadOnlyException();
                  
                  out = new DataOutputStream(file.openOutputStream());
                  
                  out.write(data, 0, data.length);
                  out.flush();
                  out.close();
                } finally {
                  // Stream and connection are closed separately, each ignoring its own error, so a
                  // failed stream close still lets the connection close.
                  try {
                    if (out != null)
                      out.close();
                  } catch (Throwable t) {}
                  try {
                    if (file != null)
                      file.close();
                  } catch (Throwable t) {}
                }
              }
              
              // Success and failure are both reported as canvas messages, and in both cases the
              // path is remembered and the canvas shown.
              MainCanvas.showMessage(Texts.get().fileSaved);
            } catch (Throwable t) {
              MainCanvas.showMessage(Texts.get().fileNotSaved);
            }
            
            rememberPath();
            
            System.gc();
            
            OlaMEMIDlet.display.setCurrent(MainCanvas.getInstance());
            
            break;
            
          // Exit frees the icons, remembers the path and returns to the canvas, ending the worker
          // as a save does.
          case EXIT_BROWSER:
            markFinished(this, true);
            
            this.folderIcon = null;
            this.pictureIcon = null;
            this.soundIcon = null;
            this.videoIcon = null;
            
            rememberPath();
            
            System.gc();
            
            OlaMEMIDlet.display.setCurrent(MainCanvas.getInstance());
            
            break;
            
          // An unknown action value is reset and the worker waits for the next notify.
          default:
            this.pendingAction = IDLE;
            
            synchronized (lock) {
              try {
                lock.wait();
              } catch (Throwable t) {}
            }
            break;
        }
      } else {
        // Exceptions from wait, such as an interrupt, are swallowed, and the loop then re-tests
        // finished and pendingAction.
        synchronized (lock) {
          try {
            if (this.pendingAction == IDLE)
              lock.wait();
          } catch (Throwable t) {}
        }
      }
    }
  }

  /**
   * Static, so every FileBrowser and its worker share one monitor, and notify wakes only one
   * waiting thread.
   */
  private static final Integer lock = new Integer(10);

  /**
   * Only wakes the worker. The caller must set pendingAction or finished beforehand, since the
   * worker decides what to do from those fields alone.
   */
  private static void notifyWorker() {
    try {
      synchronized (lock) {
        lock.notify();
      }
    } catch (Throwable e) {}
  }

  /**
   * These static accessors take the browser as an argument so that helper classes in the package,
   * such as the dialog and form listeners, can reach its private state.
   */
  static TextField getNameField(FileBrowser browser) {
    return browser.nameField;
  }

  static void setFileName(FileBrowser browser, String nameText) {
    browser.fileName = nameText;
  }

  static String getFileName(FileBrowser browser) {
    return browser.fileName;
  }

  static Form getRenameForm(FileBrowser browser) {
    return browser.renameForm;
  }

  static FileNode[] getEntries(FileBrowser browser) {
    return browser.entries;
  }

  static Alert getAlert(FileBrowser browser) {
    return browser.alert;
  }

  /**
   * Sets the save request without waking the worker; call wakeBrowser afterwards.
   */
  static void requestSave(FileBrowser browser, int action) {
    browser.pendingAction = SAVE_REQ;
  }

  /**
   * Wakes through the shared static lock, so the browser argument does not select which worker
   * wakes.
   */
  static void wakeBrowser(FileBrowser browser) {
    notifyWorker();
  }

  /**
   * Ends the worker loop after its current pass by setting finished to true.
   */
  static void markFinished(FileBrowser browser, boolean b) {
    browser.finished = true;
  }

}

/*
 * Builds and runs a modal dialog box whose contents depend on an integer menu type passed to the
 * constructor. The constructor wraps the message text, then sizes and centres a frame. It then
 * adds type-specific widgets (choice lists, input fields, menu items, a scroll bar) and optional
 * bottom buttons through addWidget. Many of these widgets are kept in static fields of MainCanvas
 * or of this class, so handleKey and the item handler classes can reach them later. drawContent
 * paints the frame and text on every draw, with a sliding colour strip for type 9, while update
 * counts down timers that add buttons late or close the screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class OptionMenuScreen extends BaseScreen {
  /**
   * Two parallel 26-entry tables; in this class waveCurve supplies only its length, and waveSizes
   * is derived element by element from waveHeights.
   */
  private static final int[] waveCurve = new int[]{53, 49, 45, 41, 37, 33, 29, 25, 21, 17, 13, 9, 5, 5, 9, 13, 17, 21, 25, 29, 33, 37, 41, 45, 49, 53};
  private static final int[] waveHeights = new int[]{5, 8, 9, 11, 12, 13, 14, 15, 15, 16, 16, 16, 16, 11, 9, 8, 6, 5, 4, 3, 2, 2, 1, 1, 1, 1};
  /**
   * Equals the table length, 26, and sizes waveSizes.
   */
  private static int waveCount = waveCurve.length;
  /**
   * Filled in the static block as 6 + 2*h/16 with integer division, so heights 1 to 16 give sizes
   * 6 to 8; for example h = 8 gives 6 + 16/16 = 7.
   */
  private static int[] waveSizes = new int[waveCount];
  /**
   * Horizontal displacement of the type 9 colour swatches; handleKey sets it to plus or minus 30
   * and drawContent moves it 5 px toward zero on each call.
   */
  private int swipeOffset = 0;
  public String[] textLines;
  /**
   * Fixed by the constructor; decides which widgets are built, which keys handleKey accepts, which
   * draw path runs and whether update closes the screen.
   */
  public int menuType;
  /**
   * Frame size in pixels; innerHeight can still grow after construction when update adds the
   * wide-layout buttons.
   */
  private int innerWidth;
  private int innerHeight;
  /**
   * Top-left corner of the frame, centred on the screen once at construction; every widget
   * position is computed from these.
   */
  private int originX;
  private int originY;
  private Button[] buttons;
  private int buttonCount;
  /**
   * Set when the constructor focuses one of its own widgets; while it stays false, the first
   * bottom button takes focus instead.
   */
  private boolean hasSelectable = false;
  /**
   * Set true by the constructor and cleared on the first draw for every type except 9.
   */
  private boolean needsRepaint;
  /**
   * Shared by all instances: the constructor sets it to 300 for type 0 and to 0 otherwise, and
   * update counts it down, adding buttons when it reaches zero.
   */
  public static int showTimer;
  /**
   * Private and only incremented, once per update call.
   */
  private static int frameCounter;
  /**
   * Updates left before this screen pops itself and shows the invite; 600 for type 0, otherwise 0,
   * so the countdown never runs.
   */
  public int exitTimer = 0;
  /**
   * Static, so the item handler classes and later code can reach the items of the most recently
   * built screen; each type overwrites only the items it uses.
   */
  public static MenuItem firstItem;
  public static MenuItem secondItem;
  public static MenuItem thirdItem;
  public static MenuItem fourthItem;
  public static MenuItem[] itemList;
  /**
   * Together with showProgress, decides whether update builds the delayed buttons; in the wide
   * layout it also chooses between one button and two.
   */
  public boolean showConfirm = true;
  /**
   * Appended after the reward label on the type 13 item; the static block sets it to the empty
   * string.
   */
  public static String pendingText;
  /**
   * Percentage appended to the last text line of a type 0 dialog when it is positive and
   * showProgress is set; every constructor resets it to 0.
   */
  public static int progressValue;
  public boolean showProgress = false;
  /**
   * Shared button size, recomputed by each constructor from the canvas width and font height, so
   * building a newer screen changes the size an older screen's update will use.
   */
  private static int buttonWidth;
  private static int buttonHeight;
  /**
   * The constructor clears this flag, so a caller that wants the wide layout must set it after
   * construction and before showTimer runs out.
   */
  public static boolean layoutWide;
  /**
   * Receives commands -6, -7 and -11 when screenKind is 4; it stays null unless setListener is
   * called.
   */
  private CommandHandler listener;
  /**
   * Static, so handlePointerPressed can hit-test the type 23 bar.
   */
  public static ScrollBar scrollBar;

  /**
   * Only the width is recomputed from the current canvas width; the arguments are not read, and
   * originX, originY and the wrapped text keep their construction values.
   */
  public final void onSizeChanged(int width, int height) {
    this.innerWidth = MainCanvas.canvasWidth - 2 * MainCanvas.canvasWidth / 30;
  }

  /**
   * Lays out in a fixed order: the frame is sized and centred first, because every widget position
   * is derived from originX, originY and textLines; then the type's widgets are built, then the
   * buttons, then the timers. Types 10, 15 and 21 return early when their data is empty, skipping
   * buttons, needsRepaint and the showTimer reset, so showTimer keeps its previous shared value.
   */
  public OptionMenuScreen(String text, String[] labels, Action[] actions, int type) {
    this.listener = null;
    layoutWide = false;
    progressValue = 0;
    this.skippable = true;
    this.cancellable = false;
    // A third of the canvas width, e.g. 80 px on a 240 px canvas; buttonHeight is one font line
    // plus 6.
    buttonWidth = MainCanvas.canvasWidth / 3;
    buttonHeight = TextDrawer.font.getHeight() + 6;
    this.menuType = type;
    this.rowHeight = 40;
    // Removes a 1/30 margin from each side: on a 240 px canvas 2*240/30 = 16, so the frame is 224
    // px wide, and the text is wrapped 10 px narrower still.
    this.innerWidth = MainCanvas.canvasWidth - 2 * MainCanvas.canvasWidth / 30;
    this.textLines = TextDrawer.wrapText(text, this.innerWidth - 10, TextDrawer.font);
    // Base height is three padded font lines plus one line per wrapped text line, before the type
    // branch adds room for its widgets. With a 15 px font, two text lines and type 2 this gives 63
    // + 30 + 32 = 125.
    this.innerHeight = (TextDrawer.font.getHeight() + 6) * 3;
    this.innerHeight += this.textLines.length * TextDrawer.font.getHeight();
    // Types without a branch below, such as 0 and 1, add no height.
    int height = 0;
    if (type == 2 || type == 14 || type == 4 || type == 5 || type == 10 || type == 19) {
      height = (TextDrawer.font.getHeight() + 1) << 1;
    } else if (type == 3 || type == 16 || type == 20) {
      height = (TextDrawer.font.getHeight() + 6) * 3;
    } else if (type == 6 || type == 7) {
      height = (TextDrawer.font.getHeight() + 1) * 5;
    } else if (type == 8 || type == 17) {
      height = TextDrawer.font.getHeight() * 7;
    } else if (type == 9) {
      height = ((TextDrawer.font.getHeight() + 1) * 3) + 5;
    } else if (type == 12 || type == 15) {
      height = TextDrawer.font.getHeight() * 6;
    } else if (type == 21) {
      // Four plain lines for the choice list, plus one 5-px-padded row per reward tier to match
      // the item loop further down.
      height = (TextDrawer.font.getHeight() << 2) + ((TextDrawer.font.getHeight() + 5) * RewardTiers.names.length);
    } else if (type == 22) {
      height = (TextDrawer.font.getHeight() + 5) * (RewardTiers.names.length + 1);
    } else if (type == 13) {
      height = ((TextDrawer.font.getHeight() + 1) * 3) + TextDrawer.font.getHeight();
    } else if (type == 18) {
      height = (TextDrawer.font.getHeight() + 2) * 3;
    } else if (type == 23) {
      height = ((TextDrawer.font.getHeight() + 2) * 3) + 50;
    }
    this.innerHeight += height;
    // width and height come from the base class; on a 240 px screen with a 224 px
    // frame originX is 8.
    this.originX = (width - this.innerWidth) / 2;
    this.originY = (this.height - this.innerHeight) / 2;
    this.showConfirm = true;
    if (type == 2) {
      // The items are read in two passes: the first counts entries of type 1, which are left out,
      // and the second copies the remaining names in order. For example, five items with two of
      // type 1 give a three-name array.
      int length = MainCanvas.currentListScreen.getGroup().getItems().length;
      int hiddenCount = 0;
      for (int index = 0; index < length; index++) {
        if (MainCanvas.currentListScreen.getGroup().getItems()[index].getType() == 1) {
          hiddenCount++;
        }
      }
      String[] names = new String[length - hiddenCount];
      int nameIndex = 0;
      for (int index = 0; index < length; index++) {
        if (MainCanvas.currentListScreen.getGroup().getItems()[index].getType() != 1) {
          names[nameIndex] = MainCanvas.currentListScreen.getGroup().getItems()[index].getName();
          nameIndex++;
        }
      }
      // The list is stored in MainCanvas.choiceList, where handleKey looks for it to pass on
      // keys -3 and -4. It sits two lines below the wrapped text, indented by one eighth of the
      // frame and three quarters of its width wide.
      MainCanvas.choiceList = new ChoiceList(names, Texts.get().moveToGroupLabel, this.originX + (this.innerWidth / 8), this.originY + TextDrawer.font.getHeight() + TextDrawer.font.getHeight() + (this.textLines.length * TextDrawer.font.getHeight()), (this.innerWidth * 3) / 4);
      addWidget(MainCanvas.choiceList);
      this.hasSelectable = true;
      MainCanvas.choiceList.setFocused(true);
    } else if (type == 10) {
      Entry[] entries = MainCanvas.chatListScreen.list.getEntries();
      // With no entries no list is built and the constructor returns here, so no buttons or timers
      // are set up.
      if (entries == null || entries.length == 0) {
        return;
      }
      MainCanvas.choiceList = new ChoiceList(entries, "", this.originX + (this.innerWidth / 8), ((TextDrawer.font.getHeight() + 6) + this.originY) + (this.textLines.length * TextDrawer.font.getHeight()), (this.innerWidth * 3) / 4);
      addWidget(MainCanvas.choiceList);
      this.hasSelectable = true;
      MainCanvas.choiceList.setFocused(true);
    } else if (type == 20) {
      // Two items with fixed labels; the second starts selected while the first holds focus, and
      // each item has separate click and long-click handlers.
      firstItem = new MenuItem(new StringBuffer().append("+10 ").append(Texts.get().pointsLabel).append(" (8631)").toString());
      firstItem.originX = this.originX + (this.innerWidth / 8);
      firstItem.originY = this.originY + ((this.textLines.length + 2) * TextDrawer.font.getHeight());
      firstItem.width = 40;
      addWidget(firstItem);
      firstItem.onClick = new ItemHandler1(this);
      firstItem.onLongClick = new ItemHandler2(this);
      secondItem = new MenuItem(new StringBuffer().append("+20 ").append(Texts.get().pointsLabel).append(" (8731)").toString());
      secondItem.originX = this.originX + (this.innerWidth / 8);
      secondItem.originY = firstItem.originY + firstItem.height + 5;
      secondItem.width = 40;
      secondItem.selected = true;
      addWidget(secondItem);
      secondItem.onClick = new ItemHandler3(this);
      secondItem.onLongClick = new ItemHandler4(this);
      this.hasSelectable = true;
      firstItem.setFocused(true);
    } else if (type == 15) {
      // A null or empty result returns early, as type 10 does.
      int[] load = ItemSource.getInstance().load(0);
      if (load == null || load.length == 0) {
        return;
      }
      MainCanvas.choiceList = new ChoiceList(load, "", this.originX + (this.innerWidth / 8), ((TextDrawer.font.getHeight() + 6) + this.originY) + (this.textLines.length * TextDrawer.font.getHeight()), (this.innerWidth * 3) / 4);
      // layout runs before the items are positioned, because the first item is placed from the
      // list's originY plus its height.
      MainCanvas.choiceList.layout();
      addWidget(MainCanvas.choiceList);
      firstItem = new MenuItem(new StringBuffer().append("+10 ").append(Texts.get().pointsLabel).append(" (8631)").toString());
      firstItem.originX = this.originX + (this.innerWidth / 8);
      firstItem.originY = (MainCanvas.choiceList.originY + MainCanvas.choiceList.height) + (TextDrawer.normal.getHeight() + 3);
      firstItem.width = 40;
      addWidget(firstItem);
      firstItem.onClick = new ItemHandler1(this);
      firstItem.onLongClick = new ItemHandler2(this);
      secondItem = new MenuItem(new StringBuffer().append("+20 ").append(Texts.get().pointsLabel).append(" (8731)").toString());
      secondItem.originX = this.originX + (this.innerWidth / 8);
      secondItem.originY = firstItem.originY + firstItem.height + 5;
      secondItem.width = 40;
      secondItem.selected = true;
      addWidget(secondItem);
      secondItem.onClick = new ItemHandler3(this);
      secondItem.onLongClick = new ItemHandler4(this);
      this.hasSelectable = true;
      MainCanvas.choiceList.setFocused(true);
    } else if (type == 21) {
      int[] load = ItemSource.getInstance().load(0);
      if (load == null || load.length == 0) {
        return;
      }
      MainCanvas.choiceList = new ChoiceList(load, "", this.originX + (this.innerWidth / 8), ((TextDrawer.font.getHeight() + 6) + this.originY) + (this.textLines.length * TextDrawer.font.getHeight()), (this.innerWidth * 3) / 4);
      MainCanvas.choiceList.layout();
      MainCanvas.choiceList.wrap = false;
      addWidget(MainCanvas.choiceList);
      // At least one tier is needed, because the last item is selected after the loop;
      // RewardTiers.amounts must be at least as long as names, because both are indexed together.
      itemList = new MenuItem[RewardTiers.names.length];
      for (int index = 0; index < itemList.length; index++) {
        itemList[index] = new MenuItem(new StringBuffer().append(RewardTiers.names[index]).append(" ").append(Texts.get().pointsLabel).append(" (").append(MainCanvas.formatNumber(RewardTiers.amounts[index])).append(" Ken").append(")").toString());
        itemList[index].originX = this.originX + (this.innerWidth / 8);
        if (index == 0) {
          itemList[index].originY = (MainCanvas.choiceList.originY + MainCanvas.choiceList.height) + (TextDrawer.normal.getHeight() + 3);
        } else {
          // Each row sits 5 px below the bottom of the one before it, so the stack's height
          // follows the items' own heights.
          itemList[index].originY = itemList[index - 1].originY + itemList[index - 1].height + 5;
        }
        itemList[index].width = 40;
        addWidget(itemList[index]);
        // The handlers receive the tier index, so one handler class serves every row.
        itemList[index].onClick = new ItemHandler9(this, index);
        itemList[index].onLongClick = new ItemHandler10(this, index);
      }
      itemList[itemList.length - 1].selected = true;
      this.hasSelectable = true;
      MainCanvas.choiceList.setFocused(true);
    } else if (type == 23) {
      // The bar starts 25 px left of the frame's middle, one line below the wrapped text.
      scrollBar = new ScrollBar((this.originX + (this.innerWidth / 2)) - 25, this.originY + ((this.textLines.length + 1) * TextDrawer.font.getHeight()));
      addWidget(scrollBar);
      this.hasSelectable = true;
      // Placed one font line plus 10 px below the scroll bar's bottom edge, and limited to 135
      // characters.
      MainCanvas.inputField = new InputField(Texts.get().inviteLabel, "", this.originX + (this.innerWidth / 8), ((scrollBar.originY + scrollBar.height) + TextDrawer.font.getHeight()) + 10, (this.innerWidth * 3) / 4, 0);
      MainCanvas.inputField.setMaxLength(135);
      addWidget(MainCanvas.inputField);
      scrollBar.setFocused(true);
    } else if (type == 22) {
      itemList = new MenuItem[RewardTiers.names.length];
      for (int index = 0; index < itemList.length; index++) {
        itemList[index] = new MenuItem(new StringBuffer().append(RewardTiers.names[index]).append(" ").append(Texts.get().pointsLabel).append(" (").append(MainCanvas.formatNumber(RewardTiers.amounts[index])).append(" Ken").append(")").toString());
        itemList[index].originX = this.originX + (this.innerWidth / 8);
        if (index == 0) {
          itemList[index].originY = this.originY + ((this.textLines.length + 2) * TextDrawer.font.getHeight());
        } else {
          itemList[index].originY = itemList[index - 1].originY + itemList[index - 1].height + 5;
        }
        itemList[index].width = 40;
        addWidget(itemList[index]);
        itemList[index].onClick = new ItemHandler9(this, index);
        itemList[index].onLongClick = new ItemHandler10(this, index);
      }
      itemList[itemList.length - 1].selected = true;
      this.hasSelectable = true;
      itemList[itemList.length - 1].setFocused(true);
    } else if (type == 18) {
      // Long.parseLong throws NumberFormatException when the stored balance text is not a plain
      // integer, which aborts the constructor; the same holds for the second balance below.
      firstItem = new MenuItem(new StringBuffer().append(String.valueOf(MainCanvas.formatNumber(Long.parseLong(Settings.balanceText)))).append(" Ken").append(" (").append(Settings.firstUnit).append(")").toString());
      firstItem.originX = this.originX + (this.innerWidth / 8);
      firstItem.originY = ((this.originY + TextDrawer.font.getHeight()) + 13) + (this.textLines.length * TextDrawer.font.getHeight());
      firstItem.width = 40;
      firstItem.selected = true;
      addWidget(firstItem);
      firstItem.onClick = new ItemHandler1(this);
      firstItem.onLongClick = new ItemHandler2(this);
      secondItem = new MenuItem(new StringBuffer().append(String.valueOf(MainCanvas.formatNumber(Long.parseLong(Settings.secondBalanceText)))).append(" Ken").append(" (").append(Settings.secondUnit).append(")").toString());
      secondItem.originX = this.originX + (this.innerWidth / 8);
      secondItem.originY = firstItem.originY + firstItem.height + 5;
      secondItem.width = 40;
      addWidget(secondItem);
      secondItem.onClick = new ItemHandler3(this);
      secondItem.onLongClick = new ItemHandler4(this);
      this.hasSelectable = true;
      firstItem.setFocused(true);
    } else if (type == 3) {
      // The input field is created and focused before the list source is switched; the choice list
      // below starts three padded lines plus 10 px under the text.
      MainCanvas.inputField = new InputField("", "", this.originX + (this.innerWidth / 8), this.originY + ((this.textLines.length + 1) * TextDrawer.font.getHeight()), (this.innerWidth * 3) / 4, 0);
      MainCanvas.inputField.editable = false;
      addWidget(MainCanvas.inputField);
      MainCanvas.inputField.setFocused(true);
      this.hasSelectable = true;
      // This replaces MainCanvas.currentListScreen for the whole program, not just for this
      // dialog.
      MainCanvas.currentListScreen = MainCanvas.olaListBase;
      int length = MainCanvas.currentListScreen.getGroup().getItems().length;
      int hiddenCount = 0;
      for (int index = 0; index < length; index++) {
        if (MainCanvas.currentListScreen.getGroup().getItems()[index].getType() == 1) {
          hiddenCount++;
        }
      }
      String[] names = new String[length - hiddenCount];
      int nameIndex = 0;
      for (int index = 0; index < length; index++) {
        if (MainCanvas.currentListScreen.getGroup().getItems()[index].getType() != 1) {
          names[nameIndex] = MainCanvas.currentListScreen.getGroup().getItems()[index].getName();
          nameIndex++;
        }
      }
      MainCanvas.choiceList = new ChoiceList(names, Texts.get().groupLabel, this.originX + (this.innerWidth / 8), (this.originY + ((TextDrawer.font.getHeight() + 1) * 3)) + 10 + (this.textLines.length * TextDrawer.font.getHeight()), (this.innerWidth * 3) / 4);
      // Preselects the group's current selection in the list when there is one.
      if (MainCanvas.currentListScreen.getGroup().getSelected() != null) {
        MainCanvas.choiceList.setValue(MainCanvas.currentListScreen.getGroup().getSelected().getName());
      }
      addWidget(MainCanvas.choiceList);
    } else if (type == 17) {
      // Starts with the value "1000"; the password field below sits three font lines lower.
      MainCanvas.inputField = new InputField(new StringBuffer().append(String.valueOf(Texts.get().amountLabel)).append(" ").append(" Ken").toString(), "1000", this.originX + (this.innerWidth / 8), this.originY + ((this.textLines.length + 3) * TextDrawer.font.getHeight()), (this.innerWidth * 3) / 4, 1);
      MainCanvas.inputField.editable = false;
      addWidget(MainCanvas.inputField);
      MainCanvas.inputField.setFocused(true);
      this.hasSelectable = true;
      MainCanvas.secondInputField = new InputField(Texts.get().passwordLabel, "", this.originX + (this.innerWidth / 8), this.originY + ((this.textLines.length + 6) * TextDrawer.font.getHeight()), (this.innerWidth * 3) / 4, 2);
      MainCanvas.secondInputField.editable = false;
      addWidget(MainCanvas.secondInputField);
    } else if (type == 4 || type == 5 || type == 16) {
      // Type 5 gets mode 1 and no change handler; types 4 and 16 get mode 0 with ItemHandler17 as
      // onChange.
      if (type != 4 && type != 16) {
        MainCanvas.inputField = new InputField("", "", this.originX + (this.innerWidth / 8), this.originY + ((this.textLines.length + 1) * TextDrawer.font.getHeight()) + 5, (this.innerWidth * 3) / 4, 1);
      } else {
        MainCanvas.inputField = new InputField("", "", this.originX + (this.innerWidth / 8), this.originY + ((this.textLines.length + 1) * TextDrawer.font.getHeight()) + 5, (this.innerWidth * 3) / 4, 0);
        MainCanvas.inputField.onChange = new ItemHandler17(this);
      }
      MainCanvas.inputField.editable = false;
      addWidget(MainCanvas.inputField);
      MainCanvas.inputField.setFocused(true);
      MainCanvas.inputField.multiline = true;
      if (type == 16) {
        firstItem = new MenuItem(Texts.get().infoText);
        firstItem.originX = this.originX + (this.innerWidth / 8);
        // Placed 15 px under the input's bottom edge; it is added but is neither focused nor
        // selected.
        firstItem.originY = (MainCanvas.inputField.originY + MainCanvas.inputField.height) + 15;
        firstItem.width = 40;
        firstItem.selected = false;
        addWidget(firstItem);
      }
      this.hasSelectable = true;
    } else if (type == 19) {
      firstItem = new MenuItem(Texts.get().infoText);
      firstItem.originX = this.originX + (this.innerWidth / 8);
      firstItem.originY = this.originY + ((this.textLines.length + 2) * TextDrawer.font.getHeight());
      firstItem.width = 40;
      firstItem.selected = false;
      firstItem.setFocused(true);
      addWidget(firstItem);
      this.hasSelectable = true;
    } else if (type == 14) {
      MainCanvas.inputField = new InputField("", "", this.originX + (this.innerWidth / 8), this.originY + ((this.textLines.length + 1) * TextDrawer.font.getHeight()) + 5, (this.innerWidth * 3) / 4, 0);
      MainCanvas.inputField.editable = false;
      addWidget(MainCanvas.inputField);
      // Unlike the other multiline inputs here, this one is limited to 300 characters.
      MainCanvas.inputField.setMaxLength(300);
      MainCanvas.inputField.setFocused(true);
      MainCanvas.inputField.multiline = true;
      this.hasSelectable = true;
    } else if (type == 6) {
      Settings.init();
      // fieldsFor must return at least three strings: the first field's value, the password value,
      // and a flag whose value "1" preselects the extra item.
      String[] fields = Settings.fieldsFor(MainCanvas.currentUser);
      MainCanvas.inputField = new InputField("", fields[0], this.originX + (this.innerWidth / 8), this.originY + TextDrawer.font.getHeight() + (this.textLines.length * TextDrawer.font.getHeight()), (this.innerWidth * 3) / 4, 0);
      MainCanvas.inputField.editable = false;
      MainCanvas.secondInputField = new InputField(Texts.get().passwordLabel, fields[1], this.originX + (this.innerWidth / 8), this.originY + ((TextDrawer.font.getHeight() + 1) * 3) + (TextDrawer.font.getHeight() / 2) + (this.textLines.length * TextDrawer.font.getHeight()), (this.innerWidth * 3) / 4, 2);
      MainCanvas.secondInputField.editable = false;
      MainCanvas.checkItem = new MenuItem(Texts.get().savePasswordLabel);
      // Uses rowHeight, set to 40 earlier in the constructor, where the other items use a literal
      // 40.
      MainCanvas.checkItem.width = this.rowHeight;
      MainCanvas.checkItem.originX = this.originX + (this.innerWidth / 8);
      MainCanvas.checkItem.originY = (this.originY + ((TextDrawer.font.getHeight() + 1) * 5)) + 3 + (this.textLines.length * TextDrawer.font.getHeight());
      if (fields[2].equals("1")) {
        MainCanvas.checkItem.selected = true;
      }
      addWidget(MainCanvas.inputField);
      addWidget(MainCanvas.secondInputField);
      addWidget(MainCanvas.checkItem);
      MainCanvas.inputField.setFocused(true);
      this.hasSelectable = true;
    } else if (type == 8) {
      // Three inputs in mode 2, each with its own hint, placed at increasing multiples of a font
      // line plus 4; only the first takes focus.
      MainCanvas.inputField = new InputField("", "", this.originX + (this.innerWidth / 8), this.originY + ((this.textLines.length + 1) * TextDrawer.font.getHeight()), (this.innerWidth * 3) / 4, 2);
      MainCanvas.inputField.setHint(Texts.get().oldPasswordHint);
      MainCanvas.inputField.editable = false;
      MainCanvas.secondInputField = new InputField(Texts.get().newPasswordLabel, "", this.originX + (this.innerWidth / 8), this.originY + ((TextDrawer.font.getHeight() + 4) * 3) + (this.textLines.length * TextDrawer.font.getHeight()), (this.innerWidth * 3) / 4, 2);
      MainCanvas.secondInputField.setHint(Texts.get().newPasswordHint);
      MainCanvas.secondInputField.editable = false;
      MainCanvas.thirdInputField = new InputField(Texts.get().repeatPasswordLabel, "", this.originX + (this.innerWidth / 8), (this.originY + ((TextDrawer.font.getHeight() + 4) * 5)) + 5 + (this.textLines.length * TextDrawer.font.getHeight()), (this.innerWidth * 3) / 4, 2);
      MainCanvas.thirdInputField.setHint(Texts.get().repeatPasswordHint);
      MainCanvas.thirdInputField.editable = false;
      addWidget(MainCanvas.inputField);
      addWidget(MainCanvas.secondInputField);
      addWidget(MainCanvas.thirdInputField);
      MainCanvas.inputField.setFocused(true);
      this.hasSelectable = true;
    } else if (type == 12) {
      // Four items 5 px in from the frame's left edge, each one padded font line (height plus 5)
      // below the one before, as the multipliers 1, 2 and 3 show; only the first takes focus.
      firstItem = new MenuItem(Texts.get().buyKenLabel);
      firstItem.originX = this.originX + 5;
      firstItem.originY = this.originY + ((this.textLines.length + 1) * TextDrawer.font.getHeight()) + 9;
      firstItem.width = 40;
      addWidget(firstItem);
      firstItem.setFocused(true);
      firstItem.onClick = new ItemHandler18(this);
      secondItem = new MenuItem(Texts.get().transferKenLabel);
      secondItem.originX = this.originX + 5;
      secondItem.originY = this.originY + ((this.textLines.length + 1) * TextDrawer.font.getHeight()) + 9 + (1 * (TextDrawer.font.getHeight() + 5));
      secondItem.width = 40;
      addWidget(secondItem);
      secondItem.onClick = new ItemHandler19(this);
      thirdItem = new MenuItem(Texts.get().enterCodeLabel);
      thirdItem.originX = this.originX + 5;
      thirdItem.originY = this.originY + ((this.textLines.length + 1) * TextDrawer.font.getHeight()) + 9 + (2 * (TextDrawer.font.getHeight() + 5));
      thirdItem.width = 40;
      addWidget(thirdItem);
      thirdItem.onClick = new ItemHandler20(this);
      fourthItem = new MenuItem(Texts.get().showBalanceLabel);
      fourthItem.originX = this.originX + 5;
      fourthItem.originY = this.originY + ((this.textLines.length + 1) * TextDrawer.font.getHeight()) + 9 + (3 * (TextDrawer.font.getHeight() + 5));
      fourthItem.width = 40;
      addWidget(fourthItem);
      this.hasSelectable = true;
      fourthItem.onClick = new ItemHandler21(this);
    } else if (type == 13) {
      // The item text is the reward label followed by the shared pendingText, so pendingText must
      // be set before construction.
      firstItem = new MenuItem(new StringBuffer().append(String.valueOf(Texts.get().rewardLabel)).append(" ").append(pendingText).toString());
      firstItem.originX = this.originX + (this.innerWidth / 8);
      firstItem.originY = ((this.originY + ((this.textLines.length + 3) * TextDrawer.font.getHeight())) + 15) + (TextDrawer.font.getHeight() / 2);
      firstItem.width = 40;
      firstItem.onClick = new ItemHandler22(this);
      firstItem.onLongClick = new ItemHandler23(this);
      MainCanvas.inputField = new InputField(Texts.get().rewardMessage, "", this.originX + (this.innerWidth / 8), (this.originY + ((this.textLines.length + 1) * TextDrawer.font.getHeight())) + 20, (this.innerWidth * 3) / 4, 0);
      MainCanvas.inputField.editable = false;
      addWidget(MainCanvas.inputField);
      MainCanvas.inputField.setFocused(true);
      addWidget(firstItem);
      MainCanvas.inputField.multiline = true;
      this.hasSelectable = true;
    }
    // Buttons are built only when both arrays are given; the array is sized from labels but filled
    // over actions, so the two arrays are expected to have the same length.
    if (labels != null && actions != null) {
      this.buttonCount = labels.length;
      this.buttons = new Button[labels.length];
      int margin = width / 10;
      // Buttons are spread evenly across the screen width, widened by a margin on each side
      for (int index = 0; index < actions.length; index++) {
        // With a 240 px screen, margin 24, two buttons and 80 px width, the span is 288, so the
        // centres are 288/3 - 24 = 72 and 576/3 - 24 = 168, giving x = 32 and 128. Every button
        // sits two padded lines above the frame's bottom edge.
        this.buttons[index] = new Button(labels[index], actions[index], (-margin) + (((width + (margin * 2)) * (index + 1)) / (this.buttonCount + 1)) - (buttonWidth / 2), (this.originY + this.innerHeight) - (2 * (TextDrawer.font.getHeight() + 3)), buttonWidth, buttonHeight);
        // The width passed to the Button constructor is overwritten with 40 straight after, as
        // with every item in this class.
        this.buttons[index].width = 40;
        addWidget(this.buttons[index]);
      }
      // Without a focused type widget, the first button takes focus so keys have a target.
      if (!this.hasSelectable) {
        this.buttons[0].setFocused(true);
      }
    }
    this.needsRepaint = true;
    // Only type 0 schedules its buttons 300 updates later and its own closing at 600; every other
    // type clears the shared showTimer, which stops a countdown left by an earlier screen.
    if (type == 0) {
      showTimer = 300;
      this.exitTimer = 600;
      return;
    }
    showTimer = 0;
  }

  /**
   * Draws the frame and text on every call; type 0 draws its text lower with an optional
   * percentage, other types draw one line per font height from the top, and type 9 then adds the
   * swatch strip.
   */
  protected final void drawContent(Graphics graphics) {
    if (this.menuType != 9 && this.needsRepaint) {
      this.needsRepaint = false;
    }
    if (this.menuType == 0) {
      drawFrame(graphics);
      TextDrawer.normal.setColor(16777215);
      int titleShift = 0;
      for (int line = 0; line < this.textLines.length; line++) {
        // Only the last line gets the percentage; for example, a last line "Loading" with
        // progressValue 40 is drawn as "Loading 40%".
        if (line == this.textLines.length - 1 && progressValue > 0 && this.showProgress) {
          TextDrawer.normal.drawString(graphics, new StringBuffer().append(this.textLines[line]).append(" ").append(String.valueOf(progressValue)).append("%").toString(), this.originX + (this.innerWidth / 2), this.originY + 55 + (line * TextDrawer.normal.getHeight()) - 10, 1);
        } else {
          TextDrawer.normal.drawString(graphics, this.textLines[line], this.originX + (this.innerWidth / 2), this.originY + 55 + (line * TextDrawer.normal.getHeight()) - 10, 1);
        }
      }
      // The title moves up 5 px when the base class has overlay items to show.
      if (overlayItems != null && overlayItems.length != 0) {
        titleShift = 5;
      }
      BaseScreen.drawTitle(graphics, this.originX + (this.innerWidth / 2), this.originY + 15 + 12 - titleShift);
    } else {
      drawFrame(graphics);
      TextDrawer.normal.setColor(16777215);
      for (int line = 0; line < this.textLines.length; line++) {
        TextDrawer.normal.drawString(graphics, this.textLines[line], this.originX + (this.innerWidth / 2), this.originY + ((line + 1) * TextDrawer.font.getHeight()), 1);
      }
    }
    if (this.menuType == 9) {
      // Colour picker strip: the current theme colour in the middle, two neighbours on each side
      graphics.setColor(MainCanvas.colorRamp[70]);
      // The strip is 94 px wide and starts (innerWidth - 94) / 2 in from the frame's left edge,
      // which is 65 px for a 224 px frame. Rows use a fixed 15 px per text line here, not the font
      // height.
      graphics.fillRect(this.originX + (this.innerWidth - 40 - 30 - 24) / 2 + 1, this.originY + 15 + this.textLines.length * 15, 92, 38);
      MainCanvas.drawRoundedFrame(graphics, MainCanvas.colorRamp[60], this.originX + (this.innerWidth - 40 - 30 - 24) / 2, this.originY + 14 + this.textLines.length * 15, 94, 40, 1);
      // Clipping to the strip's interior keeps the sliding swatches inside it; the clip is reset
      // to the whole canvas after the last swatch.
      graphics.setClip(this.originX + (this.innerWidth - 40 - 30 - 24) / 2 + 1, this.originY + 15 + this.textLines.length * 15, 92, 38);
      graphics.setColor(MainCanvas.shades[MainCanvas.themeIndex]);
      // While the strip is sliding, the current colour is drawn as a plain 18 px swatch; at rest
      // it is drawn as a 30 px highlight.
      if (this.swipeOffset != 0) {
        graphics.fillRect(this.originX + (this.innerWidth - 20) / 2 + this.swipeOffset + 1, this.originY + 15 + this.textLines.length * 15 + 10, 18, 18);
        MainCanvas.drawRoundedFrame(graphics, MainCanvas.colorRamp[60], this.originX + (this.innerWidth - 20) / 2 + this.swipeOffset, this.originY + 14 + this.textLines.length * 15 + 10, 20, 20, 1);
      } else {
        MainCanvas.drawButtonBackground(graphics, this.originX + (this.innerWidth - 30) / 2 + this.swipeOffset, this.originY + 14 + this.textLines.length * 15 + 5, 30, 30, 3);
      }
      // Adding the length before subtracting keeps the index non-negative: with 8 colours and
      // index 0, (0 + 8 - 1) % 8 = 7.
      graphics.setColor(MainCanvas.shades[(MainCanvas.themeIndex + MainCanvas.shades.length - 1) % MainCanvas.shades.length]);
      graphics.fillRect(this.originX + (this.innerWidth - 30) / 2 - 20 - 4 + this.swipeOffset, this.originY + 15 + this.textLines.length * 15 + 10, 18, 18);
      MainCanvas.drawRoundedFrame(graphics, MainCanvas.colorRamp[60], this.originX + (this.innerWidth - 30) / 2 - 20 - 5 + this.swipeOffset, this.originY + 14 + this.textLines.length * 15 + 10, 20, 20, 1);
      graphics.setColor(MainCanvas.shades[(MainCanvas.themeIndex + MainCanvas.shades.length - 2) % MainCanvas.shades.length]);
      graphics.fillRect(this.originX + (this.innerWidth - 30) / 2 - 40 - 9 + this.swipeOffset, this.originY + 15 + this.textLines.length * 15 + 10, 18, 18);
      MainCanvas.drawRoundedFrame(graphics, MainCanvas.colorRamp[60], this.originX + (this.innerWidth - 30) / 2 - 40 - 10 + this.swipeOffset, this.originY + 14 + this.textLines.length * 15 + 10, 20, 20, 1);
      graphics.setColor(MainCanvas.shades[(MainCanvas.themeIndex + 1) % MainCanvas.shades.length]);
      graphics.fillRect(this.originX + (this.innerWidth - 30) / 2 + 30 + 6 + this.swipeOffset, this.originY + 15 + this.textLines.length * 15 + 10, 18, 18);
      MainCanvas.drawRoundedFrame(graphics, MainCanvas.colorRamp[60], this.originX + (this.innerWidth - 30) / 2 + 30 + 5 + this.swipeOffset, this.originY + 14 + this.textLines.length * 15 + 10, 20, 20, 1);
      graphics.setColor(MainCanvas.shades[(MainCanvas.themeIndex + 2) % MainCanvas.shades.length]);
      graphics.fillRect(this.originX + (this.innerWidth - 30) / 2 + 30 + 20 + 11 + this.swipeOffset, this.originY + 15 + this.textLines.length * 15 + 10, 18, 18);
      MainCanvas.drawRoundedFrame(graphics, MainCanvas.colorRamp[60], this.originX + (this.innerWidth - 30) / 2 + 30 + 20 + 10 + this.swipeOffset, this.originY + 14 + this.textLines.length * 15 + 10, 20, 20, 1);
      // The offset moves 5 px toward zero per draw, so a 30 px slide takes six frames; the theme
      // colours are applied once, only on the draw where the offset reaches exactly zero.
      if (this.swipeOffset > 0) {
        this.swipeOffset -= 5;
        if (this.swipeOffset == 0) {
          MainCanvas.setThemeColor(MainCanvas.shades[MainCanvas.themeIndex]);
        }
      } else if (this.swipeOffset < 0) {
        this.swipeOffset += 5;
        if (this.swipeOffset == 0) {
          MainCanvas.setThemeColor(MainCanvas.shades[MainCanvas.themeIndex]);
        }
      }
      graphics.setClip(0, 0, MainCanvas.canvasWidth, MainCanvas.canvasHeight);
    }
  }

  /**
   * The gradient is filled first, inset 3 px, and then nested frames are drawn at insets 2, 1 and
   * 0, so the borders cover the gradient's edge; the outermost frame uses a different grey.
   */
  private void drawFrame(Graphics graphics) {
    MainCanvas.fillGradient(graphics, this.originX + 3, this.originY + 3, this.innerWidth - 7, this.innerHeight - 7, 50, 40);
    MainCanvas.drawRoundedFrame(graphics, MainCanvas.colorRamp[70], this.originX + 2, this.originY + 2, this.innerWidth - 4, this.innerHeight - 4, 0);
    MainCanvas.drawRoundedFrame(graphics, MainCanvas.colorRamp[70], this.originX + 1, this.originY + 1, this.innerWidth - 2, this.innerHeight - 2, 0);
    MainCanvas.drawRoundedFrame(graphics, MainCanvas.colorRamp[40], this.originX, this.originY, this.innerWidth, this.innerHeight, 1);
    MainCanvas.drawSnow(graphics, this.originX - 1, this.originY, this.innerWidth);
  }

  /**
   * Types 0 and 1 send every key to handleArrowKey. The listed types handle only -1 and -2,
   * through handleUpDownKey, and -3 and -4, which go to an active choice list or are used for
   * arrows. Other key codes and unlisted types reach only dispatchKey, which always runs last.
   */
  protected final void handleKey(int keyCode) {
    if (this.menuType != 0 && this.menuType != 1) {
      if (this.menuType == 14 || this.menuType == 13 || this.menuType == 12 || this.menuType == 3 || this.menuType == 2 || this.menuType == 4 || this.menuType == 5 || this.menuType == 6 || this.menuType == 7 || this.menuType == 8
          || this.menuType == 9 || this.menuType == 10 || this.menuType == 15 || this.menuType == 20 || this.menuType == 18 || this.menuType == 16 || this.menuType == 17 || this.menuType == 19 || this.menuType == 21
          || this.menuType == 22 || this.menuType == 23) {
        if (keyCode != -1 && keyCode != -2) {
          if (keyCode == -3 || keyCode == -4) {
            if (MainCanvas.choiceList != null && MainCanvas.choiceList.isActive()) {
              MainCanvas.choiceList.handleKey(keyCode);
            } else if ((scrollBar == null || !scrollBar.isActive()) && (MainCanvas.inputField == null || !MainCanvas.inputField.isActive()) && (MainCanvas.secondInputField == null || !MainCanvas.secondInputField.isActive())) {
              if (this.menuType == 9) {
                if (keyCode == -3) {
                  // -3 steps to the previous colour and starts the swatches 30 px left; -4 steps
                  // forward and starts them 30 px right. The colours are applied only when the
                  // slide ends in drawContent.
                  MainCanvas.themeIndex = ((MainCanvas.themeIndex + MainCanvas.shades.length) - 1) % MainCanvas.shades.length;
                  this.swipeOffset = -30;
                } else {
                  MainCanvas.themeIndex = (MainCanvas.themeIndex + 1) % MainCanvas.shades.length;
                  this.swipeOffset = 30;
                }
              } else if (this.screenKind != 4) {
                handleArrowKey(keyCode);
              }
            }
          }
        } else if (this.screenKind != 4) {
          handleUpDownKey(keyCode);
        }
      }
    } else {
      handleArrowKey(keyCode);
    }
    dispatchKey(keyCode);
  }

  /**
   * Type 9 uses the strip's 38 px band and splits it 20 px either side of the screen centre: a tap
   * on the left acts as -3, a tap on the right as -4, and the middle 40 px does nothing. Type 23
   * forwards only taps inside the scroll bar's vertical range.
   */
  public final void handlePointerPressed(int x, int y) {
    super.handlePointerPressed(x, y);
    if (this.menuType == 9) {
      if (y > this.originY + 15 + (this.textLines.length * 15) && y < this.originY + 15 + (this.textLines.length * 15) + 30 + 10 - 2) {
        if (x > this.originX + (this.innerWidth - 40 - 30 - 24) / 2 + 1 && x < (width / 2) - 20) {
          // handleCommand passes -3 and -4 on to the base class.
          handleCommand(-3);
          return;
        }
        if (x > (width / 2) + 20) {
          handleCommand(-4);
          return;
        }
      }
    } else if (this.menuType == 23 && y >= scrollBar.originY && y <= scrollBar.originY + scrollBar.height) {
      scrollBar.handlePointer(x, y);
    }
  }

  /**
   * Runs once per frame: the base update first, then the shared showTimer countdown, the type 0
   * waves and the closing countdown.
   */
  protected final void update() {
    super.update();
    frameCounter++;
    if (showTimer > 0) {
      showTimer--;
      // The waves advance here during the countdown and again below for type 0, so a type 0 screen
      // advances them twice per update until showTimer reaches zero.
      advanceWaves();
      // Buttons are added only on the update where the countdown hits zero and no overlay items
      // are showing; if overlays are present at that moment, none are added, because the timer
      // does not restart.
      if (showTimer == 0 && (this.showConfirm || this.showProgress) && (overlayItems == null || overlayItems.length == 0)) {
        Button confirmButton = null;
        Button okButton;
        // The frame grows by one line plus 10 px in both layouts, so the buttons sit below the
        // loading text; originY stays the same, so the extra height extends below the frame.
        this.innerHeight += TextDrawer.font.getHeight() + 10;
        // Narrow layout: one button centred on the canvas, two font lines above the frame's bottom
        // edge.
        if (!layoutWide) {
          okButton = new Button(Texts.get().confirmLabel, new ItemHandler24(this), (MainCanvas.canvasWidth - buttonWidth) / 2, (this.originY + this.innerHeight) - (2 * TextDrawer.font.getHeight()), buttonWidth, buttonHeight);
        } else {
          int okX = this.originX + ((this.innerWidth - buttonWidth) / 2);
          if (this.showConfirm) {
            // Three equal gaps around two buttons: with a 224 px frame and 80 px buttons, gap =
            // 21, which puts the buttons at originX + 21 and originX + 122.
            int gap = (this.innerWidth - (2 * buttonWidth)) / 3;
            confirmButton = new Button(Texts.get().confirmLabel, new ItemHandler24(this), this.originX + gap, (this.originY + this.innerHeight) - (2 * TextDrawer.font.getHeight()), buttonWidth, buttonHeight);
            okX = this.originX + (gap * 2) + buttonWidth;
          }
          okButton = new Button(Texts.get().closeLabel, MainCanvas.cancelAction, okX, (this.originY + this.innerHeight) - (2 * TextDrawer.font.getHeight()), buttonWidth, buttonHeight);
        }
        okButton.width = 40;
        if (confirmButton != null) {
          confirmButton.width = 40;
          addWidget(confirmButton);
        }
        addWidget(okButton);
        // When there are two buttons, the left one takes focus.
        if (confirmButton != null) {
          confirmButton.setFocused(true);
        } else {
          okButton.setFocused(true);
        }
      }
    }
    if (this.menuType == 0) {
      advanceWaves();
    }
    // Counts down only when the constructor set it (type 0); on reaching zero the screen is popped
    // and the invite shown, once.
    if (this.exitTimer > 0) {
      this.exitTimer--;
      if (this.exitTimer == 0) {
        MainCanvas.closeDialog();
        MainCanvas.showConnectionLost();
      }
    }
  }

  /**
   * -6 never reaches the base class: it returns at once when this screen has buttons and
   * screenKind is not 4, and otherwise is only forwarded to the listener in kind 4. -11 presses
   * the last of several buttons; with exactly one button it pops the screen and still reaches the
   * base class. In kind 4, -11 and -7 go to the listener when it is set; every other code goes to
   * the base class.
   */
  public final void handleCommand(int command) {
    if (command == -6) {
      if (this.buttons != null && this.buttons.length > 0 && this.screenKind != 4) {
        return;
      }
      if (this.screenKind == 4 && this.listener != null) {
        this.listener.handleCommand(command);
      }
    }
    if (command == -11) {
      if (this.screenKind == 4) {
        if (this.listener != null) {
          this.listener.handleCommand(command);
          return;
        }
      } else {
        if (this.buttons != null && this.buttons.length > 1) {
          // Focus moves to the last button before that button receives key -5.
          resetButtons();
          this.buttons[this.buttons.length - 1].setFocused(true);
          this.buttons[this.buttons.length - 1].handleKey(-5);
          return;
        }
        if (this.buttons != null && this.buttons.length == 1) {
          MainCanvas.closeDialog();
        }
      }
    }
    if (command == -7 && this.screenKind == 4 && this.listener != null) {
      this.listener.handleCommand(command);
      return;
    }
    if (command != -6) {
      super.handleCommand(command);
    }
  }

  /**
   * Static accessors for the private listener, taking the screen as a parameter.
   */
  static CommandHandler getListener(OptionMenuScreen optionMenuScreen) {
    return optionMenuScreen.listener;
  }

  static void setListener(OptionMenuScreen optionMenuScreen, CommandHandler commandHandler) {
    optionMenuScreen.listener = commandHandler;
  }

  static {
    for (int i = 0; i < waveCurve.length; i++) {
      waveSizes[i] = 6 + ((2 * waveHeights[i]) / 16);
    }
    // Starting values of the shared state; constructors later change showTimer, progressValue and
    // layoutWide again.
    showTimer = 0;
    frameCounter = 0;
    pendingText = "";
    progressValue = 0;
    layoutWide = false;
  }
}

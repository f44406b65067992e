/*
 * Runs a one-row egg board: the row has one 32-pixel cell per egg, and keys or the pointer move a
 * selection cursor over it. startCracking sets the crack animation going. update repeats the
 * animation until setPendingMessage supplies a result, then marks the cell and spends one point. A
 * non-empty message also opens a result dialog about 20 updates later. Action classes reach the
 * private state through the static accessors at the end, while showHint and random are static
 * fields.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class EggGameScreen extends BaseScreen {
   /**
    * Zero means no board: key, pointer and drawing code then skip the board entirely.
    */
   private int columns;
   private int selectedIndex = 0;
   private int offsetX = 0;
   private int offsetY = 0;
   /**
    * Each cell is 0 (untouched), 1 (opened without a message) or 2 (opened with a message); only
    * update moves a cell off 0.
    */
   private int[] cellStates;
   private Button crackButton;
   /**
    * Crack animation frame: 0 is idle, 1 is started, and update adds one each tick; input is
    * ignored while it is positive.
    */
   private int hitTimer = 0;
   private boolean resultReady = false;
   /**
    * Counts opened cells; resetBoard leaves it alone and only resetCracked clears it.
    */
   private int openedCount = 0;
   private MenuItem menuItem;
   private MenuItem addBonusItem;
   private MenuItem hintItem;
   private MenuItem exitItem;
   /**
    * Static, so hiding the hint hides it on every instance; no shown code sets it back to true.
    */
   private static boolean showHint = true;
   private String pendingMessage = null;
   private String pendingTitle = null;
   /**
    * Delay before the result dialog: 0 is idle, and it starts at 1 when a cell becomes state 2.
    */
   private int resultTimer = 0;
   /**
    * True only after resetBoard built at least one cell, so ensureBoard rebuilds an empty board on
    * every call.
    */
   private boolean initialized = false;
   private static Random random = new Random();

   public EggGameScreen() {
      this.addBonusItem = new MenuItem(Texts.get().addBonus, new AddBonusAction(this));
      this.add(this.addBonusItem);
      this.hintItem = new MenuItem(Texts.get().hintButton, new HintButtonAction(this));
      this.add(this.hintItem);
      this.exitItem = new MenuItem(Texts.get().exitButton, new ExitButtonAction(this));
      // Exit is enabled only when MainCanvas.tabScreen exists at construction.
      this.exitItem.enabled = MainCanvas.tabScreen != null;
      this.add(this.exitItem);
      this.menuItem = new MenuItem(Texts.get().menuButton, new MenuButtonAction(this));
      this.add(this.menuItem);
      this.resetBoard();
   }

   public final void onSizeChanged(int w, int h) {
      // Example: canvasWidth 240 gives (240-5)/32 = 7 columns, which are then capped by
      // pointsTotal.
      this.columns = (MainCanvas.canvasWidth - 5) / 32;
      if (this.columns > MainCanvas.pointsTotal) {
         this.columns = MainCanvas.pointsTotal;
      }
      // The board keeps its eggs: a wider screen shows no more columns than the board holds.
      this.columns = this.cellStates == null ? 0 : Math.min(this.columns, this.cellStates.length);

      // Centres the row: width 240 with 7 columns gives (240-224)/2 = 8, and offsetY centres the
      // 30-pixel-high row.
      this.offsetX = (width - (this.columns << 5)) / 2;
      this.offsetY = (height - 30) / 2;
   }

   private void resetBoard() {
      // Reseeding from the clock gives each new board a different sequence for the roll in
      // setPendingMessage.
      random.setSeed(System.currentTimeMillis());
      this.initialized = false;
      // A player with 3 points gets at most 3 cells; zero points gives no board.
      this.columns = (MainCanvas.canvasWidth - 5) / 32;
      if (this.columns > MainCanvas.pointsTotal) {
         this.columns = MainCanvas.pointsTotal;
      }

      this.offsetX = (width - (this.columns << 5)) / 2;
      this.offsetY = (height - 30) / 2;
      // With zero columns the old array, if any, stays, and drawContent does not read it in that
      // case.
      if (this.columns > 0) {
         this.cellStates = new int[this.columns];

         for (int i = 0; i < this.cellStates.length; ++i) {
            this.cellStates[i] = 0;
         }
      }

      // Removes all widgets, so the crack button is on screen only when a board is built below.
      this.clearComponents();
      // The button is created once, sized and placed from the dimensions at that time, and reused
      // by later resets.
      if (this.crackButton == null) {
         this.crackButton = new Button(Texts.get().crackLabel, new CrackButtonAction(this), width / 2 - 50, height * 3 / 4 - 15, 100, TextDrawer.font.getHeight() + 10);
      }

      if (this.columns > 0) {
         this.initialized = true;
         this.addWidget(this.crackButton);
         this.crackButton.setVisible(true);
         this.crackButton.setFocused(true);
      }

      this.selectedIndex = 0;
   }

   protected final void drawContent(Graphics g) {
      g.setColor(16777215);
      g.fillRect(0, 0, width, height);
      // Empty board: draws only the placeholder region and the noEggs text, with no cursor and no
      // points line.
      if (this.columns == 0) {
         g.drawRegion(MainCanvas.eggToolIcon, 48, 0, 33, 30, 0, width / 2 - 15, height / 2 - 30, 0);
         TextDrawer.normal.setColor(0);
         TextDrawer.normal.drawString(g, Texts.get().noEggs, width / 2, height / 2, 1);
         return;
      }

      for (int i = 0; i < this.cellStates.length; ++i) {
         // Untouched cells draw one region. Opened cells draw another, shifted 3 left and 8 down,
         // and state 2 first adds a third region above the cell.
         if (this.cellStates[i] == 0) {
            g.drawRegion(MainCanvas.eggToolIcon, 20, 0, 28, 30, 0, this.offsetX + (i << 5), this.offsetY, 0);
         } else {
            if (this.cellStates[i] == 2) {
               g.drawRegion(MainCanvas.eggToolIcon, 0, 0, 20, 30, 0, this.offsetX + (i << 5) + 5, this.offsetY - 3, 0);
            }

            g.drawRegion(MainCanvas.eggToolIcon, 48, 0, 33, 30, 0, this.offsetX + (i << 5) - 3, this.offsetY + 8, 0);
         }
      }

      if (this.hitTimer > 0) {
         // Frames 2-3 and 4-6 draw different regions at different heights; frame 1 and frames past
         // 6 draw the raised one.
         if (this.hitTimer >= 2 && this.hitTimer <= 6) {
            if (this.hitTimer < 4) {
               g.drawRegion(MainCanvas.eggToolIcon, 107, 0, 24, 24, 0, this.offsetX + (this.selectedIndex << 5) + 6, this.offsetY - 21, 0);
            } else {
               g.drawRegion(MainCanvas.eggToolIcon, 81, 0, 26, 24, 0, this.offsetX + (this.selectedIndex << 5) + 6, this.offsetY - 5, 0);
            }
         } else {
            g.drawRegion(MainCanvas.eggToolIcon, 107, 0, 24, 24, 0, this.offsetX + (this.selectedIndex << 5) + 6, this.offsetY - 25, 0);
         }
      } else if (!showHint) {
         if (BaseScreen.tick / 4 % 2 == 0) {
            g.drawRegion(MainCanvas.eggToolIcon, 107, 0, 24, 24, 0, this.offsetX + (this.selectedIndex << 5) + 6, this.offsetY - 19, 0);
         } else {
            g.drawRegion(MainCanvas.eggToolIcon, 107, 0, 24, 24, 0, this.offsetX + (this.selectedIndex << 5) + 6, this.offsetY - 18, 0);
         }
      } else if (BaseScreen.tick / 4 % 2 == 0) {
         IconPainter.drawStatusIcon(g, -12, this.offsetX + (this.selectedIndex << 5) + 9, this.offsetY + 20, 0);
      } else {
         IconPainter.drawStatusIcon(g, -12, this.offsetX + (this.selectedIndex << 5) + 9, this.offsetY + 22, 0);
      }

      TextDrawer.normal.setColor(0);
      TextDrawer.normal.drawString(g, new StringBuffer(String.valueOf(Texts.get().pointsLabel)).append(": ").append(MainCanvas.pointsTotal).toString(), width / 2, topOffset + height / 4, 1);
   }

   public final void handleKey(int keyCode) {
      super.handleKey(keyCode);
      // Selection is frozen while a crack or the result delay is running.
      if (this.columns != 0 && this.hitTimer <= 0 && this.resultTimer <= 0) {
         if (keyCode == -3) {
            // Adding columns before subtracting keeps the index non-negative: with 5 columns, 0
            // wraps to (0+5-1)%5 = 4.
            this.selectedIndex = (this.selectedIndex + this.columns - 1) % this.columns;
         } else if (keyCode == -4) {
            this.selectedIndex = (this.selectedIndex + 1) % this.columns;
         }
      }
   }

   public final void onKey(int keyCode) {
      this.handleKey(keyCode);
   }

   public final void handlePointerPressed(int x, int y) {
      super.handlePointerPressed(x, y);
      if (this.columns != 0 && this.hitTimer <= 0 && this.resultTimer <= 0) {
         // The hit area covers the row from 10 pixels above to 10 below its 30-pixel height; x =
         // offsetX + 70 selects 70/32 = 2.
         if (x >= this.offsetX && x < this.offsetX + (this.columns << 5) && y >= this.offsetY - 10 && y <= this.offsetY + 40) {
            this.selectedIndex = (x - this.offsetX) / 32;
         }
      }
   }

   protected final void update() {
      super.update();
      this.tickComponents();
      if (this.hitTimer > 0) {
         ++this.hitTimer;
         // A crack finishes only once the frame passes 6 and the selected cell is still untouched.
         if (this.hitTimer > 6 && this.cellStates[this.selectedIndex] == 0) {
            // resultReady is set by setPendingMessage. Until it is set, the animation repeats.
            if (this.resultReady) {
               // A non-empty message marks the cell 2 and starts the dialog delay; otherwise the
               // cell becomes 1 and no dialog follows.
               if (this.pendingMessage != null && this.pendingMessage.length() > 0) {
                  this.cellStates[this.selectedIndex] = 2;
                  this.resultTimer = 1;
               } else {
                  this.cellStates[this.selectedIndex] = 1;
               }

               // Each opened cell spends one point; the board was sized to at most pointsTotal
               // cells when it was built.
               --MainCanvas.pointsTotal;
               ++this.openedCount;
               this.hitTimer = 0;
            } else {
               this.hitTimer = 1;
            }

            // Checked on every finishing frame; once every cell is open, the button label changes.
            if (this.openedCount >= this.columns) {
               this.crackButton.label = Texts.get().allCracked;
            }
         }
      }

      if (this.resultTimer > 0) {
         ++this.resultTimer;
         // Starting at 1, the counter passes 20 after 20 updates.
         if (this.resultTimer > 20) {
            this.resultTimer = 0;
            // The delay starts only with a non-empty message, so this branch runs only if the
            // message was cleared meanwhile, for example by clearCode.
            if (this.pendingMessage == null || this.pendingMessage.length() == 0) {
               MainCanvas.showSingleButtonDialog(new StringBuffer(String.valueOf(Texts.get().eggFound)).append(" ").append("1 tr\u1ee9ng Ola").toString(), Texts.get().okText, new SingleEggAction(this), 1);
               return;
            }

            // The "e" result from setPendingMessage uses dialog type 1, and any other message uses
            // 19.
            int dialogType = 19;
            if (this.pendingMessage.equals("e")) {
               dialogType = 1;
            }

            Action[] actions = {new EggCodeAction(this), MainCanvas.cancelAction};
            String[] labels = {Texts.get().okText, Texts.get().cancelText};
            MainCanvas.showDialog(new StringBuffer(String.valueOf(Texts.get().eggFound)).append(" ").append(this.pendingTitle).toString(), labels, actions, dialogType);
         }
      }
   }

   public final void setPendingMessage(String title, String message) {
      this.pendingMessage = message;
      this.pendingTitle = title;
      // With no message, the result becomes "e" with a fixed title only when a random digit 0-9
      // equals the current milliseconds mod 10 and pointsTotal is under 100.
      if (message == null || message.length() == 0) {
         int roll = random.nextInt();
         if (roll < 0) {
            roll = -roll;
         }

         int digit = roll % 10;
         if (System.currentTimeMillis() % 10L == digit && MainCanvas.pointsTotal < 100) {
            this.pendingMessage = "e";
            this.pendingTitle = "10 tr\u1ee9ng Ola";
         }
      }

      // Set even for an empty message, so update can finish the crack either way.
      this.resultReady = true;
   }

   /**
    * Cancels a crack in progress: the cell stays untouched and no point is spent.
    */
   public final void hideMessage() {
      this.resultReady = false;
      this.hitTimer = 0;
   }

   public final void ensureBoard() {
      if (!this.initialized) {
         this.resetBoard();
      }
   }

   static void clearCode(EggGameScreen screen, String note) {
      screen.pendingMessage = null;
   }

   static Button getCrackButton(EggGameScreen screen) {
      return screen.crackButton;
   }

   static boolean isHintShown() {
      return showHint;
   }

   static void disableHint(boolean hidden) {
      showHint = false;
   }

   static int[] getEggs(EggGameScreen g) {
      return g.cellStates;
   }

   static int getSelected(EggGameScreen g) {
      return g.selectedIndex;
   }

   static int getCracking(EggGameScreen g) {
      return g.hitTimer;
   }

   static void clearResultReady(EggGameScreen screen, boolean tapped) {
      screen.resultReady = false;
   }

   static void clearTitle(EggGameScreen screen, String note) {
      screen.pendingTitle = null;
   }

   /**
    * Starts the animation on whatever cell is currently selected.
    */
   static void startCracking(EggGameScreen screen, int index) {
      screen.hitTimer = 1;
   }

   static int getResultTimer(EggGameScreen g) {
      return g.resultTimer;
   }

   static void restartBoard(EggGameScreen screen) {
      screen.resetBoard();
   }

   static void resetCracked(EggGameScreen screen, int index) {
      screen.openedCount = 0;
   }

   static String getPendingMessage(EggGameScreen g) {
      return g.pendingMessage;
   }
}

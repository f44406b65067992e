/*
 * Opens a copy dialog whose confirm runs ResultCallback. Panel mode 0 uses dialog type 16 and any
 * other mode uses 4.
 */
package unnamed;

final class ScoreShareAction implements Action {
   final MeScreen panel;

   ScoreShareAction(MeScreen panel) {
      this.panel = panel;
   }

   public final void perform() {
      String[] labels = {Texts.get().rssCopyLabel, Texts.get().cancelText};
      Action[] actions = {new ResultCallback(this), MainCanvas.cancelAction};
      if (this.panel.mode == 0) {
         MainCanvas.showDialog(Texts.get().rssCopyTitle, labels, actions, 16);
      } else {
         MainCanvas.showDialog(Texts.get().rssCopyTitle, labels, actions, 4);
      }

      MainCanvas.inputField.setMaxLength(300);
      // With copyText null, the field's text is left unchanged.
      if (MainCanvas.copyText != null) {
         MainCanvas.inputField.setText(MainCanvas.copyText);
      }
   }
}

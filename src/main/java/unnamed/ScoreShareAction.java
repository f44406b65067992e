package unnamed;

final class ScoreShareAction implements Action {
   final ScorePanel panel;

   ScoreShareAction(ScorePanel panel) {
      this.panel = panel;
   }

   public final void perform() {
      String[] labels = {Strings.get().rssCopyLabel, Strings.get().cancel};
      Action[] actions = {new ResultCallback(this), MainCanvas.cancelAction};
      // The panel mode picks the dialog type.
      if (this.panel.mode == 0) {
         MainCanvas.showBrowser(Strings.get().rssCopyTitle, labels, actions, 16);
      } else {
         MainCanvas.showBrowser(Strings.get().rssCopyTitle, labels, actions, 4);
      }

      MainCanvas.okCommand.setMaxLength(300);
      // Without a draft, the field keeps whatever text it already holds.
      if (MainCanvas.draftText != null) {
         MainCanvas.okCommand.setText(MainCanvas.draftText);
      }
   }
}

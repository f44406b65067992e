package unnamed;

final class RateAppAction implements Action {
   RateAppAction(Intro intro) {
   }

   public final void perform() {
      // helpMode chooses only the callback. The title, labels and 300-character limit are the same
      // on both paths.
      if (Intro.helpMode) {
         String[] labels = {Strings.get().helpLabel, Strings.get().cancel};
         Action[] actions = {new HelpCallback(this), MainCanvas.cancelAction};
         MainCanvas.showBrowser(Strings.get().rssPromptTitle, labels, actions, 4);
         MainCanvas.okCommand.setMaxLength(300);
         return;
      }

      String[] labels = {Strings.get().helpLabel, Strings.get().cancel};
      Action[] actions = {new HelpAltCallback(this), MainCanvas.cancelAction};
      MainCanvas.showBrowser(Strings.get().rssPromptTitle, labels, actions, 4);
      MainCanvas.okCommand.setMaxLength(300);
   }
}

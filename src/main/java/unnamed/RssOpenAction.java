package unnamed;

final class RssOpenAction implements Action {
   private ShareScreen screen;

   RssOpenAction(ShareScreen screen) {
      this.screen = screen;
   }

   public final void perform() {
      ShareScreen screen = this.screen;
      String[] labels = {Strings.get().rssOpenLabel, Strings.get().cancel};
      Action[] actions = {new ShowStatusCallback(screen), MainCanvas.cancelAction};
      MainCanvas.showBrowser(Strings.get().rssOpenTitle, labels, actions, 4);
      // Prefills the saved RSS text, or clears the field so earlier input does not remain.
      if (Settings.rssText != null) {
         MainCanvas.okCommand.setText(Settings.rssText);
      } else {
         MainCanvas.okCommand.setText("");
      }

      MainCanvas.okCommand.active = true;
      // Nothing is appended here, so the full 300 characters are available.
      MainCanvas.okCommand.setMaxLength(300);
   }
}

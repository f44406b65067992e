package unnamed;

final class RssCopyAction implements Action {
   private BrowserScreen screen;

   RssCopyAction(BrowserScreen screen) {
      this.screen = screen;
   }

   public final void perform() {
      String link = new StringBuffer("rss://").append(Settings.rssUrl).toString();
      String[] labels = {Texts.get().rssCopyLabel, Texts.get().cancelText};
      Action[] actions = {new ShareRssRetryCallback(this.screen, link), MainCanvas.cancelAction};
      MainCanvas.showDialog(Texts.get().rssCopyTitle, labels, actions, 16);
      // Input plus link stays within 300 characters: with a 20-character rssUrl the link is 26,
      // leaving 274.
      MainCanvas.inputField.setMaxLength(300 - link.length());
      MainCanvas.inputField.setText("");
   }
}

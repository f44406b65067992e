package unnamed;

final class RssCopyAction implements Action {
   private ShareScreen screen;

   RssCopyAction(ShareScreen screen) {
      this.screen = screen;
   }

   public final void perform() {
      ShareScreen screen = this.screen;
      // There is no leading space here, unlike the share prompt.
      String link = new StringBuffer("rss://").append(Settings.rssUrl).toString();
      String[] labels = {Strings.get().rssCopyLabel, Strings.get().cancel};
      Action[] actions = {new ShareRssRetryCallback(screen, link), MainCanvas.cancelAction};
      MainCanvas.showBrowser(Strings.get().rssCopyTitle, labels, actions, 16);
      // As with sharing, the typed text plus the link stays within 300 characters.
      MainCanvas.okCommand.setMaxLength(300 - link.length());
      MainCanvas.okCommand.setText("");
   }
}

/*
 * Adds 200 points, shows a "+200" bonus, saves the points, then shows a fixed message.
 */
package unnamed;

final class AddBonusAction implements Action {
   AddBonusAction(EggGameScreen screen) {
   }

   public final void perform() {
      MainCanvas.pointsTotal += 200;
      MainCanvas.showBonus("+200");
      Settings.getInstance().savePoints();
      MainCanvas.showMessage("Phiên bản ola bung trứng được phát triển bởi nhom_mau.");
   }
}

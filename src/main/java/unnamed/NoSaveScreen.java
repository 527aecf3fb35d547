/*
 * Full-screen notice that there is no save: it draws the frame, seven ruled lines, the message and
 * a Back label, and going back hides it and shows screens[0].
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class NoSaveScreen extends FocusGroup {

	public NoSaveScreen() {
		super(0, 0, Game.screenWidth, Game.screenHeight);
	}
	
	@Override
	public final void paint(Graphics g) {
		if (!visible)
			return;
		MainCanvas.gameWorld.drawFrame(g);
		g.setColor(0x000000);
		for (int i = 0; i < 7; i++)
			g.drawLine(16, 48 + i * 22, Game.screenWidth - 16, 48 + i * 22);
		g.setColor(0);
		g.setFont(Game.smallFont);
		g.drawString("Нет сохранения", Game.centerX, 70, 33);
		g.drawString("Назад", GameState.rightSoftKeyX, GameState.softKeyY, Graphics.BOTTOM
				| Graphics.RIGHT);
		super.paint(g);
	}
	
	@Override
	public final void goBack() {
		setVisible(false);
		MainCanvas.gameWorld.screens[0].setVisible(true);
	}
	
	@Override
	public final void setVisible(boolean shown) {
		super.setVisible(shown);
		// Showing it makes 5 the current screen; hiding it leaves currentScreen unchanged.
		if (shown)
			MainCanvas.gameWorld.currentScreen = 5;
	}
	
}

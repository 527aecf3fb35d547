/*
 * Title screen that draws the frame, six ruled lines, a red title and the soft-key labels. Going
 * back shows screens[6] and sets GameState.state to 30, and showing it makes 4 the current screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TitleScreen extends FocusGroup {

	public int m_titleLine1, m_titleLine2;
	
	public TitleScreen() {
		super(0, 0, Game.screenWidth, Game.screenHeight);
		// Centres the big title and two small-font lines within the top 67 pixels, then adds 2.
		// For example, small 14 and big 20 pixel fonts give (67-28-20)/2+2 = 11.
		m_titleLine1 = (67 - (Game.smallFont.getHeight() * 2) - Game.bigFont
				.getHeight()) / 2 + 2;
		m_titleLine2 = m_titleLine1 + Game.bigFont.getHeight();
	}

	@Override
	public final void paint(Graphics g) {
		if (!visible)
			return;
		MainCanvas.gameWorld.drawFrame(g);
		g.setColor(0x000000);
		for (int i = 0; i < 6; i++)
			g.drawLine(48, 68 + i * 22, Game.screenWidth - 48, 68 + i * 22);
		g.setColor(0xff0000);
		g.setFont(Game.bigFont);
		g.drawString("Biohazard", Game.centerX, m_titleLine1,
				Graphics.TOP | Graphics.HCENTER);
		g.setFont(Game.smallFont);
		g.drawString(" ", Game.centerX, m_titleLine2, Graphics
				.TOP | Graphics.HCENTER);
		g.setColor(0);
		g.drawString("Ок", GameState.leftSoftKeyX, GameState.softKeyY,
				Graphics.BOTTOM | Graphics.LEFT);
		g.drawString("Назад", GameState.rightSoftKeyX, GameState.softKeyY,
				Graphics.BOTTOM | Graphics.RIGHT);
		super.paint(g);
	}

	@Override
	public final void goBack() {
		setVisible(false);
		MainCanvas.gameWorld.screens[6].setVisible(true);
		GameState.state = 30;
	}
	
	@Override
	public final void setVisible(boolean shown) {
		super.setVisible(shown);
		if (shown)
			MainCanvas.gameWorld.currentScreen = 4;
	}
	
}

/*
 * Paints the main menu over the game frame: rules under the items, the title image, the left
 * soft-key label and then its children. Showing it records screen 0 as the current one.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The main menu, screens[0].
 */
public final class MainMenu extends FocusGroup
{
	public MainMenu() { super(0, 0, GameState.screenWidth, GameState.screenHeight); }

	public final void paint(final Graphics g)
	{
		if(!this.visible) return;

		MainCanvas.gameWorld.drawFrame(g);
		g.setColor(0x000000);
		// Six double rules 28px apart starting at y 140, one under each item.
		for(int i = 0; i < 6; ++i)
		{
			g.drawLine(70, 140+i*28, GameState.screenWidth-70, 140+i*28);
			g.drawLine(70, 141+i*28, GameState.screenWidth-70, 141+i*28);
		}
		// Anchor 17 is TOP | HCENTER, so the image is centred on centerX.
		g.drawImage(MainCanvas.gameWorld.virusTheoryImage, GameState.centerX, 48, 17);
		g.setFont(GameState.smallFont);
		// Anchor 36 is BOTTOM | LEFT.
		g.drawString("\u786e\u5b9a", GameState.leftSoftKeyX, GameState.softKeyY, 36);
		super.paint(g);
	}

	public final void setVisible(final boolean visible)
	{
		super.setVisible(visible);
		if(visible) MainCanvas.gameWorld.currentScreen = 0;
	}
}

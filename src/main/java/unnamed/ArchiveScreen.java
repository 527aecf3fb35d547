/*
 * A full-screen page drawn over the shared frame, with nine ruled lines, a centred message and a
 * back label. Showing it marks screen 5 as current, and backing out hides it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ArchiveScreen extends FocusGroup
{
	public ArchiveScreen() { super(0, 0, GameState.screenWidth, GameState.screenHeight); }

	public final void paint(final Graphics g)
	{
		if(!this.visible) return;

		MainCanvas.gameWorld.drawFrame(g);
		g.setColor(0x000000);
		for(int i = 0; i < 9; ++i)
		{
			g.drawLine(28, 56+i*28, GameState.screenWidth-28, 56+i*28);
			g.drawLine(28, 57+i*28, GameState.screenWidth-28, 57+i*28);
		}
		
		g.setColor(0x000000);
		g.setFont(GameState.smallFont);
		g.drawString("\u6682\u65e0\u5b58\u6863", GameState.centerX, 167, 33);
		g.drawString("\u8fd4\u56de", GameState.rightSoftKeyX, GameState.softKeyY, 40);

		super.paint(g);
	}

	public final void goBack()
	{
		// Always returns to screen 0, whatever state is.
		this.setVisible(false);
		MainCanvas.gameWorld.screens[0].setVisible(true);
	}

	public final void setVisible(final boolean visible)
	{
		super.setVisible(visible);
		if(visible) MainCanvas.gameWorld.currentScreen = 5;
	}
}

/*
 * A full-screen page drawn over the shared frame, with six ruled lines, an image at the top and
 * labels for both soft keys. Showing it marks screen 4 as current.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ConfirmScreen extends FocusGroup
{
	public ConfirmScreen() { super(0, 0, GameState.screenWidth, GameState.screenHeight); }

	public final void paint(final Graphics g)
	{
		if(!this.visible) return;

		MainCanvas.gameWorld.drawFrame(g);
		g.setColor(0x000000);
		// The double rules are 28 px apart from y 140 and inset 70 px on each side, so on a 240 px
		// screen they run from x 70 to 170.
		for(int i = 0; i < 6; ++i)
		{
			g.drawLine(70, 140+i*28, GameState.screenWidth-70, 140+i*28);
			g.drawLine(70, 141+i*28, GameState.screenWidth-70, 141+i*28);
		}
		g.drawImage(MainCanvas.gameWorld.virusTheoryImage, GameState.centerX, 48, 17);
		g.setColor(0x000000);
		g.setFont(GameState.smallFont);
		// Anchors 36 (LEFT|BOTTOM) and 40 (RIGHT|BOTTOM) pin the labels to the bottom corners at
		// softKeyY.
		g.drawString("\u786e\u5b9a", GameState.leftSoftKeyX, GameState.softKeyY, 36);
		g.drawString("\u8fd4\u56de", GameState.rightSoftKeyX, GameState.softKeyY, 40);
		super.paint(g);
	}

	public final void goBack()
	{
		// Goes back to screen 6 and sets state to 30.
		this.setVisible(false);
		MainCanvas.gameWorld.screens[6].setVisible(true);
		GameState.state = 30;
	}

	public final void setVisible(final boolean visible)
	{
		super.setVisible(visible);
		if(visible) MainCanvas.gameWorld.currentScreen = 4;
	}
}

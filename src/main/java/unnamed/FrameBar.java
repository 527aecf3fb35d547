/*
 * A text panel, hidden when built, framed by a top image, four stacked middle pieces and a bottom
 * image. A picture at y 108 is drawn before the text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FrameBar extends TextPanel
{
	public Image image;
	private int middleCount = 4;
	private int topY;
	private int middleY;
	private int bottomY;

	public FrameBar()
	{
		super(70, 134, 102, 44, 1);
		this.font = GameState.smallFont;
		this.setVisible(false);
		
		// frame is a top piece, a column of 16px middle pieces and a bottom piece
		topY = ((GameState.screenHeight-32)>>>1)-((middleCount+2)<<3);
		// With a 320 px screen, topY = (288>>>1) - (6<<3) = 96. The column starts one middle-piece
		// height lower, and bottomY = middleY + 4*16 - 1. This reads MainCanvas.gameWorld, which
		// must already exist.
		middleY = topY+MainCanvas.gameWorld.frameMiddle.getHeight();
		bottomY = middleY+(middleCount<<4)-1;
	}

	public final void paint(final Graphics g)
	{
		if(!this.visible) return;

		g.drawImage(MainCanvas.gameWorld.frameTop, GameState.centerX, topY, 17);
		for(int i = 0; i < middleCount; ++i)
			g.drawImage(MainCanvas.gameWorld.frameMiddle, GameState.centerX, middleY+(i<<4), 17);
		g.drawImage(MainCanvas.gameWorld.frameBottom, GameState.centerX, bottomY, 17);
		g.drawImage(image, GameState.centerX, 108, 17);
		super.paint(g);
	}
}

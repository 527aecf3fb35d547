package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Рамка из верхней, повторяющейся средней и нижней частей с картинкой
public final class Gauge extends TextLabel {
	public Image image;
	/** Количество средних частей рамки */
	private int segmentCount = 3;
	/** Y координата верхней части */
	private int topY;
	/** Y координата средней части */
	private int middleY;
	/** Y координата нижней части */
	private int bottomY;

	public Gauge() {
		super(38, 78, 102, 42, 1);
		textFont = Game.smallFont;
		setShown(false);
		// The shift binds after the subtraction: (208 - 32) >>> 1 = 88, minus (3 + 2) * 8 = 40,
		// gives topY 48.
		topY = (Game.screenHeight - 32 >>> 1) 
				- ((segmentCount + 2) << 3);
		// Needs MainCanvas.view and its frame images before this constructor runs.
		middleY = topY + MainCanvas.view.frameMiddleImage.getHeight();
		// Middle parts are placed every 16 px, and the bottom part overlaps the last one by 1 px.
		bottomY = middleY + (segmentCount << 4) - 1;
	}

	@Override
	public final void paint(Graphics g) {
		if (!visible)
			return;
		// Верхняя
		g.drawImage(MainCanvas.view.frameTopImage, Game.centerX, topY,
			Graphics.TOP | Graphics.HCENTER);
		// Средняя (повторяется несколько раз)
		for (int i = 0; i < segmentCount; i++)
			g
					.drawImage(MainCanvas.view.frameMiddleImage, Game.centerX, middleY + (i << 4),
							Graphics.TOP | Graphics.HCENTER);
		// Нижняя
		g.drawImage(MainCanvas.view.frameBottomImage, Game.centerX, bottomY,
				Graphics.TOP | Graphics.HCENTER);
		// The picture has a fixed y of 58, independent of topY.
		g.drawImage(image, Game.centerX, 58, Graphics.TOP | Graphics.HCENTER);
		super.paint(g);
	}

}

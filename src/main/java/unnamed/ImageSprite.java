/*
 * Sprite that draws one Image at posX, posY with priority as anchor, only while visible; activate
 * and deactivate just set focused, and update does nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageSprite extends Sprite {

	public Image image;

	public ImageSprite(Image image, int px, int py, int width, int height,
			boolean focusable) {
		this.image = image;

		setBounds(px, py, width, height,focusable);
	}

	public void activate() {
		focused = true;
	}

	public void deactivate() {
		focused = false;
	}

	public void update() {

	}

	public void paint(Graphics gfx) {
		if (visible)
			gfx.drawImage(image, posX, posY, priority);
	}

}

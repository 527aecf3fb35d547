/*
 * Draws an extra image at a fixed offset from the sprite's position and then has the BarSprite
 * superclass paint its own output; nothing is drawn while the sprite is hidden.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class OverlaySprite extends BarSprite {

    public Image overlayImage;
    private int offsetX;
    private int offsetY;

    public OverlaySprite(Image image, Image overlay, int x, int y, int width, int height, int maxValue,
                         int someOffsetX, int someOffsetY) {
        super(image, x, y, width, height, maxValue);
        overlayImage = overlay;
        offsetX = someOffsetX;
        offsetY = someOffsetY;
    }

    public final void paint(Graphics g) {
        if (visible) {
            // 20 = Graphics.TOP | Graphics.LEFT
            g.drawImage(overlayImage, posX + offsetX, posY + offsetY, 20);
            // Called after the overlay is drawn, so whatever the superclass paints lands on top of
            // it.
            super.paint(g);
        }
    }
}

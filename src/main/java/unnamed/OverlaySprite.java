package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class OverlaySprite extends BarSprite {

    public Image overlayImage;
    private int offsetX;
    private int offsetY;

    public OverlaySprite(Image image, Image image1, int i, int j, int k, int l, int i1,
                         int someOffsetX, int someOffsetY) {
        super(image, i, j, k, l, i1);
        overlayImage = image1;
        offsetX = someOffsetX;
        offsetY = someOffsetY;
    }

    public final void paint(Graphics g) {
        if (visible) {
            // 20 = Graphics.TOP | Graphics.LEFT
            g.drawImage(overlayImage, posX + offsetX, posY + offsetY, 20);
            // Drawn after the overlay, so the sprite paints over it; the overlay stays fixed
            // relative to the sprite's position.
            super.paint(g);
        }
    }
}

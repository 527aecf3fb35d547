/*
 * Marker sprite that sits below a cell, drawing the focus image with a red-line animation over it.
 * The animation steps one frame on each paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Indicator extends Sprite {

    private FrameAnimation progressBar;

    public Indicator() {
        progressBar = new FrameAnimation(App.view.redlineImage, 0, 0,
                App.view.redlineImage.getWidth(), App.view.redlineImage.getHeight(),
                5);
        progressBar.anchor = Graphics.BOTTOM | Graphics.LEFT;

        width = App.view.redlineImage.getWidth();
        height = App.view.redlineImage.getHeight();
        anchor = Graphics.BOTTOM | Graphics.LEFT;
        visible = true;
    }

    public final void alignTo(Cell cell) {
        progressBar.setFrame(0);
        // Sprite and animation start at the same point: half the width left of the cell's x plus
        // 4, and 7 below its y.
        progressBar.setPosition(cell.x - (width >>> 1) + 4, cell.y + 7);
        setPosition(cell.x - (width >>> 1) + 4, cell.y + 7);
    }

    public final void paint(Graphics g) {
        if (!visible) {
            return;
        }
        // Рисуем фон, затем анимацию
        g.drawImage(App.view.focusImage, x, y, anchor);
        progressBar.paint(g);
        // Двигаем анимацию только если текущий кадр меньше количества кадров
        if (progressBar.frame < progressBar.frameCount) {
            progressBar.setFrame(progressBar.frame + 1);
            x += progressBar.frame * 5;
            y -= progressBar.frame;
        }
    }
}

/*
 * Holds a position, a size and a visibility flag that subclasses read when painting.
 */
package unnamed;

public abstract class Placeable {

    public int posX;
    public int posY;
    public int width;
    public int height;
    public boolean visible;

    public final void setPosition(int x, int y) {
        posX = x;
        posY = y;
    }

    /**
     * Overridable, unlike setBounds, which writes width and height directly and so skips any
     * subclass override of this method.
     */
    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    public void setVisible(boolean b) {
        visible = b;
    }

    public final void setBounds(int x, int y, int w, int h) {
        posX = x;
        posY = y;
        width = w;
        height = h;
    }
}

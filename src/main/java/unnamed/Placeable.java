package unnamed;

public abstract class Placeable {

    public int posX;
    public int posY;
    public int width;
    public int height;
    public boolean visible;

    public final void setPosition(int i, int j) {
        posX = i;
        posY = j;
    }

    public void setSize(int i, int j) {
        width = i;
        height = j;
    }

    public void setVisible(boolean b) {
        visible = b;
    }

    /**
     * Writes the fields directly, so a subclass override of setSize is never invoked from here.
     */
    public final void setBounds(int i, int j, int k, int l) {
        posX = i;
        posY = j;
        width = k;
        height = l;
    }
}

package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A focusable cell of the slide puzzle; the puzzle draws the pieces itself.
 */
public final class Tile extends Sprite
{
    public Tile(int x, int y, int width, int height)
    {
        setBounds(x, y, width, height, true);
    }

    public final void activate()
    {
    }

    public final void deactivate()
    {
    }

    public final void update()
    {
    }

    public final void paint(Graphics g)
    {
    }
}

package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A menu item: a label drawn in black with font at posX, posY, anchored by priority. Confirming
 * it calls update, which runs onSelect.
 */
public class BaseButton extends Sprite
{
    public String label;
    public Font font;

    public BaseButton(String label, int x, int y, int width, int height, boolean focusable)
    {
        this.label = label;
        setBounds(x, y, width, height, focusable);
    }

    public void activate()
    {
    }

    public void deactivate()
    {
    }

    public void update()
    {
        onSelect();
    }

    public void onSelect()
    {
    }

    // findFocus prefers a selected child
    public final void select()
    {
        focused = true;
    }

    public final void deselect()
    {
        focused = false;
    }

    public void paint(Graphics g)
    {
        if (visible)
        {
            g.setColor(0x000000);
            g.setFont(font);
            g.drawString(label, posX, posY, priority);
        }
    }
}

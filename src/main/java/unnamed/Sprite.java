/*
 * Abstract base for UI sprites. It adds to Placeable a next link for sibling lists, a priority and
 * focus flags, and it requires activate, deactivate, update and paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Sprite extends Placeable
{
    public Sprite next;
    public byte priority;
    public boolean focusable;   // 可获得输入焦点，默认所有 Sprite 均不可获得焦点
    public boolean focused;
    
    public abstract void activate();
    public abstract void deactivate();
    public abstract void update();
    public abstract void paint(Graphics g);
    
    public final void move(int x, int y)
    {
        posX += x;
        posY += y;
    }
    
    public final void setBounds(int x, int y, int width, int height, boolean focusable)
    {
        // Also resets priority to 20 and makes the sprite visible. Callers that need another
        // priority, as FocusGroup does, set it afterwards.
        posX = x;
        posY = y;
        this.width = width;
        this.height = height;
        this.focusable = focusable;
        priority = 20;
        visible = true;
    }
}

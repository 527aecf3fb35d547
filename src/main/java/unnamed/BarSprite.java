/*
 * Draws a bar image cut to the filled share of its width: setValue keeps the value within
 * 0..maxValue, and paint narrows the clip to that share and then puts the caller's clip back.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A bar: the image is drawn clipped to width * value / maxValue, anchored by priority.
 */
public class BarSprite extends ImageSprite
{
    public int value;
    public int maxValue;

    public BarSprite(Image image, int x, int y, int width, int height, int maxValue)
    {
        super(image, x, y, width, height, false);
        this.maxValue = maxValue;
    }

    // Kept within 0..maxValue.
    public final void setValue(int value)
    {
        if (value < 0)
            this.value = 0;
        else if (value > maxValue)
            this.value = maxValue;
        else
            this.value = value;
    }

    public final void setMaxValue(int maxValue)
    {
        this.maxValue = maxValue;
    }

    public void paint(Graphics g)
    {
        if (visible)
        {
            // clipRect only narrows the clip, so the old clip is saved here; without restoring it,
            // everything drawn later would be cut too.
            int clipX = g.getClipX();
            int clipY = g.getClipY();
            int clipWidth = g.getClipWidth();
            int clipHeight = g.getClipHeight();
            // With a BOTTOM anchor the image's top is posY - height. For example, width 100, value
            // 30 and maxValue 60 give a 50-px clip.
            g.clipRect(posX, (priority & Graphics.BOTTOM) != 0 ? posY - height : posY, width * value / maxValue, height);
            g.drawImage(image, posX, posY, priority);
            g.setClip(clipX, clipY, clipWidth, clipHeight);
        }
    }
}

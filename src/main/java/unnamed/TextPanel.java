package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text panel. The text is wrapped to the width and shown a page (height / font height lines)
 * at a time, one more character each paint; ready is set once the page is fully shown, advance
 * goes to the next page and atEnd marks the last one. A text starting with "$W" is drawn white,
 * others black. Mode 1 centres each line, mode 0 aligns it left.
 */
public class TextPanel extends Sprite
{
    public Font font;
    public boolean ready;
    public boolean atEnd;
    private int mode;
    private boolean white;
    private String[] lines = new String[0];
    private int lineCount;
    private int firstLine;
    private int shown;

    public TextPanel(int x, int y, int width, int height, int mode)
    {
        setBounds(x, y, width, height, false);
        this.mode = mode;
    }

    public void activate()
    {
    }

    public void deactivate()
    {
    }

    public void update()
    {
    }

    public final void setText(String text)
    {
        white = text.startsWith("$W");
        if (white)
            text = text.substring(2);
        lines = new String[text.length() + 1];
        lineCount = 0;
        int start = 0;
        for (int i = start + 1; i <= text.length(); i++)
        {
            if (font.stringWidth(text.substring(start, i)) > width && i - 1 > start)
            {
                lines[lineCount++] = text.substring(start, i - 1);
                start = i - 1;
            }
        }
        lines[lineCount++] = text.substring(start);
        firstLine = 0;
        showPage();
    }

    public final void advance()
    {
        if (!atEnd)
        {
            firstLine += pageLines();
            showPage();
        }
    }

    private int pageLines()
    {
        return Math.max(1, height / font.getHeight());
    }

    private void showPage()
    {
        shown = 0;
        ready = false;
        atEnd = firstLine + pageLines() >= lineCount;
    }

    public void paint(Graphics g)
    {
        if (visible)
        {
            g.setFont(font);
            g.setColor(white ? 0xffffff : 0x000000);
            int left = shown;
            int i = firstLine;
            for (; i < lineCount && i < firstLine + pageLines(); i++)
            {
                String line = lines[i].length() > left ? lines[i].substring(0, left) : lines[i];
                left -= line.length();
                if (mode == 1)
                    g.drawString(line, posX + (width >>> 1), posY + (i - firstLine) * font.getHeight(), Graphics.TOP | Graphics.HCENTER);
                else
                    g.drawString(line, posX, posY + (i - firstLine) * font.getHeight(), Graphics.TOP | Graphics.LEFT);
                if (line.length() < lines[i].length())
                    break;
            }
            ready = i >= lineCount || i >= firstLine + pageLines();
            if (!ready)
                shown++;
        }
    }
}

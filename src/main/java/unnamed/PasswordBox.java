/*
 * A full-width panel for entering a six-digit code one digit at a time. prepare must run first: it
 * loads and slices the images, centres the digit row, resets every digit to 0 and puts the cursor
 * on the first cell. inputKey steps and wraps the digit under the cursor or moves the cursor,
 * keeping digitChars in step for paint. getCode joins the digits into one int, and clear drops the
 * images and digits.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 密码输入框
 */
public final class PasswordBox extends Sprite
{
    /**
     * One value per cell, kept within 0..9 by inputKey.
     */
    public byte[] digits;
    /**
     * Character form of each digit, refreshed whenever a digit changes so paint needs no
     * conversion each frame.
     */
    public char[] digitChars;
    /**
     * Index of the cell being edited, clamped to 0..5.
     */
    public int cursor;
    
    public Image focusImage;
    public int boxX;
    public int boxY;
    public Image leftImage;    // 左边框
    public Image cellImage;    // 中间格
    public Image rightImage;   // 右边框
    
    public int borderColor = 0x5a5750;
    public int innerBorderColor = 0x292a2b;
    
    public PasswordBox()
    {
        setBounds(0, 40, GameState.screenWidth, 160);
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
        if (visible)
        {
            // Drawn back to front: black fill, two inset borders, then the title, cells, focus
            // marker and help text.
            g.setColor(0x000000);
            g.fillRect(posX, posY, width, height);
            g.setColor(borderColor);
            g.drawRect(posX + 1, posY + 1, width - 2, height - 2);
            g.setColor(innerBorderColor);
            g.drawRect(posX + 2, posY + 2, width - 4, height - 4);
            
            g.setFont(GameState.smallFont);
            g.setColor(0xffffff);
            g.drawString("请输入密码", GameState.centerX, posY + 10, Graphics.TOP | Graphics.HCENTER);
            
            g.drawImage(leftImage, boxX, boxY, Graphics.TOP | Graphics.LEFT);
            for (int i = 0; i < 6; i++)
            {
                // Cells sit 1 to 6 cell widths right of boxX, and the right border sits at 7. The
                // row therefore spans 8 cell widths, which prepare centres in the box.
                g.drawImage(cellImage, boxX + cellImage.getWidth() + cellImage.getWidth() * i, boxY, Graphics.TOP | Graphics.LEFT);
                g.drawChar(digitChars[i],
                        boxX + cellImage.getWidth() + (cellImage.getWidth() >>> 1) + cellImage.getWidth() * i, 
                        boxY + (cellImage.getHeight() >>> 1) + 6, 
                        Graphics.BASELINE | Graphics.HCENTER);
            }
            g.drawImage(rightImage, boxX + cellImage.getWidth() * 7, boxY, Graphics.TOP | Graphics.LEFT);
            
            // The focus marker uses the same x formula as the digits, so it sits centred on cell
            // cursor.
            g.drawImage(focusImage, boxX + cellImage.getWidth() + (cellImage.getWidth() >>> 1) + cellImage.getWidth() * cursor, boxY + (cellImage.getHeight() >>> 1), Graphics.HCENTER | Graphics.VCENTER);
            
            g.drawString("使用说明：2、8键旋转；", GameState.centerX, posY + height - 70, Graphics.TOP | Graphics.HCENTER);
            g.drawString("4、6键移动；5键确定。", GameState.centerX, posY + height - 50, Graphics.TOP | Graphics.HCENTER);
            
            // 底部按钮
            g.drawString("确定", GameState.leftSoftKeyX, posY + height - 20, Graphics.TOP | Graphics.LEFT);
            g.drawString("返回", GameState.rightSoftKeyX, posY + height - 20, Graphics.TOP | Graphics.RIGHT);

        }
    }
    
    public final void prepare()
    {
        // 图片一次性读取到内存
        try
        {
            focusImage = Image.createImage("/cartersui/backimage4.png");
            // The loaded strip is cut into three equal-width slices: left border, cell and right
            // border. focusImage holds the strip only briefly and is then reloaded with the real
            // focus image.
            leftImage = Image.createImage(focusImage, 0, 0, focusImage.getWidth() / 3, focusImage.getHeight(), 0);
            cellImage = Image.createImage(focusImage, focusImage.getWidth() / 3, 0, focusImage.getWidth() / 3, focusImage.getHeight(), 0);
            rightImage = Image.createImage(focusImage, focusImage.getWidth() / 3 * 2, 0, focusImage.getWidth() / 3, focusImage.getHeight(), 0);
            focusImage = null;
            focusImage = Image.createImage("/cartersui/focus2.png");
        }
        catch (final IOException e)
        {
            e.printStackTrace();
        }
        // Example: width 240 with 20-pixel cells gives (240 - 160) / 2 = 40, so boxX = posX + 40.
        boxX = posX + ((width - cellImage.getWidth() * 8) >>> 1);
        boxY = posY + 30;
        
        digits = null;
        // A new byte array starts at all zeros, so every cell shows 0 after prepare.
        digits = new byte[6];
        digitChars = null;
        digitChars = new char[6];
        for (int i = 0; i < 6; i++)
        {
            digitChars[i] = Integer.toString(digits[i]).charAt(0);
        }
        cursor = 0;
    }
    
    public final void clear()
    {
        // After clear, prepare must run again before inputKey or getCode.
        digits = null;
        
        focusImage = null;
        leftImage = null;
        cellImage = null;
        rightImage = null;
    }
    
    public final void inputKey(int code)
    {
        switch (code)
        {
            case 4:
            case 1024:
                // 当前位数字加一
                digits[cursor]++;
                // Going up wraps 9 back to 0.
                if (digits[cursor] > 9)
                    digits[cursor] = 0;
                break;
            case 16:
            case 4096:
                // 光标左移
                cursor--;
                if (cursor < 0)
                    cursor = 0;
                return;
            case 64:
            case 8192:
                // 光标右移
                cursor++;
                if (cursor > 5)
                    cursor = 5;
                return;
            case 256:
            case 2048:
                // 当前位数字减一
                digits[cursor]--;
                // Going down wraps 0 around to 9.
                if (digits[cursor] < 0)
                    digits[cursor] = 9;
                break;
            default:
                return;
        }
        // Only the two digit-changing cases reach this refresh.
        digitChars[cursor] = Integer.toString(digits[cursor]).charAt(0);
    }
    
    public final int getCode()
    {
        // digits[0] is the most significant. Digits 0,1,2,3,4,5 give 12345 because the leading
        // zero drops out, and the largest value, 999999, fits in an int.
        return digits[0] * 100000 + digits[1] * 10000 + digits[2] * 1000 + digits[3] * 100 + digits[4] * 10 + digits[5];
    }
}

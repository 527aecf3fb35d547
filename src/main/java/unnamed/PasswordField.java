/*
 * Six-digit code entry panel. loadImages slices one strip into left cap, cell and right cap,
 * centres the field and zeroes the digits. onKey edits or moves to a digit, and paint draws the
 * frame, the cells with their characters and a marker on the cursor. getValue folds the digits
 * into one integer. loadImages must run before paint or onKey, since both read what it creates.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PasswordField extends Cell {

    public Image focusImage;
    public Image leftImage; // ./cartersui/backimage4.png, фрейм [0..w/3)
    public Image cellImage; // ./cartersui/backimage4.png, фрейм [w/3..2w/3)
    public Image rightImage; // ./cartersui/backimage4.png, фрейм [2w/3..w)

    public byte[] digits;  // 0..9 для каждого знака
    public char[] digitChars;  // отображение каждого знака как символа
    public int cursor;  // текущий индекс
    public int borderColor = 0x5A5750;
    public int innerBorderColor = 0x292A2B;

    /**
     * Top-left of the left cap, set by loadImages.
     */
    public int fieldX, fieldY;

    public PasswordField() {
        setBounds(0, 10, Game.screenWidth, 140);
    }

    /**
     * Paired key codes act alike. Up and down wrap within 0..9 (9 up gives 0) and then refresh
     * that digit's character, while cursor moves clamp to 0..5 instead.
     */
    public final void onKey(int keyCode) {
        switch (keyCode) {
            // Увеличение текущей цифры
            case 1024:
            case 4:
                digits[cursor]++;
                if (digits[cursor] > 9) {
                    digits[cursor] = 0;
                }
                break;
            // Уменьшение текущей цифры
            case 2048:
            case 256:
                digits[cursor]--;
                if (digits[cursor] < 0) {
                    digits[cursor] = 9;
                }
                break;
            // Курсор на позицию назад
            case 4096:
            case 16:
                cursor--;
                if (cursor < 0) {
                    cursor = 0;
                }
                return; // никакое обновление видимой цифры не требуется
            // Курсор на позицию вперёд
            case 8192:
            case 64:
                cursor++;
                if (cursor > 5) {
                    cursor = 5;
                }
                return;
            default:
                return;
        }
        // Обновление символа текущей цифры
        digitChars[cursor] = Integer.toString(digits[cursor]).charAt(0);
    }

    // Возвращает введённый пользователем 6-значный пароль.
    public final int getValue() {
        // Leading zeros shrink the number, e.g. 0,0,4,2,1,7 gives 4217; the maximum is 999999.
        return digits[0] * 100000 + digits[1] * 10000 + digits[2] * 1000 + digits[3] * 100 + digits[4] * 10 + digits[5];
    }

    public final void loadImages() {
        try {
            // Three slices of width/3 by integer division, so up to two leftover columns are
            // dropped; focusImage is then reused for the cursor marker.
            focusImage = Image.createImage("/cartersui/backimage4.png");
            leftImage = Image.createImage(focusImage, 0, 0, focusImage.getWidth() / 3, focusImage.getHeight(), 0);
            cellImage = Image.createImage(focusImage, focusImage.getWidth() / 3, 0, focusImage.getWidth() / 3, focusImage.getHeight(), 0);
            rightImage = Image.createImage(focusImage, focusImage.getWidth() / 3 * 2, 0, focusImage.getWidth() / 3, focusImage.getHeight(), 0);
            focusImage = null;
            focusImage = Image.createImage("/cartersui/focus2.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Позиция поля пароля
        fieldX = x + (width - cellImage.getWidth() * 8 >>> 1);
        fieldY = y + 22;

        // Инициализация цифр
        digits = null;
        digits = new byte[6];
        digitChars = null;
        digitChars = new char[6];
        // New arrays hold zeros, so the field starts as six '0' characters with the cursor first.
        for (int i = 0; i < digitChars.length; i++) {
            digitChars[i] = Integer.toString(digits[i]).charAt(0);
        }
        cursor = 0;
    }

    public final void onShow() {
    }

    public final void onHide() {
    }

    public final void onUpdate() {
    }

    public final void paint(Graphics g) {
        if (!visible) {
            return;
        }

        // Фон
        g.setColor(0);
        g.fillRect(x, y, width, height);

        g.setColor(borderColor);
        g.drawRect(x + 1, y + 1, width - 2, height - 2);

        g.setColor(innerBorderColor);
        g.drawRect(x + 2, y + 2, width - 4, height - 4);

        // Надпись
        g.setFont(Game.smallFont);
        g.setColor(0xFFFFFF);
        g.drawString("Введите пароль", Game.centerX, y + 22, Graphics.BOTTOM | Graphics.HCENTER);

        g.drawImage(leftImage, fieldX, fieldY, Graphics.TOP | Graphics.LEFT);
        for (int i = 0; i < 6; i++) {
            // Cell i starts one cell width past fieldX; its digit is centred and placed 6 px below
            // mid-height as a baseline.
            g.drawImage(cellImage, fieldX + cellImage.getWidth() + cellImage.getWidth() * i, fieldY, Graphics.TOP | Graphics.LEFT);
            g.drawChar(digitChars[i], fieldX + cellImage.getWidth() + (cellImage.getWidth() >>> 1) + cellImage.getWidth() * i, fieldY + (cellImage.getHeight() >>> 1) + 6, Graphics.BASELINE | Graphics.HCENTER);
        }
        // The right cap follows the sixth cell, seven widths from fieldX.
        g.drawImage(rightImage, fieldX + cellImage.getWidth() * 7, fieldY, Graphics.TOP | Graphics.LEFT);

        // Подсветка курсора
        g.drawImage(focusImage, fieldX + cellImage.getWidth() + (cellImage.getWidth() >>> 1) + cellImage.getWidth() * cursor, fieldY + (cellImage.getHeight() >>> 1), Graphics.VCENTER | Graphics.HCENTER);

        // Подсказка
        g.drawString(" ", Game.centerX, y + height - 46, Graphics.BOTTOM | Graphics.HCENTER);
        g.drawString(" ", Game.centerX, y + height - 24, Graphics.BOTTOM | Graphics.HCENTER);
        g.drawString("Ок", GameState.okX, y + height - 2, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString("Назад", GameState.backX, y + height - 2, Graphics.BOTTOM | Graphics.RIGHT);
    }

    /**
     * After this, loadImages must run again before the next paint or key press.
     */
    public final void releaseImages() {
        digits = null;
        focusImage = null;
        leftImage = null;
        cellImage = null;
        rightImage = null;
    }
}

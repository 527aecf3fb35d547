/*
 * Shows a scrollable, ruled page of fixed text. The constructor wraps infoLines into wrappedLines
 * once, moveFocus moves scrollOffset, and paint draws visibleLines rows from that offset over the
 * frame background. goBack hides it and shows screen 0.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AboutScreen extends FocusGroup {
	public static String[] infoLines = {
			"游戏名称：",
			"古宅魅影（电影正版）",
			"公司名称：",
			"示例游戏工作室",
			"公司网址：",
			"www.studio.example",
			"客服电话：",
			"10000000000，10000000001，4000000000",
			"客服E-mail：",
			"service@studio.example",
			"版本号：",
			"1.0.0" };
	public static String[] wrappedLines;
	public static int lineCount;
	public static int scrollOffset;
	public static int lineHeight;

	// 左右边边距
	public static int marginX = 30;
	// 第一行距顶边
	public static int textTop = 84;
	// 最后一行在此下坐标
	public static int viewBottom = GameState.screenHeight - 16;
	// 一屏可以显示的行数，用于滚动
	public static int visibleLines = 0;

	public AboutScreen() {
		super(0, 0, GameState.screenWidth, GameState.screenHeight);
		lineHeight = GameState.smallFont.getHeight();
		// Rows are spaced a fixed 28 px, the same pitch as the ruled lines paint draws at 56 + i *
		// 28.
		lineHeight = 28;
		// Room for ten wrapped rows per entry; each entry yields at least one row, from the final
		// substring below.
		wrappedLines = new String[infoLines.length * 10];

		int lineStart = 0;
		int lineNumber = 0;

		// 按屏幕宽度把每条信息折成多行
		for (int i = 0; i < infoLines.length; i++) {
			lineStart = 0;
			for (int stringIndex = 0; stringIndex < infoLines[i].length(); stringIndex++) {
				// Measures the text from lineStart up to but not including stringIndex, plus both
				// margins; once that passes the screen width the row ends one character earlier
				// and the next row starts at that character.
				if (marginX * 2 + GameState.smallFont.stringWidth(infoLines[i]
						.substring(lineStart, stringIndex)) > GameState.screenWidth) {
					wrappedLines[lineNumber] = infoLines[i].substring(lineStart,
							stringIndex - 1);
					lineNumber++;
					lineStart = stringIndex - 1;
				}
			}

			// The scan never measures the whole remaining tail, so it can still be too wide; then
			// its last character moves to a row of its own.
			if (marginX * 2 + GameState.smallFont.stringWidth(infoLines[i]
					.substring(lineStart, infoLines[i].length())) > GameState.screenWidth) {
				wrappedLines[lineNumber] = infoLines[i].substring(lineStart,
						infoLines[i].length() - 1);
				lineNumber++;
				lineStart = infoLines[i].length() - 1;
			}

			wrappedLines[lineNumber] = infoLines[i].substring(lineStart,
					infoLines[i].length());
			lineNumber++;
		}

		lineCount = lineNumber;

		// Counts rows whose bottom, textTop + i * lineHeight, stays at or above viewBottom; e.g.
		// with viewBottom 304, (304 - 84 + 28) / 28 = 8.
		visibleLines = (viewBottom - textTop + lineHeight) / lineHeight;
		if (lineCount < visibleLines)
			visibleLines = lineCount;
	}

	/**
	 * Action 1 scrolls up a row and 4 scrolls down; scrollOffset stays within 0 to lineCount -
	 * visibleLines, e.g. 14 rows with 8 visible stop at 6. Always returns false.
	 */
	public final boolean moveFocus(int action) {
		switch (action) {
		case 1:
			if (scrollOffset > 0) {
				scrollOffset--;
			}

			break;

		case 4:
			if (lineCount - scrollOffset > visibleLines) {
				scrollOffset++;
			}

			break;
		}

		return false;
	}

	// 重绘该信息窗口
	public final void paint(Graphics gfx) {

		if (visible) {
			// 画背景
			MainCanvas.gameWorld.drawFrame(gfx);

			// 直线组
			gfx.setColor(0x000000);

			for (int i = 0; i < 9; i++) {
				gfx.drawLine(28, 56 + i * 28,
						GameState.screenWidth - 28, 56 + i * 28);
				gfx.drawLine(28, 57 + i * 28,
						GameState.screenWidth - 28, 57 + i * 28);
			}

			// 画图标
			gfx.drawImage(MainCanvas.gameWorld.aboutImage, 34, 54,
					Graphics.LEFT | Graphics.BOTTOM);

			// 画信息文字
			gfx.setColor(0x000000);
			gfx.setFont(GameState.smallFont);
			// Reads wrappedLines[scrollOffset] to wrappedLines[scrollOffset + visibleLines - 1],
			// all below lineCount given the limits moveFocus keeps.
			for (int i = 0; i < visibleLines; i++) {
				gfx.drawString(wrappedLines[i + scrollOffset], marginX,
						textTop + i * lineHeight, Graphics.LEFT
								| Graphics.BOTTOM);
			}
			// 返回
			gfx.drawString("返回", GameState.rightSoftKeyX, GameState.softKeyY,
					Graphics.RIGHT | Graphics.BOTTOM);

			super.paint(gfx);
		}
	}

	// 关闭该信息窗口
	public final void goBack() {
		setVisible(false);
		MainCanvas.gameWorld.screens[0].setVisible(true);
	}

	public final void setVisible(boolean b) {
		super.setVisible(b);
		if (b) {
			// Only showing records index 3 as current; hiding leaves currentScreen unchanged.
			MainCanvas.gameWorld.currentScreen = 3;
		}
	}

}

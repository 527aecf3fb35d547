/*
 * A scrollable help page. The constructor wraps the static paragraphs once into wrapped, paint
 * shows maxVisibleLines of them starting at scrollOffset, and moveFocus moves that offset. All of
 * this state is static, so the scroll position survives hiding and showing the page.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HelpScreen extends FocusGroup
{
	/**
	 * Sized for ten lines per paragraph; lineCount tells how many are filled.
	 */
	public static String[] wrapped;
	public static String[] text = 
		    new String[]
		{
				"\u6e38\u620f\u4ecb\u7ecd\uff1a",
				"\u63a2\u5bfb\u795e\u79d8\u53e4\u5b85,\u89e3\u6551\u7f8e\u4e3d\u5973\u5b50,\u66f4\u591a\u8c1c\u56e2\u7b49\u60a8\u63ed\u5f00\u3002",
				"\u64cd\u4f5c\u8bf4\u660e\uff1a",
				"\u83dc\u5355\u754c\u9762\uff1a\u5de6\u8f6f\u952e\uff1a\u5bf9\u5e94\u5c4f\u5e55\u4e0b\u65b9\u529f\u80fd\u6761\u5de6\u4fa7\u529f\u80fd\u3002\u53f3\u8f6f\u952e\uff1a\u5bf9\u5e94\u5c4f\u5e55\u4e0b\u65b9\u529f\u80fd\u6761\u53f3\u4fa7\u529f\u80fd\u3002\u65b9\u5411\u952e\uff1a\u79fb\u52a8\u9009\u9879\u3002",
				"\u6e38\u620f\u4e2d\u754c\u9762\uff1a",
				"\u786e\u5b9a\u952e\uff1a\u786e\u5b9a\u3002\u5de6\u8f6f\u952e\uff1a\u9053\u5177\u3002\u53f3\u8f6f\u952e\uff1a\u6682\u505c\u3002\u65b9\u5411\u952e\uff1a\u4eba\u7269\u79fb\u52a8\u3002"
		 };
	public static int lineCount;
	public static int scrollOffset;
	public static int lineHeight;
	public static int margin = 30;
	public static int textTop = 84;
	public static int textBottom = GameState.screenHeight-16;
	public static int maxVisibleLines = 0;

	public HelpScreen()
	{
		super(0, 0, GameState.screenWidth, GameState.screenHeight);
		lineHeight = GameState.smallFont.getHeight();
		// The 28 px step matches the ruled lines that paint draws.
		lineHeight = 28;
		HelpScreen.wrapped = new String[HelpScreen.text.length*10];
		int j = 0;
		// wrap every paragraph to the screen width minus the margins
		for(int i = 0; i < HelpScreen.text.length; ++i)
		{
			int lineStart = 0;
			// A line is cut once the text from lineStart to k, plus two 30 px margins, is wider
			// than the screen. The cut line keeps the characters up to k-2, and the next line
			// restarts at k-1.
			for(int k = 0; k < HelpScreen.text[i].length(); ++k)
				if(GameState.smallFont.stringWidth(HelpScreen.text[i].substring(lineStart,k)) + margin*2 > GameState.screenWidth)
				{
					HelpScreen.wrapped[j] = HelpScreen.text[i].substring(lineStart, k-1);
					lineStart = k-1;
					++j;
				}
			// The remaining tail gets one more check: if it is still too wide, its last character
			// goes on a line of its own.
			if(GameState.smallFont.stringWidth(HelpScreen.text[i].substring(lineStart, HelpScreen.text[i].length())) + margin*2 > GameState.screenWidth)
			{ HelpScreen.wrapped[j] = HelpScreen.text[i].substring(lineStart, HelpScreen.text[i].length()-1); ++j; HelpScreen.wrapped[j] = HelpScreen.text[i].substring(HelpScreen.text[i].length()-1, HelpScreen.text[i].length()); }
			else
				HelpScreen.wrapped[j] = HelpScreen.text[i].substring(lineStart, HelpScreen.text[i].length());
			++j;
		}
		HelpScreen.lineCount = j;
		// With the default 320 px height this is (304-84+28)/28 = 8 lines, reduced to lineCount
		// for shorter text.
		HelpScreen.maxVisibleLines = (textBottom-textTop+HelpScreen.lineHeight)/HelpScreen.lineHeight;
		if(HelpScreen.lineCount < HelpScreen.maxVisibleLines)
			HelpScreen.maxVisibleLines = HelpScreen.lineCount;
	}

	public final boolean moveFocus(final int direction)
	{
		switch(direction)
		{
		// Direction 4 scrolls down only while lines remain below the window, and direction 1
		// scrolls up as far as 0. With 12 lines and 8 shown, scrollOffset stops at 4. The result
		// is false whatever the direction.
		case 4:
			if(HelpScreen.lineCount-HelpScreen.scrollOffset > HelpScreen.maxVisibleLines)
				++HelpScreen.scrollOffset;
			break;
		case 1:
			if(HelpScreen.scrollOffset > 0)
				--HelpScreen.scrollOffset;
			break;
		}
		return false;
	}

	public final void paint(final Graphics g)
	{
		if(!this.visible) return;

		MainCanvas.gameWorld.drawFrame(g);
		g.setColor(0x000000);
		for(int i = 0; i < 9; ++i)
		{
			g.drawLine(28, 56+i*28, GameState.screenWidth-28, 56+i*28);
			g.drawLine(28, 57+i*28, GameState.screenWidth-28, 57+i*28);
		}
		
		g.drawImage(MainCanvas.gameWorld.helpImage, 34, 54, 36);
		g.setColor(0x000000);
		g.setFont(GameState.smallFont);
		// The index i+scrollOffset stays below lineCount because of the limit that moveFocus
		// keeps.
		for(int i = 0; i < HelpScreen.maxVisibleLines; ++i)
			g.drawString(HelpScreen.wrapped[i+HelpScreen.scrollOffset], margin, textTop+HelpScreen.lineHeight*i, 36);
		
		g.drawString("\u8fd4\u56de", GameState.rightSoftKeyX, GameState.softKeyY, 40);
		super.paint(g);
	}

	public final void goBack()
	{
		this.setVisible(false);
		// Returns to screen 0 for state 10 and screen 4 for 40; any other state only hides
		// this screen.
		switch(GameState.state)
		{
		case 10:
			MainCanvas.gameWorld.screens[0].setVisible(true);
			return;
		case 40:
			MainCanvas.gameWorld.screens[4].setVisible(true);
			return;
		}
		return;
	}

	public final void setVisible(final boolean visible)
	{
		super.setVisible(visible);
		if(visible) MainCanvas.gameWorld.currentScreen = 2;
	}
}

/*
 * Button whose select hides screen 4 and shows screen 2, drawn bottom-centred at y 195 in the
 * small font.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HelpButton extends BaseButton {

	public HelpButton() {
		super("帮    助", GameState.centerX, 195, 40, 20, true);
		this.priority = Graphics.HCENTER | Graphics.BOTTOM;
		this.font = GameState.smallFont;
	}

	public final void onSelect() {
		MainCanvas.gameWorld.screens[4].setVisible(false);
		MainCanvas.gameWorld.screens[2].setVisible(true);
	}

}

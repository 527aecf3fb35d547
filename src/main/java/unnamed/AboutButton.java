/*
 * Main-menu button whose select hides screen 0 and shows screen 3, drawn bottom-centred at y 251
 * in the small font.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AboutButton extends BaseButton {

	public AboutButton() {
		super("关    于", GameState.centerX, 251, 40, 20, true);
		this.priority = Graphics.HCENTER | Graphics.BOTTOM;
		this.font = GameState.smallFont;
	}

	public final void onSelect() {
		MainCanvas.gameWorld.screens[0].setVisible(false);
		MainCanvas.gameWorld.screens[3].setVisible(true);
	}

}

/*
 * Button that sets state 10 and shows screen 0 on select, drawn bottom-centred at y 223, hiding no
 * other screen itself.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ReturnMenuButton extends BaseButton {
	public ReturnMenuButton() {
		super("回主选单", GameState.centerX, 223, 40, 20, true);
		this.priority = Graphics.HCENTER | Graphics.BOTTOM;
		this.font = GameState.smallFont;
	}

	// 返回主选单
	public final void onSelect() {
		GameState.state = 10;
		MainCanvas.gameWorld.screens[0].setVisible(true);
	}

}

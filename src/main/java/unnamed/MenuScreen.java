/*
 * Full-screen focus group that paints a head image, a tiled strip along the bottom, the current
 * weapon image and ammo bar, then its buttons through the superclass. goBack leaves it for screen
 * 4 and state 40; showing it records screen 6 as current.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends FocusGroup {
	public int frameIndex;

	public MenuScreen() {
		super(0, 0, GameState.screenWidth, GameState.screenHeight);
	}

	public final void paint(Graphics gfx) {
		if (visible) {
			// 画背景
			gfx.drawImage(MainCanvas.gameWorld.heads[frameIndex], 0,
					GameState.screenHeight, Graphics.LEFT | Graphics.BOTTOM);

			// Tiles the first 16-px column of backImage2 from x = 48 to x = 208. The second
			// column is then drawn as an end piece at x = 224.
			for (int i = 3; i < 14; i++) {
				gfx.drawRegion(MainCanvas.gameWorld.backImage2, 0, 0, 16,
						MainCanvas.gameWorld.backImage2.getHeight(), 0,
						i * 16, GameState.screenHeight, Graphics.LEFT
								| Graphics.BOTTOM);
			}

			gfx
					.drawRegion(MainCanvas.gameWorld.backImage2, 16, 0,
							16, MainCanvas.gameWorld.backImage2
									.getHeight(), 0, 224,
							GameState.screenHeight, Graphics.LEFT
									| Graphics.BOTTOM);

			// 更新并画武器图
			if (ActorManager.player.mode == 1) {
				// Mode 1 keeps the ammo bar full on every paint; mode 2 shows the count of the
				// selected item slot instead.
				MainCanvas.gameWorld.ammoBar
						.setValue(MainCanvas.gameWorld.ammoBar.maxValue);
				gfx.drawImage(MainCanvas.gameWorld.gunImage1, 164, 282,
						Graphics.LEFT | Graphics.TOP);
			} else if (ActorManager.player.mode == 2) {
				gfx.drawImage(MainCanvas.gameWorld.gunImage2, 164, 282,
						Graphics.LEFT | Graphics.TOP);
				// With ammoSlot -1 the bar is not set and keeps its last value.
				if (MainCanvas.gameWorld.ammoSlot != -1) {
					MainCanvas.gameWorld.ammoBar
							.setValue(MainCanvas.gameWorld.itemSlots[MainCanvas.gameWorld.ammoSlot].count);
				}
			}
			// 画按钮
			super.paint(gfx);
		}
	}

	public final void goBack() {
		// Back acts only while autoFocus is set; otherwise the key is ignored.
		if (autoFocus) {
			setVisible(false);
			MainCanvas.gameWorld.screens[4].setVisible(true);
			GameState.state = 40;
		}

	}

	public final void setVisible(boolean b) {
		super.setVisible(b);
		if (b) {
			MainCanvas.gameWorld.currentScreen = 6;
		}
	}

}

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
			gfx.drawImage(MainCanvas.gameWorld.headImages[frameIndex], 0,
					GameState.screenHeight, Graphics.LEFT | Graphics.BOTTOM);

			// Tiles the first 16-px column of backgroundImage2 from x = 48 to x = 208. The second
			// column is then drawn as an end piece at x = 224.
			for (int i = 3; i < 14; i++) {
				gfx.drawRegion(MainCanvas.gameWorld.backgroundImage2, 0, 0, 16,
						MainCanvas.gameWorld.backgroundImage2.getHeight(), 0,
						i * 16, GameState.screenHeight, Graphics.LEFT
								| Graphics.BOTTOM);
			}

			gfx
					.drawRegion(MainCanvas.gameWorld.backgroundImage2, 16, 0,
							16, MainCanvas.gameWorld.backgroundImage2
									.getHeight(), 0, 224,
							GameState.screenHeight, Graphics.LEFT
									| Graphics.BOTTOM);

			// 更新并画武器图
			if (Player.data.mode == 1) {
				MainCanvas.gameWorld.bulletGauge
						.setValue(MainCanvas.gameWorld.bulletGauge.maxValue);
				gfx.drawImage(MainCanvas.gameWorld.gun1Image, 164, 282,
						Graphics.LEFT | Graphics.TOP);
			} else if (Player.data.mode == 2) {
				gfx.drawImage(MainCanvas.gameWorld.gun2Image, 164, 282,
						Graphics.LEFT | Graphics.TOP);
				if (MainCanvas.gameWorld.torchSlot != -1) {
					MainCanvas.gameWorld.bulletGauge
							.setValue(MainCanvas.gameWorld.itemSlots[MainCanvas.gameWorld.torchSlot].itemId);
				}
			}
			// 画按钮
			super.paint(gfx);
		}
	}

	public final void layout() {
		// Acts only when autoFocus is set. It then switches to screens[4] and state 40.
		if (autoFocus) {
			setVisible(false);
			MainCanvas.gameWorld.screens[4].setVisible(true);
			GameConfig.state = 40;
		}

	}

	public final void setVisible(boolean b) {
		super.setVisible(b);
		if (b) {
			// Index 6 marks this screen as the current one.
			MainCanvas.gameWorld.currentScreenIndex = 6;
		}
	}

}

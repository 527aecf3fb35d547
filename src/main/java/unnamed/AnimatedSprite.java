/*
 * Plays the player's animation 49 as a standalone sprite, anchored top-left at posX, posY and
 * hidden when created. paint draws each part of frame seq from the player's sheet, then advances
 * seq.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AnimatedSprite extends ImageSprite {
	public int seq;

	public AnimatedSprite() {
		super(null, GameState.centerX, GameState.screenHeight >>> 1, 16, 16,
				false);
		this.priority = Graphics.LEFT | Graphics.TOP;
		this.setVisible(false);
	}

	public final void paint(Graphics gfx) {
		if (visible) {
			// Part rows start at index 2; in each, [0] picks a regions entry whose [1] to [4] are
			// source x, y, width and height, and [2], [3] offset it from posX, posY.
			for (int i = 2; i < ActorManager.player.parts[ActorManager.player.animations[49][seq][0]].length; i++) {
				gfx
						.drawRegion(
								ActorManager.player.sheet,
								ActorManager.player.regions[ActorManager.player.parts[ActorManager.player.animations[49][seq][0]][i][0]][1],
								ActorManager.player.regions[ActorManager.player.parts[ActorManager.player.animations[49][seq][0]][i][0]][2],
								ActorManager.player.regions[ActorManager.player.parts[ActorManager.player.animations[49][seq][0]][i][0]][3],
								ActorManager.player.regions[ActorManager.player.parts[ActorManager.player.animations[49][seq][0]][i][0]][4],
								0, posX
										+ ActorManager.player.parts[ActorManager.player.animations[49][seq][0]][i][2],
								posY
										+ ActorManager.player.parts[ActorManager.player.animations[49][seq][0]][i][3],
								this.priority);
			}
			// 每三帧切换一次动画帧
			if (GameState.timeStamp % 3L == 0L) {
				// seq only advances while the sprite is visible and painted, wrapping to 0 after
				// the last frame.
				seq++;
				if (seq >= ActorManager.player.animations[49].length) {
					seq = 0;
				}
			}
		}
	}

}

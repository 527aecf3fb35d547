/*
 * Runs the game: the constructor builds the screen, world and actor managers, loads logo images,
 * decodes three into ARGB arrays, sets state 2 and starts the loop thread. run updates world,
 * actors and screens, bumps timeStamp and repaints each frame, then sleeps or, while suspended,
 * waits on the thread's monitor. paint draws per state: logos (2) lead to the music prompt (1),
 * and the intro fade (0) ends by loading assets and switching to 10. hideNotify and showNotify
 * pause and resume the loop and music.
 */
package unnamed;

import dallenor.CBMIDlet;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The canvas owns the single loop thread. paint dispatches on GameState.state.
 */
public final class MainCanvas extends KeyCanvas implements Runnable {

	// 按 rate 调整像素透明度，keyColor 的像素保持透明；数组最后两项是宽高
	private static void fadePixels(int[] data, int transparency, int rate,
			int keyColor, boolean fadeIn) {
		// Alpha is rebuilt each call, not accumulated: the top byte is cleared, keyColor pixels
		// keep alpha 0 and all others get the new alpha. Fading in from 0x10 at rate 5 gives 0x15;
		// from 0xfc gives 0x101, clamped to 0xff. The method returns nothing, so the caller keeps
		// the running value.
		if (fadeIn) {
			// At exactly 0xff the pixels are left as they are.
			if (transparency != 0xff) {
				transparency += rate;
				if (transparency > 0xff)
					transparency = 0xff;
				transparency <<= 24;
				for (int j = 0; j < data.length - 2; j++) {
					data[j] &= 0xffffff;

					if (data[j] == keyColor)
						continue;
					data[j] |= transparency;
				}
			}
		} else {
			// At exactly 0 the pixels are left as they are.
			if (transparency != 0) {
				transparency -= rate;

				if (transparency < 0)
					transparency = 0;
				transparency <<= 24;
				for (int j = 0; j < data.length - 2; j++) {
					data[j] &= 0xffffff;
					if (data[j] == keyColor)
						continue;
					data[j] |= transparency;

				}
			}
		}
	}

	public static CBMIDlet midlet;
	public long frameStart;
	public long frameEnd;
	public Image bgImage;
	public Image logo1;
	public Image logo2;
	public Image logo3;
	/**
	 * Pixels of left.png followed by its width and height in the last two slots, the layout
	 * fadePixels and drawRGB here expect; the eye and title arrays match it.
	 */
	public int[] _j_FY_Pbody;
	public int[] _j_FY_EYE;
	public int[] _j_FY_FUYE;
	/**
	 * Starts true, so the loop thread blocks after its first frame until the first showNotify.
	 */
	public static boolean suspended = true;
	public static boolean firstShow = true;
	public static ActorManager actorManager;
	public static ScreenManager screenManager;
	/**
	 * Translation applied only to screenManager drawing in state 38, sub-state 10.
	 */
	public static int offsetX;
	public static int offsetY;
	public static GameCanvas gameWorld;
	/**
	 * Frames elapsed in the logo or intro sequence.
	 */
	private int phaseTimer;
	/**
	 * Alpha passed to fadePixels for the intro part currently fading in.
	 */
	private int fadeAlpha;
	public static Thread thread;

	/**
	 * All three managers exist before the thread starts because run calls into each on its first
	 * frame. A failed load is only printed, leaving that image and every one after it null.
	 */
	public MainCanvas(CBMIDlet mid) {
		midlet = mid;
		setFullScreenMode(true);
		screenManager = new ScreenManager();
		gameWorld = new GameCanvas();
		actorManager = new ActorManager();
		try {
			bgImage = Image.createImage("/logo/bg.png");
			Image image = Image.createImage("/logo/left.png");
			// One int per pixel plus two slots for the width and height.
			_j_FY_Pbody = new int[image.getWidth() * image.getHeight() + 2];
			image.getRGB(_j_FY_Pbody, 0, image.getWidth(), 0, 0, image.getWidth(),
					image.getHeight());
			_j_FY_Pbody[image.getWidth() * image.getHeight()] = image.getWidth();
			_j_FY_Pbody[image.getWidth() * image.getHeight() + 1] = image.getHeight();
			image = Image.createImage("/logo/eye.png");
			_j_FY_EYE = new int[image.getWidth() * image.getHeight() + 2];
			image.getRGB(_j_FY_EYE, 0, image.getWidth(), 0, 0, image.getWidth(), image
					.getHeight());
			_j_FY_EYE[image.getWidth() * image.getHeight()] = image.getWidth();
			_j_FY_EYE[image.getWidth() * image.getHeight() + 1] = image.getHeight();
			image = Image.createImage("/logo/title.png");
			_j_FY_FUYE = new int[image.getWidth() * image.getHeight() + 2];
			image.getRGB(_j_FY_FUYE, 0, image.getWidth(), 0, 0, image.getWidth(), image
					.getHeight());
			_j_FY_FUYE[image.getWidth() * image.getHeight()] = image.getWidth();
			_j_FY_FUYE[image.getWidth() * image.getHeight() + 1] = image.getHeight();
			this.logo1 = Image.createImage("/logo/logo1.png");
			this.logo2 = Image.createImage("/logo/logo2.png");
			this.logo3 = Image.createImage("/logo/logo3.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		fadeAlpha = 0;
		phaseTimer = 0;
		// Startup begins with the logo sequence, state 2. musicOff is set before the thread starts.
		GameState.state = 2;
		thread = new Thread(this);
		GameState.musicOff = true;
		thread.start();

	}

	/** 暂停方法 */
	public final void hideNotify() {
		// The loop sees suspended after its current frame and waits on the thread monitor.
		suspended = true;
		screenManager.music.pause();
		super.hideNotify();
	}

	/** 恢复方法 */
	public final void showNotify() {
		// After the first showNotify, firstShow stays false. Later calls only repaint, and suspended
		// is not cleared by them.
		if (firstShow) {
			suspended = false;
			// notify needs the thread's monitor, the same one run holds while rechecking suspended
			// before wait.
			synchronized (thread) {
				thread.notify();
				if (!GameState.musicOff) {
					screenManager.music.resume();
				}
				GameState.resetAll();
				GameState.resetStack();
			}
			super.showNotify();
			firstShow = false;
		} else
			repaint();
	}

	public final void paint(Graphics g) {
		// While suspended only the continue prompt is drawn, whatever the state.
		if (suspended) {
			g.setColor(0x000000);
			g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
			g.setColor(0xffffff);
			g.setFont(GameState.smallFont);
			g.drawString("按确定键继续", GameState.centerX,
					GameState.screenHeight / 2, Graphics.BOTTOM
							| Graphics.HCENTER);
			return;
		}
		switch (GameState.state) {

		// 片头动画，结束后加载资源
		case 0:
			// Intro phases by phaseTimer: 1 to 16 background, 17 to 64 body fades in, 65 to 96
			// eye, 97 to 192 title; fadeAlpha returns to 0 at the end of each phase.
			phaseTimer++;
			// The logo arrays are dropped and collected first, so their memory is free when
			// screenManager.init and loadAssets run.
			if (phaseTimer > 192) {
				GameState.state = 10;
				// Moves the loading gauge to 11/16 of the screen height, e.g. 220 on a 320-px
				// screen.
				gameWorld.loadingGauge.setPosition(gameWorld.loadingGauge.posX,
						GameState.screenHeight * 11 >>> 4);
				gameWorld.loadingGauge.setVisible(false);
				GameState.resetAll();
				bgImage = null;
				_j_FY_Pbody = null;
				_j_FY_EYE = null;
				_j_FY_FUYE = null;
				System.gc();
				screenManager.init();
				gameWorld.loadAssets();
				ActorManager.reset();
			} else if (phaseTimer > 96) {
				g.drawImage(bgImage, 0, 0, Graphics.LEFT | Graphics.TOP);
				// Title alpha runs 5, 13, 21 and so on, 253 on its 32nd frame and clamped to 0xff
				// from the 33rd.
				fadePixels(_j_FY_FUYE, fadeAlpha, 5, 0xffffff, true);
				// fadeAlpha is the alpha passed on the next call. Adding 8 per frame gives a
				// gradual fade.
				fadeAlpha += 8;
				// processAlpha is true so the faded alpha shows; body at (88, 113), eye at (139,
				// 138), title at the origin, each sized by its array's stored width and height.
				g.drawRGB(_j_FY_Pbody, 0, _j_FY_Pbody[_j_FY_Pbody.length - 2],
						88, 113, _j_FY_Pbody[_j_FY_Pbody.length - 2],
						_j_FY_Pbody[_j_FY_Pbody.length - 1], true);
				g.drawRGB(_j_FY_EYE, 0, _j_FY_EYE[_j_FY_EYE.length - 2], 139,
						138, _j_FY_EYE[_j_FY_EYE.length - 2],
						_j_FY_EYE[_j_FY_EYE.length - 1], true);
				g.drawRGB(_j_FY_FUYE, 0, _j_FY_FUYE[_j_FY_FUYE.length - 2], 0,
						0, _j_FY_FUYE[_j_FY_FUYE.length - 2],
						_j_FY_FUYE[_j_FY_FUYE.length - 1], true);
			} else if (this.phaseTimer > 64) {
				g.drawImage(bgImage, 0, 0, Graphics.LEFT | Graphics.TOP);
				fadePixels(_j_FY_EYE, fadeAlpha, 5, 0xffffff, true);
				// Steps of 200 bring the eye in almost at once: alpha 5, then 205, then 0xff from
				// the third frame.
				fadeAlpha += 200;
				g.drawRGB(_j_FY_Pbody, 0, _j_FY_Pbody[_j_FY_Pbody.length - 2],
						88, 113, _j_FY_Pbody[_j_FY_Pbody.length - 2],
						_j_FY_Pbody[_j_FY_Pbody.length - 1], true);
				g.drawRGB(_j_FY_EYE, 0, _j_FY_EYE[_j_FY_EYE.length - 2], 139,
						138, _j_FY_EYE[_j_FY_EYE.length - 2],
						_j_FY_EYE[_j_FY_EYE.length - 1], true);
				if (this.phaseTimer == 96) {
					fadeAlpha = 0;
				}
			} else if (this.phaseTimer > 16) {
				g.drawImage(bgImage, 0, 0, Graphics.LEFT | Graphics.TOP);
				fadePixels(_j_FY_Pbody, fadeAlpha, 5, 0xffffff, true);
				fadeAlpha += 8;
				g.drawRGB(_j_FY_Pbody, 0, _j_FY_Pbody[_j_FY_Pbody.length - 2],
						88, 113, _j_FY_Pbody[_j_FY_Pbody.length - 2],
						_j_FY_Pbody[_j_FY_Pbody.length - 1], true);
				if (this.phaseTimer == 64) {
					fadeAlpha = 0;
				}
			} else {
				g.drawImage(bgImage, 0, 0, Graphics.LEFT | Graphics.TOP);
				if (this.phaseTimer == 16) {
					fadeAlpha = 0;
				}
			}

			// The scene is drawn over every intro frame, including the one that switches to state
			// 10.
			gameWorld.renderScene(g);
			return;

		// 询问是否打开音乐
		case 1:
			g.setColor(0x000000);
			g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
			g.setColor(0xffffff);
			g.setFont(GameState.smallFont);
			g.drawString("是否打开音乐", GameState.centerX,
					GameState.screenHeight >>> 1, Graphics.TOP
							| Graphics.HCENTER);
			g.drawString("是", GameState.leftSoftKeyX, GameState.softKeyY,
					Graphics.LEFT | Graphics.BOTTOM);
			g.drawString("否", GameState.rightSoftKeyX, GameState.softKeyY,
					Graphics.BOTTOM | Graphics.RIGHT);
			return;

		// 依次显示标志图片
		case 2:
			phaseTimer++;
			// Logo timing: 1 to 60 logo1, 61 to 120 logo2, 121 to 180 logo3; with logo3 not loaded
			// the sequence ends after 120 frames.
			if (logo3 != null && phaseTimer > 180 || logo3 == null
					&& phaseTimer > 120) {
				// The ending frame draws nothing; logos are released, phaseTimer restarts for
				// later phases and state 1 shows the music prompt.
				logo1 = null;
				logo2 = null;
				logo3 = null;
				phaseTimer = 0;
				GameState.state = 1;
				return;
			}
			if (phaseTimer > 120) {
				g.setColor(0xffffff);
				g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
				g.drawImage(logo3, GameState.centerX,
						GameState.screenHeight >>> 1, Graphics.HCENTER
								| Graphics.VCENTER);
				return;
			}
			if (phaseTimer > 60) {
				g.setColor(0xffffff);
				g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
				g.drawImage(logo2, GameState.centerX,
						GameState.screenHeight >>> 1, Graphics.HCENTER
								| Graphics.VCENTER);
				return;
			}
			g.setColor(0xffffff);
			g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
			g.drawImage(logo1, GameState.centerX,
					GameState.screenHeight >>> 1, Graphics.HCENTER
							| Graphics.VCENTER);
			return;

		case 10:
			gameWorld.renderScene(g);
			return;

		case 20:
			g.setColor(0x000000);
			g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
			gameWorld.renderScene(g);
			return;

		case 26:
			screenManager.paint(g);
			gameWorld.renderScene(g);
			return;

		case 30:
			screenManager.paint(g);
			gameWorld.renderScene(g);
			return;

		case 32:
			screenManager.paint(g);
			gameWorld.renderScene(g);
			return;

		case 34:
			gameWorld.renderScene(g);
			return;

		case 36:
			g.setColor(0x000000);
			g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
			gameWorld.renderScene(g);
			return;

		case 37:
			screenManager.paint(g);
			gameWorld.renderScene(g);
			return;

		// 存档界面，按子状态绘制
		case 38: {
			// cutscene is the sub-state here; values other than the six listed draw nothing.
			switch (GameState.cutscene) {

			case 10:
				g.translate(offsetX, offsetY);
				screenManager.paint(g);
				// Undoes the whole current translation, not just offsetX and offsetY, so
				// renderScene draws from the origin.
				g.translate(-g.getTranslateX(), -g.getTranslateY());
				gameWorld.renderScene(g);
				break;

			case 20:
				gameWorld.renderScene(g);
				break;

			case 30:
				screenManager.paint(g);
				gameWorld.renderScene(g);
				break;

			case 40:
				gameWorld.renderScene(g);
				break;

			case 50:
				screenManager.paint(g);
				gameWorld.renderScene(g);
				break;

			case 60:
				screenManager.paint(g);
				gameWorld.renderScene(g);
				break;

			default:
				break;
			}
			return;
		}

		case 40:
			gameWorld.renderScene(g);
			return;

		case 44:
			gameWorld.renderScene(g);
			return;

		default:
			break;
		}
	}

	public final void run() {
		while (true) {

			// Each frame aims to last GameState.frameMillis ms. An overrun frame still sleeps 20 ms.
			frameStart = GameCanvas.getTime();
			// World logic, then actors, then screens; releasedKey is cleared only after all three,
			// so a release is seen by one frame's updates.
			gameWorld.updateLogic();
			ActorManager.tick();
			screenManager.update();

			GameState.releasedKey = 0;
			// timeStamp counts frames; AnimatedSprite steps on every third.
			GameState.timeStamp++;
			repaint();
			frameEnd = GameCanvas.getTime();
			// 本帧已超时则只短暂休息，否则补足一帧的时间
			if (frameEnd - frameStart >= GameState.frameMillis) {
				try {

					// While suspended, the thread blocks on its own monitor until showNotify calls
					// notify. suspended is read again under the monitor, so a notify that came in
					// between is not waited for.
					if (suspended) {
						synchronized (thread) {
							if (suspended)
								thread.wait();
						}
					} else {
						Thread.sleep(1000 / 50);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else
				try {
					if (suspended) {
						synchronized (thread) {
							if (suspended)
								thread.wait();
						}
					} else {
						// Sleeps out the rest of the budget, e.g. a 30 ms frame with frameMillis
						// 80 sleeps 50 ms.
						Thread.sleep(GameState.frameMillis + frameStart
								- frameEnd);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		}
	}
}

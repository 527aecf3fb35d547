/*
 * Menu button that leaves screen 1 when selected, stops the music and records the choice in
 * GameState.musicOff.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SoundOffItem extends BaseButton {

    public SoundOffItem() {
        super("Выкл.", GameState.screenWidth - 48, 155, 40, 20, true);
        this.priority = Graphics.BOTTOM | Graphics.HCENTER;
        this.font = GameState.smallFont;
    }

    public final void onSelect() {
        MainCanvas.gameWorld.screens[1].goBack();
        MainCanvas.screenManager.music.stop();
        GameState.musicOff = true;
    }
}

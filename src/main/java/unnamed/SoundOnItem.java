/*
 * Left-side counterpart: selecting it leaves screen 1, resumes the music and clears
 * GameState.musicOff.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SoundOnItem extends BaseButton {

    public SoundOnItem() {
        super("Вкл.", 48, 155, 40, 20, true);
        this.priority = Graphics.BOTTOM | Graphics.HCENTER;
        this.font = GameState.smallFont;
    }

    public final void onSelect() {
        MainCanvas.gameWorld.screens[1].goBack();
        MainCanvas.screenManager.music.resume();
        GameState.musicOff = false;
    }
}

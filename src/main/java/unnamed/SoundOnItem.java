package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SoundOnItem extends MenuButton {

    public SoundOnItem() {
        // Placed 48 px from the left edge, mirroring the off button on the right.
        super("Вкл.", 48, 155, 40, 20, true);
        this.anchor = Graphics.BOTTOM | Graphics.HCENTER;
        this.font = Game.smallFont;
    }

    public final void onSelect() {
        App.view.scenes[1].goBack();
        App.manager.sound.enable();
        GameState.soundEnabled = false;
    }
}

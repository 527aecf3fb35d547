package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SoundOffItem extends MenuButton {

    public SoundOffItem() {
        // Placed 48 px in from the right edge, mirroring the on button at x 48.
        super("Выкл.", Game.screenWidth - 48, 155, 40, 20, true);
        this.anchor = Graphics.BOTTOM | Graphics.HCENTER;
        this.font = Game.smallFont;
    }

    public final void onSelect() {
        App.view.scenes[1].goBack();
        App.manager.sound.disable();
        GameState.soundEnabled = true;
    }
}

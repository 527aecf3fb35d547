package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HelpMenuItem extends MenuButton {
    public HelpMenuItem() {
        super( "Помощь", Game.centerX, 111, 40, 20, true );
		baseline = Graphics.HCENTER|Graphics.BOTTOM;
		font = Game.smallFont;
    }
    /**
     * Switches from scene 4 to scene 2 without changing GameState.state.
     */
    public final void onSelect() {
        MainCanvas.view.scenes[4].setActive( false );
        MainCanvas.view.scenes[2].setActive( true );
    }

}

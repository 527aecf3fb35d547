package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AuthorsMenuItem extends MenuButton {
    public AuthorsMenuItem() {
        super( "Авторы", Game.centerX, 155, 40, 20, true );
		baseline = Graphics.HCENTER|Graphics.BOTTOM;
		font = Game.smallFont;
    }
    /**
     * Hides scene 0, the scene that AboutScreen.goBack reactivates, and shows scene 3.
     */
    public final void onSelect() {
        MainCanvas.view.scenes[0].setActive( false );
        MainCanvas.view.scenes[3].setActive( true );
    }

}

/*
 * Main-menu button anchored bottom-centre at y 155 in the small font; selecting it hides
 * screens[0] and shows screens[3].
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AuthorsMenuItem extends BaseButton {
    public AuthorsMenuItem() {
        super( "Авторы", Game.centerX, 155, 40, 20, true );
		priority = Graphics.HCENTER|Graphics.BOTTOM;
		font = Game.smallFont;
    }
    public final void onSelect() {
        MainCanvas.gameWorld.screens[0].setVisible( false );
        MainCanvas.gameWorld.screens[3].setVisible( true );
    }

}

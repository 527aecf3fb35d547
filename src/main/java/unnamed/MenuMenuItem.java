/*
 * Button at y 133; selecting it sets state 10, which SettingsScreen.goBack reads to return to
 * screens[0], and shows screens[0].
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuMenuItem extends BaseButton {
    public MenuMenuItem() {
        super( "В меню", Game.centerX, 133, 40, 20, true );
		priority = Graphics.HCENTER|Graphics.BOTTOM;
		font = Game.smallFont;
    }
    public final void onSelect() {
        GameState.state = 10;
        MainCanvas.gameWorld.screens[0].setVisible( true );
    }

}

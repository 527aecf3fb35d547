/*
 * Button anchored bottom-centre at y 111 in the small font; selecting it hides screens[4] and
 * shows screens[2].
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HelpMenuItem extends BaseButton {
    public HelpMenuItem() {
        super( "Помощь", Game.centerX, 111, 40, 20, true );
		priority = Graphics.HCENTER|Graphics.BOTTOM;
		font = Game.smallFont;
    }
    public final void onSelect() {
        MainCanvas.gameWorld.screens[4].setVisible( false );
        MainCanvas.gameWorld.screens[2].setVisible( true );
    }

}

/*
 * Full-screen focus group that draws the shared frame and two soft-key labels beneath its
 * children, and records itself as screen 7 when shown. Going back hides it, shows screens[6] and
 * sets the game state to 30.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class InfoScreen extends FocusGroup {

    public InfoScreen() {
        super( 0, 0, GameState.screenWidth, GameState.screenHeight );
    }
    public final void paint( Graphics g ) {
        if( !visible )
            return;
        MainCanvas.gameWorld.drawFrame( g );
        g.setColor( 0 );
        g.setFont( GameState.smallFont );
        g.drawString( "Исп.", GameState.leftSoftKeyX, GameState.softKeyY, Graphics.LEFT|Graphics.BOTTOM );
        g.drawString( "Выход", GameState.rightSoftKeyX, GameState.softKeyY, Graphics.RIGHT|Graphics.BOTTOM );
        super.paint( g );
    }
    public final void goBack() {
        setVisible( false );
        MainCanvas.gameWorld.screens[6].setVisible( true );
        GameState.state = 30;

    }
    public final void setVisible( boolean shown ) {
        super.setVisible( shown );
        if( shown ) {
            MainCanvas.gameWorld.currentScreen = 7;
            // The focused child is activated on every show, so one must exist by then.
            getFocused().activate();
        }
    }


}

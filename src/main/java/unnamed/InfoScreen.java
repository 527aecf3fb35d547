package unnamed;

import javax.microedition.lcdui.Graphics;

public final class InfoScreen extends BaseScreen {

    public InfoScreen() {
        super( 0, 0, Game.screenWidth, Game.screenHeight );
    }
    public final void paint( Graphics g ) {
        if( !active )
            return;
        MainCanvas.view.drawLeftWall( g );
        g.setColor( 0 );
        g.setFont( Game.smallFont );
        g.drawString( "Исп.", GameState.leftSoftX, GameState.softY, Graphics.LEFT|Graphics.BOTTOM );
        g.drawString( "Выход", GameState.rightSoftX, GameState.softY, Graphics.RIGHT|Graphics.BOTTOM );
        super.paint( g );
    }
    public final void goBack() {
        setActive( false );
        // Back returns to scene 6 and sets state 30.
        MainCanvas.view.scenes[6].setActive( true );
        GameState.state = 30;

    }
    public final void setActive( boolean isActive ) {
        super.setActive( isActive );
        if( isActive == true ) {
            MainCanvas.view.nextScene = 7;
            // The cursor is selected again every time the screen is shown.
            cursor.select();
        }
    }


}

package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SettingsScreen extends BaseScreen {
	
    public SettingsScreen() {
        super( 0, 0, Game.screenWidth, Game.screenHeight );
    }

    public final void paint( Graphics g ) {
        if( !active )
            return;

       MainCanvas.view.drawLeftWall( g );
        g.setColor(0);
		// The same seven ruled lines as the About screen, from y 46 to y 178.
		for( int i = 0; i < 7; i++ ) {
            g.drawLine( 16, 46+i*22, Game.screenWidth-16, 46+i*22 );
        }
        g.setColor( 0 );
        g.setFont( Game.bigFont );
        g.drawString( "Настройки", 28, 45, Graphics.LEFT|Graphics.BOTTOM );
        g.setFont( Game.smallFont );
        g.drawString( "Музыка ", Game.centerX, 89, Graphics.HCENTER|Graphics.BOTTOM );
        g.drawString( "Ок", GameState.leftSoftX, GameState.softY, Graphics.LEFT|Graphics.BOTTOM );
        g.drawString( "Назад", GameState.rightSoftX, GameState.softY, Graphics.RIGHT|Graphics.BOTTOM );
        super.paint( g );
    }

   public final void goBack() {
        setActive( false );
        // Back returns to scene 0 from state 10 and to scene 4 from state 40. In any other state,
        // no scene is activated.
        switch( GameState.state ) {
          case 10:
            MainCanvas.view.scenes[0].setActive( true );
            return;

          case 40:
            MainCanvas.view.scenes[4].setActive( true );
            return;
        }
    }

    public final void setActive( boolean isActive ) {
        // Sets active directly instead of going through super.setActive.
        this.active = isActive;
        if( active == true ) {
            // The two buttons act as a pair: index 1 is selected while music is on and index 0
            // while it is off, with the other one deselected first.
            if (GameState.musicOn) {
						
                MainCanvas.view.sceneGroupB[0].deselect();
                MainCanvas.view.sceneGroupB[1].select();
            } else {
						
                MainCanvas.view.sceneGroupB[1].deselect();
                MainCanvas.view.sceneGroupB[0].select();
            }
            refresh();
            MainCanvas.view.nextScene = 1;
        }
    }


}

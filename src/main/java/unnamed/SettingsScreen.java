/*
 * A settings screen drawn over the shared frame with seven ruled lines, a heading, a music label,
 * two soft-key labels and then its children. Showing it sets the two option items from
 * GameState.musicOff, finds focus and records screen 1. goBack hides it and returns to the screen
 * that matches the game state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SettingsScreen extends FocusGroup {
	
    public SettingsScreen() {
        super( 0, 0, GameState.screenWidth, GameState.screenHeight );
    }

    public final void paint( Graphics g ) {
        if( !visible )
            return;

       MainCanvas.gameWorld.drawFrame( g );
        g.setColor(0);
		for( int i = 0; i < 7; i++ ) {
            // Lines are 22 pixels apart starting at y 46, so the seventh (i = 6) lies at y 178.
            g.drawLine( 16, 46+i*22, GameState.screenWidth-16, 46+i*22 );
        }
        g.setColor( 0 );
        g.setFont( GameState.bigFont );
        g.drawString( "Настройки", 28, 45, Graphics.LEFT|Graphics.BOTTOM );
        g.setFont( GameState.smallFont );
        g.drawString( "Музыка ", GameState.centerX, 89, Graphics.HCENTER|Graphics.BOTTOM );
        g.drawString( "Ок", GameState.leftSoftKeyX, GameState.softKeyY, Graphics.LEFT|Graphics.BOTTOM );
        g.drawString( "Назад", GameState.rightSoftKeyX, GameState.softKeyY, Graphics.RIGHT|Graphics.BOTTOM );
        super.paint( g );
    }

   public final void goBack() {
        setVisible( false );
        // State 10, set by MenuMenuItem, returns to screens[0], and state 40, set by
        // ModeScreen.goBack, returns to screens[4]. Any other state, such as 30 from
        // InfoScreen.goBack, leaves no screen shown here.
        switch( GameState.state ) {
          case 10:
            MainCanvas.gameWorld.screens[0].setVisible( true );
            return;

          case 40:
            MainCanvas.gameWorld.screens[4].setVisible( true );
            return;
        }
    }

    public final void setVisible( boolean shown ) {
        // Sets visible directly instead of going through super.setVisible.
        this.visible = shown;
        if( visible ) {
            // The two buttons act as a pair: index 1 is selected while music is off and index 0
            // while it is on, with the other one deselected first.
            if (GameState.musicOff) {
						
                MainCanvas.gameWorld.optionItems[0].deselect();
                MainCanvas.gameWorld.optionItems[1].select();
            } else {
						
                MainCanvas.gameWorld.optionItems[1].deselect();
                MainCanvas.gameWorld.optionItems[0].select();
            }
            findFocus();
            MainCanvas.gameWorld.currentScreen = 1;
        }
    }


}

package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ModeScreen extends FocusGroup {

    public int headIndex;
    public ModeScreen() {
        super( 0, 0, Game.screenWidth, Game.screenHeight );
    }
    public final void paint( Graphics g ) {
        if( !visible )
            return;

        g.drawImage( MainCanvas.gameWorld.heads[headIndex], 0, Game.screenHeight, Graphics.LEFT|Graphics.BOTTOM );
        // Seven copies of the first 16-pixel strip of backImage2 fill x 48 to 144. The second
        // strip is drawn at x 160.
        for( int i = 3; i < 10; i++ ) {
            g.drawRegion( MainCanvas.gameWorld.backImage2, 0, 0, 16, MainCanvas.gameWorld.backImage2.getHeight(), 0, i*16, Game.screenHeight, Graphics.LEFT|Graphics.BOTTOM );
        }
        g.drawRegion( MainCanvas.gameWorld.backImage2, 16, 0, 16, MainCanvas.gameWorld.backImage2.getHeight(), 0, 160, Game.screenHeight, Graphics.LEFT|Graphics.BOTTOM );
		// With gun 1 the gauge is forced to its maximum on every paint. With gun 2 it shows the
		// count in the ammo slot, or keeps its value when ammoSlot is -1.
		if (ActorManager.player.mode == 1) {
			MainCanvas.gameWorld.ammoBar.setValue( MainCanvas.gameWorld.ammoBar.maxValue );
			g.drawImage(MainCanvas.gameWorld.gunImage1, 123, 169, Graphics.LEFT|Graphics.TOP);
		} else if (ActorManager.player.mode == 2){
			g.drawImage(MainCanvas.gameWorld.gunImage2, 123, 169, Graphics.LEFT|Graphics.TOP);
			if (MainCanvas.gameWorld.ammoSlot != -1) {
					MainCanvas.gameWorld.ammoBar.setValue( MainCanvas.gameWorld.itemSlots[MainCanvas.gameWorld.ammoSlot].count );
			}
		}
		
        super.paint( g );
    }

    public final void goBack() {
        // Back is ignored until autoFocus is set.
        if( !autoFocus )
            return;

        setVisible( false );
        MainCanvas.gameWorld.screens[4].setVisible( true );
        GameState.state = 40;
    }

    public final void setVisible( boolean shown ) {
        super.setVisible( shown );
        if (shown) {
        	MainCanvas.gameWorld.currentScreen = 6;
        }
    }
}

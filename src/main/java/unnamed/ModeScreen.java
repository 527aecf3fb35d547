package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ModeScreen extends BaseScreen {

    public int headIndex;
    public ModeScreen() {
        super( 0, 0, Game.screenWidth, Game.screenHeight );
    }
    public final void paint( Graphics g ) {
        if( !active )
            return;

        g.drawImage( MainCanvas.view.headImages[headIndex], 0, Game.screenHeight, Graphics.LEFT|Graphics.BOTTOM );
        // Seven copies of the first 16-pixel strip of backImage2 fill x 48 to 144. The second
        // strip is drawn at x 160.
        for( int i = 3; i < 10; i++ ) {
            g.drawRegion( MainCanvas.view.backImage2, 0, 0, 16, MainCanvas.view.backImage2.getHeight(), 0, i*16, Game.screenHeight, Graphics.LEFT|Graphics.BOTTOM );
        }
        g.drawRegion( MainCanvas.view.backImage2, 16, 0, 16, MainCanvas.view.backImage2.getHeight(), 0, 160, Game.screenHeight, Graphics.LEFT|Graphics.BOTTOM );
		// With gun 1 the gauge is forced to its maximum on every paint. With gun 2 it shows the
		// count in the last item slot, or keeps its value when lastItemSlot is -1.
		if (GameLogic.player.gunType == 1) {
			MainCanvas.view.ammoGauge.setValue( MainCanvas.view.ammoGauge.maxValue );
			g.drawImage(MainCanvas.view.gun1Image, 123, 169, Graphics.LEFT|Graphics.TOP);
		} else if (GameLogic.player.gunType == 2){
			g.drawImage(MainCanvas.view.gun2Image, 123, 169, Graphics.LEFT|Graphics.TOP);
			if (MainCanvas.view.lastItemSlot != -1) {
					MainCanvas.view.ammoGauge.setValue( MainCanvas.view.itemSlots[MainCanvas.view.lastItemSlot].count );
			}
		}
		
        super.paint( g );
    }

    public final void goBack() {
        // Back is ignored until ready is set.
        if( !ready )
            return;

        setActive( false );
        MainCanvas.view.scenes[4].setActive( true );
        GameState.state = 40;
    }

    public final void setActive( boolean isActive ) {
        super.setActive( isActive );
        if (isActive == true) {
        	MainCanvas.view.nextScene = 6;
        }
    }
}

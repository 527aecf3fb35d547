/*
 * A 4×4 swap puzzle over one image. loadBoard loads the image, adds a Tile child for every cell at
 * its solved offset, copies solution into board and shuffles it. paint draws, for each cell in
 * turn, the image region named by that cell's board entry. movePiece acts on the cell under the
 * focused child: one call holds it, the next swaps it with the held cell, and every call rechecks
 * board against solution, which controls the Ок label.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PuzzleScreen extends FocusGroup {

    public PuzzleScreen() {
        super( 0, 0, GameState.screenWidth, GameState.screenWidth );
    }

    public final void paint( Graphics g ) {
        if( !visible )
            return;
        g.setColor(0);
		g.fillRect( 0, 0, GameState.screenWidth, GameState.screenHeight );
        g.drawImage( tiles, posX, posY, Graphics.LEFT|Graphics.TOP );
        g.setColor( 16711680 );
        g.drawRect( posX, posY, width-1, height );
        // Walks the item chain from first one step per board entry, in row-major order. Each
        // cell draws the image region packed in its board entry.
        pending = first;
        for( int i = 0; i < 4; i++ ) {
            for( int j = 0; j < 4; j++ ) {
                // Source x comes from the entry's high half and source y from its low byte, and
                // the region is drawn at the chain item's position. A cell therefore shows
                // whichever piece board currently holds for it.
                g.drawRegion( tiles, board[i][j]>>16, board[i][j] & 0xff, 40, 40, 0, pending.posX, pending.posY, Graphics.LEFT|Graphics.TOP );
                pending = pending.next;
            }
        }
        
        // heldRow is -1 while no piece is held. Otherwise the held piece gets a red outline.
        if (heldRow != -1) g.drawRect (pieces[heldRow][heldCol].posX - 1, pieces[heldRow][heldCol].posY - 1, 41, 41);
        
        g.setColor( 0xffff00 );
        g.drawRect( focusedChild.posX-1, focusedChild.posY-1, 41, 41 );
        for( Sprite child = first; child != null; ) {
            child.paint(null);
            child = child.next;
        }

        g.setFont( GameState.smallFont );
        g.setColor( 0xffffff );
        g.drawString( "Выход", GameState.rightSoftKeyX, GameState.softKeyY, Graphics.RIGHT|Graphics.BOTTOM );
        if( solved )
            g.drawString( "Ок", GameState.leftSoftKeyX, GameState.softKeyY, Graphics.LEFT|Graphics.BOTTOM );
    }

    /**
     * Makes five swaps between random cells. A swap can pick the same cell twice and do nothing,
     * so the board may come out solved, but solved is still cleared here.
     */
    private void shuffle() {
        int row1 = 0;
        int col1 = 0;
        int row2 = 0;
        int col2 = 0;
        int piece = 0;
        int i;
        for( i = 0; i < 5; i++ ) {
            row1 = GameState.randomBelow( 4 );
            col1 = GameState.randomBelow( 4 );
            row2 = GameState.randomBelow( 4 );
            col2 = GameState.randomBelow( 4 );
            piece = board[row1][col1];
            board[row1][col1] = board[row2][col2];
            board[row2][col2] = piece;
        }

        solved = false;
    }

    public final void movePiece() {
        if( !visible )
            return;
        int i = -1;
        int j = -1;
        // Find the board cell under the cursor
        for( int k = 0; k < 4; k++ ) {
            for( int l = 0; l < 4; l++ ) {
                // Compares the focused child's offset from the screen origin with each cell's
                // solved offset. If nothing matches, i and j stay -1, and a first call then leaves
                // nothing held.
                if( solution[k][l]>>16 != focusedChild.posX-posX || (solution[k][l] & 0xff) != focusedChild.posY-posY )
                    continue;
                i = k;
                j = l;
            }

        }

        if( heldRow == -1 ) {
            heldRow = i;
            heldCol = j;
        } else {
            // The second call swaps the two entries and releases the hold. Choosing the held cell
            // again swaps it with itself.
            int heldPiece = board[heldRow][heldCol];
            board[heldRow][heldCol] = board[i][j];
            board[i][j] = heldPiece;
            heldRow = -1;
            heldCol = -1;
        }
        // Any entry that differs from solution clears solved and returns early; solved is set only
        // on an exact match.
        for( int row = 0; row < 4; row++ ) {
            for( int col = 0; col < 4; col++ ) {
                if( board[row][col] != solution[row][col] ) {
                    solved = false;
                    return;
                }
            }

        }

        solved = true;
    }

    private void reset() {
        for( int i = 0; i < 4; i++ ) {
            for( int j = 0; j < 4; j++ )
                board[i][j] = solution[i][j];

        }

        heldRow = -1;
        heldCol = -1;
    }

    public final void loadBoard( String imgPath ) {
        // The path is compared by reference, so an equal string in another object still causes a
        // reload. A failed load leaves tiles null, which forces another attempt on the next call.
        if( tiles == null || imagePath != imgPath ) {
            tiles = null;
            try {
                tiles = Image.createImage( imgPath );
            } catch( IOException ioexception ) {
				ioexception.printStackTrace();
            }
            imagePath = imgPath;
        }
        pieces = new Tile[4][4];
        board = new int[4][4];
        // Each entry packs the piece's x offset in the high half and y offset in the low byte
        solution = new int[][] {
            new int[] {
                524296, 3145736, 5767176, 8388616
            }, new int[] {
                524336, 3145776, 5767216, 8388656
            }, new int[] {
                524376, 3145816, 5767256, 8388696
            }, new int[] {
                524416, 3145856, 5767296, 8388736
            }
        };
        // reset runs before shuffle so that shuffling starts from the solved order and no earlier
        // hold remains.
        reset();
        for( int i = 0; i < 4; i++ ) {
            for( int j = 0; j < 4; j++ ) {
                pieces[i][j] = new Tile( solution[i][j]>>16, solution[i][j] & 0xff, 40, 40 );
                addChild( pieces[i][j] );
            }

        }

        shuffle();
    }
    public int solution[][];
    public int board[][];
    /**
     * Row and column of the held cell; both are -1 while nothing is held.
     */
    public int heldRow;
    public int heldCol;
	public Image tiles;
    public Tile pieces[][];
    public String imagePath;
    public boolean solved;
}

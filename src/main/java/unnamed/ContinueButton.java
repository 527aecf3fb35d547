/*
 * A "continue game" button placed at the screen's centre x and y 139, drawn in the small font.
 */
package unnamed;

/**
 * 继续游戏按钮
 */
public final class ContinueButton extends BaseButton
{
    public ContinueButton()
    {
        super("继续游戏", GameState.centerX, 139, 40, 20, true);
        priority = 33;
        font = GameState.smallFont;
    }
    
    /**
     * state is set before screens[4] goes back.
     */
    public final void update()
    {
        GameState.state = 30;
        MainCanvas.gameWorld.screens[4].goBack();
    }
}

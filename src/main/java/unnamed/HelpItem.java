/*
 * A main-menu button at y 223 whose selection hides screen 0 and shows screen 2.
 */
package unnamed;

public final class HelpItem extends BaseButton
{
	public HelpItem()
	{
		super("\u5e2e    \u52a9", GameState.centerX, 223, 40, 20, true);
		priority = 33;
		font = GameState.smallFont;
	}

	public final void onSelect()
	{
		MainCanvas.gameWorld.screens[0].setVisible(false);
		MainCanvas.gameWorld.screens[2].setVisible(true);
	}
}

package unnamed;

public final class OptionItem extends BaseButton
{
	public OptionItem()
	{
		super("\u9009    \u9879", GameState.centerX, 195, 40, 20, true);
		priority = 33;
		font = GameState.smallFont;
	}

	public final void onSelect()
	{
		// The options screen goes back to screen 0 while the state is 10.
		MainCanvas.gameWorld.screens[0].setVisible(false);
		MainCanvas.gameWorld.screens[1].setVisible(true);
	}
}

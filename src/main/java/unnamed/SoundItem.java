package unnamed;

public final class SoundItem extends BaseButton
{
	public SoundItem()
	{
		super("\u97f3\u4e50\u8bbe\u7f6e", GameState.centerX, 167, 40, 20, true);
		priority = 33;
		font = GameState.smallFont;
	}

	public final void onSelect()
	{
		// The options screen goes back to screen 4 while the state is 40.
		MainCanvas.gameWorld.screens[4].setVisible(false);
		MainCanvas.gameWorld.screens[1].setVisible(true);
	}
}

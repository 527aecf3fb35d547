package unnamed;

public final class NewGameItem extends BaseButton
{
	public NewGameItem()
	{
		super("\u65b0\u6e38\u620f", GameState.centerX, 167, 40, 20, true);
		labelAnchor = 33;
		labelFont = GameState.smallFont;
	}

	public final void onSelect()
	{
		// Clears game, story and player state before the new game starts.
		GameData.reset();
		Story.reset();
		Player.reset();
		MainCanvas.gameWorld.startNewGame();
	}
}

/*
 * A main-menu button at y 167 that resets GameState, MapManager and ActorManager in turn, then
 * calls resetGame on the world.
 */
package unnamed;

public final class NewGameItem extends BaseButton
{
	public NewGameItem()
	{
		super("\u65b0\u6e38\u620f", GameState.centerX, 167, 40, 20, true);
		priority = 33;
		font = GameState.smallFont;
	}

	public final void onSelect()
	{
		GameState.reset();
		MapManager.reset();
		ActorManager.reset();
		MainCanvas.gameWorld.resetGame();
	}
}

package unnamed;

public final class NewGameButton extends BaseButton {

	public NewGameButton() {
		super("Новая игра", Game.centerX, 89, 40, 20, true);
		// 33 is Graphics.BOTTOM | Graphics.HCENTER.
		priority = 33;
		font = Game.smallFont;
	}

	@Override
	public final void onSelect() {
		// Clears GameState, MapManager, ActorManager and gameWorld in this order.
		GameState.reset();
		MapManager.reset();
		ActorManager.reset();
		MainCanvas.gameWorld.resetGame();
	}
	
}

package unnamed;

public final class NewGameButton extends MenuItem {

	public NewGameButton() {
		super("Новая игра", Game.centerX, 89, 40, 20, true);
		// 33 is Graphics.BOTTOM | Graphics.HCENTER.
		anchor = 33;
		font = Game.smallFont;
	}

	@Override
	public final void runAction() {
		// Clears state, manager, logic and view in this order.
		GameState.reset();
		GameManager.reset();
		GameLogic.reset();
		MainCanvas.view.reset();
	}
	
}

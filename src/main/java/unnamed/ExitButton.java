package unnamed;

public final class ExitButton extends MenuItem {

	public ExitButton() {
		super("Выход", Game.centerX, 177, 40, 20, true);
		anchor = 33;
		font = Game.smallFont;
	}

	@Override
	public final void runAction() {
		MainCanvas.midlet.quit();
	}
	
}

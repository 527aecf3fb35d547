/*
 * Menu button near the bottom of the screen that, when selected, asks the midlet to exit the
 * application.
 */
package unnamed;

public final class ExitButton extends BaseButton {

	public ExitButton() {
		super("Выход", Game.centerX, 177, 40, 20, true);
		priority = 33;
		font = Game.smallFont;
	}

	@Override
	public final void onSelect() {
		MainCanvas.midlet.exitApp();
	}
	
}

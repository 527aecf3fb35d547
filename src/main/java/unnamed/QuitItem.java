/*
 * A main-menu button at y 279 whose selection calls exitApp on MainCanvas.midlet.
 */
package unnamed;

public final class QuitItem extends BaseButton
{
	public QuitItem()
	{
		super("\u9000\u51fa\u6e38\u620f", GameState.centerX, 279, 40, 20, true);
		priority = 33;
		font = GameState.smallFont;
	}

	public final void onSelect() { MainCanvas.midlet.exitApp(); }
}

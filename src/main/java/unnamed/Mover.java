/*
 * Shifts position by n: moveRight and moveLeft change posY, while moveUp and moveDown change posX.
 */
package unnamed;

public abstract class Mover extends Placeable
{
	public final void moveRight(final int n) { this.posY += n; }

	public final void moveUp(final int n) { this.posX -= n; }

	public final void moveDown(final int n) { this.posX += n; }

	public final void moveLeft(final int n) { this.posY -= n; }
}

package unnamed;

/**
 * Base of the focus cursor a FocusGroup moves to its focused child.
 */
public abstract class Frame extends Sprite
{
    public void activate()
    {
    }

    public void deactivate()
    {
    }

    public void update()
    {
    }

    public abstract void pointAt(Sprite target);
}

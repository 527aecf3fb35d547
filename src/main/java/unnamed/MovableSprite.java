package unnamed;

/**
 * Directional moves. An argument of -1 uses the global speed, which is screenState vertically and
 * screenMode horizontally. An argument of 0 does nothing. isBlocked takes 1 up, 2 right, 4 down, 8
 * left. probeDistance takes 4, 8, 1, 2 for the same directions.
 */
public abstract class MovableSprite extends Mover {
    public short upBlockLimit;

    public short rightBlockLimit;

    public short downBlockLimit;

    public short leftBlockLimit;

    // 临时保存全局移动速度
    public int savedSpeed;

    public abstract boolean isBlocked(int side);

    public abstract int probeDistance(int way);

    public abstract int positionX();

    public abstract int positionY();

    // 向上移动，-1 表示使用默认速度
    public final void moveUp2(int speedX) {
        if (speedX == -1) {
            // When blocked or beyond upBlockLimit, the sprite moves itself and is clamped to the
            // screen. Otherwise the distance comes from probeDistance(4).
            if (isBlocked(1) || positionY() > upBlockLimit) {
                posY -= GameState.screenState;

                // posY is the bottom edge, so the top edge is posY - height. Clamping the top at 0
                // sets posY to height.
                if (posY - height >= 0) {
                    return;
                }

                posY = height;
            } else {
                posY -= probeDistance(4);
            }
        }
        else if (speedX != 0) {
            if (isBlocked(1) || positionY() > upBlockLimit) {
                posY -= speedX;

                if (posY - height >= 0) {
                    return;
                }

                posY = height;
            } else {
                // probeDistance reads GameState.screenState, so the speed is swapped in for this
                // one call and then restored. The other directions do the same.
                savedSpeed    = GameState.screenState;
                GameState.screenState    = speedX;
                posY -= probeDistance(4);
                GameState.screenState    = savedSpeed;
            }
        }
    }

    // 向右移动，-1 表示使用默认速度
    public final void moveRight2(int speedY) {
        if (speedY == -1) {
            if (isBlocked(2) || positionX() < rightBlockLimit) {
                posX += GameState.screenMode;

                // If the right edge, positionX() + width, passes screenWidth, the excess is
                // subtracted from posX.
                if (positionX() + width > GameState.screenWidth) {
                    posX -= positionX() + width - GameState.screenWidth;
                }
            } else {
                posX += probeDistance(8);
            }
        }
        else if (speedY != 0) {
            if (isBlocked(2) || positionX() < rightBlockLimit) {
                posX += speedY;

                if (positionX() + width > GameState.screenWidth) {
                    posX -= positionX() + width - GameState.screenWidth;
                }
            } else {
                savedSpeed    = GameState.screenMode;
                GameState.screenMode    = speedY;
                posX += probeDistance(8);
                GameState.screenMode    = savedSpeed;
            }
        }
    }

    // 向下移动，-1 表示使用默认速度
    public final void moveDown2(int speedX) {
        if (speedX == -1) {
            if (isBlocked(4) || positionY() < downBlockLimit) {
                posY += GameState.screenState;

                // The bottom edge, positionY(), is clamped to screenHeight.
                if (positionY() <= GameState.screenHeight) {
                    return;
                }

                posY -= positionY() - GameState.screenHeight;
            } else {
                posY += probeDistance(1);
            }
        }
        else if (speedX != 0) {
            if (isBlocked(4) || positionY() < downBlockLimit) {
                posY += speedX;

                if (positionY() <= GameState.screenHeight) {
                    return;
                }

                posY -= positionY() - GameState.screenHeight;
            } else {
                savedSpeed    = GameState.screenState;
                GameState.screenState    = speedX;
                posY += probeDistance(1);
                GameState.screenState    = savedSpeed;
            }
        }
    }

    // 向左移动，-1 表示使用默认速度
    public final void moveLeft2(int speedY) {
        if (speedY == -1) {
            if (isBlocked(8) || positionX() > leftBlockLimit) {
                posX -= GameState.screenMode;

                // The left edge posX is clamped at 0.
                if (posX < 0) {
                    posX = 0;
                }
            } else {
                posX -= probeDistance(2);
            }
        }
        else if (speedY != 0) {
            if (isBlocked(8) || positionX() > leftBlockLimit) {
                posX -= speedY;

                if (posX < 0) {
                    posX = 0;
                }
            } else {
                savedSpeed    = GameState.screenMode;
                GameState.screenMode    = speedY;
                posX -= probeDistance(2);
                GameState.screenMode    = savedSpeed;
            }
        }
    }
}

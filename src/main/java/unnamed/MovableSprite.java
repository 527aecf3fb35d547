/*
 * Moves a sprite one step per call in a given direction. Each walk method tests isBlocked for its
 * side and that side's block limit: if either allows it, posX or posY moves by the speed and is
 * clamped to the screen; otherwise it moves by probeDistance for that direction with no clamp.
 * Subclasses supply the tests, the probe and positionX, positionY.
 */
package unnamed;

/**
 * Directional moves. An argument of -1 uses the global speed, GameState.verticalSpeed or
 * horizontalSpeed. An argument of 0 does nothing. isBlocked takes 1 up, 2 right, 4 down, 8 left.
 * probeDistance takes 4, 8, 1, 2 for the same directions.
 */
public abstract class MovableSprite extends Mover {
    /**
     * The plain-speed branch runs while positionY() > upBlockLimit, positionX() < rightBlockLimit,
     * positionY() < downBlockLimit or positionX() > leftBlockLimit; beyond them it also needs
     * isBlocked to be true.
     */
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
    public final void walkUp(int speed) {
        if (speed == -1) {
            if (isBlocked(1) || positionY() > upBlockLimit) {
                posY -= GameState.verticalSpeed;

                // Keeps posY - height at 0 or more; e.g. height 16, posY 20, speed 8 gives 12,
                // raised to 16.
                if (posY - height >= 0) {
                    return;
                }

                posY = height;
            } else {
                // The probe branch subtracts probeDistance(4) without any screen clamp.
                posY -= probeDistance(4);
            }
        }
        else if (speed != 0) {
            if (isBlocked(1) || positionY() > upBlockLimit) {
                posY -= speed;

                if (posY - height >= 0) {
                    return;
                }

                posY = height;
            } else {
                // probeDistance reads GameState.verticalSpeed, so the speed is swapped in for this
                // one call and then restored. The other directions do the same.
                savedSpeed    = GameState.verticalSpeed;
                GameState.verticalSpeed    = speed;
                posY -= probeDistance(4);
                GameState.verticalSpeed    = savedSpeed;
            }
        }
    }

    // 向右移动，-1 表示使用默认速度
    public final void walkRight(int speed) {
        if (speed == -1) {
            if (isBlocked(2) || positionX() < rightBlockLimit) {
                posX += GameState.horizontalSpeed;

                // Subtracts the overshoot positionX() + width - screenWidth from posX, e.g. 230 +
                // 16 on a 240-px screen subtracts 6.
                if (positionX() + width > GameState.screenWidth) {
                    posX -= positionX() + width - GameState.screenWidth;
                }
            } else {
                posX += probeDistance(8);
            }
        }
        else if (speed != 0) {
            if (isBlocked(2) || positionX() < rightBlockLimit) {
                posX += speed;

                if (positionX() + width > GameState.screenWidth) {
                    posX -= positionX() + width - GameState.screenWidth;
                }
            } else {
                savedSpeed    = GameState.horizontalSpeed;
                GameState.horizontalSpeed    = speed;
                posX += probeDistance(8);
                GameState.horizontalSpeed    = savedSpeed;
            }
        }
    }

    // 向下移动，-1 表示使用默认速度
    public final void walkDown(int speed) {
        if (speed == -1) {
            if (isBlocked(4) || positionY() < downBlockLimit) {
                posY += GameState.verticalSpeed;

                // Compares positionY() alone, without height, against screenHeight and subtracts
                // any excess from posY.
                if (positionY() <= GameState.screenHeight) {
                    return;
                }

                posY -= positionY() - GameState.screenHeight;
            } else {
                posY += probeDistance(1);
            }
        }
        else if (speed != 0) {
            if (isBlocked(4) || positionY() < downBlockLimit) {
                posY += speed;

                if (positionY() <= GameState.screenHeight) {
                    return;
                }

                posY -= positionY() - GameState.screenHeight;
            } else {
                savedSpeed    = GameState.verticalSpeed;
                GameState.verticalSpeed    = speed;
                posY += probeDistance(1);
                GameState.verticalSpeed    = savedSpeed;
            }
        }
    }

    // 向左移动，-1 表示使用默认速度
    public final void walkLeft(int speed) {
        if (speed == -1) {
            if (isBlocked(8) || positionX() > leftBlockLimit) {
                posX -= GameState.horizontalSpeed;

                // Clamps posX at 0; the probe branch below has no clamp.
                if (posX < 0) {
                    posX = 0;
                }
            } else {
                posX -= probeDistance(2);
            }
        }
        else if (speed != 0) {
            if (isBlocked(8) || positionX() > leftBlockLimit) {
                posX -= speed;

                if (posX < 0) {
                    posX = 0;
                }
            } else {
                savedSpeed    = GameState.horizontalSpeed;
                GameState.horizontalSpeed    = speed;
                posX -= probeDistance(2);
                GameState.horizontalSpeed    = savedSpeed;
            }
        }
    }
}

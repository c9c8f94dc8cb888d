/*
 * Runs one shell enemy that stays parked until placed, wakes the first time it is on screen, and
 * then on each update walks, sits pressed, spins or falls. update(index) picks the branch and
 * calls tikeiCollision to move against the map chips. While spinning it also calls enemyColli
 * first to knock out other enemies in Map. imageUp then picks the sprite cell for draw. The index
 * given to update must be this object's slot in Map.shellman, because enemyColli skips itself and
 * kills itself through it.
 */
package obbeVex;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ImageIcon;

public class Shellman {
    //pos
    private static final Point STORAGE = new Point(-100, -100);
    //image
    private Image shellman;
    int type;
    //xy
    double x, y;
    int xdir, ydir;
    int pat0, pat1;
    //size
    int width = 12;
    int width2 = 24;
    int height = 24;
    /**
     * Set on each update: 4 normally and 14 when pressed, so the hitbox shrinks from 20 to 10
     * pixels tall.
     */
    int heiSub;
    //move
    double vx, vy;
    //collision
    int coliX, coliY, coliL, coliR;
    //condition
    boolean active;
    boolean onGround;
    /**
     * Spinning uses vx ±8, enemyColli and spinBB, and animates frames 4 to 7.
     */
    boolean spin; // move fast
    boolean die;
    boolean pressed;
    /**
     * Walking direction; reversed by wall hits and, for type 1, at ledges.
     */
    boolean vecright;
    //score
    int score;
    //edge
    public Rectangle atari;

    public Shellman() {
        loadImage();
        init();
    }

    /**
     * Parks the shell and clears motion, spin and collision state; type, score, die and pressed
     * keep their values.
     */
    public void init() {
        x = STORAGE.x;
        y = STORAGE.y;

        vx = 0;
        vy = 0;
        xdir = 0;
        ydir = 0;
        pat0 = 0;
        pat1 = 0;
        active = false;
        onGround = false;

        spin = false;

        vecright = false;

        coliX = -1;
        coliY = -1;
        // coliL and coliR hold the chip under the one-pixel probes past each lower corner, or -1
        // when there is none.
        coliL = -1;
        coliR = -1;

    }

    public void update(int index) {
        if(Panel.player[0].die)return;
        if(Panel.player[0].goal)return;
        // Set before the hitbox is built so the pressed shape is used this frame.
        if (pressed) heiSub = 14;
        else heiSub = 4;
        atari = new Rectangle((int) x, (int) y + heiSub, width, height - heiSub);
        if (isInStorage()) return;
        // Same world-space screen test as the other enemies; active latches until init.
        if (x + width >= -Panel.panelOffsetX && x <= Panel.WIDTH - Panel.panelOffsetX
                && y + height >= -Panel.panelOffsetY && y <= Panel.HEIGHT - Panel.panelOffsetY) {
            active = true;
        }

        if (!active) return;

        // Walking: vx ±2 by facing, gravity up to 10, then the chip move.
        if (!die && !spin && !pressed) {
            switch (type) {
                case 0:
                    if (vecright) {
                        vx = 2;
                    } else {
                        vx = -2;
                    }
                    break;
                case 1:
                // Any type other than 0 and 2 walks like type 1.
                default:
                    if (vecright) {
                        vx = 2;
                    } else {
                        vx = -2;
                    }
                    break;
                case 2:
                    if (vecright) {
                        vx = 2;
                    } else {
                        vx = -2;
                    }
                    // Type 2 hops each time it is grounded: vy becomes -10, then gravity makes it
                    // -9 before the move.
                    if (onGround) {
                        vy -= 10;
                    }
                    break;
            }
            vy += 1;
            if (vy > 10) vy = 10;
            tikeiCollision();
        } else if (!die && !spin) {
            vx = 0;
            if (vy < 0) vy = 0;
            vy += 1;
            if (vy > 10) vy = 10;
            tikeiCollision();
        } else if (!die) {
            if (vecright) {
                vx = 8;
            } else {
                vx = -8;
            }
            vy += 1;
            if (vy > 10) vy = 10;
            enemyColli(index);
            tikeiCollision();
        } else {
            vy += 1;
            vx = 0;
            y += vy;
            x += vx;
            if(y > Map.HEIGHT * 12) {
            	store();
            }
        }
        imageUp();
    }

    /**
     * Only an active shell can be killed; it awards its score and kicks the shell up with vy -8.
     */
    public void die() {
        if (!active) return;
        Panel.effect.Edamage.play();
        Panel.score += score;
        vy = -8;
        die = true;
    }

    /**
     * Checks every slot of each enemy array in Map against this shell's hitbox and kills those it
     * touches that are still alive.
     */
    public void enemyColli(int selfIndex) {
        for (int i = 0; i < Map.EVALUE; i++) {
            if (atari.intersects(Map.gelunmagman[i].atari) && !Map.gelunmagman[i].pressed && !Map.gelunmagman[i].die) Map.gelunmagman[i].die();
            if (atari.intersects(Map.ballbat[i].atari) && !Map.ballbat[i].pressed && !Map.ballbat[i].die) Map.ballbat[i].die();
            if (atari.intersects(Map.sentouin[i].atari) && !Map.sentouin[i].pressed && !Map.sentouin[i].die) Map.sentouin[i].die();
            // Circlesaws of type 2 are not affected.
            if (atari.intersects(Map.circlesaw[i].atari) && !Map.circlesaw[i].die && Map.circlesaw[i].type != 2) Map.circlesaw[i].die();
            if (atari.intersects(Map.pacgyo[i].atari) && !Map.pacgyo[i].die) Map.pacgyo[i].die();
            if (atari.intersects(Map.toricanno[i].atari) && !Map.toricanno[i].pressed && !Map.toricanno[i].die) Map.toricanno[i].die();
            // Another shell is knocked out; if it was also spinning, both go down.
            if (i != selfIndex) if (atari.intersects(Map.shellman[i].atari) && !Map.shellman[i].die) {
                Map.shellman[i].die();
                if (Map.shellman[i].spin) Map.shellman[selfIndex].die();
            }
            // A mussle is not hurt; touching one knocks this shell out instead.
            if (atari.intersects(Map.mussle[i].atari) && !Map.mussle[i].die) Map.shellman[selfIndex].die();
        }
        // The boss takes 2 damage and the shell is spent.
        if (atari.intersects(Map.boss[0].atari) && !Map.boss[0].die) {
            Map.boss[0].damage(2);
            Map.shellman[selfIndex].die();
        }
    }

    public void tikeiCollision() {
        double newX = Math.ceil(x + vx);
        if(coliY >= 0 && Map.mapchips[coliY].type == "moveH") newX = Math.ceil(x + vx + Map.mapchips[coliY].vx);
        double newY = Math.ceil(y + Math.min(10, Math.max(vy, -10)));
        Rectangle atariX = new Rectangle((int) newX, (int) y + heiSub, width, height - heiSub);
        Rectangle atariY = new Rectangle((int) x, (int) newY + heiSub, width, height - heiSub);
        // One-pixel probes just below the feet (y + 25 with height 24) and just outside each side
        // of the 12-wide hitbox, used by type 1 to find ledges.
        Rectangle atariL = new Rectangle((int) x - 1, (int) y + 25, 1, 1);
        Rectangle atariR = new Rectangle((int) x + 13, (int) y + 25, 1, 1);
        for (int i = 0; i < Map.WIDTH * Map.HEIGHT; i++) {
            if (atariX.intersects(Map.mapchips[i].atari) && !Map.mapchips[i].through) {
                coliX = i;
                break;
            } else coliX = -1;
        }
        for (int i = 0; i < Map.WIDTH * Map.HEIGHT; i++) {
            if (atariL.intersects(Map.mapchips[i].atari) && !Map.mapchips[i].through) {
                coliL = i;
                break;
            } else coliL = -1;
        }
        for (int i = 0; i < Map.WIDTH * Map.HEIGHT; i++) {
            if (atariR.intersects(Map.mapchips[i].atari) && !Map.mapchips[i].through) {
                coliR = i;
                break;
            } else coliR = -1;
        }
        // Wall hit: snap flush, pass the chip to spinBB, and turn around.
        if (coliX > -1) {
            if (vx > 0) {
                x = (Map.mapchips[coliX].x - width);
                spinBB(coliX);
                vecright = false;
            } else if (vx < 0) {
                x = (Map.mapchips[coliX].x + Map.mapchips[coliX].width);
                spinBB(coliX);
                vecright = true;
            }
            vx = 0;

        } else x = newX;
        for (int i = 0; i < Map.WIDTH * Map.HEIGHT; i++) {
            if (atariY.intersects(Map.mapchips[i].atari) && !Map.mapchips[i].through) {
                coliY = i;
                break;
            } else coliY = -1;
        }
        if (coliY > -1) {
            if (vy > 0) {
                y = (Map.mapchips[coliY].y - height);
                // Landing on a moveH chip also shifts x by the chip's vx.
                if(Map.mapchips[coliY].type == "moveH")x += Map.mapchips[coliY].vx;
                onGround = true;
            } else if (vy < 0) {
                y = (Map.mapchips[coliY].y + Map.mapchips[coliY].height - heiSub);
            }
            vy = 0;
        } else {
            y = newY;
            onGround = false;
        }
        // Type 1 turns back at ledges: no ground past the left foot while facing left turns it
        // right, and no ground past the right foot while facing right turns it left. In midair,
        // with both probes empty, the facing ends unchanged.
        if (type == 1 && !spin) {
            if (coliL < 0) {
                if (vecright)return;
                vecright = true;
            }
            if (coliR < 0) {
                if (!vecright)return;
                vecright = false;
            }
        }

    }

    /**
     * Only acts while spinning: block, block&slip and block&darty chips are broken and parked.
     */
    public void spinBB(int coli) {
        if (spin) {
            if (Map.mapchips[coli].type == "block" || Map.mapchips[coli].type == "block&slip" || Map.mapchips[coli].type == "block&darty") {
                Panel.effect.blockbreak(coli);
                Map.mapchips[coli].store();
            }
            // Called for any chip hit while spinning, whether or not it broke.
            Panel.effect.itemRegect(coli);
        }
    }

    public void imageUp() {
        if (die) {
            xdir = 8;
        } else if (pressed) {
            // Pressed shows frame 4, or frames 4 to 7 in turn while spinning; clearing pat1
            // restarts the walk at frame 0.
            pat1 = 0;
            xdir = 4 + pat0;
            if (spin) {
                pat0++;
                if (pat0 >= 4) pat0 = 0;
            }
        } else {
            pat0 = 0;
            // The frame shown is pat1 before the increment, giving 0, 1, 2, 3 in turn.
            xdir = pat1;
            pat1++;
            if (pat1 >= 4) pat1 = 0;
        }
    }

    public void store() {
        init();
    }

    public boolean isInStorage() {
        if (x == STORAGE.x && y == STORAGE.y) return true;
        return false;
    }

    private void loadImage() {
        ImageIcon icon = new ImageIcon(getClass().getResource("image/shellman.gif"));
        shellman = icon.getImage();
    }

    public void draw(Graphics g, int offsetX, int offsetY) {
        final int xoff = xdir * width2;
        // ydir stays 0 here, so the sprite row equals type; facing left mirrors the cell as in the
        // other enemies.
        final int yoff = (ydir + type) * height;
        if (vecright) {
            g.drawImage(shellman, (int) x - 6 + offsetX, (int) y + offsetY, (int) x - 6 + offsetX + width2, (int) y + offsetY + height, xoff, yoff, xoff + width2, yoff + height, null);
        } else {
            g.drawImage(shellman, (int) x - 6 + offsetX + width2, (int) y + offsetY, (int) x - 6 + offsetX, (int) y + offsetY + height, xoff, yoff, xoff + width2, yoff + height, null);
        }
    }
}

/*
 * Runs one enemy that stays parked off the map until placed, wakes the first time it enters the
 * visible area, and then on each update moves, resolves against the map chips and steps a frame
 * counter. That counter also launches shots from the shared Panel.Emissile pool. update drives
 * everything: it picks a live, pressed or dead branch, calls tikeiCollision only in the live
 * branch, and ends with imageUp, which picks the sprite cell that draw reads. store returns the
 * object to the parked state so its slot can be given out again.
 */
package obbeVex;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

import javax.swing.ImageIcon;

public class Sentouin {
    //pos
    private static final Point STORAGE = new Point(-100, -100);
    //image
    private Image sentouin;
    /**
     * Besides choosing the branch in update, tikeiCollision and imageUp, type is added to the
     * sprite row in draw.
     */
    int type; // 0 ignore 1 gun 2 fly
    //xy
    double x, y;
    /**
     * Sprite cell column and row chosen by imageUp; only type 2 changes ydir.
     */
    int xdir, ydir;
    /**
     * pat0 counts frames of the pressed state, pat1 drives each type's attack cycle, and pat2
     * cycles ydir through 0 to 3 for type 2.
     */
    int pat0, pat1, pat2;
    //size
    int width = 12;
    int width2 = 24;
    int height = 24;
    /**
     * Pixels trimmed from the top of the hitbox; init does not reset it.
     */
    int heiSub;
    //move
    double vx, vy;
    //collision
    int coliX, coliY;
    //condition
    boolean active;
    boolean onGround;
    boolean die;
    boolean pressed;
    /**
     * nage counts the extra volleys fired in the current type-2 cycle, and nage2 is the number
     * allowed, redrawn from 0 to 2.
     */
    int nage;
    int nage2;
    /**
     * True only while the enemy overlaps the screen, so shots from off-screen enemies make no
     * sound.
     */
    boolean sound;
    /**
     * Faces the player: set on each live update by comparing x with player 0, and copied into
     * every missile fired.
     */
    boolean vecright;
    //move type
    int move;
    /**
     * Type 2 walking direction, flipped after 48 frames or on hitting a wall.
     */
    boolean moveright;
    //score
    int score;
    //random
    Random r = new Random();
    //edge
    public Rectangle atari;

    public Sentouin() {
        loadImage();
        init();
    }

    /**
     * Parks the enemy and clears motion, animation and collision state; type, score, die, pressed
     * and heiSub keep their values, so code placing the enemy sets those.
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
        pat2 = 0;
        active = false;
        onGround = false;

        vecright = false;

        move = 0;
        moveright = false;

        sound = false;
        nage = 0;
        nage2 = 2;

        // -1 means no chip touched; coliY also tells the next tikeiCollision whether the enemy
        // stands on a moveH chip.
        coliX = -1;
        coliY = -1;
    }

    public void update() {
        // While player 0 is dead or at the goal, the enemy freezes, animation included.
        if(Panel.player[0].die)return;
        if(Panel.player[0].goal)return;

        // Rebuilt before the storage check so the hitbox matches the current position even while
        // parked.
        atari = new Rectangle((int) x, (int) y + heiSub, width, height - heiSub);
        if (isInStorage()) return;

        // Screen test in world coordinates: the view spans -panelOffsetX to WIDTH - panelOffsetX,
        // so with panelOffsetX = -300 the left screen edge is world x 300. active latches once set
        // and only init clears it.
        if (x + width >= -Panel.panelOffsetX && x <= Panel.WIDTH - Panel.panelOffsetX
                && y + height >= -Panel.panelOffsetY && y <= Panel.HEIGHT - Panel.panelOffsetY) {
            active = true;
            sound = true;
        } else sound = false;
        if (!active) return;

        // Live branch: the type sets vx, facing follows the player, gravity adds 1 per frame up to
        // 10, and tikeiCollision then applies the move.
        if (!die && !pressed) {
            switch (type) {
                case 0:

                    break;
                case 1:

                    break;
                case 2:
                	if(moveright){
        				vx=+1; 
        			}else{
        				vx=-1;
        			}
    				move++;
    				// 48 frames each way; a wall hit in tikeiCollision also resets move and flips
    				// direction.
    				if(move>=48){
    					moveright = !moveright;
    					move = 0; 
    				}
    				if(onGround){
                		// A 1-in-25 chance on each grounded frame to jump with vy -10.
                		if(r.nextInt(25) == 0){
                			vy=-10;
                		}
                	}
                    break;
            }
            if (x < Panel.player[0].x) {
                vecright = true;
            } else {
                vecright = false;
            }
            vy += 1;
            if (vy > 10) vy = 10;
            tikeiCollision();
        } else if (!die) {
            vy = 0;
            vx = 0;
            y += vy;
            x += vx;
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
     * Only an enemy that has been on screen can be killed; it awards its score, kicks the enemy up
     * with vy -8 and switches update to the falling branch.
     */
    public void die() {
        if (!active) return;
        Panel.effect.Edamage.play();
        Panel.score += score;
        vy = -8;
        die = true;
    }

    /**
     * Moves one axis at a time: X is tested at the old y, then Y at the old x, each against every
     * map chip, with the step rounded up by Math.ceil and vy clamped to ±10.
     */
    public void tikeiCollision() {
        double newX = Math.ceil(x + vx);
        // When the last vertical hit was a moveH chip, the enemy is carried by that chip's vx.
        if(coliY >= 0 && Map.mapchips[coliY].type == "moveH")newX = Math.ceil(x + vx + Map.mapchips[coliY].vx);
        double newY = Math.ceil(y + Math.min(10, Math.max(vy, -10)));
        Rectangle atariX = new Rectangle((int) newX, (int) y + heiSub, width, height - heiSub);
        Rectangle atariY = new Rectangle((int) x, (int) newY + heiSub, width, height - heiSub);

        // The first solid (non-through) chip found wins, and -1 means none.
        for (int i = 0; i < Map.WIDTH * Map.HEIGHT; i++) {
            if (atariX.intersects(Map.mapchips[i].atari) && !Map.mapchips[i].through) {
                coliX = i;
                break;
            } else coliX = -1;
        }
        // Snaps flush to the side it ran into: moving right into a chip at x 240 puts x at 228;
        // with vx 0, x is kept.
        if (coliX > -1) {
            if (vx > 0) {
                x = (Map.mapchips[coliX].x - width);
            } else if (vx < 0) {
                x = (Map.mapchips[coliX].x + Map.mapchips[coliX].width);
            }
            move = 0;
            switch (type) {
                case 0:

                    break;
                case 1:

                    break;
                case 2:
        			moveright = !moveright;
                    break;
            }
            vx = 0;
            
        } else x = newX;
        for (int i = 0; i < Map.WIDTH * Map.HEIGHT; i++) {
            if (atariY.intersects(Map.mapchips[i].atari) && !Map.mapchips[i].through) {
                coliY = i;
                break;
            } else coliY = -1;
        }
        // Falling onto a chip puts the feet on its top (chip y 120 gives y 96); rising into one
        // puts the trimmed hitbox top just under it.
        if (coliY > -1) {
            if (vy > 0) {
                y = (Map.mapchips[coliY].y - height);
                onGround = true;
            } else if (vy < 0) {
                y = (Map.mapchips[coliY].y + Map.mapchips[coliY].height - heiSub);
            }
            vy = 0;
        } else {
            y = newY;
            onGround = false;
        }
    }

    /**
     * Picks the sprite cell for this frame and, during attack frames, fires; dead and pressed
     * states override the type cycle.
     */
    public void imageUp() {
        if(die) {
            xdir = 11;
        }else if(pressed) {
            xdir = 10;
            pat0++;
            if(pat0>=6)store();
        }else {
            switch(type) {//0 ignore 1 gun 2 fly

                // Type 0 cycle of 37 calls: frame 0 for 30 calls, frames 1 to 6 one call each with
                // one shot on frame 6, then pat1 resets.
                case 0:
                    pat1++;
                    if (pat1 <= 30) {
                        xdir = 0;
                    } else if (pat1 <= 31) {
                        xdir = 1;
                    } else if (pat1 <= 32) {
                        xdir = 2;
                    } else if (pat1 <= 33) {
                        xdir = 3;
                    } else if (pat1 <= 34) {
                        xdir = 4;
                    } else if (pat1 <= 35) {
                        xdir = 5;
                    } else if (pat1 <= 36) {
                        xdir = 6;
                        // Takes the first parked missile; if none is free, no shot is fired.
                        for (int i = 0; i < Panel.MVALUE; i++) {
                            if (Panel.Emissile[i].isInStorage()) {
                                if(sound)Panel.effect.windblow1.play();
                                Panel.Emissile[i].vecright = vecright;
                                Panel.Emissile[i].type = 1;
                                Panel.Emissile[i].xpos = 72;
                                Panel.Emissile[i].ypos = 0;
                                Panel.Emissile[i].width = 12;
                                Panel.Emissile[i].height = 12;
                                Panel.Emissile[i].y = y + 12;
                                Panel.Emissile[i].vy = 0;
                                // Spawned just outside the side facing the player, moving at 10
                                // pixels per frame.
                                if (vecright) {
                                    Panel.Emissile[i].x = x + width;
                                    Panel.Emissile[i].vx = 10;
                                }else{
                                    Panel.Emissile[i].x = x - Panel.Emissile[i].width;
                                    Panel.Emissile[i].vx = -10;
                                }
                                break;
                            }
                        }
                    } else pat1 = 0;
                    break;
                // Type 1 cycle of 61 calls: idle, frames 1 to 4 played twice then 1, windup frame
                // 5 for ten calls, frames 6 to 9 with one lobbed shot as frame 9 starts, frame 9
                // held to call 60, then reset.
                case 1:
                    pat1++;
                    if (pat1 <= 20) {
                        xdir = 0;
                    } else if (pat1 <= 21) {
                        xdir = 1;
                    } else if (pat1 <= 22) {
                        xdir = 2;
                    } else if (pat1 <= 23) {
                        xdir = 3;
                    } else if (pat1 <= 24) {
                        xdir = 4;
                    } else if (pat1 <= 25) {
                        xdir = 1;
                    } else if (pat1 <= 26) {
                        xdir = 2;
                    } else if (pat1 <= 27) {
                        xdir = 3;
                    } else if (pat1 <= 28) {
                        xdir = 4;
                    } else if (pat1 <= 29) {
                        xdir = 1;
                    } else if (pat1 <= 39) {
                        xdir = 5;
                    } else if (pat1 <= 40) {
                        xdir = 6;
                    } else if (pat1 <= 41) {
                        xdir = 7;
                    } else if (pat1 <= 42) {
                        xdir = 8;
                    } else if (pat1 <= 43) {
                        xdir = 9;
                        for (int i = 0; i < Panel.MVALUE; i++) {
                            if (Panel.Emissile[i].isInStorage()) {
                            	// sideSpeed (0-8) sets both the sideways offset and the speed. vy falls
                            	// between -7 and -12.
                            	int sideSpeed = r.nextInt(9);
                                Panel.Emissile[i].vecright = vecright;
                                Panel.Emissile[i].type = 2;
                                Panel.Emissile[i].xpos = 96;
                                Panel.Emissile[i].ypos = 0;
                                Panel.Emissile[i].width = 12;
                                Panel.Emissile[i].height = 12;
                                Panel.Emissile[i].y = y;
                                Panel.Emissile[i].vy = -r.nextInt(6)-7;
                                if (vecright) {
                                    // With sideSpeed 5 facing right, the missile starts 5 pixels
                                    // right of x and moves at vx 5.
                                    Panel.Emissile[i].x = x + sideSpeed;
                                    Panel.Emissile[i].vx = sideSpeed;
                                }else{
                                    Panel.Emissile[i].x = x - sideSpeed;
                                    Panel.Emissile[i].vx = -sideSpeed;
                                }
                                break;
                            }
                        }
                    } else if (pat1 <= 60) {
                        xdir = 9;
                    } else pat1 = 0;
                    break;
                // Type 2 fires one to three lobbed shots per cycle: nage2 is redrawn on each of
                // the first 20 calls, and after each shot pat1 returns to 20 while nage < nage2,
                // replaying frames 1 to 4. With nage2 = 2 it shoots, returns (nage 1), shoots,
                // returns (nage 2), shoots, then resets.
                case 2:
                    pat1++;
                    if (pat1 <= 20) {
                        xdir = 0;
                        nage2 = r.nextInt(3);
                    } else if (pat1 <= 21) {
                        xdir = 1;
                    } else if (pat1 <= 22) {
                        xdir = 2;
                    } else if (pat1 <= 23) {
                        xdir = 3;
                    } else if (pat1 <= 24) {
                        xdir = 4;
                        for (int i = 0; i < Panel.MVALUE; i++) {
                            if (Panel.Emissile[i].isInStorage()) {
                            	int sideSpeed = r.nextInt(9);
                                Panel.Emissile[i].vecright = vecright;
                                Panel.Emissile[i].type = 2;
                                Panel.Emissile[i].xpos = 96;
                                Panel.Emissile[i].ypos = 0;
                                Panel.Emissile[i].width = 12;
                                Panel.Emissile[i].height = 12;
                                Panel.Emissile[i].y = y;
                                Panel.Emissile[i].vy = -10;
                                if (vecright) {
                                    Panel.Emissile[i].x = x + sideSpeed;
                                    Panel.Emissile[i].vx = sideSpeed;
                                }else{
                                    Panel.Emissile[i].x = x - sideSpeed;
                                    Panel.Emissile[i].vx = -sideSpeed;
                                }
                                break;
                            }
                        }
                    } else if(nage<nage2) {
                        pat1 = 20;
                        nage++;
                    } else {
                        pat1 = 0;
                        nage = 0;
                    }
                    // ydir cycles 0 to 3 on every call, whatever pat1 is, so draw shows rows 2 to
                    // 5.
                    ydir = 0 + pat2;
                    pat2++;
                    if (pat2 >= 4) pat2 = 0;
                    break;
            }
        }
    }

    public void store() {
        init();
    }

    /**
     * Exact comparison with the parking point; only init puts the enemy there.
     */
    public boolean isInStorage() {
        if (x == STORAGE.x && y == STORAGE.y) return true;
        return false;
    }

    private void loadImage() {
        // Resolved relative to this class's package on the classpath.
        ImageIcon icon = new ImageIcon(getClass().getResource("image/sentouin.gif"));
        sentouin = icon.getImage();
    }

    /**
     * Copies the 24 by 24 cell at column xdir and row ydir + type, drawn from x - 6 so it centres
     * on the 12-wide hitbox; the offsets add the scroll.
     */
    public void draw(Graphics g, int offsetX, int offsetY) {
        final int xoff = xdir * width2;
        final int yoff = (ydir + type) * height;
        if (vecright) {
            g.drawImage(sentouin, (int) x - 6 + offsetX, (int) y + offsetY, (int) x - 6 + offsetX + width2, (int) y + offsetY + height, xoff, yoff, xoff + width2, yoff + height, null);
        } else {
            g.drawImage(sentouin, (int) x - 6 + offsetX + width2, (int) y + offsetY, (int) x - 6 + offsetX, (int) y + offsetY + height, xoff, yoff, xoff + width2, yoff + height, null);
        }
    }
}

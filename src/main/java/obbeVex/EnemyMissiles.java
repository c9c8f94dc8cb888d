/*
 * Pooled enemy projectiles. Each instance is one slot that waits at an off-map sentinel position
 * while idle, and other code launches it by writing its type, position, speed and sprite fields.
 * Once per frame, update() removes shots that leave the map and tests contact with player 0
 * through playerColli(). It then moves the shot according to its type, often through
 * tikeiCollision() against the map chips, and advances the animation with imageUp(). blast()
 * switches a shot to its explosion sprite and, for type 13, fires four idle slots from
 * Panel.Emissile. store() returns a slot to the pool, and draw() copies the current frame from one
 * shared sprite sheet.
 */
package obbeVex;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ImageIcon;

public class EnemyMissiles {
    /**
     * Sentinel position for an idle slot. isInStorage() reports a slot as free exactly when both x
     * and y equal it, and init() puts every new or stored missile here.
     */
    private static final Point STORAGE = new Point(-100, -100);
    private Image missileImg;
    //弾の種類(0～15)
    int type;

    /**
     * Position and velocity in map coordinates. update() adds vx and vy directly or through
     * tikeiCollision(), which rounds the next position up with Math.ceil.
     */
    double x, y, vx, vy;
    //アニメーションのコマ番号(pat1は爆発時)
    int pat0;
    int pat1;
    /**
     * Top-left of this type's strip on the sprite sheet. draw() adds the frame offset xdir*width
     * and ydir*height to it. init() leaves it unchanged, so the launching code or blast() must set
     * it.
     */
    int xpos;
    int ypos;
    /**
     * Used both as the hit box size and as the size of one sprite frame. blast() enlarges them for
     * the explosion, and init() does not reset them.
     */
    int width, height;
    //衝突したマップチップの番号(なければ-1)
    int coliX, coliY;
    //爆発中かどうか
    boolean blast;
    //発射してからのフレーム数
    int span;
    //サウンドを出すための判定
    boolean sound;
    //右向きかどうか
    boolean vecright;
    //当たり判定用
    public Rectangle atari;

    /**
     * init() runs first, so a new missile starts idle in storage, and each instance loads its own
     * copy of the sheet.
     */
    public EnemyMissiles() {
        init();
        loadImage();
    }

    /**
     * Moves the slot to STORAGE, zeroes speed, animation counters and span, and clears the blast,
     * sound and collision state. type, width, height, xpos, ypos and vecright keep their old
     * values, so code that reuses a slot must set them again.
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
        blast = false;
        span = 0;
        sound = false;
        coliX = -1;
        coliY = -1;
    }

    /**
     * The order of steps matters here. The hit box is taken from the position before moving,
     * contact with the player is checked before motion, and movement is skipped when that contact
     * has stored the slot.
     */
    public void update() {
        //ゲームオーバーになったらアップデートを停止
        if (Panel.player[0].die) {
            return;
        }
        //ゴール時にもアップデートを止める
        if (Panel.player[0].goal) {
            return;
        }
        // Rebuilt before the storage check, so an idle slot also gets a box at (-100, -100) for
        // anything that reads atari.
        atari = new Rectangle((int) x, (int) y, width, height);
        if (isInStorage()) {
            return;
        }
        // A shot lying wholly outside the map area, Map.WIDTH*12 wide and Map.HEIGHT*12 tall, is
        // returned to the pool. For example, with a width of 12, x = -13 gives x + width = -1 < 0,
        // so the slot is stored.
        if (x + width < 0 || x > Map.WIDTH * 12
                || y + height < 0 || y > Map.HEIGHT * 12) {
            store();
            return;
        }
        //サウンド用
        if (x + width >= -Panel.panelOffsetX && x <= Panel.WIDTH - Panel.panelOffsetX
                && y + height >= -Panel.panelOffsetY && y <= Panel.HEIGHT - Panel.panelOffsetY) {
            // The Panel offsets shift map coordinates to the screen, so the visible range in map
            // terms runs from -offset to Panel.WIDTH - offset. blast() plays its explosion sounds
            // only while this flag is set.
            sound = true;
        } else {
            sound = false;
        }
        playerColli();
        // playerColli() may have stored the slot (types 2, 9 and 10). Returning here keeps the
        // movement code from running on a reset slot.
        if (isInStorage()) {
            return;
        }
        //タイプによって変動
        switch (type) {
            // Gravity pattern shared by types 0, 7, 8 and 15. vy grows by one per frame up to 10,
            // tikeiCollision() does the moving, and the shot is held still once it explodes. For
            // example, vy starting at -6 reaches 10 after 16 frames.
            case 0:
                vy++;
                if (vy > 10) {
                    vy = 10;
                }
                if (blast == true) {
                    vx = 0;
                    vy = 0;
                } else {
                    tikeiCollision();
                }
                break;
            // Lives 20 frames. tikeiCollision() moves it at its launch speed and stores it on any
            // solid chip.
            case 1:
                span++;
                if (span >= 20) {
                    store();
                }
                tikeiCollision();
                break;
            // Falls like type 0 but moves directly, so it passes through map chips.
            case 2:
                vy++;
                if (vy > 10) {
                    vy = 10;
                }
                x += vx;
                y += vy;
                break;
            // Explodes on the tenth frame after launch. Until then it falls freely through chips,
            // and afterwards it stays in place while the explosion plays.
            case 3:
                span++;
                if (span == 10) {
                    blast();
                }
                vy++;
                if (vy > 10) {
                    vy = 10;
                }
                if (blast == true) {
                    vx = 0;
                    vy = 0;
                } else {
                    x += vx;
                    y += vy;
                }
                break;
            // Stays still for 40 frames and is then stored. Types 4 and 5 differ only in their
            // animation and in which player poses avoid contact.
            case 4:
                span++;
                if (span >= 40) {
                    store();
                }
                vx = 0;
                vy = 0;
                x += vx;
                y += vy;
                break;
            case 5:
                span++;
                if (span >= 40) {
                    store();
                }
                vx = 0;
                vy = 0;
                x += vx;
                y += vy;
                break;
            // Held still, and imageUp() stores it after six animation frames.
            case 6:
                vx = 0;
                vy = 0;
                break;
            case 7:
                vy++;
                if (vy > 10) {
                    vy = 10;
                }
                if (blast == true) {
                    vx = 0;
                    vy = 0;
                } else {
                    tikeiCollision();
                }
                break;
            case 8:
                vy++;
                if (vy > 10) {
                    vy = 10;
                }
                if (blast == true) {
                    vx = 0;
                    vy = 0;
                } else {
                    tikeiCollision();
                }
                break;
            // Travels in a straight line at a fixed speed for 100 frames, ignoring chips.
            case 9:
                span++;
                if (span >= 100) {
                    store();
                }
                x += vx;
                y += vy;
                break;
            case 10:
                span++;
                if (span >= 100) {
                    store();
                    return;
                }
                // Homes on the vertical axis only: y moves one unit per frame toward the player's
                // y + 6 while vx stays fixed. For example, with the player at y 50 and the shot at
                // y 40, 40 < 56 gives vy = 1.
                if (y < Panel.player[0].y + 6) {
                    vy = 1;
                } else {
                    vy = -1;
                }
                x += vx;
                y += vy;
                break;
            // Stays put until imageUp() stores it after five frames.
            case 11:
                vx = 0;
                vy = 0;
                break;
            // Moves at its launch vx and vy with no gravity, and is stored when it touches a solid
            // chip.
            case 12:
                tikeiCollision();
                break;
            // Sits still until frame 100, when it explodes and blast() fires four type 14 shots.
            case 13:
                span++;
                if (span == 100) {
                    blast();
                }
                vx = 0;
                vy = 0;
                break;
            // Accelerates by 0.5 per frame toward the side it faces, capped at 18. Starting from
            // 0, it reaches 18 after 36 frames, and it is stored on a solid chip.
            case 14:
                if (vecright) {
                    vx += 0.5;
                } else {
                    vx -= 0.5;
                }
                if (vx > 18) {
                    vx = 18;
                }
                if (vx < -18) {
                    vx = -18;
                }
                tikeiCollision();
                break;
            case 15:
                vy++;
                if (vy > 10) {
                    vy = 10;
                }
                if (blast == true) {
                    vx = 0;
                    vy = 0;
                } else {
                    tikeiCollision();
                }
                break;
        }
        imageUp();
    }

    //自機との当たり判定
    public void playerColli() {
        // Only player 0 is tested, and nothing happens unless both boxes overlap in this frame.
        if (atari.intersects(Panel.player[0].atari)) {
            switch (type) {
                // Types 0 and 8 hurt only once. The first contact calls damage() (skipped while
                // Panel.states is 2) and starts the explosion, and the blast check blocks further
                // hits while the explosion frames play.
                case 0:
                    if (blast) {
                        return;
                    }
                    if (Panel.states != 2) {
                        Panel.player[0].damage();
                    }
                    blast();
                    break;
                // Types 1, 4 and 5 call embarrassed() only when the missile's bottom edge lies
                // below the player's y + 16. They do not act while the player slides or swims, and
                // types 1 and 4 also skip a squatting player. For example, a player at y 100 and a
                // missile at y 106 with height 12 give 118 > 116, so it hits.
                case 1:
                    if (!(Panel.player[0].squat || Panel.player[0].slide || Panel.player[0].swim)) {
                        if (y + height > Panel.player[0].y + 16) {
                            Panel.player[0].embarrassed();
                        }
                    }
                    break;
                // Calls dirt() and disappears on contact.
                case 2:
                    Panel.player[0].dirt();
                    store();
                    break;
                // There is no explosion check here, so damage() is requested on every frame the
                // boxes overlap.
                case 3:
                    if (Panel.states != 2) {
                        Panel.player[0].damage();
                    }
                    break;
                case 4:
                    if (!(Panel.player[0].squat || Panel.player[0].slide || Panel.player[0].swim)) {
                        if (y + height > Panel.player[0].y + 16) {
                            Panel.player[0].embarrassed();
                        }
                    }
                    break;
                case 5:
                    if (!(Panel.player[0].slide || Panel.player[0].swim)) {
                        if (y + height > Panel.player[0].y + 16) {
                            Panel.player[0].embarrassed();
                        }
                    }
                    break;
                // Calls dirt() on the first contact only, then just plays its explosion.
                case 7:
                    if (blast) {
                        return;
                    }
                    Panel.player[0].dirt();
                    blast();
                    break;
                case 8:
                    if (blast) {
                        return;
                    }
                    if (Panel.states != 2) {
                        Panel.player[0].damage();
                    }
                    blast();
                    break;
                // Types 9 and 10 cost ten coins on contact, or kill the player who holds fewer.
                // For example, 15 coins leave 5, while 9 coins lead to die(). The coin sound plays
                // either way and the shot is stored.
                case 9:
                    Panel.effect.coin.play();
                    if (Panel.player[0].coin >= 10) {
                        Panel.player[0].coin -= 10;
                    } else {
                        Panel.player[0].die();
                    }
                    store();
                    break;
                case 10:
                    Panel.effect.coin.play();
                    if (Panel.player[0].coin >= 10) {
                        Panel.player[0].coin -= 10;
                    } else {
                        Panel.player[0].die();
                    }
                    store();
                    break;
                // Calls dirt() on every frame of overlap until the shot's animation ends.
                case 11:
                    Panel.player[0].dirt();
                    break;
                case 12:
                    Panel.player[0].die();
                    break;
                // Harmless until it explodes. After that, touching the 36x36 explosion kills the
                // player unless Panel.states is 2.
                case 13:
                    if (!blast) {
                        return;
                    }
                    if (Panel.states != 2) {
                        Panel.player[0].die();
                    }
                    break;
                case 14:
                    if (Panel.states != 2) {
                        Panel.player[0].die();
                    }
                    break;
                // The first touch only detonates the shot. Touching it again while the explosion
                // lasts kills the player, with no Panel.states check, and the larger explosion box
                // takes effect from the next update.
                case 15:
                    if (blast) {
                        Panel.player[0].die();
                    } else {
                        blast();
                    }
                    break;
            }
        }
    }

    //当たり判定
    public void tikeiCollision() {
        //前後左右の当たり判定用
        double newX = Math.ceil((x + vx));
        //落下方向の当たり判定用
        double newY = Math.ceil((y + Math.min(10, Math.max(vy, -10))));
        // The axes are tested separately. atariX pairs the proposed x with the current y, and
        // atariY pairs the current x, read before x changes, with the proposed y. Both proposals
        // are rounded up with Math.ceil, and vy is limited to ±10. For example, x 10 with vx -0.5
        // gives ceil(9.5) = 10, so a leftward speed below 1 does not move the shot.
        Rectangle atariX = new Rectangle((int) newX, (int) y, width, height);
        Rectangle atariY = new Rectangle((int) x, (int) newY, width, height);
        //前後当たり
        for (int i = 0; i < Map.WIDTH * Map.HEIGHT; i++) {
            // The scan stops at the first solid chip that overlaps. Chips with through set are
            // ignored, and coliX stays -1 when nothing is hit.
            if (atariX.intersects(Map.mapchips[i].atari)
                    && !Map.mapchips[i].through) {
                coliX = i;
                break;
            } else {
                coliX = -1;
            }
        }
        // On a hit the shot is snapped against the chip. Moving right, its right side meets the
        // chip's left edge; moving left, its left side meets the chip's right edge; with vx 0 it
        // stays put. Types 0, 7, 8 and 15 then explode, and types 1, 12 and 14 are stored.
        if (coliX > -1) {
            if (vx > 0) {
                x = Map.mapchips[coliX].x - width;
                switch (type) {
                    case 0:
                        blast();
                        break;
                    case 1:
                        store();
                        break;
                    case 7:
                        blast();
                        break;
                    case 8:
                        blast();
                        break;
                    case 12:
                        store();
                        break;
                    case 14:
                        store();
                        break;
                    case 15:
                        blast();
                        break;
                }
            } else if (vx < 0) {
                x = Map.mapchips[coliX].x + Map.mapchips[coliX].width;
                switch (type) {
                    case 0:
                        blast();
                        break;
                    case 1:
                        store();
                        break;
                    case 7:
                        blast();
                        break;
                    case 8:
                        blast();
                        break;
                    case 12:
                        store();
                        break;
                    case 14:
                        store();
                        break;
                    case 15:
                        blast();
                        break;
                }
            }
        } else {
            // With no horizontal hit, x takes the rounded-up proposed value.
            x = newX;
        }
        // A store() in the horizontal step has already moved the slot to STORAGE, so the vertical
        // step is skipped to leave that position unchanged.
        if (isInStorage()) {
            return;
        }

        //上下当たり判定
        for (int i = 0; i < Map.WIDTH * Map.HEIGHT; i++) {
            if (atariY.intersects(Map.mapchips[i].atari)
                    && !Map.mapchips[i].through) {
                coliY = i;
                break;
            } else {
                coliY = -1;
            }
        }
        // Falling onto a chip sets the bottom on the chip's top, where type 0 bounces with vy = -6
        // instead of exploding. Rising into a chip puts the top just under the chip, where type 0
        // explodes.
        if (coliY > -1) {
            if (vy > 0) {
                y = Map.mapchips[coliY].y - height;
                switch (type) {
                    case 0:
                        vy = -6;
                        break;
                    case 1:
                        store();
                        break;
                    case 7:
                        blast();
                        break;
                    case 8:
                        blast();
                        break;
                    case 12:
                        store();
                        break;
                    case 14:
                        store();
                        break;
                    case 15:
                        blast();
                        break;
                }
            } else if (vy < 0) {
                y = Map.mapchips[coliY].y + Map.mapchips[coliY].height;
                switch (type) {
                    case 0:
                        blast();
                        break;
                    case 1:
                        store();
                        break;
                    case 7:
                        blast();
                        break;
                    case 8:
                        blast();
                        break;
                    case 12:
                        store();
                        break;
                    case 14:
                        store();
                        break;
                    case 15:
                        blast();
                        break;
                }
            }
        } else {
            // With no vertical hit, y becomes ceil(y + clamped vy).
            y = newY;
        }
    }

    /**
     * Marks the shot as exploding. Types 0, 3, 7, 8, 13 and 15 also move the top-left and switch
     * the sheet origin and frame size, while any other type only sets the flag. imageUp() then
     * plays five explosion frames and stores the slot.
     */
    public void blast() {
        blast = true;
        switch (type) {
            case 0:
                if (sound) {
                    Panel.effect.fireball2.play();
                }
                // Moves 3 up and left and uses 12x12 frames from (24, 0). The sound plays only if
                // update() found the shot on screen.
                x -= 3;
                y -= 3;
                xpos = 24;
                ypos = 0;
                width = 12;
                height = 12;
                break;
            //size of 3
            case 3:
                if (sound) {
                    Panel.effect.fireball4.play();
                }
                x -= 12;
                y -= 12;
                xpos = 0;
                ypos = 24;
                width = 36;
                height = 36;
                break;
            // Keeps its position and changes only the sprite strip and size.
            case 7:
                x -= 0;
                y -= 0;
                xpos = 60;
                ypos = 12;
                width = 12;
                height = 12;
                break;
            //size of 1
            case 8:
                if (sound) {
                    Panel.effect.fireball2.play();
                }
                x -= 3;
                y -= 3;
                xpos = 24;
                ypos = 0;
                width = 12;
                height = 12;
                break;
            //size of 3
            case 13:
                if (sound) {
                    Panel.effect.fireball4.play();
                }
                //待機中の弾を4発、type14として撃ち出す
                for (int n = 0; n < 4; n++) {
                    // Each of the four shots takes the first idle slot in Panel.Emissile. Writing
                    // x takes that slot out of storage, so the next pass finds another one, and a
                    // shot is skipped when no slot is free. All four start at this shot's position
                    // before the -12 shift below, face the same way, and get vx 0 with vy -6, -3,
                    // 3 and 6; update() then accelerates them as type 14.
                    for (int i = 0; i < Panel.MVALUE; i++) {
                        if (Panel.Emissile[i].isInStorage()) {
                            Panel.Emissile[i].vecright = vecright;
                            Panel.Emissile[i].type = 14;
                            Panel.Emissile[i].x = x;
                            Panel.Emissile[i].vx = 0;
                            Panel.Emissile[i].xpos = 138;
                            Panel.Emissile[i].ypos = 72;
                            Panel.Emissile[i].width = 12;
                            Panel.Emissile[i].height = 12;
                            Panel.Emissile[i].y = y;
                            switch (n) {
                                case 0:
                                    Panel.Emissile[i].vy = -6;
                                    break;
                                case 1:
                                    Panel.Emissile[i].vy = -3;
                                    break;
                                case 2:
                                    Panel.Emissile[i].vy = 3;
                                    break;
                                case 3:
                                    Panel.Emissile[i].vy = 6;
                                    break;
                            }
                            break;
                        }
                    }
                }
                // Uses the same 36x36 explosion layout as type 3, shifted 12 up and left.
                x -= 12;
                y -= 12;
                xpos = 0;
                ypos = 24;
                width = 36;
                height = 36;
                break;
            case 15:
                if (sound) {
                    Panel.effect.bubblebomb2.play();
                }
                x -= 12;
                y -= 12;
                xpos = 144;
                ypos = 24;
                width = 36;
                height = 36;
                break;
        }
    }

    public void imageUp() {
        // Explosion frames run left to right from xpos: pat1 values 0 to 4 become xdir 0 to 4, and
        // the fifth update stores the slot.
        if (blast) {
            pat0 = 0;
            xdir = 0 + pat1;
            ydir = 0;
            pat1++;
            if (pat1 >= 5) {
                store();
            }
        } else {
            pat1 = 0;
            // Otherwise pat0 cycles through a loop of frames whose length depends on the type,
            // from 2 to 8. Types 6 and 11 play once and are then stored. Type 7 has no case here,
            // so its xdir keeps whatever value it already held.
            switch (type) {
                case 0:
                    xdir = 0 + pat0;
                    ydir = 0;
                    pat0++;
                    if (pat0 >= 4) {
                        pat0 = 0;
                    }
                    break;
                case 1:
                    xdir = 0 + pat0;
                    ydir = 0;
                    pat0++;
                    if (pat0 >= 2) {
                        pat0 = 0;
                    }
                    break;
                case 2:
                    xdir = 0 + pat0;
                    ydir = 0;
                    pat0++;
                    if (pat0 >= 8) {
                        pat0 = 0;
                    }
                    break;
                case 3:
                    xdir = 0 + pat0;
                    ydir = 0;
                    pat0++;
                    if (pat0 >= 4) {
                        pat0 = 0;
                    }
                    break;
                //縦パターン
                case 4:
                    // Type 4 steps its frames downward on the sheet instead of across.
                    xdir = 0;
                    ydir = 0 + pat0;
                    pat0++;
                    if (pat0 >= 4) {
                        pat0 = 0;
                    }
                    break;
                case 5:
                    xdir = 0 + pat0;
                    ydir = 0;
                    pat0++;
                    if (pat0 >= 4) {
                        pat0 = 0;
                    }
                    break;
//                表示のみで時間やられ
                case 6:
                    xdir = 0 + pat0;
                    ydir = 0;
                    pat0++;
                    if (pat0 >= 6) {
                        store();
                    }
                    break;
                case 8:
                    xdir = 0 + pat0;
                    ydir = 0;
                    pat0++;
                    if (pat0 >= 4) {
                        pat0 = 0;
                    }
                    break;
                case 9:
                    xdir = 0 + pat0;
                    ydir = 0;
                    pat0++;
                    if (pat0 >= 4) {
                        pat0 = 0;
                    }
                    break;
                case 10:
                    xdir = 0 + pat0;
                    ydir = 0;
                    pat0++;
                    if (pat0 >= 4) {
                        pat0 = 0;
                    }
                    break;
//                一度アニメーションしたら終わり
                case 11:
                    xdir = 0 + pat0;
                    ydir = 0;
                    pat0++;
                    if (pat0 >= 5) {
                        store();
                    }
                    break;
                case 12:
                    xdir = 0 + pat0;
                    ydir = 0;
                    pat0++;
                    if (pat0 >= 2) {
                        pat0 = 0;
                    }
                    break;
                case 13:
                    // Integer division holds each frame for two updates: pat0 values 0, 1, 2 and 3
                    // give xdir 0, 0, 1 and 1.
                    xdir = 0 + pat0 / 2;
                    ydir = 0;
                    pat0++;
                    if (pat0 >= 4) {
                        pat0 = 0;
                    }
                    break;
                case 14:
                    xdir = 0 + pat0;
                    ydir = 0;
                    pat0++;
                    if (pat0 >= 3) {
                        pat0 = 0;
                    }
                    break;
                case 15:
                    xdir = 0 + pat0;
                    ydir = 0;
                    pat0++;
                    if (pat0 >= 2) {
                        pat0 = 0;
                    }
                    break;
            }
        }
    }

    //弾を画面外にして使う
    public void store() {
        // isInStorage() checks position only, so the slot counts as free for launchers as soon as
        // this reset runs.
        init();
    }

    public boolean isInStorage() {
        // Compares the double position exactly with the sentinel. init() writes those exact
        // values, so a stored slot always matches.
        if (x == STORAGE.x && y == STORAGE.y) {
            return true;
        }
        return false;
    }
    /**
     * Frame column set by imageUp(); draw() multiplies it by width, and ydir by height, to find
     * the source frame.
     */
    int xdir;//画像のX方向のコマ
    int ydir;//画像のY方向のコマ

    private void loadImage() {
        // Loads the sheet as a resource relative to this class's package.
        ImageIcon icon = new ImageIcon(getClass().getResource("image/tobidougu1.gif"));
        missileImg = icon.getImage();
    }

    /**
     * offsetX and offsetY are screen offsets added to the map position.
     */
    public void draw(Graphics g, int offsetX, int offsetY) {
        int dx1,dy1,dx2, dy2, sx1, sy1, sx2, sy2;
        // The source is frame (xdir, ydir) of size width by height, counted from (xpos, ypos), and
        // the destination is the map position plus the screen offset. For example, an exploding
        // type 0 on its third frame has xdir 2, so sx1 = 2*12 + 24 = 48 and the source spans x 48
        // to 60 and y 0 to 12.
        dx1 = offsetX + (int) x;
        dx2 = offsetX + (int) x + width;
        dy1 = offsetY + (int) y;
        dy2 = offsetY + (int) y + height;
        sx1 = xdir * width + xpos;
        sy1 = ydir * height + ypos;
        sx2 = sx1 + width;
        sy2 = sy1 + height;
        // When the shot faces left, the destination x corners are swapped, which makes drawImage
        // mirror the frame horizontally.
        if (vecright) {
            g.drawImage(missileImg, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, null);
        } else {
            g.drawImage(missileImg, dx2, dy1, dx1, dy2, sx1, sy1, sx2, sy2, null);
        }
    }
}

/*
 * A pooled enemy that walks or charges. update freezes while the player is dead or at the goal,
 * rebuilds the hitbox, does nothing while stored, becomes active once on screen, then moves by
 * type with gravity and resolves tile collisions against Map.mapchips. damage and die are called
 * from outside. A dead one falls off the map and store returns it to the pool through init.
 */
package obbeVex;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

import javax.swing.ImageIcon;

public class Mussle {

	private static final Point STORAGE = new Point(-100,-100);
	double x;
	double y;
	int xdir; 
	int ydir;
	int pat0;
	int pat1;
	int width;
	/**
	 * Drawn width 36 versus hitbox width 24; draw shifts left 6 so the sprite is centred (6+24+6).
	 */
	int width2;
	int height;
	/**
	 * Trims the top of the hitbox: atari starts heiSub lower and is heiSub shorter, so its bottom
	 * stays at y+height.
	 */
	int heiSub;
	int type;
	double vx;
    double vy;
    int coliX; // 衝突検知
	int coliY;
    boolean active;
    boolean onGround;
    boolean die;
    /**
     * Charging flag, set by types 1 and 2 and cleared only when an X collision stops the move.
     */
    boolean taiatari;
    int hp; // 体力
    /**
     * Invincibility countdown; damage is ignored while it is above 0, and draw blinks on odd
     * values.
     */
    int inv; // 無敵期間
    boolean vecright; // 向き
	boolean vecdown; // 向き
	int score; // スコア
	private Image mussle;
	Random r = new Random();

	public Rectangle atari; // 当たり判定
	
	public Mussle() {
		width = 24;
		width2 = 36;
		height = 36;

		loadImage();
		init();
	}
	
	/**
	 * Leaves type, score, heiSub and die unchanged.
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
		vecright = false;
		vecdown = false;
		taiatari = false;
		hp = 3;
		inv = 0;
		coliX = -1;
		coliY = -1;
	}
	
	public void update() {
		if (Panel.player[0].die) return;
		if (Panel.player[0].goal) return;
		
		// 当たり判定を更新
		atari = new Rectangle((int)x, (int)y + heiSub, width, height - heiSub);
		// 無動作・描写しないとき
		if (isInStorage()) return;
		
		// There is no else branch here, so a walker stays active after it leaves the screen.
		if (x + width >= -Panel.panelOffsetX && x <= Panel.WIDTH-Panel.panelOffsetX
		 && y + height >= -Panel.panelOffsetY && y <= Panel.HEIGHT-Panel.panelOffsetY) 
		{
			active = true;
		}
		// 描写しない・非アクティブ時
		if (!active) return;
		
		// 無敵時間の減少
		if (inv > 0) inv--;
		
		// 死んでいない時の処理
		if (!die) {
			
			// タイプ番号で動きを指定
			switch (type) {
				case 0: // 歩行のみ
					if (vecright) vx = 4;
					else vx = -4;
					// Gravity adds 1 to vy per update, capped at 10.
					vy++;
					if (vy > 10) vy = 10;
					break;
				case 1: // ランダムで突進
					// ランダムで突進モードへ変更
					if (r.nextInt(30) == 0 && onGround && !taiatari) taiatari = true;
					if (taiatari) {
						if (vecright) vx = 15;
						else vx = -15;
						vy = 0;
						break;
					}
					// 通常時
					else {
						if (vecright) vx = 5;
						else vx = -5;
					}
					vy++;
					if (vy > 10) vy = 10;
					break;
				case 2: // プレイヤーへ向けて突進
					// A charge also turns to face the player, comparing x+6 with the player's x,
					// and runs at 18 px.
					if (r.nextInt(20) == 0 && onGround && !taiatari) {
						taiatari = true;
						if (x + 6 < Panel.player[0].x) {
							vecright = true;
						} else {
							vecright = false;
						}
					}
					if (taiatari) {
						if (vecright) vx = 18;
						else vx = -18;
						vy = 0;
						break;
					}
					else {
						if (vecright) vx = 6;
						else vx = -6;
					}
					vy++;
					if (vy > 10) vy = 10;
					break;
			}
			tikeiCollision(); // マップ当たり判定
		}
		// 死んでいる時
		else {
			// die sets vy to -8 and each update adds 1, so the body rises for 8 updates and then
			// falls; it is stored once y exceeds Map.HEIGHT*12.
			vy++;
			vx = 0;
			y += vy;
			x += vx;
			if (y > Map.HEIGHT * 12) store(); // 地形外へ落下
		}
		
		imageUp();
	}
	
	/**
	 * With hp 3 it takes three hits, each at least 10 updates apart because of inv.
	 */
	public void damage() {
		if (!active) return;
		if (inv > 0) return;
		
		Panel.effect.Edamage.play(); // サウンド
		hp--;
		if (hp < 1) die(); 
		else inv = 10; // 無敵
	}
	
	public void die() {
		if (!active) return;
		Panel.effect.Edamage.play(); // サウンド
		Panel.score += score; // スコア加算
		inv = 0; // 無敵解除
		vy = -8; // 垂直上向き方向へ
		die = true; // 死んだ
	}
	
	public void tikeiCollision() {
		// 移動限界値の設定
		double newX = (Math.ceil(x + vx));
		// coliY still holds the tile stood on in the last call; when that tile is a "moveH" its vx
		// is added so the enemy rides it.
		if (coliY >= 0 && Map.mapchips[coliY].type == "moveH")
		{
			newX = (Math.ceil(x + vx + Map.mapchips[coliY].vx));
		}
		// The vertical step is clamped to -10..10.
		double newY = (Math.ceil(y + Math.min(10, Math.max(vy, -10))));
		
		// x方向のvxと、y方向のvyの当たり判定をそれぞれとる
		Rectangle atariX = new Rectangle((int) newX, (int) y + heiSub, width, height - heiSub);
		Rectangle atariY = new Rectangle((int) x, (int) newY + heiSub, width, height - heiSub);
		// X,Y軸のそれぞれの移動先の当たり判定をとる
		// 通過できるチップについては関係ない
		// すべてのチップと当たり判定をとって当たったところでループを抜ける
		for (int i = 0; i < (Map.WIDTH * Map.HEIGHT); i++) {
			if (atariX.intersects(Map.mapchips[i].atari) && !Map.mapchips[i].through) {
				coliX = i;
				break;
			}
			coliX = -1;
		}
		// 当たったところがあるとき判定
		if (coliX > -1) {
			// 相手座標からの判定
			if (vx > 0) {
				x = Map.mapchips[coliX].x - width;
				vecright = false;
			} else if (vx < 0) {
				x = Map.mapchips[coliX].x + Map.mapchips[coliX].width;
				vecright = true;
			} 
			// A wall ends any charge.
			taiatari = false;
			vx = 0;
		} else {
			x = newX; // なければ移動
		}
		
		// すべてのタイルと当たり判定をとって当たったところでループを抜ける
		for (int i = 0; i < (Map.WIDTH * Map.HEIGHT); i++) {
			if (atariY.intersects(Map.mapchips[i].atari) && !Map.mapchips[i].through) {
				coliY = i;
				break;
			}
			coliY = -1;
		}
		// 当たったところがあるとき判定
		if (coliY > -1) {
			// 相手座標からの判定
			if (vy > 0) {
				// Landing puts the feet on top of the tile and sets onGround, which allows
				// charges.
				y = Map.mapchips[coliY].y - height;
				onGround = true;
			} else if (vy < 0) {
				// Subtracting heiSub makes the trimmed hitbox top meet the tile's underside.
				y = Map.mapchips[coliY].y + Map.mapchips[coliY].height - heiSub;
			}
			vy = 0;
		} else {
			y = newY; // なければ移動
			onGround = false;
		}
	}
	
	/**
	 * Picks the frame column: 5 when dead, 4 while charging, otherwise 0..3, changing every 2
	 * updates as pat0 runs 0..7.
	 */
	public void imageUp() {
		// 死んでいるとき
		if (die) {
			xdir = 5;
			
		} 
		// 突進中
		else if (taiatari) xdir = 4;
		// 通常時
		else {
			xdir = 0 + (pat0/2);
			pat0++;
			if (pat0 >= 8) pat0 = 0;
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
		ImageIcon icon = new ImageIcon(this.getClass().getResource(
			  "image/mussle.gif"
		));
		mussle = icon.getImage();
	}
	
	/**
	 * Source row is (ydir+type)*36, column xdir*36. Facing left swaps the destination x1 and x2,
	 * which mirrors the sprite.
	 */
	public void draw(Graphics g, int offsetX, int offsetY) {
		int xoff = xdir * width2;
		int yoff = (ydir + type) * height;
		// 無敵時間は1/2で点滅
		if (inv%2 == 0) {
			if (vecright) {
				g.drawImage(mussle,
				   (int) x - 6 + offsetX, 	  // X1
				   (int) y + offsetY, 	  // Y1
				   (int) x - 6 + offsetX + width2,  // X2
				   (int) y + offsetY + height, // Y2
				   xoff, 			  // イメージのX1
				   yoff, 			  // イメージのY1
				   xoff + width2,        // イメージのX2
				   yoff + height,		  // イメージのY2
				   null);
			} else {
				// 描写 鏡面描画
				g.drawImage(mussle,
				   (int) x - 6 + offsetX + width2, // X1
				   (int) y + offsetY, 		 // Y1
				   (int) x - 6 + offsetX, 		 // X2
				   (int) y + offsetY + height, // Y2
				   xoff, 			 // イメージのX1
				   yoff, 			 // イメージのY1
				   xoff + width2,        // イメージのX2
				   yoff + height,		 // イメージのY2
				   null);
			}
		}
	}
}

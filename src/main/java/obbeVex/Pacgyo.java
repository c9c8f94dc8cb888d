/*
 * A pooled fish enemy with three behaviours chosen by type: patrolling, homing on the player, and
 * homing while shooting. update gates on player state and storage, becomes active once on screen,
 * steers by type, then tikeiCollision moves it through Map.mapchips and decides swim, which turns
 * gravity off inside water or lava. die freezes it, and imageUp plays the death frames and then
 * stores it through init. imageUp also launches the type-2 shot into Panel.Emissile.
 */
package obbeVex;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

import javax.swing.ImageIcon;

public class Pacgyo {
	private static final Point STORAGE = new Point(-100,-100);
    double x;
	double y;
	int xdir; 
	int ydir;
	int pat0;
	int pat1;
	int pat2;
	int width;
	int height;
	int heiSub;
	int type;
	double vx;
    double vy;
    int coliX; // 衝突検知
	int coliY;
    boolean active;
    boolean onGround;
    boolean die;
    boolean swim;
    /**
     * Set at random for type 2 in update; imageUp uses it up by launching a shot.
     */
    boolean fire;
    /**
     * True only while the fish is on screen, so the shot sound plays only when it is visible.
     */
    boolean sound;
    /**
     * Update counter for the type-0 patrol; it flips direction at 60 and is reset by walls.
     */
    int move; // 動き
    boolean vecright; // 向き
	boolean vecdown; // 向き
	int score; // スコア
	private Image pacgyo;
	Random r = new Random();

	public Rectangle atari; // 当たり判定
	
	public Pacgyo() {
		width = 24;
		height = 24;
		loadImage();
		init();
	}
	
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
		move = 0;
		vecright = false;
		vecdown = false;
		// Starting true means no gravity until the first tikeiCollision checks for water.
		swim = true;
		fire = false;
		sound = false;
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
		
		// 稼働条件
		if (x + width >= -Panel.panelOffsetX && x <= Panel.WIDTH-Panel.panelOffsetX
		 && y + height >= -Panel.panelOffsetY && y <= Panel.HEIGHT-Panel.panelOffsetY) 
		{
			// active is never cleared, but sound follows visibility on every update.
			active = true;
			sound = true;
		} else {
			sound=false;
		}
		// 描写しない・非アクティブ時
		if (!active) return;
		
		if (!die) {
			switch (type) {
				// At 2 px per update with a flip every 60 updates the patrol covers 120 px each
				// way.
				case 0: // 通常シンプル
					if (vecright) vx = 2;
					else vx = -2;
					move++;
					if (move >= 60) {
						vecright = !vecright;
						move = 0;
					}
					if (!swim) {
						vy++;
						if (vy > 10) vy=10;
					}
					break;
				case 1: // 追尾
					// プレイヤーの座標との比較で追尾
					// 速度は0.2、２が上限
					// ｙ座標も比べとり追尾
					if (x + 6 < Panel.player[0].x) {
						// Accelerates 0.2 per update toward the player on both axes, capped at ±2;
						// going from -2 to +2 takes 20 updates.
						vx+=0.2;
						if (vx>2) vx=2;
						vecright = true;
					} else {
						vx-=0.2;
						if (vx<-2)vx=-2;
						vecright = false;
					}
					if (y < Panel.player[0].y) {
						vy+=0.2;
						if (vy>2) vy=2;
					} else {
						vy-=0.2;
						if (vy<-2)vy=-2;
					}
					if (!swim) {
						vy++;
						if (vy > 10) vy=10;
					}
					break;
				case 2: // 遠距離攻撃アリ
					// プレイヤーの座標との比較で追尾
					if (x + 6 < Panel.player[0].x) {
						// Homes on x only, at 0.25 per update up to ±8, with a 1-in-30 chance per
						// update to set fire.
						vx+=0.25;
						if (vx>8) vx=8;
						vecright = true;
					} else {
						vx-=0.25;
						if (vx<-8)vx=-8;
						vecright = false;
					}
					// ランダムでファイヤ発射
					if (!fire && r.nextInt(30) == 0) {
						fire = true;
					}
					if (!swim) {
						vy++;
						if (vy > 10) vy=10;
					}
					break;
			}
		
			// マップ当たり判定
			tikeiCollision();
		
		} else {
			// 死んだときの処理
			vy = 0;
			vx = 0;
			y += vy;
			x += vx;
		}
		
		imageUp();
	}
	
	/**
	 * There is no hit-point count, so one call kills it and adds score.
	 */
	public void die() {
		if (!active) return;
		
		Panel.effect.Edamage.play(); // サウンド
		Panel.score += score; // スコア加算
		die = true;
	}
	
	public void tikeiCollision() {
		// 移動限界値の設定
		double newX = (Math.ceil(x + vx));
		// マップチップのスピードを足す
		if (coliY >= 0 && Map.mapchips[coliY].type == "moveH")
		{
			newX = (Math.ceil(x + vx + Map.mapchips[coliY].vx));
		}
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
			} else if (vx < 0) {
				x = Map.mapchips[coliX].x + Map.mapchips[coliX].width;
			} 
			// A wall resets the patrol counter, and only type 0 turns around.
			move = 0;
			// タイプが通常型の場合は向きを変える
			if (type == 0) {
				vecright = !vecright;
			}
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
				y = Map.mapchips[coliY].y - height;
				onGround = true;
			} else if (vy < 0) {
				y = Map.mapchips[coliY].y + Map.mapchips[coliY].height - heiSub;
			}
			vy = 0;
		} else {
			y = newY; // なければ移動
			onGround = false;
		}
		
		// 水場と溶岩チェック
		int coli = -1;
		for (int i = 0; i < (Map.WIDTH * Map.HEIGHT); i++) {
			if (atari.intersects(Map.mapchips[i].atari) && Map.mapchips[i].through) {
				coli = i;
				break;
			}
			coli = -1;
		}
		// 当っている対象が水・溶岩のときswim判定
		if (coli > -1) {
			if (Map.mapchips[coli].type == "water" || Map.mapchips[coli].type == "lava") {
				swim = true;
			} else {
				swim = false;
			}
		} else {
			swim = false;
		}
	}
	
	/**
	 * Death shows frames 5..9 over five updates and then stores. Types 0 and 1 cycle frames 0..3
	 * every 2 updates; type 2 cycles 0..3 every update, or shows frame 4 when firing.
	 */
	public void imageUp() {
		// death動作開始したとき
		if (die) {
			xdir = 5 + pat0;
			pat0++;
			// アニメーションが終わったら保管
			if (pat0 >= 5) {
				store();
			}
		}
		// タイプ別動作
		else {
			if (type != 2) {
				xdir = 0 + (pat1/2);
				pat1++;
				if (pat1 >= 8) pat1 = 0;
				
			} else {
				// タイプ2のときは撃つ用
				if (fire) {
					xdir = 4;
					pat2++;
					if (pat2 >= 1) {
						// Launches a 12x12 type-3 shot from the first stored slot, placed just
						// above the fish at x+6 and moving up at vy -10.
						for (int i = 0; i < Panel.MVALUE; i++) {
							if (Panel.Emissile[i].isInStorage()) {
								if (sound) Panel.effect.fireball3.play(); // サウンド
								Panel.Emissile[i].vecright = vecright;	// 向き指定
								Panel.Emissile[i].type = 3;  // ファイヤボール
								Panel.Emissile[i].xpos = 0;// イメージxの座標
								Panel.Emissile[i].ypos = 12;// イメージyの座標
								Panel.Emissile[i].width = 12;
								Panel.Emissile[i].height = 12;
								Panel.Emissile[i].y = y - Panel.Emissile[i].height;
								Panel.Emissile[i].vy = -10;	// 飛ぶ速度y軸
								Panel.Emissile[i].x = x + 6;	// x座標
								Panel.Emissile[i].vx = 0;	// 飛ぶ速度x軸
								break;
							}
						}
					fire = false;
					pat2 = 0;
					} return;
				} else {
					xdir = 0+pat1;
					pat1++;
					if (pat1 >= 4) pat1 = 0;
				}
			}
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
			  "image/pacgyo.gif"
		));
		pacgyo = icon.getImage();
	}
	
	/**
	 * Cells are 24x24; the row is ydir+type, and facing left swaps the destination x1 and x2 to
	 * mirror the sprite.
	 */
	public void draw(Graphics g, int offsetX, int offsetY) {
		int xoff = xdir * width;
		int yoff = (ydir + type) * height;
		if (vecright) {
			g.drawImage(pacgyo,
			   (int) x + offsetX, 	  // X1
			   (int) y + offsetY, 	  // Y1
			   (int) x + offsetX + width,  // X2
			   (int) y + offsetY + height, // Y2
			   xoff, 			  // イメージのX1
			   yoff, 			  // イメージのY1
			   xoff + width,        // イメージのX2
			   yoff + height,		  // イメージのY2
			   null);
		} else {
			// 描写 鏡面描画
			g.drawImage(pacgyo,
			   (int) x + offsetX + width, // X1
			   (int) y + offsetY, 		 // Y1
			   (int) x + offsetX, 		 // X2
			   (int) y + offsetY + height, // Y2
			   xoff, 			 // イメージのX1
			   yoff, 			 // イメージのY1
			   xoff + width,        // イメージのX2
			   yoff + height,		 // イメージのY2
			   null);
		}
	}
}

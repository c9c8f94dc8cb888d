/*
 * A map tile that also carries behaviour chosen by its type string. update freezes while the
 * player is dead or at the goal, marks the tile active while it overlaps the visible area derived
 * from the Panel offsets, rebuilds its hit rectangle, and on a timer fires the first free entries
 * of the pools Panel.Emissile and Map.toricanno. moveF drives the "moveH"/"moveV" tiles through
 * tikeiCollision against every other entry of Map.mapchips. A tile at STORAGE counts as unused,
 * and draw cuts 12-pixel cells from tiles.gif.
 */
package obbeVex;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ImageIcon;

public class Mapchips {

	/**
	 * Off-map point that marks an unused tile: store moves the tile here and isInStorage only
	 * compares against it.
	 */
	private static final Point STORAGE = new Point(-100,-100);
    private Image chip;
	int x; 				// x座標
	int y; 				// y座標
	int vx;				// x方向移動速度
	int vy;				// y方向移動速度
	/**
	 * xdir/ydir are cell indices in tiles.gif; draw multiplies them by 12 to get pixel offsets.
	 */
	int xdir;			// x方向ペイントパターン
	int ydir;			// y方向ペイントパターン
	boolean through;		// 通過判定
	String type;		// タイプ指定
	public int width;	// 幅
	public int height;	// 長さ
	/**
	 * Added to xdir in draw to step through animation frames; only imageUp advances it, and only
	 * for "wave".
	 */
	public int pat0;	// パターン用
	/**
	 * Size of the source region in tiles.gif, kept apart from width/height on screen, so a cell
	 * can be stretched when drawn.
	 */
	public int sizeX;	// x方向ペイントサイズ
	public int sizeY;	// y方向ペイントサイズ
	public boolean vecright; // 向き
	public boolean vecdown;  // 向き
	public boolean active; // 稼働フラグ
	/**
	 * Counts updates since the last shot; starting at 60 lets the first shot come 20 updates after
	 * construction instead of 80.
	 */
	public int span;	// 攻撃間隔
	/**
	 * Index in Map.mapchips of the tile that blocked the last move on each axis, or -1 for none.
	 */
	int coliX; // 衝突検知
	int coliY;
	/**
	 * Rebuilt on every update; tikeiCollision here and in the enemy classes tests against it.
	 */
	Rectangle atari; // 当たり判定
	
	public Mapchips() {
		loadImage();
		// 保管座標に配置
		x = STORAGE.x;
		y = STORAGE.y;
		vx = 0;
		vy = 0;
		pat0 = 0;
		vecright = true;
		vecdown = true;
		active = false;
		span = 60;
		coliX = -1;
		coliY = -1;
	}
	
	// 保管座標に配置
	public void store() {
		x = STORAGE.x;
		y = STORAGE.y;
	}
	
	// 保管座標にあるとき、保管状態
	public boolean isInStorage() {
		if (x == STORAGE.x && y == STORAGE.y) return true;
		return false;
	}
	
	public void update() {
		if (Panel.player[0].die) return;
		if (Panel.player[0].goal) return;
	
		// 稼働状態への更新
		if (x+width >= -Panel.panelOffsetX && x <= Panel.WIDTH-Panel.panelOffsetX
		 && y+height >= -Panel.panelOffsetY && y <= Panel.HEIGHT-Panel.panelOffsetY) 
		{
			active = true;
		} else {
			active = false;
		}
		
		// 当たり判定の更新
		if (type == "wave") atari = new Rectangle(x, y, width, height-11);
		else atari = new Rectangle(x, y, width, height);
		
		span++;

		// 発射
		if (span >= 80 && active) {
			if (type == "windL") 		 {windBlowSide(false); span = 0;}
			else if (type == "windR")  {windBlowSide(true); span = 0;}
			else if (type == "windU")  {windBlowUp(); span = 0;}
			else if (type == "canno") {canno(); span = 20;}
		}
		
		imageUp(); // イメージ更新
	}
	
	// 横向きファンの動作
	public void windBlowSide(boolean vecright) {
		
		for (int i = 0; i < Panel.MVALUE; i++) {
			if (Panel.Emissile[i].isInStorage()) {
				Panel.effect.windblow2.play(); // サウンド
				Panel.Emissile[i].vecright = vecright;	// 向き指定
				Panel.Emissile[i].type = 4;				// 横風
				Panel.Emissile[i].xpos = 48;			// イメージxの座標
				Panel.Emissile[i].ypos = 60;			// イメージyの座標
				Panel.Emissile[i].width = 48;			// 幅
				Panel.Emissile[i].height = 12;			// 長さ
				Panel.Emissile[i].y = y;					// y座標
				Panel.Emissile[i].vy = 0;				// 飛ぶ速度y軸
				// 向きに応じた出現位置設定
				if (vecright) Panel.Emissile[i].x = x+width;
				else Panel.Emissile[i].x = x-Panel.Emissile[i].width;
				Panel.Emissile[i].vx = 0;	// 飛ぶ速度x軸
				break;
			}
		}
	}
	
	// 縦向きファンの動作
	public void windBlowUp() {
		for (int i = 0; i < Panel.MVALUE; i++) {
			if (Panel.Emissile[i].isInStorage()) {
				Panel.effect.windblow2.play(); // サウンド
				Panel.Emissile[i].vecright = vecright;	// 向き指定
				Panel.Emissile[i].type = 5;				// 上向きの風
				Panel.Emissile[i].xpos = 0;			// イメージxの座標
				Panel.Emissile[i].ypos = 60;			// イメージyの座標
				Panel.Emissile[i].width = 12;			// 幅
				Panel.Emissile[i].height = 48;			// 長さ
				// チップの真上にy座標設定
				Panel.Emissile[i].y = y - Panel.Emissile[i].height;
				Panel.Emissile[i].vy = 0;				// 飛ぶ速度y軸
				// x座標をxへ設定
				Panel.Emissile[i].x = x;
				Panel.Emissile[i].vx = 0;	// 飛ぶ速度x軸
				break;
			}
		}
	}

	/**
	 * Makes two separate pool searches, one for an enemy in Map.toricanno and one for a shell in
	 * Panel.Emissile, each taking the first stored slot. With the player to the right, the enemy
	 * appears on the right facing right and the shell on the left flying left; otherwise the sides
	 * are mirrored.
	 */
	public void canno() {
		// 砲台の動作
		// プレイヤーの位置で左右を分ける
		if (x < Panel.player[0].x) {
			// 敵を撃ち出す
			for (int j = 0; j < Map.EVALUE; j++) {
				if (Map.toricanno[j].isInStorage()) {
					Map.toricanno[j].type = 0;	// タイプ指定
					Map.toricanno[j].score = 10;// 獲得スコア
					Map.toricanno[j].heiSub = 1;// 当たり判定縮小
					// 砲台の右に配置
					Map.toricanno[j].x = x+width;
					Map.toricanno[j].y = y;
					Map.toricanno[j].vecright = true; // 向き変更
					Map.toricanno[j].pressed = false;
					Map.toricanno[j].die = false;
					break;
				}
			}
			// 弾を撃ち出す
			for (int i = 0; i < Panel.MVALUE; i++) {
				if (Panel.Emissile[i].isInStorage()) {
					Panel.effect.canno1.play(); // サウンド
					Panel.Emissile[i].vecright = false;	// 向き指定
					Panel.Emissile[i].type = 6;  // 砲弾
					Panel.Emissile[i].xpos = 108;// イメージxの座標
					Panel.Emissile[i].ypos = 12;// イメージyの座標
					Panel.Emissile[i].width = 12;
					Panel.Emissile[i].height = 12;
					Panel.Emissile[i].y = y;	// y座標
					Panel.Emissile[i].vy = 0;	// 飛ぶ速度y軸
					// The shell goes on the side opposite the enemy: 12 px left of the tile.
					Panel.Emissile[i].x = x-Panel.Emissile[i].width;	// x座標
					Panel.Emissile[i].vx = 0;	// 飛ぶ速度x軸
					break;
				}
			}
		} else {
			for (int j = 0; j < Map.EVALUE; j++) {
				if (Map.toricanno[j].isInStorage()) {
					Map.toricanno[j].type = 0;	// タイプ指定
					Map.toricanno[j].score = 10;// 獲得スコア
					Map.toricanno[j].heiSub = 1;// 当たり判定縮小
					// 砲台の左に配置
					Map.toricanno[j].x = x - Map.toricanno[j].width;
					Map.toricanno[j].y = y;
					Map.toricanno[j].vecright = false; // 向き変更
					Map.toricanno[j].pressed = false;
					Map.toricanno[j].die = false;
					break;
				}
			}
			// 弾を撃ち出す
			for (int i = 0; i < Panel.MVALUE; i++) {
				if (Panel.Emissile[i].isInStorage()) {
					Panel.effect.canno1.play(); // サウンド
					Panel.Emissile[i].vecright = true;	// 向き指定
					Panel.Emissile[i].type = 6;  // 砲弾
					Panel.Emissile[i].xpos = 108;// イメージxの座標
					Panel.Emissile[i].ypos = 12;// イメージyの座標
					Panel.Emissile[i].width = 12;
					Panel.Emissile[i].height = 12;
					Panel.Emissile[i].y = y;	// y座標
					Panel.Emissile[i].vy = 0;	// 飛ぶ速度y軸
					Panel.Emissile[i].x = x + width;	// x座標
					Panel.Emissile[i].vx = 0;	// 飛ぶ速度x軸
					break;
				}
			}
		}
	}
	
	// 可動マップチップの移動
	public void moveF(int skip) {
		// プレイヤーが停止しているときは無視
		if (Panel.player[0].die) return;
		if (Panel.player[0].goal) return;
		// 横方向移動
		if (type == "moveH") {
			if (vecright) vx = 3;
			else vx = -3;
			tikeiCollision(skip);
		}
		// 縦方向移動
		if (type == "moveV") {
			if (vecdown) vy = 3;
			else vy = -3;
			tikeiCollision(skip);
		}
	}
	
	/**
	 * Moves on X and then on Y, each tested with a rectangle at the candidate position on that
	 * axis only. A tile blocks when it is solid or of type "moveBan", so "moveBan" tiles stop
	 * moving tiles even though they are passable.
	 */
	public void tikeiCollision(int skip) {
		// x方向のvxと、y方向のvyの当たり判定をそれぞれとる
		int newX = x + vx;
		int newY = y + vy;
		Rectangle atariX = new Rectangle(newX,      y, width, height);
		Rectangle atariY = new Rectangle(x, newY, width, height);
		
		// X,Y軸のそれぞれの移動先の当たり判定をとる
		// 自分自身のチップは除く
		// すべてのチップと当たり判定をとって当たったところでループを抜ける
		for (int i = 0; i < (Map.WIDTH * Map.HEIGHT); i++) {
			if (i == skip) continue;
			if (atariX.intersects(Map.mapchips[i].atari)
					&& (!Map.mapchips[i].through || Map.mapchips[i].type == "moveBan")) {
				coliX = i;
				break;
			}
			// Reset on each index that does not hit, so coliX is -1 after a full pass without a
			// hit; break keeps the first hit.
			coliX = -1;
		}
		// 当たったところがあるとき判定
		if (coliX > -1) {
			// 相手座標からの判定
			if (vx > 0) {
				// Snaps flush against the blocker and reverses. Example: a blocker at x=240 puts
				// this tile at 240-width.
				x = Map.mapchips[coliX].x - width;
				vecright = false;
			} else if (vx < 0) {
				x = Map.mapchips[coliX].x + Map.mapchips[coliX].width;
				vecright = true;
			} 
			// Zeroing vx is temporary; the next moveF sets it again from the reversed vecright.
			vx = 0;
		} else {
			x = newX; // なければ移動
		}

		// すべてのタイルと当たり判定をとって当たったところでループを抜ける
		for (int i = 0; i < (Map.WIDTH * Map.HEIGHT); i++) {
			if (i == skip) continue;
			if (atariY.intersects(Map.mapchips[i].atari)
					&& (!Map.mapchips[i].through || Map.mapchips[i].type == "moveBan")) {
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
				vecdown = false;
			} else if (vy < 0) {
				y = Map.mapchips[coliY].y + Map.mapchips[coliY].height;
				vecdown = true;
			}
			vy = 0;
		} else {
			y = newY; // なければ移動
		}
	}
	
	/**
	 * Cycles "wave" through frames 0..3, one frame per update.
	 */
	public void imageUp() {
		// 波のイメージアップ
		if (type == "wave") {
			pat0++;
			if (pat0 >= 4) pat0 = 0;
		}
	}
	
	private void loadImage() {
		// リソースからイメージを読み込む
		ImageIcon icon = new ImageIcon(this.getClass().getResource("image/tiles.gif"));
		chip = icon.getImage();
	}
	
	/**
	 * Example: xdir=2, pat0=1 gives a source x of 36; offsetX/offsetY shift the tile by the
	 * scroll.
	 */
	public void draw(Graphics g, int offsetX, int offsetY) {
		int xoff = (xdir + pat0) * 12;
		int yoff = ydir * 12;
		g.drawImage(chip,
		   x + offsetX,          // X1
		   y + offsetY,          // Y1
		   x + offsetX + width,  // X2
		   y + offsetY + height, // Y2
		   xoff, 				 // イメージのX1
		   yoff,           // イメージのY1
		   xoff + sizeX,         // イメージのX2
		   yoff + sizeY,    // イメージのY2
		   null);
	}
}

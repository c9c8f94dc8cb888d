/*
 * Drives one monster that waits at an off-screen storage point until it is placed, becomes active
 * once its box reaches the visible panel area, and then walks and falls each frame. Each frame
 * runs update, then tikeiCollision to move against map tiles, then imageUp to pick a sprite frame
 * and advance counters. Player code calls jump and die from outside. After death or squashing,
 * store returns the monster to storage. Type 5 can stop and shoot by reusing a free slot in
 * Panel.Emissile. draw cuts a 12x12 frame from row ydir+type.
 */
package obbeVex;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

import javax.swing.ImageIcon;

public class GelunMagman {
	/**
	 * Sentinel position meaning "not in use". isInStorage compares x and y to it exactly, so init
	 * and store must set both.
	 */
	private static final Point STORAGE = new Point(-100, -100);
	private Image gelunmagman;				// モンスター画像
	int type;								// 2:跳ねる　3:叩かれると張り付く　4,5:速い　5:火を吹く
	double x, y;
	int xdir, ydir;
	int pat0, pat1, pat2;						// アニメーション用変数
	int width = 12, height = 12, heiSub;		// mapchiｐクラスとの当たり判定用幅,高さ,
	double vx, vy;								// スピードベクトル
	int coliX, coliY, coliL, coliR;			// 移動後の当たり判定
	boolean active, onGround, fire, die, pressed, sound, vecright;	// 状態判定用
	int score;
	Random r = new Random();	// 乱数用
	public Rectangle atari;

	public GelunMagman(){
		loadImage();
		init();
	}

	public void init(){
		x = STORAGE.x;
		y = STORAGE.y;
		vx = 0;	vy = 0;
		xdir = 0; ydir = 0;
		pat0 = 0; pat1 = 0; pat2 = 0;

		active = false; onGround = false; fire = false; vecright = false; sound = false;
		coliX = -1; coliY = -1; coliL = -1; coliR = -1;
	}
	public void update(){
		if(Panel.player[0].die) return;
		if(Panel.player[0].goal) return;
		// The box is rebuilt before the storage check so the player always sees a current
		// rectangle. heiSub trims the top, so heiSub 4 gives a box 8 high starting 4 below y.
		atari = new Rectangle((int)x, (int)y + heiSub, width, height - heiSub);

		// 待機中ならreturn
		if(isInStorage()) return;

		// 画面内にいるならデータの更新
		if((x + width	>= -Panel.panelOffsetX)&& (x <= Panel.WIDTH  - Panel.panelOffsetX) &&
		   (y + height	>= -Panel.panelOffsetY)&& (y <= Panel.HEIGHT - Panel.panelOffsetY)){
			// Only init clears active, so once seen the monster keeps moving off screen. sound
			// tracks visibility each frame.
			active = true;
			sound = true;
		}
		else {sound = false;}

		// モンスターが画面内にいる時だけ処理
		if(!active) return;	

		// 生存状態なら
		if(!die && !pressed){
			// Walking speed is 2 px per frame; types 4 and 5 move at 3.
			if(vecright) {
				vx = 2;
				if(type == 4 || type == 5) vx = 3;
			}
			else {
				vx = -2;
				if(type == 4 || type == 5) vx = -3;
			}

			// 火を吹く奴ならランダムで発射
			if(type == 5 && !fire && onGround && r.nextInt(15) == 0) fire = true;
			// 発射中なら動かない
			if(fire) vx = 0;

			// 重力処理
			vy++;
			// 最大落下スピードリミッター
			if (vy > 10) vy = 10;
		
			// tikeiCollision applies vx and vy itself, so this branch has no separate position
			// update.
			tikeiCollision();
		}
		else if(!die){
			// 叩かれて張り付いている奴処理
			vy = 0; vx = 0;
			// A pressed monster stays still until imageUp's counter stores it.
			y += vy; x += vx;
		}
		else{
			// 復活しない奴処理
			vy += 1;
			vx = 0;
			y += vy; x += vx;
			// A dead monster falls through tiles, because collision is skipped, until it passes
			// the map bottom (Map.HEIGHT rows of 12 px).
			if(y > Map.HEIGHT*12) store();
		}

		imageUp();

	}

	// プレイヤークラスからのジャンプ判定
	public void jump(){
		// もしも跳ねる能力をもっていてかつ着地中なら
		if(Panel.player[0].jumpLong) return;
		// Only type 2 bounces, and only while landed. Starting at vy -9, gravity runs first, so
		// the rise is 8+7+…+1 = 36 px if nothing blocks it.
		if(onGround && active && !pressed && !die && type == 2){
			vy -= 9;
			onGround = false;
		}
	}
	// プレイヤーに倒された時の処理
	public void die(){
		// Monsters not yet activated cannot be defeated or score.
		if(!active) return;
		Panel.effect.Edamage.play();
		Panel.score += score;
		// Type 3 sticks in place. Others pop up at vy -8 and fall.
		if(type == 3){
			pressed = true;
		}
		else{
			vy = -8;
			die = true;
		}
	}

	public void tikeiCollision(){
		//X方向の当たり判定を用いて移動先座標のX,Y座標を求める
		double newX = Math.ceil(x + vx);
		// vy is clamped to ±10 before rounding up.
		double newY = Math.ceil(y + Math.min(10, Math.max(vy, -10)));

		// モンスターのX,Y軸当たり判定を作成
		Rectangle atariX = new Rectangle((int)newX,		(int)y + heiSub,	width,	height - heiSub);
		Rectangle atariY = new Rectangle((int)x,		(int)newY + heiSub,	width,	height - heiSub);
		// 1x1 probes just below the left and right bottom corners detect whether there is ground
		// ahead.
		Rectangle atariL = new Rectangle((int)x - 1,	(int)y + 13,		1,		1);
		Rectangle atariR = new Rectangle((int)x + 13,	(int)y + 13,		1,		1);

		// X軸方向判定
		for(int i = 0; i < Map.WIDTH * Map.HEIGHT; i++){
			if(atariX.intersects(Map.mapchips[i].atari) && !Map.mapchips[i].through){
				coliX = i; break;
			}
			coliX = -1;
		}
		// 左右の足元判定
		for(int i = 0; i < Map.WIDTH * Map.HEIGHT; i++){
			if(atariL.intersects(Map.mapchips[i].atari) && !Map.mapchips[i].through){
				coliL = i; break;
			}
			coliL = -1;
		}
		for(int i = 0; i < Map.WIDTH * Map.HEIGHT; i++){
			if(atariR.intersects(Map.mapchips[i].atari) && !Map.mapchips[i].through){
				coliR = i; break;
			}
			coliR = -1;
		}
		// ﾏｯﾌﾟ上にX軸の地形が足場があったら、そことの移動後の当たり判定と移動後座標をつける
		if(coliX > -1){
			// Snaps flush against the tile's side and reverses the walking direction.
			if(vx > 0){
				x = Map.mapchips[coliX].x - width;
				vecright = false;
			}
			else if(vx < 0){ 
				x = Map.mapchips[coliX].x + Map.mapchips[coliX].width;
				vecright = true;
			}
			vx = 0;
		}
		else{ x = newX; }	// x軸判定が当たってないなら移動処理

		//Y軸方向判定
		for(int i = 0; i < Map.WIDTH	* Map.HEIGHT; i++){
			if(atariY.intersects(Map.mapchips[i].atari) && !Map.mapchips[i].through){
				coliY = i; break;
			}
			coliY = -1;	
		}
		// ﾏｯﾌﾟ上にY軸の地形が足場があったら、そことの移動後の当たり判定と移動後座標をつける
		if(coliY > -1){
			if(vy > 0){
				y = Map.mapchips[coliY].y - height;
				// Rides a horizontally moving platform by adding its vx.
				if(Map.mapchips[coliY].type == "moveH") x += Map.mapchips[coliY].vx;
				onGround = true;
			}
			else if(vy < 0){ y = Map.mapchips[coliY].y + Map.mapchips[coliY].height - heiSub; }
			vy = 0;
		}
		else{
			y = newY;
			onGround = false;
		}

		// These types turn back at ledges. No foothold on the left sets vecright; none on the
		// right clears it.
		if(type == 1 || type == 4 || type == 5){
			if(coliL < 0) {if(!vecright) vecright = true;	else return;}
			if(coliR < 0) {if(vecright) vecright = false;	else return;}
		}
	}

	public void imageUp(){
		// 死亡してるなら
		if(die) xdir = 5;
		// プレイヤーに踏まれている場合
		else if(pressed) {
			if(type == 3){
				// A squashed type 3 steps through columns 6 to 10, then is stored after 5 frames.
				// Other types hold column 4 for 6 frames.
				xdir = 6 + pat1;
				pat1++;
				if(pat1 >= 5) store();
			}
			else{
				xdir = 4;
				pat1++;
				if(pat1 >= 6) store();
			}
		}
		else if(fire){
			// The shooting animation uses columns 6 to 8, and the shot fires on the third frame.
			xdir = 6 + pat2;
			pat2++;
			if(pat2 >= 3) {
				// The first stored missile slot is reused. If none is free, no shot fires, but
				// fire still resets.
				for(int i = 0; i < Panel.MVALUE; i++){ 
					if(Panel.Emissile[i].isInStorage()){
						if(sound) Panel.effect.fireball1.play();
						Panel.Emissile[i].vecright = vecright;
						Panel.Emissile[i].type = 0;
						Panel.Emissile[i].xpos = 0;
						Panel.Emissile[i].ypos = 0;
						Panel.Emissile[i].width = 6;
						Panel.Emissile[i].height = 6;
						Panel.Emissile[i].y = y;
						Panel.Emissile[i].vy = 10;
						if(vecright){
							Panel.Emissile[i].x = x + width;
							Panel.Emissile[i].vx = 10;
						}
						else {
							Panel.Emissile[i].x = x - Panel.Emissile[i].width;
							Panel.Emissile[i].vx = -10;
						}
						break;
					}
				}
				fire = false;
				pat2 = 0;
			}
		}
		else{
			// pat0 cycles 0..15, so columns 0 to 3 each show for 4 frames.
			xdir = 0 + pat0/4;
			pat0++;
			if(pat0 >= 16) pat0 = 0;
		}
	}
	public void store(){
		init();
	}
	public boolean isInStorage(){
		if((x == STORAGE.x)&&(y == STORAGE.y)) return true;
		return false;
	}

	private void loadImage(){
		ImageIcon icon = new ImageIcon(this.getClass().getResource("image/gelun&magman.gif"));
		gelunmagman = icon.getImage();
	}
	public void draw(Graphics g, int offsetX, int offsetY){
		int xoff = xdir * width;
		int yoff = (ydir + type) * height;
		// When facing left, the destination x coordinates are swapped, which mirrors the frame.
		if(vecright) g.drawImage(gelunmagman, (int)x + offsetX,			(int)y + offsetY,			(int)x + offsetX + width,	(int)y + offsetY + height,
														xoff,						yoff,							xoff + width,				yoff + height, null);
		else g.drawImage(gelunmagman, (int)x + offsetX + width,	(int)y + offsetY,			(int)x + offsetX,			(int)y + offsetY + height,
														xoff,							yoff,							xoff + width,			yoff + height,	null);
	}
}

/*
 * Handles a pickup that waits in storage until placed. Each update animates coins and the goal,
 * and on overlap with the player's box it applies its type's effect to Panel's shared score,
 * states, time, life and player fields. It then returns to storage, except a goal touched while
 * states is 5. draw cuts a 12x12 frame from the item sheet.
 */
package obbeVex;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ImageIcon;

public class Item{
	private static final Point STORAGE = new Point(-100, -100);
	private Image item;		// アイテム画像
	int x, y;					// 座標
	int xdir, ydir;			// 画像の切り出し位置
	int type;					// 0:コイン,1～3:パワーアップ,4:タイム延長,5:毒,6:1UP,7:スター,8:ゴール
	int pat0;					// アニメーション変数

	Rectangle atari;		// プレイヤーとの衝突判定用

	public Item(){
		loadImage();
		x = STORAGE.x;
		y = STORAGE.y;
		pat0 = 0;
	}

	public void store(){
		x = STORAGE.x;
		y = STORAGE.y;
		pat0 = 0;
	}
	public boolean isInStorage(){
		if((x == STORAGE.x)&&(y == STORAGE.y)) return true;
		return false;
	}

	public void update(){
		if(Panel.player[0].die) return;
		if(Panel.player[0].goal) return;
		// The box is built before the storage check.
		atari = new Rectangle(x, y, 12, 12);

		if(isInStorage()) return;

		// pat0 cycles 0..7, and draw uses pat0/2, so 4 frames each show for 2 updates.
		if(type == 0 || type == 8){
			pat0++;
			if(pat0 >= 8) pat0 = 0;
		}

		if(atari.intersects(Panel.player[0].atari)) itemGet();
	}

	public void itemGet(){
		switch(type){
			case 0: Panel.effect.coin.play();
						Panel.player[0].coin++;
						break;
			case 1: Panel.effect.itemR.play();
						Panel.score += 500;
						// states 0 becomes 1; any other value becomes this item's level, 2, 3 or
						// 4.
						if(Panel.states == 0) Panel.states = 1;
						else Panel.states = 2;
						Panel.player[0].coinL = 0;
						break;
			case 2: Panel.effect.itemR.play();
						Panel.score += 500;
						if(Panel.states == 0) Panel.states = 1;
						else Panel.states = 3;
						Panel.player[0].coinL = 0;
						break;
			case 3: Panel.effect.itemR.play();
						Panel.score += 500;
						if(Panel.states == 0) Panel.states = 1;
						else Panel.states = 4;
						Panel.player[0].coinL = 0;
						break;
			case 4: Panel.effect.itemR.play();
						Panel.score += 500;
						// Adds 100 time. states 5 is reset to 1.
						Panel.time += 100;
						if(Panel.states == 5) Panel.states = 1;
						Panel.player[0].coinL = 0;
						break;
			case 5: Panel.score += 500;
						// A nonzero states drops to 0. At 0 the player dies with vy -8 and loses
						// control. If the player is already dead, the early return leaves the item
						// in place.
						if(Panel.states != 0){
							Panel.effect.damage1.play();
							Panel.states = 0;
						}
						else {
							if(Panel.player[0].die) return;
							Panel.player[0].vy = -8;
							Panel.player[0].die = true;
							Panel.player[0].contr = false;
						}
						Panel.player[0].coinL = 0;
						break;
			case 6: Panel.effect.oneup.play();
						Panel.life++;
						Panel.oneup = true;
						if(Panel.states == 5) Panel.states = 1;
						Panel.player[0].coinL = 0;
						break;
			case 7: Panel.effect.itemR.play();
						Panel.score += 500;
						// Sets the player's star counter to 300.
						Panel.player[0].star = 300;
						if(Panel.states == 5) Panel.states = 1;
						Panel.player[0].coinL = 0;
						break;
			// The goal does nothing while states is 5.
			case 8:  if(Panel.states != 5){
							Panel.effect.goal.play();
							Panel.player[0].goal = true;
							Panel.player[0].contr = false;
						}
						break;
		}
		// A goal touched while states is 5 stays put so it can be touched again later.
		if(!(type == 8 && Panel.states == 5)) store();
	}

	private void loadImage(){
		ImageIcon icon = new ImageIcon(this.getClass().getResource("image/items.gif"));
		item = icon.getImage();
	}
	public void draw(Graphics g, int offsetX, int offsetY){
		// The column is xdir plus the animation step pat0/2.
		int xoff = (xdir + pat0 / 2) * 12; 
		int yoff = ydir * 12;
		g.drawImage(item, x + offsetX, y + offsetY,
						x + offsetX + 12, y + offsetY + 12,
						 xoff, yoff, xoff + 12, yoff + 12,  null);
	}
}

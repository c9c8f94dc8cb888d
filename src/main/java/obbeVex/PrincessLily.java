/*
 * A scripted character that is stored and activated with the same storage-point scheme as the
 * projectiles. Each update adds gravity, resolves tile collision one axis at a time and picks a
 * frame. Collision carries her along a moving floor and records whether she stands on ground.
 * imageUp chooses the pose from flags in priority order, victory2, sit2, decline, kiss, then sit,
 * falling back to running or standing.
 */
package obbeVex;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ImageIcon;

//プリンセスリリー
public class PrincessLily{
	//物置
	private static final Point STORAGE = new Point(-100,-100);
	//イメージ
	private Image princesslily;
	//リリーの種類
	int type;
	//位置
	double x,y;
	//形
	int xdir,ydir;
	/**
	 * pat0 drives the run cycle. pat1 and pat2 are only read here, as offsets into the kiss and
	 * victory frames.
	 */
	int pat0,pat1,pat2;
	/**
	 * The hit box is 12 wide, while frames are drawn 24 wide and 6 px to the left, which centres
	 * the box in the frame.
	 */
	int width = 12;
	int width2 = 24;
	int height = 24;
	/**
	 * Trims the top of the hit box: atari runs from y + heiSub to y + height.
	 */
	int heiSub;
	//速度
	double vx,vy;
	//めり込み用
	int coliX,coliY;
	//地面
	boolean onGround;
	boolean sit;
	boolean kiss;
	boolean decline;
	boolean sit2;
	boolean victory2;
	boolean vecright;
	//範囲(あたり判定用)
	public Rectangle atari;

	//コンストラクタ
	public PrincessLily(){
		loadImage();		//画像読み込み
		init();				//初期化
	}
	//初期設定
	public void init(){
		x = STORAGE.x;
		y = STORAGE.y;
		vx = 0;
		vy = 0;
		xdir = 0;
		ydir = 0;
		pat0 = 0;
		pat1 = 0;
		onGround = false;
		vecright = false;
		sit = false;
		kiss = false;
		decline = false;
		sit2 = false;
		victory2 = false;
		coliX = -1;
		coliY = -1;
	}
	//更新
	public void update(){
		//死亡判定
		if(Panel.player[0].die)return;
		if(Panel.player[0].goal)return;
		//範囲セット
		atari = new Rectangle((int)x, (int)y + heiSub, width, height - heiSub);
		//読み込み拒否
		if(isInStorage())return;
		// Gravity adds 1 per frame, capped at 10.
		vy ++;
		if(vy > 10)vy = 10;
		tikeiCollision();
		imageUp();
	}
	//タイル当たり判定
	public void tikeiCollision(){
		//移動先決定
		double newX = Math.ceil(x + vx);
		//床に「移動床」が存在していたら
		if(coliY >= 0)
		if(Map.mapchips[coliY].type == "moveH")
		newX = Math.ceil(x + vx + Map.mapchips[coliY].vx);
		// newX already includes the floor tile's vx when that tile is "moveH", because coliY still
		// holds last frame's floor hit, which lets her ride it. The fall step is clamped to ±10.
		double newY = Math.ceil(y + (Math.min(10, Math.max(vy, -10))));
		Rectangle atariX = new Rectangle((int)newX, (int)y + heiSub, width, height - heiSub);
		Rectangle atariY = new Rectangle((int)x, (int)newY + heiSub, width, height - heiSub);
		//X軸
		for(int i = 0;i < Map.WIDTH * Map.HEIGHT;i ++){
			if(atariX.intersects(Map.mapchips[i].atari)
				&& !Map.mapchips[i].through){
				coliX = i;
				break;
			}else{
				coliX = -1;
			}
		}
		//めり込み防止
		if(coliX > -1){
			//右
			if(vx > 0)x = Map.mapchips[coliX].x - width;
			//左
			else if(vx < 0)x = Map.mapchips[coliX].x + Map.mapchips[coliX].width;
			//速度ゼロ
			vx = 0;
			
		}else{
			x = newX;
		}
		//Y軸
		for(int i = 0;i < Map.WIDTH * Map.HEIGHT;i ++){
			if(atariY.intersects(Map.mapchips[i].atari)
				&& !Map.mapchips[i].through){
				// Landing puts her bottom on the tile top. A ceiling hit puts the trimmed top of
				// the hit box at the tile bottom. Either way vy is zeroed.
				coliY = i;
				break;
			}else{
				coliY = -1;
			}
		}
		//めり込み防止
		if(coliY > -1){
			//下
			if(vy > 0){
				//着地
				y = Map.mapchips[coliY].y - height;
				//ジャンプ解禁
				onGround = true;
			}else if(vy < 0)
			//上
			y = Map.mapchips[coliY].y + Map.mapchips[coliY].height - heiSub;
			//速度ゼロ
			vy = 0;
			
		}else{
			y = newY;
			//空中、ジャンプ禁止
			onGround = false;
		}
	}

	//画形更新
	public void imageUp(){
		
		//勝利ポーズ
		if(victory2){
			ydir = 2;
			// Each victory column is held for 3 steps of pat2.
			xdir = 13 + pat2 / 3;
		}
		//お座り
		else if(sit2){
			xdir = 1;
			ydir = 1;
		}
		//拒否
		else if(decline){
			xdir = 0;
			ydir = 1;
		}
		//キス
		else if(kiss){
			pat0 = 0;
			ydir = 0;
			xdir = 15 + pat1;
		}
		//座り込み
		else if(sit){
			pat0 = 0;
			pat1 = 0;
			ydir = 0;
			xdir = 5;
		}else{
			pat1 = 0;
			ydir = 0;
		//走っているとき
		if(vx != 0){
			// pat0 runs from 0 to 15, so columns 1 to 4 each show for 4 frames.
			xdir = 1 + pat0 / 4;
			pat0 ++;
			if(pat0 >= 16)pat0 = 0;
		//静止時
		}else{
			xdir = 0;
		}
		}
	}
	//格納
	public void store(){
		init();
	}
	//物置かどうか判定
	public boolean isInStorage(){
		if(x == STORAGE.x && y == STORAGE.y)return true;
		else return false;
	}
	//画像読み込み
	private void loadImage(){
		ImageIcon icon = new ImageIcon(this.getClass().getResource("image/princessLily.gif"));
		princesslily = icon.getImage();
	}
	//描画
	public void draw(Graphics g,int panelOffsetX,int panelOffsetY){
				// Frames are 24-wide cells. Left-facing draws swap the destination x edges to
				// mirror the frame.
				int xoff = xdir * width2;
				int yoff = ydir * height;
		if(vecright){
			g.drawImage(princesslily
					,(int)x-6 + panelOffsetX,(int)y + panelOffsetY
					,(int)x-6 + panelOffsetX + width2,(int)y + panelOffsetY + height
					,xoff, yoff
					,xoff + width2, yoff + height
					,null);
		}else{
			g.drawImage(princesslily
					,(int)x-6 + panelOffsetX + width2,(int)y + panelOffsetY
					,(int)x-6 + panelOffsetX,(int)y + panelOffsetY + height
					,xoff, yoff
					,xoff + width2, yoff + height
					,null);
		}
	}
}

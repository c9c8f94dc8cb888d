/*
 * An enemy that waits parked off-screen, starts moving once its box enters the visible panel, and
 * then moves by one of three patterns chosen by type. update runs each frame: it rebuilds atari,
 * moves the enemy, resolves tiles through tikeiCollision and steps the frame through imageUp. die
 * launches it upward, and falling below the map sends it back to the parking point through store
 * and init.
 */
package obbeVex;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ImageIcon;

public class Ballbat{

	//キャラが待機しているところのグローバル座標
	private static final Point STORAGE=new Point(-100,-100);
	private Image ballbat;
	int type;
	double x,y;								//座標
	int xdir, ydir;							//表示座標
	int pat0, pat1;
	int width=12,height=12;						//サイズ
	int heiSub;								//高さの一部分を切り抜く
	double vx, vy;							//速度
	int coliX,coliY;						//当たり判定マップ番号
	boolean active;							//活動中か待機中か
	boolean onGround;						//地面についているか
	boolean die;							//退場判定
	boolean pressed;							//踏みつけられた時
	boolean vecright,vecdown;				//進行方向
	int score;								//スコア
	public Rectangle atari;				//あたり判定作る用


	public Ballbat(){
		loadImage();
		init();
	}

	public void init(){
		x=STORAGE.x;  y=STORAGE.y;
		vx=0;         vy=0;
		xdir=0;       ydir=0;
		pat0=0;       pat1=0;
		active=false; onGround=false;
		vecright=false; vecdown=false;
		coliX=-1;     coliY=-1;

	}

	public void update(){

		//死んだら動かさない
		if(Panel.player[0].die)return;
		if(Panel.player[0].goal)return;

		//あたり判定セット
		atari=new Rectangle((int)x, (int)y+heiSub, width, height-heiSub);

		if(isInStorage())return;

		//描画範囲に入ったら動き始める
		if( x+width  >=-Panel.panelOffsetX && x<=Panel.WIDTH -Panel.panelOffsetX
		 && y+height >=-Panel.panelOffsetY && y<=Panel.HEIGHT-Panel.panelOffsetY)active=true;

		if(!active)return;


		//普通に動いてるとき
		if(!die&&!pressed){
	
			switch(type){
			case 0:
				//向いている方向に真っすぐ進む
				if(vecright)vx= 2;
				else vx=-2;
			break;
			case 1:
				//ゆっくりしたプレスのように上下に移動
				if(vecdown)vy+=1;
				else vy-=1;

				// vy steps by one per frame and flips only after passing 4, so it runs 0,1,...,5
				// and then back down to -5.
				if(vy<-4||vy>4)vecdown=!vecdown;

				//プレイヤーの方を向く
				if(x<Panel.player[0].x)vecright=true;
				else vecright=false;
			break;
			case 2:
				//ゆっくりした移動に停滞する場所がなくなった動き
					//プレイヤー方向に近づく
				if(x<Panel.player[0].x){ vx+=0.5; if(vx> 10) vx= 10; vecright=true; }
				else                    { vx-=0.5; if(vx<-10) vx=-10; vecright=false; }
				if(y<Panel.player[0].y){ vy+=0.5; if(vy> 10) vy= 10;}
				else                    { vy-=0.5; if(vy<-10) vy=-10;}
			break;
			default:
			break;
			}
			tikeiCollision();

		//踏まれているとき
		}else if(!die){
			vy=0;
			vx=0;
			y+=vy; x+=vx;
		//死んでるとき
		}else{
			// Falls from the -8 set by die without any tile collision; tiles are 12 pixels, so the
			// test is the map's bottom edge.
			vy+=1; vx=0;
			y+=vy; x+=vx;
			if(y>Map.HEIGHT*12) store();
		}


		//座標用画像当たり判定を作成
		imageUp();

	}


	//踏まれたときに呼び出し
	public void die(){
		if(!active)return;

		Panel.effect.Edamage.play();
		Panel.score+=score;

		vy=-8;
		die=true;
	}



	//当たり判定
	public void tikeiCollision(){

		//X軸について
		double newX = Math.ceil(x+vx);	//次に進むはずの座標を仮に入れておく

		//横移動床に乗っている場合
		if(coliY>=0&&Map.mapchips[coliY].type=="moveH") newX = Math.ceil(x+vx+Map.mapchips[coliY].vx);	//床の移動速度を加える

		// vy is clamped to plus or minus 10 and ceil rounds up, so x=10.2 with vx=-2 gives 9. X is
		// tested at the old y and Y at the old x.
		double newY = Math.ceil(y+Math.min(10,Math.max(vy, -10)));		//次に進むはずの座標を仮に入れておく

		//次に進むはずの座標で敵の当たり判定を作る
		Rectangle atariX=new Rectangle( (int)(newX), (int)y+heiSub, width, height-heiSub),
		          atariY=new Rectangle( (int)x, (int)(newY)+heiSub, width, height-heiSub);

		//敵の次に進むはずの座標とマップの当たり判定で判定
		for(int i=0;i<Map.WIDTH*Map.HEIGHT;i++)
			if( atariX.intersects(Map.mapchips[i].atari) && !Map.mapchips[i].through) { coliX=i; break; }else coliX=-1;//当たった座標判定

		if(coliX>-1){	//当たり判定が当たったならば
			// Snaps to the tile edge and turns around, except type 2, which keeps facing the
			// player.
			if( vx>0 ){ x = Map.mapchips[coliX].x - width; if(type!=2)vecright=false; }	//めり込まない
			else if( vx<0 ){ x = Map.mapchips[coliX].x + Map.mapchips[coliX].width; if(type!=2)vecright=true; }	//めり込まない
			vx=0;	//移動は止める
		}else x=newX;	//無いなら全力の移動

		//Y軸についても同様(carrySpeed効果無し)
		for(int i=0;i<Map.WIDTH*Map.HEIGHT;i++)
			if( atariY.intersects(Map.mapchips[i].atari) && !Map.mapchips[i].through) { coliY=i; break; }else coliY=-1;//当たった座標判定
		if(coliY>-1){
			if( vy>0 ){ y = Map.mapchips[coliY].y - height; onGround=true; }	//めり込まない
			else if( vy<0 ){ y = Map.mapchips[coliY].y + Map.mapchips[coliY].height - heiSub; }	//めり込まない
			vy=0;	//移動は止める
		}else{ y=newY; onGround=false; }	//無いなら全力の移動
	}

	//アニメーションの画像番号を更新する
	public void imageUp(){
		// Dead shows column 3; pressed shows column 2 and parks the enemy after six updates;
		// otherwise pat0 cycles 0 to 3, so xdir runs 0,0,1,1 and each frame lasts two updates.
		if(die) xdir=3;
		else if(pressed){ xdir=2; pat1++; if(pat1>=6) store();}
		else{ xdir=0+pat0/2; pat0++; if(pat0>=4) pat0=0;}
	}

	public void store(){
		init();
	}

	//キャラが待機してるかの判定
	public boolean isInStorage(){
		if(x==STORAGE.x&&y==STORAGE.y) return true;
		return false;

	}


	private void loadImage(){
		ImageIcon icon=new ImageIcon(this.getClass().getResource("image/ballbat.gif"));
		ballbat=icon.getImage();
	}

	public void draw(Graphics g, int offsetX, int offsetY){
		//向きによって左右反転して描画
		int xoff=xdir*width, yoff=(ydir+type)*height;
			// Swapping the destination's left and right edges mirrors the cell; the source column
			// is xdir and the row is ydir plus type.
			if(vecright)
				g.drawImage(ballbat, (int)x+offsetX, (int)y+offsetY, (int)x+offsetX+width, (int)y+offsetY+height, xoff, yoff, xoff+width, yoff+height, null);
			else
				g.drawImage(ballbat, (int)x+offsetX+width, (int)y+offsetY, (int)x+offsetX, (int)y+offsetY+height, xoff, yoff, xoff+width, yoff+height, null);
	}

}

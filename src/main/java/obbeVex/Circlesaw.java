/*
 * A saw enemy with the same parking, activation and death handling as Ballbat, but moving by type:
 * type 0 closes in on the player only while the player faces away, type 1 only while the player
 * faces it, and type 2 swings on a fixed loop. Types 0 and 1 are held inside the map by gamen and
 * blocked only by moveBan tiles in tikeiCollision; type 2 skips both.
 */
package obbeVex;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ImageIcon;

public class Circlesaw{

	//キャラが待機しているところのグローバル座標
	private static final Point STORAGE=new Point(-100,-100);
	private Image circlesaw;
	int type;
	double x,y;								//座標
	int xdir, ydir;							//表示座標
	int pat0;
	int width=12,height=12;						//サイズ
	int heiSub;								//高さの一部分を切り抜く
	double vx, vy;							//速度
	int coliX,coliY;						//当たり判定マップ番号
	boolean active;							//活動中か待機中か
	boolean onGround;						//地面についているか
	boolean die;							//退場判定
	boolean vecright,vecdown;				//進行方向
	int score;								//スコア
	public Rectangle atari;				//あたり判定作る用


	public Circlesaw(){
		loadImage();
		init();
	}

	public void init(){
		x=STORAGE.x;  y=STORAGE.y;
		vx=0;         vy=0;
		xdir=0;       ydir=0;
		pat0=0; heiSub=0;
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
		if(!die){
	
			switch(type){
			case 0:
				//プレイヤーを追う
				if(x<Panel.player[0].x)vecright=true;
				else vecright=false;

				// vecright was just set to point at the player, so matching the player's own
				// facing means the player looks away; speed then grows 0.25 per frame up to 4,
				// aiming 6 pixels below the player's y. Otherwise the saw stops at once.
				if(vecright==Panel.player[0].vecright){
					//プレイヤー方向に近づく
					if(x<Panel.player[0].x){ vx+=0.25; if(vx>  4) vx= 4; vecright=true; }
					else                    { vx-=0.25; if(vx<-4) vx=-4; vecright=false; }

					if(y<Panel.player[0].y+6){ vy+=0.25; if(vy>  4) vy= 4;}
					else                    { vy-=0.25; if(vy<-4) vy=-4;}						
				}else{ vx=0; vy=0; }

				// gamen clamps to the map first, so the tile test starts from a position inside
				// the map.
				gamen();
				tikeiCollision();
			break;
			case 1:
				//プレイヤーがこちらを向いている間だけ近づく
				if(x<Panel.player[0].x)vecright=true;
				else vecright=false;

				// The opposite test: the saw moves only while the player faces it.
				if(vecright!=Panel.player[0].vecright){
					//プレイヤー方向に近づく
					if(x<Panel.player[0].x){ vx+=0.25; if(vx>  4) vx= 4; vecright=true; }
					else                    { vx-=0.25; if(vx<-4) vx=-4; vecright=false; }

					if(y<Panel.player[0].y+6){ vy+=0.25; if(vy>  4) vy= 4;}
					else                    { vy-=0.25; if(vy<-4) vy=-4;}						
				}else{ vx=0; vy=0;}

				gamen();
				tikeiCollision();
			break;
			case 2:
				//swung
				int kaitenM=8;
				// Each speed moves in steps of one to plus or minus 8 and turns there; with the
				// zeros init leaves, both axes change in step, so the saw runs back and forth
				// along a diagonal.
				if(vecright){ if(vx>=kaitenM) vecright=false; else vx+=1; }
				else { if(vx<=-kaitenM) vecright=true; else vx-=1; }
				if(vecdown){ if(vy>=kaitenM) vecdown=false; else vy+=1; }
				else { if(vy<=-kaitenM) vecdown=true; else vy-=1; }


				y+=vy; x+=vx;	
			break;
			default:
			break;
			}

		//死んでるとき
		}else {
			// Falls from the -8 set by die until it is below the map, then parks.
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

	
	//画面端で止める
	public void gamen(){
		// Map size in pixels is tile count times 12; touching a border zeroes the speed on that
		// axis.
		if(x<0){ vx=0; x=0; }
		if(x>Map.WIDTH*12-width){ vx=0; x=Map.WIDTH*12-width; }
		if(y<0){ vy=0; y=0; }
		if(y>Map.HEIGHT*12-height){ vy=0; y=Map.HEIGHT*12-height; }
	}



	//当たり判定
	public void tikeiCollision(){

		//X軸について
		double newX = Math.ceil(x+vx);	//次に進むはずの座標を仮に入れておく

		//横移動床に乗っている場合
		if(coliY>=0&&Map.mapchips[coliY].type=="moveH") newX = Math.ceil(x+vx+Map.mapchips[coliY].vx);	//床の移動速度を加える

		double newY = Math.ceil(y+Math.min(10,Math.max(vy, -10)));		//次に進むはずの座標を仮に入れておく

		//次に進むはずの座標で敵の当たり判定を作る
		Rectangle atariX=new Rectangle( (int)(newX), (int)y+heiSub, width, height-heiSub),
		          atariY=new Rectangle( (int)x, (int)(newY)+heiSub, width, height-heiSub);

		//敵の次に進むはずの座標とマップの当たり判定で判定
		for(int i=0;i<Map.WIDTH*Map.HEIGHT;i++)
			if( atariX.intersects(Map.mapchips[i].atari) && Map.mapchips[i].type=="moveBan") { coliX=i; break; }else coliX=-1;//当たった座標判定

		if(coliX>-1){	//当たり判定が当たったならば
			if( vx>0 ){ x = Map.mapchips[coliX].x - width;}	//めり込まない
			else if( vx<0 ){ x = Map.mapchips[coliX].x + Map.mapchips[coliX].width;}	//めり込まない
			vx=0;	//移動は止める
		}else x=newX;	//無いなら全力の移動

		//Y軸についても同様(carrySpeed効果無し)
		for(int i=0;i<Map.WIDTH*Map.HEIGHT;i++)
			if( atariY.intersects(Map.mapchips[i].atari) && Map.mapchips[i].type=="moveBan") { coliY=i; break; }else coliY=-1;//当たった座標判定
		if(coliY>-1){
			if( vy>0 ){ y = Map.mapchips[coliY].y - height; onGround=true; }	//めり込まない
			else if( vy<0 ){ y = Map.mapchips[coliY].y + Map.mapchips[coliY].height - heiSub; }	//めり込まない
			vy=0;	//移動は止める
		}else{ y=newY; onGround=false; }	//無いなら全力の移動
	}

	//アニメーションの画像番号を更新する
	public void imageUp(){
		if(die) xdir=3;
		else switch(type){
		case 0:
			// The spin animation runs only on frames where type 0 is moving, matching the test in
			// update; a stopped saw shows column 0.
			if(vecright==Panel.player[0].vecright){ xdir=0+pat0/2; pat0++; if(pat0>=4) pat0=0;}
			else xdir=0;
			break;
		case 1:
			if(vecright!=Panel.player[0].vecright){ xdir=0+pat0/2; pat0++; if(pat0>=4) pat0=0;}
			else xdir=0;
			break;
		case 2:
			xdir=0+pat0/2; pat0++; if(pat0>=4) pat0=0;
			break;
		default:
		}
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
		ImageIcon icon=new ImageIcon(this.getClass().getResource("image/circlesaw.gif"));
		circlesaw=icon.getImage();
	}

	public void draw(Graphics g, int offsetX, int offsetY){
		//向きによって左右反転して描画
		int xoff=xdir*width, yoff=(ydir+type)*height;
			if(vecright)
				g.drawImage(circlesaw, (int)x+offsetX, (int)y+offsetY, (int)x+offsetX+width, (int)y+offsetY+height, xoff, yoff, xoff+width, yoff+height, null);
			else
				g.drawImage(circlesaw, (int)x+offsetX+width, (int)y+offsetY, (int)x+offsetX, (int)y+offsetY+height, xoff, yoff, xoff+width, yoff+height, null);
	}

}

/*
 * Pooled sprite object that waits parked at an off-screen storage point until something places it,
 * and does nothing while parked or while the first entry of Panel.player is dead or at its goal.
 * It turns active once its box overlaps the camera view and then moves by type: type 0 flies
 * straight at 5 per frame, type 1 walks at 3, and type 2 steers toward the first player's x. Types
 * 1 and 2 drop a projectile from the Panel.Emissile pool at intervals and resolve tile collisions
 * axis by axis. A dead one falls away and a pressed one plays a short animation, and both are then
 * stored again. draw cuts a cell from the sprite sheet chosen by xdir and type, mirrored when
 * facing left.
 */
package obbeVex;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ImageIcon;

public class ToriCanno{
	/**
	 * Parking spot: isInStorage tests x and y against this point exactly, so placing an object
	 * here is what marks its slot free.
	 */
	private static final Point STORAGE = new Point(-100, -100);
	private Image toricanno;
	int type;//たまごは0
	double x, y;
	int xdir, ydir;
	int pat0, pat1;//アニメーション用カウンタ
	int width = 12, height = 12, heiSub;//サイズ
	double vx, vy;
	/**
	 * coliY carries over to the next tikeiCollision call, where it lets a chip the object touched
	 * add its own vx.
	 */
	int coliX, coliY;//重なったチップのID(-1=めり込みなし)
	boolean active, onGround, die, pressed;
	/**
	 * Frame counter between projectile drops.
	 */
	int span;
	boolean vecright;
    boolean vecdown;
    int score;
	/**
	 * Hit box with the top heiSub pixels removed.
	 */
	public Rectangle atari;

	//★コンストラクタ☆//
	public ToriCanno(){		
		loadImage();
		init();
	}

	/**
	 * Resets position, motion, animation and flags; die, pressed, type and score keep their
	 * values.
	 */
	public void init(){
		x = STORAGE.x;
		y = STORAGE.y;
		vx = 0.0;
		vy = 0.0;
		xdir = 0;	ydir = 0;
		pat0 = 0;	pat1 = 0;//スプライト進行を初期化
		active = false;
		onGround = false;
		vecright = false;
		span = 0;//投下間隔カウンタ
		coliX = -1;
		coliY = -1;
	}

	public void update(){
		if(Panel.player[0].die)return;
		if(Panel.player[0].goal)return;
		
		// Rebuilt before the storage check, so it is refreshed even while the object is parked.
		atari = new Rectangle((int)x, (int)y + heiSub, width, height - heiSub);

		if(isInStorage())return;

		//カメラのボーダー内判定
		if(x + width >= -Panel.panelOffsetX              &&
			x <= Panel.WIDTH  - Panel.panelOffsetX       &&
			y + height >= -Panel.panelOffsetY            &&
			y <= Panel.HEIGHT - Panel.panelOffsetY){
				// active is cleared only by init, so types 1 and 2 keep updating after they leave
				// the view.
				active = true;
		}
		else if(type == 0){
			//画面外なので格納
			store();
		}
		if(!active)return;

		if(!die && !pressed){
			switch(type){
			case 0://たまご
			    // Type 0 skips tile collision and moves by whatever vy it holds.
			    if(vecright){
			    	vx = 5;
			    }else{
			    	vx = -5;}
			    y = y + vy;
			    x = x + vx;
				break;
			case 1://歩行
				if(vecright){
			    	vx = 3;
			    }else{
			    	vx = -3;
			    }
				span++;
				if(span >= 24){
					drop();
					span = 0;
				}
				tikeiCollision();
				break;
			case 2://飛行
				// vx moves 0.25 per frame toward the player, so going from -8 to +8 takes 64
				// frames.
				if(x < Panel.player[0].x){
                    vx += 0.25;
                    if(vx > 8){
                        vx = 8;
                    }
                    vecright = true;
                }else{
                    vx -= 0.25;
                    if(vx < -8){
                        vx = -8;
                    }
                    vecright = false;
                }
				span++;
				if(span >= 16){
					drop();
					span = 0;
				}
				tikeiCollision();
				break;
			}
		}else if(!die){//凍結
			// Pressed but alive: held still while imageUp counts down to storage.
			vy = 0;
			vx = 0;
			y = y + vy;
			x = x + vx;
		}else{//死
			// After die() sets vy to -8, it rises for 8 frames and then falls faster each frame,
			// until y passes Map.HEIGHT times 12 and the object is stored.
			vy++;
			vx = 0;
			y = y + vy;
			x = x + vx;
			if(y > Map.HEIGHT * 12){
				store();
			}
		}
		imageUp();
	}

	public void die(){
		// Only an active object can die; its score is added to Panel.score.
		if(!active)return;
		Panel.effect.Edamage.play();
		Panel.score += score;
		vy = -8;
		die = true;
	}

	public void drop(){
		// Uses the first parked missile slot; if none is free, nothing drops. The missile starts
		// just below this object and falls at 10 per frame.
		for(int i = 0; i < Panel.MVALUE; i++){
			if(Panel.Emissile[i].isInStorage()){
				Panel.Emissile[i].vecright = true;
				Panel.Emissile[i].type = 7;
				Panel.Emissile[i].xpos = 48;
				Panel.Emissile[i].ypos = 12;
				Panel.Emissile[i].width = 12;
				Panel.Emissile[i].height = 12;
				Panel.Emissile[i].y = y + height;
				Panel.Emissile[i].vy = 10;
				Panel.Emissile[i].x = x;
				Panel.Emissile[i].vx = 0;
				break;
			}
		}
	}

	public void tikeiCollision(){
		 //x方向への移動
		//マップチップとの接触をチェック
		double newX = Math.ceil(x + vx);
		// Touching a chip of type "moveH" adds that chip's horizontal speed.
		if( coliY >= 0 && Map.mapchips[coliY].type == "moveH")
		    newX = Math.ceil(x + vx + Map.mapchips[coliY].vx);
        // Vertical step is clamped to ±10, so a vy of 14 moves only 10.
        double newY = Math.ceil(y + Math.min(10, Math.max(vy, -10)));

       // Separate boxes test an x-only move and a y-only move, so each axis is resolved on its
       // own.
       Rectangle atariX = new Rectangle((int)newX, (int)y + heiSub, width, height - heiSub);
       Rectangle atariY = new Rectangle((int)x, (int)newY + heiSub, width, height - heiSub);

        //新位置で重なっているマップチップを見つける
        for(int i=0; i<Map.WIDTH*Map.HEIGHT; i++){
            if(atariX.intersects(Map.mapchips[i].atari) && Map.mapchips[i].through == false){
                coliX = i;
                break;
            }
            // Reset on each miss, so coliX ends at -1 when no solid chip overlaps.
            coliX = -1;
        }

        if(coliX > -1){//マップチップと接触
            // The object snaps flush to the chip's side; types 0 and 1 turn around, while type 2
            // keeps facing the player.
            if(vx > 0){
                x = Map.mapchips[coliX].x - width;
                //見ている方向を変更
                if(type != 2)vecright = false;
            }
            else if(vx < 0){
                x = (Map.mapchips[coliX].x + Map.mapchips[coliX].width);
                //見ている方向を変更
                if(type != 2)vecright = true;
            }
            vx = 0;
        }
        else{
            x = newX;
        }
        //y方向への移動
        //マップチップとの接触をチェック
        for(int i=0; i<Map.WIDTH*Map.HEIGHT; i++){
            if(atariY.intersects(Map.mapchips[i].atari) && Map.mapchips[i].through == false){
                coliY = i;
                break;
            }
            coliY = -1;
        }

        if(coliY > -1){//マップチップと接触
            // Landing puts the object on top of the chip.
            if(vy > 0){//落下中にぶちあたった
                y = Map.mapchips[coliY].y - height;
                onGround = true;
            }
            else if(vy < 0){
                // A hit from below puts the hit box just under the chip.
                y = Map.mapchips[coliY].y + Map.mapchips[coliY].height - heiSub;
            }
            vy = 0;
        }
        else{
            //これで確定
            y = newY;
            onGround = false;
        }
	}
    public void imageUp(){
    	// xdir is the sheet column: 5 when dead, 4 when pressed, otherwise pat1/2 cycles columns
    	// 0–3 for type 0 and 0–1 for others.
    	if (die){
    		xdir = 5;
    	}else if(pressed){
    		xdir = 4;
    		pat0++;
	    	if(pat0 >= 6){
	    		store();
	    	}
    	}else if (type == 0){
    		xdir = 0 + pat1 / 2;
        	pat1++;
        	if (pat1 >= 8) pat1 = 0;
    	}else{
    		xdir = 0 + pat1 / 2;
        	pat1++;
        	if (pat1 >= 4) pat1 = 0;
    	}

    }
    public void store(){
		init();
	}
	public boolean isInStorage(){
		// Exact double comparison holds because init assigns whole-number coordinates.
		if (x == STORAGE.x && y == STORAGE.y) return true;
		return false;
	}

	private void loadImage(){
	    //スプライト読み込み
	    ImageIcon icon = new ImageIcon(getClass().getResource("image/toricanno.gif"));
	    toricanno = icon.getImage();
	}
	//★★draw★★//
	public void draw(Graphics g, int offsetX, int offsetY){
		int xoff = xdir * width;
		// Sheet rows are height pixels tall, and each type starts on its own row.
		int yoff = (ydir + type) * height;
		if(vecright){
			g.drawImage(toricanno, (int) x + offsetX, (int) y + offsetY, (int) x + offsetX + width, (int) y + offsetY + height, xoff, yoff, xoff + width, yoff + height, null);
		}else{
			// Swapping the destination x bounds mirrors the cell for left-facing drawing.
			g.drawImage(toricanno, (int) x + offsetX + width, (int) y + offsetY, (int)x + offsetX, (int)y + offsetY + height, xoff, yoff, xoff + width, yoff + height, null);
		}
	}
}

/*
 * Holds the player character's per-frame state (position, velocity, animation counters and many
 * flags) and advances it. Input methods such as accLeft, jump, kick and shot only change velocity
 * and flags. update() then rebuilds the hitbox, applies gravity or buoyancy, resolves enemy
 * contacts before terrain, clamps to the screen and drains coins, and finally imageUp() picks a
 * sprite cell that draw() renders. Most rules read or write shared static state in Panel (states,
 * Pmagic, score, effect, Pmissile) and Map (enemy arrays, mapchips), so changes to Panel.states
 * alter physics, hitbox, attacks and the sprite rows used.
 */
package obbeVex;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.ImageIcon;

public class Player {

	private Image player;				//プレイヤー画像

	/**
	 * Sprite-sheet column and row chosen by imageUp; draw multiplies both by 24 and shifts the row
	 * by three per Panel.states.
	 */
	public int xdir,ydir;				//画像
	/**
	 * Animation frame counters, one per animation; each animation method zeroes the others'
	 * counters so a newly started animation begins at its first frame. This class only initializes
	 * pat10, which the cry, kiss and boss-clear frames read.
	 */
	public int pat0,pat1,pat2,pat3,pat3stop,pat4,pat5,pat6,pat7,pat8,pat9,pat10;

	//キーの状態
	boolean upkey;
	boolean downkey;
	/**
	 * While true, kick() returns without doing anything.
	 */
	boolean kickLong;
	boolean leftkey;
	boolean rightkey;
	boolean zkey;
	/**
	 * While true, jump() and swimJump() return without changing velocity.
	 */
	boolean jumpLong;
	boolean xkey;
	boolean magicLong;
	boolean delkey;
	/**
	 * Cleared by die, slides and the victory and embarrassed animations, and set again when a
	 * slide or the embarrassed animation ends.
	 */
	boolean contr;

	/**
	 * The hitbox top is y+heiSub; every height/heiSub pair chosen in update sums to 24, so the
	 * hitbox bottom always sits at y+24 and only its top moves.
	 */
	int width=12,height,heiSub;
	/**
	 * jump is the upward speed subtracted from vy by jump() and swimJump(); update recomputes it
	 * each frame.
	 */
	double x,y,vx,vy,jump;
	/**
	 * coinL accumulates drain points; every 20 costs one coin, or the player's life when coin is
	 * 0. inv and star count down remaining frames of post-hit and star invincibility.
	 */
	int coin,coinL,inv,star;
	boolean goal;
	/**
	 * Indexes into Map.mapchips of the chips hit on the last terrain pass, or -1; coliY is read at
	 * the start of the next pass to carry the player along a moving chip.
	 */
	int coliX,coliY;

	boolean die;		//ミス
	boolean vecright;	//向き
	boolean dash;		//ダッシュキー状態
	boolean onGround;	//着地状態
	boolean squat;		//しゃがんでいる
	boolean slide;		//ブレーキ滑り
	boolean kick;		//キック
	boolean magic;		//魔法
	boolean swim;		//泳いでいる
	boolean swimjump;	//泳ぎジャンプ
	boolean slipM;		//氷上
	boolean panicM;		//格子上
	boolean embarrassed;	//恥ずかしい
	boolean victory;		//旗を取った
	boolean invB;				//無敵で点滅なし
	boolean kiss;				//キスする
	boolean decline;			//断念
	boolean sit;				//座る
	boolean cry;				//恨む
	boolean victory2;			//ボス戦のクリア

	Rectangle atari;	//当たり判定

	/**
	 * Scales horizontal acceleration and braking: 1 normally, 0.1 on slippery floors, so ice takes
	 * ten times as many frames to speed up or stop.
	 */
	double slip;		//摩擦
	/**
	 * Gravity multiplier (0.3 while swimming, 1 otherwise), also used by stop2 as the dead zone
	 * below which vy snaps to zero.
	 */
	double floot;		//浮力

	//コンストラクタ
	public Player(double x,double y){
		this.x=x;this.y=y;

		vx=0;vy=0;

		pat0=0;pat1=0;pat2=0;
		pat3=0;pat3stop=0;pat4=0;

		pat5=0;pat6=0;pat7=0;
		pat8=0;pat9=0;pat10=0;

		slip=1;floot=1;

		coin=0;coinL=0;inv=0;star=0;

		die=false;
		vecright=true;
		dash=false;
		onGround=false;
		squat=false;
		slide=false;
		kick=false;
		magic=false;
		swim=false;
		swimjump=false;
		slipM=false;
		panicM=false;
		embarrassed=false;
		victory=false;
		contr=true;
		goal=false;
		invB=false;
		kiss=false;
		decline=false;
		sit=false;
		cry=false;
		victory2=false;

		coliX=-1;
		coliY=-1;

		loadImage();
	}

	private void loadImage(){
		ImageIcon icon = new ImageIcon(getClass().getResource("image/celery.gif"));		//画像
		player=icon.getImage();
	}

	//止まる（横）
	public void stop(){
		// Brakes by slip per call and snaps to zero once speed falls below slip; with slip=1,
		// vx=1.5 becomes 0.5 and then 0, while on ice (slip=0.1) vx=3 needs about 30 calls.
		if(vx>0){
			vx-=1*slip;
			if(vx<slip){
				vx=0;
			}
		}else if(vx<0){
			vx+=1*slip;
			if(vx>-slip){
				vx=0;
			}
		}
	}

	//止まる（縦）
	public void stop2(){
		// Vertical braking uses a fixed step of 1 and the floot dead zone; with floot=0.3, vy=1.2
		// becomes 0.2 and then snaps to 0.
		if(vy>0){
			vy-=1;
			if(vy<floot){
				vy=0;
			}
		}else if(vy<0){
			vy+=1;
			if(vy>-floot){
				vy=0;
			}
		}
	}
	//左へ、右へ
	public void accLeft(){
		// Speed is not hard-clamped: going past the cap (4 walking, 8 dashing) pulls back by
		// 2*slip, so with slip=1 vx=-4 steps to -5 and is pulled to -3, oscillating just under the
		// cap.
		vx-=1*slip;
		if(!dash){
			if(vx<-4){
				vx+=2*slip;
			}
		}else{
			if(vx<-8){
				vx+=2*slip;
			}
		}
		// Reversing direction while Panel.states is 5 or while on a panicM floor starts a slide,
		// which land() then animates.
		if(vecright && (Panel.states==5 || panicM)){
			slide=true;
		}
		vecright=false;
	}

	public void accRight(){
		vx+=1*slip;
		if(!dash){
			if(vx>4){
				vx-=2*slip;
			}
		}else{
			if(vx>8){
				vx-=2*slip;
			}
		}
		if(!vecright && (Panel.states==5 || panicM)){
			slide=true;
		}
		vecright=true;
	}

	//上へ、下へ
	public void accUp(){
		// Same cap-and-pull-back scheme as accLeft, but without the slip factor.
		vy-=1;
		if(!dash){
			if(vy<-4){
				vy+=2;
			}
		}else{
			if(vy<-8){
				vy+=2;
			}
		}
	}

	public void accDown(){
		vy+=1;
		if(!dash){
			if(vy>4){
				vy-=2;
			}
		}else{
			if(vy>8){
				vy-=2;
			}
		}
	}

	//ジャンプ
	public void jump(){
		if(jumpLong){
			return;
		}
		// Subtracts jump rather than setting vy, so any vertical speed left over adds to the jump.
		vy-=jump;

		onGround=false;

		if(Panel.states==0){
			Panel.effect.jump1.play();
		}else{
			Panel.effect.jump2.play();
		}
	}

	//しゃがむ
	public void squat(){
		squat=true;
	}

	//キック
	public void kick(){
		if(kickLong){
			return;
		}

		kick=true;
		// Zeroing velocity starts the kick from a standstill; air() then drives the dive while
		// kick stays true.
		vx=0;vy=0;
	}

	//生成魔法
	public void shot(){
		// Panel.Pmagic counts live player shots and limits them to two; this only arms the cast,
		// and the shot itself spawns in magicImg after its wind-up frames.
		if(Panel.Pmagic>=2){
			return;
		}

		if(Panel.states>1 && Panel.states<5){
			magic=true;
		}
	}

	//泳ぎジャンプ
	public void swimJump(){
		if(jumpLong){
			return;
		}
		vy-=jump;

		onGround=false;

		Panel.effect.swim.play();
		swimjump=true;
	}

	//被ダメージ
	public void damage(){
		// Star or post-hit invincibility ignores the hit, as does a reached flag.
		if(star>0 || inv>0){
			return;
		}

		if(victory){
			return;
		}
		// States 1-4 drop to state 0 with 20 invincibility frames; states 0 and 5 die instead, and
		// Pmagic is cleared in every case.
		Panel.Pmagic=0;
		if(Panel.states>=1 && Panel.states<=4){
			Panel.effect.damage1.play();

			Panel.states=0;
			inv=20;
		}else{
			die();
		}
	}

	//汚れ状態
	public void dirt(){
		if(star>0){
			return;
		}
		if(victory){
			return;
		}
		// Any state from 1 up becomes state 5; state 0 dies.
		if(Panel.states>=1){
			Panel.states=5;
		}else{
			die();
		}
	}

	//全裸状態
	public void embarrassed(){
		if(star>0){
			return;
		}
		if(victory){
			return;
		}
		embarrassed=true;
		// Winding pat8 back to 2 prolongs an embarrassed animation already under way rather than
		// restarting it.
		if(pat8>3){
			pat8=2;
		}
	}

	//死亡
	public void die(){
		// Each guard makes death a one-time event that cannot interrupt the goal or victory
		// sequences.
		if(die){
			return;
		}
		if(goal){
			return;
		}

		if(victory){
			return;
		}

		inv=0;
		star=0;

		// Death gives an upward hop of 8; update's dead branch then lets the player fall with
		// gravity 1 and no collision.
		vy=-8;
		die=true;
		contr=false;
	}

	//更新処理
	public void update(){
		// A reached goal freezes everything, including the sprite choice.
		if(goal){
			return;
		}
		if(inv>0){
			inv--;
		}

		if(star>0){
			// During star time, every fourth frame flash() spawns a sparkle missile.
			if(star%4==0){
				flash();
			}
			star--;
		}

		//当たり判定の設定
		if(Panel.states==0){
			height=10;heiSub=14;
		}else if(swim && Panel.states==3){
			height=12;heiSub=12;
		}else if(squat){
			height=10;heiSub=14;
		}else{
			height=20;heiSub=4;
		}

		// Built from the position before this frame's move; tikeiCollision reuses this field for
		// the water and lava test.
		atari=new Rectangle((int)x,(int)y+heiSub,width,height);

		if(!die){
			//物理演算
			if(swim){
				slip=1;
				floot=0.3;
				jump=3;

				// State 3 gets no vertical pull while swimming; other states sink at 0.3 per
				// frame, capped at 3 down and 8 up.
				if(Panel.states!=3){
					vy+=1*floot;
					if(vy>3){
						vy=3;
					}
					if(vy<-8){
						vy=-8;
					}
				}
			}else{
				if(slipM){
					slip=0.1;
				}else{
					slip=1;
				}
				floot=1.0;

				if(vx<0){
					// Jump strength grows with running speed either way: vx=6 or vx=-6 gives
					// (int)(9+2)=11, and vx=4 gives (int)10.33=10.
					jump=(int)(9-vx/3);
				}else{
					jump=(int)(9+vx/3);
				}

				vy+=1*floot;
				if(vy>8){
					vy=8;
				}
			}

			//コリジョンの処理
			enemyColli();
			tikeiCollision();

			//画面外に出る
			if(Panel.world!=9){
				if(x<-Panel.panelOffsetX){
					vx=0;
					x=-Panel.panelOffsetX;
				}
				if(x>Panel.WIDTH-Panel.panelOffsetX-width){
					vx=0;
					x=Panel.WIDTH-Panel.panelOffsetX-width;
				}
			}

			// Drain: state 5 adds 2 per frame and dirty floors add 1, so in state 5 a coin is lost
			// every 10 frames; star time and victory reset the drain.
			if(star>0 || victory){
				coinL=0;
			}
			if(Panel.states<2 || Panel.states>4 || Panel.Pmagic<0){
				Panel.Pmagic=0;
			}
			if(Panel.states==5){
				coinL+=2;
			}

			if(coinL>=20){
				if(coin>0){
					coin--;
				}else{
					die();
				}
				coinL-=20;
			}
		}else{
			vx=0;
			vy+=1;

			x+=vx;
			y+=vy;
		}

		imageUp();	//画像アップ
	}

	//エネミーとのコリジョン処理
	public void enemyColli(){
		double newY;
		Rectangle atari;

		for(int i=0;i<Map.EVALUE;i++){
			// The probe extends down by the fall speed (0 to 8) but never up, so a stomp registers
			// before the feet reach the enemy; it is rebuilt per slot because press() moves y.
			newY=Math.ceil(y+Math.min(8,Math.max(vy,0)));
			atari=new Rectangle((int)x,(int)newY+heiSub,width,height);

			gelunmagman(atari,i);			//ゲルンマグマン
			ballbat(atari,i);					//ボールバット
			sentouin(atari,i);				//フェザー
			circlesaw(atari,i);				//マグマホロー
			pacgyo(atari,i);					//マグマホローの泡
			toricanno(atari,i);				//トリカノン
			mussle(atari,i);					//パックンマッスル
			shellman(atari,i);				//カメ

			//ボス
			if(i==0){
				boss(atari,i);
			}
		}
	}

	//ゲルンマグマン
	public void gelunmagman(Rectangle atari,int i){
		if(atari.intersects(Map.gelunmagman[i].atari) && !Map.gelunmagman[i].pressed && !Map.gelunmagman[i].die){
			// Stomp test: the player's feet (y+24) are above the enemy's bottom edge; otherwise
			// the contact counts as from the side.
			if(y+height+heiSub<Map.gelunmagman[i].y+Map.gelunmagman[i].height){
				// Types 4 and 5 hurt when stomped unless Panel.states is 2.
				if(Panel.states!=2 && (Map.gelunmagman[i].type==4 || Map.gelunmagman[i].type==5)){
					damage();
				}else{
					// The target y puts the player's feet on the enemy's hitbox top (its y+heiSub)
					// minus the player's 24-pixel extent.
					press(Map.gelunmagman[i].y+Map.gelunmagman[i].heiSub-height-heiSub);

					Map.gelunmagman[i].pressed=true;

					if(Map.gelunmagman[i].type==3){
						dirt();
					}
					Panel.score+=Map.gelunmagman[i].score;
				}
			}else{
				// Side contact is ignored while sliding, unless in state 5 or under star.
				if(slide && Panel.states!=5 && star<=0){
				}else{
					if(star>0){
						Map.gelunmagman[i].die();
					}else{
						if(Map.gelunmagman[i].type==3){
							dirt();
							Map.gelunmagman[i].pressed=true;
						}else{
							damage();
						}
					}
				}
			}
		}
	}

	//ボールバット
	public void ballbat(Rectangle atari,int i){
		if(atari.intersects(Map.ballbat[i].atari) && !Map.ballbat[i].pressed && !Map.ballbat[i].die){
			if(y+height+heiSub<Map.ballbat[i].y+Map.ballbat[i].height){
				press(Map.ballbat[i].y+Map.ballbat[i].heiSub-height-heiSub);

				Map.ballbat[i].pressed=true;

				Panel.score+=Map.ballbat[i].score;
			}else{
				if(slide && Panel.states!=5 && star<=0){
				}else{
					if(star>0){
						Map.ballbat[i].die();
					}else{
						damage();
					}
				}
			}
		}
	}

	//フェザー
	public void sentouin(Rectangle atari,int i){
		if(atari.intersects(Map.sentouin[i].atari) && !Map.sentouin[i].pressed && !Map.sentouin[i].die){
			if(y+height+heiSub<Map.sentouin[i].y+Map.sentouin[i].height){
				press(Map.sentouin[i].y+Map.sentouin[i].heiSub-height-heiSub);

				Map.sentouin[i].pressed=true;
				Panel.score+=Map.sentouin[i].score;
			}else{
				if(slide && Panel.states!=5 && star<=0){
				}else{
					if(star>0){
						Map.sentouin[i].die();
					}else{
						damage();
					}
				}
			}
		}
	}

	//マグマホロー
	public void circlesaw(Rectangle atari,int i){
		if(atari.intersects(Map.circlesaw[i].atari) && !Map.circlesaw[i].die){
			if(slide && Panel.states!=5 && star<=0){
			}else{
				if(star>0){
					if(Map.circlesaw[i].type!=2){
						Map.circlesaw[i].die();
					}
				}else{
					damage();
				}
			}
		}
	}

	//マグマホローの泡
	public void pacgyo(Rectangle atari,int i){
		if(atari.intersects(Map.pacgyo[i].atari) && !Map.pacgyo[i].die){
			if(slide && Panel.states!=5 && star<=0){
			}else{
				if(star>0){
					Map.pacgyo[i].die();
				}else{
					damage();
				}
			}
		}
	}

	//トリカノン
	public void toricanno(Rectangle atari,int i){
		if(atari.intersects(Map.toricanno[i].atari) && !Map.toricanno[i].pressed && !Map.toricanno[i].die){
			if(y+height+heiSub<Map.toricanno[i].y+Map.toricanno[i].height){
				// A plain stomp only bounces; the enemy is defeated and scores only when stomped
				// during a kick.
				if(kick){
					Map.toricanno[i].pressed=true;
					Panel.score+=Map.toricanno[i].score;
				}
				press(Map.toricanno[i].y+Map.toricanno[i].heiSub-height-heiSub);
			}else{
				if(slide && Panel.states!=5 && star<=0){
				}else{
					if(star>0){
						Map.toricanno[i].die();
					}else{
						damage();
					}
				}
			}
		}
	}

	//パックンマッスル
	public void mussle(Rectangle atari,int i){
		if(atari.intersects(Map.mussle[i].atari) && !Map.mussle[i].die){
			if(y+height+heiSub<Map.mussle[i].y+Map.mussle[i].height){
				// A kick stomp damages it unless type 2; side contact below kills the player
				// outright instead of calling damage().
				if(kick && Map.mussle[i].type!=2){
					Map.mussle[i].damage();
				}
				press(Map.mussle[i].y+Map.mussle[i].heiSub-height-heiSub);
			}else{
				if(slide && Panel.states!=5 && star<=0){
				}else{
					if(star>0){
						Map.mussle[i].die();
					}else{
						die();
					}
				}
			}
		}
	}

	//カメ
	public void shellman(Rectangle atari,int i){
		if(atari.intersects(Map.shellman[i].atari) && !Map.shellman[i].die){
			if(y+height+heiSub<Map.shellman[i].y+Map.shellman[i].height){
				press(Map.shellman[i].y+Map.shellman[i].heiSub-height-heiSub);

				// Stomping a pressed shell toggles it: a spinning shell stops, a still one is
				// launched away from the player.
				if(Map.shellman[i].pressed){
					if(Map.shellman[i].spin){
						Map.shellman[i].spin=false;
					}else{
						shellSpin(i,0);
					}
				}else{
					Map.shellman[i].pressed=true;

					Panel.score+=Map.shellman[i].score;
				}
			}else{
				if(star>0){
					Map.shellman[i].die();
				}else if(Map.shellman[i].pressed && !Map.shellman[i].spin){
					shellSpin(i,1);
				}else{
					if(slide && Panel.states!=5){
					}else{
						damage();
					}
				}
			}
		}
	}

	//ボス
	public void boss(Rectangle atari,int i){
		if(atari.intersects(Map.boss[i].atari) && !Map.boss[i].die){
			if(y+height+heiSub<Map.boss[i].y+Map.boss[i].height){
				// Type 7 kills on any contact; type 8 kills from the side and cannot be damaged by
				// a kick stomp.
				if(Map.boss[i].type==7){
					die();
				}else{
					if(kick && Map.boss[i].type!=8){
						Map.boss[i].damage(3);
					}
					press(Map.boss[i].y+Map.boss[i].heiSub-height-heiSub);
				}
			}else{
				if(slide && Panel.states!=5 && star<=0){
				}else{
					if(star>0){
						Map.boss[i].die();
					}else{
						if(Map.boss[i].type==7 || Map.boss[i].type==8){
							die();
						}else{
							damage();
						}
					}
				}
			}
		}
	}

	//踏みつけ
	public void press(double y){
		Panel.effect.press1.play();

		this.y=y;
		// Bounce is -3 in water and -8 on land; ending the kick and zeroing pat0 stops the dive in
		// air().
		if(swim){
			vy=-3;
		}else{
			vy=-8;
		}
		kick=false;
		pat0=0;
	}

	//カメ蹴り
	public void shellSpin(int i,int type){
		// The shell always travels away from the player; a side kick (type 1) also halves the
		// player's vx and pushes the shell one player width clear so they stop overlapping.
		if(x>=Map.shellman[i].x){
			Map.shellman[i].vecright=false;

			if(type==1){
				vx/=2;
				Map.shellman[i].x-=width;
			}
		}else{
			Map.shellman[i].vecright=true;

			if(type==1){
				vx/=2;
				Map.shellman[i].x+=width;
			}
		}
		Map.shellman[i].spin=true;
	}

	//地形とのコリジョン処理
	public void tikeiCollision(){
		double newX,newY;

		// Both axis probes start from the pre-move position; the vertical step is clamped to ±8 so
		// one frame never moves more than 8 pixels down or up.
		newX=Math.ceil(x+vx);
		if(coliY>=0){
			// Standing on a moveH chip last frame adds that chip's vx, carrying the player along.
			if(Map.mapchips[coliY].type=="moveH"){
				newX=Math.ceil(x+vx+Map.mapchips[coliY].vx);
			}
		}
		newY=Math.ceil(y+Math.min(8,Math.max(vy,-8)));

		Rectangle atariX,atariY;

		atariX=new Rectangle((int)newX,(int)y+heiSub,width,height);
		atariY=new Rectangle((int)x,(int)newY+heiSub,width,height);

		//X-Collision
		int coli;
		// Only the first solid (non-through) chip found is used; coliX stays -1 when none touch.
		for(coli=0;coli<Map.WIDTH*Map.HEIGHT;coli++){
			if(atariX.intersects(Map.mapchips[coli].atari) && !Map.mapchips[coli].through){
				coliX=coli;
				break;
			}else{
				coliX=-1;
			}
		}

		if(coliX>-1){
			// Snaps flush against the chip's near edge; when vx is 0 the overlap leaves x
			// unchanged and only zeroes vx.
			if(vx>0){
				x=Map.mapchips[coliX].x-width;

				if((Map.mapchips[coliX].type=="heat") && Panel.states!=2){
					damage();
				}
				if((Map.mapchips[coliX].type=="damage")){
					damage();
				}
			}else if(vx<0){
				x=Map.mapchips[coliX].x+Map.mapchips[coliX].width;

				if((Map.mapchips[coliX].type=="heat") && Panel.states!=2){
					damage();
				}
				if((Map.mapchips[coliX].type=="damage")){
					damage();
				}
			}
			vx=0;
		}else{
			x=newX;
		}

		//Y-Collision
		for(coli=0;coli<Map.WIDTH*Map.HEIGHT;coli++){
			if(atariY.intersects(Map.mapchips[coli].atari) && !Map.mapchips[coli].through){
				coliY=coli;
				break;
			}else{
				coliY=-1;
			}
		}

		if(coliY>-1){
			if(vy>0){
				y=Map.mapchips[coliY].y-height-heiSub;

				// Landing during a kick breaks block-type chips, except in state 0.
				if((Map.mapchips[coliY].type=="block" || Map.mapchips[coliY].type=="block&slip" || Map.mapchips[coliY].type=="block&darty") && Panel.states!=0 && kick){
					Panel.effect.blockbreak(coliY);
					Map.mapchips[coliY].store();
				}
				// Slippery and darty floors set ice braking, except in state 4.
				if(
						((Map.mapchips[coliY].type=="slip" || Map.mapchips[coliY].type=="darty" || Map.mapchips[coliY].type=="block&slip" || Map.mapchips[coliY].type=="block&darty")
						&& Panel.states!=4)){
					slipM=true;
				}else{
					slipM=false;
				}
				// A darty floor forces standing, adds one drain point per frame and makes a slide
				// turn into dirt() in land().
				if((Map.mapchips[coliY].type=="darty" || Map.mapchips[coliY].type=="block&darty")){
					panicM=true;
					squat=false;
					coinL++;
				}else{
					panicM=false;
				}
				if((Map.mapchips[coliY].type=="heat") && Panel.states!=2){
					damage();
				}
				if((Map.mapchips[coliY].type=="damage")){
					damage();
				}

				onGround=true;
				kick=false;
			}else if(vy<0){
				// Head bump: blocks break unless in state 0, and itemRegect is called for every
				// chip hit from below.
				y=Map.mapchips[coliY].y+Map.mapchips[coliY].height-heiSub;
				if((Map.mapchips[coliY].type=="heat") && Panel.states!=2){
					damage();
				}
				if((Map.mapchips[coliY].type=="damage")){
					damage();
				}

				if((Map.mapchips[coliY].type=="block" || Map.mapchips[coliY].type=="block&slip" || Map.mapchips[coliY].type=="block&darty") && Panel.states!=0){
					Panel.effect.blockbreak(coliY);
				}
				Panel.effect.itemRegect(coliY);
			}
			vy=0;
		}else{
			// No floor below: airborne, which also ends any slide and returns control.
			y=newY;
			onGround=false;
			squat=false;
			slipM=false;

			if(slide){
				slide=false;
				contr=true;
			}
		}

		//水・溶岩との判定
		int coli2=-1;
		for(int i=0;i<Map.WIDTH*Map.HEIGHT;i++){
			// Only pass-through chips count here, and only the first one found decides the medium.
			if(atari.intersects(Map.mapchips[i].atari) && Map.mapchips[i].through){
				coli2=i;
				break;
			}else{
				coli2=-1;
			}
		}

		if(coli2>-1){
			if(Map.mapchips[coli2].type=="water"){
				// Entering water splashes once, and state 3 loses its vertical speed on entry.
				if(!swim){
					Panel.effect.mizusibuki(coli2,x,0,0);
					if(Panel.states==3){
						vy=0;
					}
				}
				// Water washes state 5 back to 1 and clears the drain.
				if(Panel.states==5){
					Panel.states=1;
				}
				coinL=0;

				swim=true;
				slide=false;squat=false;kick=false;
				if(embarrassed){
					embarrassed=false;contr=true;
				}
			}else if(Map.mapchips[coli2].type=="lava"){
				if(!swim){
					Panel.effect.mizusibuki(coli2,x,0,60);
					if(Panel.states==3){
						vy=0;
					}
				}
				if(Panel.states==5){
					Panel.states=1;
				}
				// Lava behaves like water but also damages unless in state 2.
				if(Panel.states!=2){
					damage();
				}
				coinL=0;

				swim=true;
				slide=false;squat=false;kick=false;
				if(embarrassed){
					embarrassed=false;contr=true;
				}
			}else{
				// Any other pass-through chip ends swimming, splashing on leaving when the chip's
				// xdir is 0 or 5.
				if(swim){
					if(Map.mapchips[coli2].xdir==0){
						Panel.effect.mizusibuki(coli2,x,12,0);
					}else if(Map.mapchips[coli2].xdir==5){
						Panel.effect.mizusibuki(coli2,x,12,60);
					}
				}
				swim=false;
				swimjump=false;
			}
		}else{
			swim=false;
			swimjump=false;
		}
	}

	//無敵点滅の発光
	public void flash(){

		// Uses the first free Pmissile slot for a type 7 sparkle, placed lower for state 0; if no
		// slot is free nothing spawns.
		for(int i=0;i<Panel.MVALUE;i++){
			if(Panel.Pmissile[i].isInStorage()){
				Panel.Pmissile[i].vecright=true;

				Panel.Pmissile[i].type=7;
				Panel.Pmissile[i].xpos=0;Panel.Pmissile[i].ypos=60;
				Panel.Pmissile[i].width=12;Panel.Pmissile[i].height=12;
				Panel.Pmissile[i].x=x;
				if(Panel.states==0){
					Panel.Pmissile[i].y=y+10;
				}else{
					Panel.Pmissile[i].y=y+5;
				}
				break;
			}
		}
	}

	//画像アップ
	public void imageUp(){
		// Priority runs top to bottom: the first matching flag alone picks the frame.
		if(die){
			xdir=19;ydir=0;
		}else{
			if(victory2){
				ydir=2;xdir=13+pat10/3;
			}else if(cry){
				xdir=2+pat10;ydir=1;
			}else if(sit){
				xdir=1;ydir=1;
			}else if(decline){
				xdir=0;ydir=1;
			}else if(kiss){
				xdir=15+pat10;ydir=0;
			}else if(victory){
				victoryImg();
			}else if(embarrassed){
				embarrassedImg();
			}else if(magic){
				magicImg();
			}else if(swim){
				swim();
			}else if(!onGround){
				air();
			}else{
				land();
			}
		}
	}

	//旗を取ったとき
	public void victoryImg(){
		pat0=0;pat1=0;pat2=0;
		pat3=0;pat3stop=0;pat4=0;
		pat5=0;pat6=0;pat7=0;
		pat8=0;
		squat=false;kick=false;magic=false;
		contr=false;
		stop();

		ydir=2;
		pat9++;
		// State 5 first plays a 28-frame cleanup (pat9 1-12 gives xdir 12-17) and then switches to
		// state 1, restarting at pat9=1.
		if(Panel.states==5){
			if(pat9<=12){
				xdir=12+(pat9-1)/2;
			}else if(pat9<=22){
				xdir=17;
			}else if(pat9<=24){
				xdir=18;
			}else if(pat9<=28){
				xdir=19;
			}else{
				pat9=1;
				Panel.states=1;
			}
		}else{
			// Frames 1-21 step xdir 13-19 every three frames (pat9=7 gives 15), hold 19 to frame
			// 30, and frame 31 sets goal, which freezes update.
			if(pat9<=21){
				xdir=13+(pat9-1)/3;
			}else if(pat9<=30){
				xdir=19;
			}else{
				goal=true;
			}
		}
	}

	//全裸状態
	public void embarrassedImg(){
		pat0=0;pat1=0;pat2=0;
		pat3=0;pat3stop=0;pat4=0;
		pat5=0;pat6=0;pat7=0;
		squat=false;kick=false;magic=false;
		contr=false;
		stop();

		ydir=1;
		pat8++;
		// Six frames step xdir 11-16, hold 16 to frame 15, show 17 on frame 16, then control
		// returns on frame 17.
		if(pat8<=6){
			xdir=10+pat8;
		}else if(pat8<=15){
			xdir=16;
		}else if(pat8<=16){
			xdir=17;
		}else{
			pat8=0;contr=true;embarrassed=false;
		}
	}

	//生成魔法
	public void magicImg(){
		if(swim){
			xdir=8+pat4;ydir=1;
		}else{
			xdir=0+pat4;ydir=1;
		}
		pat4++;

		// Three wind-up frames (pat4 0, 1, 2) pass first; the shot spawns on the call where pat4
		// reaches 3.
		if(pat4<3){
		}else{
			// Fills the first free Pmissile slot by state (type 0 for 2, type 1 rising with the
			// player's vx added for 3, type 2 flat for 4); with no free slot the cast still ends
			// without a shot.
			for(int i=0;i<Panel.MVALUE;i++){
				if(Panel.Pmissile[i].isInStorage()){
					Panel.Pmissile[i].vecright=vecright;

					switch(Panel.states){
					case 2:
						Panel.effect.fireball1.play();

						Panel.Pmissile[i].type=0;
						Panel.Pmissile[i].xpos=0;Panel.Pmissile[i].ypos=0;
						Panel.Pmissile[i].width=6;Panel.Pmissile[i].height=6;
						Panel.Pmissile[i].y=y+11;Panel.Pmissile[i].vy=10;

						if(vecright){
							Panel.Pmissile[i].x=x+width;Panel.Pmissile[i].vx=10;
						}else{
							Panel.Pmissile[i].x=x-Panel.Pmissile[i].width;Panel.Pmissile[i].vx=-10;
						}

						Panel.Pmagic++;
						break;
					case 3:
						Panel.effect.bubblebomb1.play();

						Panel.Pmissile[i].type=1;
						Panel.Pmissile[i].xpos=72;Panel.Pmissile[i].ypos=12;
						Panel.Pmissile[i].width=12;Panel.Pmissile[i].height=12;
						Panel.Pmissile[i].y=y;Panel.Pmissile[i].vy=-10;
						if(vecright){
							Panel.Pmissile[i].x=x+width;Panel.Pmissile[i].vx=3+vx;
						}else{
							Panel.Pmissile[i].x=x-Panel.Pmissile[i].width;Panel.Pmissile[i].vx=-3+vx;
						}

						Panel.Pmagic++;
						break;
					case 4:
						Panel.effect.icecrystal1.play();

						Panel.Pmissile[i].type=2;
						Panel.Pmissile[i].xpos=0;Panel.Pmissile[i].ypos=12;
						Panel.Pmissile[i].width=6;Panel.Pmissile[i].height=6;
						Panel.Pmissile[i].y=y+11;Panel.Pmissile[i].vy=0;
						if(vecright){
							Panel.Pmissile[i].x=x+width;Panel.Pmissile[i].vx=10;
						}else{
							Panel.Pmissile[i].x=x-Panel.Pmissile[i].width;Panel.Pmissile[i].vx=-10;
						}

						Panel.Pmagic++;
						break;
					}
					break;
				}
			}

			magic=false;pat4=0;
		}
	}

	//泳ぎ
	public void swim(){
		pat0=0;pat1=0;pat2=0;
		pat3=0;pat3stop=0;pat7=0;
		pat8=0;
		if(Panel.states==3){
			if(vx==0 && vy==0){
				xdir=3;ydir=1;
			}else{
				xdir=4+pat5/2;ydir=1;

				// Dashing advances pat5 twice as fast, so the stroke sound plays every 4 frames
				// instead of every 8.
				if(dash){
					pat5+=2;
				}else{
					pat5++;
				}
				if(pat5>=8){
					Panel.effect.swim.play();
					pat5-=8;
				}
			}
		}else if(swimjump){
			xdir=5+pat6;ydir=1;

			pat6++;
			if(pat6>=3){
				pat6=0;swimjump=false;
			}
		}else{
			// Idle paddling cycles pat5 0-3, giving xdir 3, 3, 4, 4.
			xdir=3+pat5/2;ydir=1;

			pat5++;
			if(pat5>=4){
				pat5=0;
			}
		}
	}

	//空中
	public void air(){
		pat1=0;pat2=0;
		pat3=0;pat3stop=0;pat5=0;pat6=0;pat7=0;
		if(kick){
			// The first kick frame only poses; later frames alternate xdir 17 and 18 and force a
			// straight dive by adding 8 to vy and stopping vx.
			if(pat0==0){
				xdir=16;ydir=0;
			}else{
				xdir=16+pat0;ydir=0;
				vy+=8;vx=0;
			}

			pat0++;
			if(pat0>=3){
				pat0=1;
			}
		}else{
			// Rising, apex and falling get separate frames; falling alternates xdir 13 and 14.
			if(vy<0){
				xdir=11;ydir=0;
			}else if(vy==0){
				xdir=12;ydir=0;
			}else{
				xdir=13+pat0;ydir=0;

				pat0++;

				if(pat0>=2){
					pat0=0;
				}
			}
		}
	}

	//着地
	public void land(){
		pat0=0;pat5=0;pat6=0;
		if(slide){
			contr=false;

			xdir=5+pat3;ydir=2;

			// The slide runs pat3 0-6; at 3 it squats and holds while still moving, braking every
			// second frame, and at 6 it stands and returns control.
			if(pat3>=6){
				xdir=0;ydir=0;slide=false;contr=true;
				squat=false;
				pat3=0;pat3stop=0;
			}else if(pat3==3){
				squat=true;
				if(panicM){
					dirt();
				}
				if(vx==0){
					pat3++;
				}else{
					pat3stop++;
					if(pat3stop>=2){
						stop();
						pat3stop=0;
					}
				}
			}else{
				pat3++;
			}
		}else if(squat){
			xdir=15;ydir=0;
		}else if(panicM){
			if(vx!=0){
				xdir=1+pat7;ydir=2;

				pat7++;
				if(pat7>=4){
					pat7=0;
				}
			}else{
				xdir=0;ydir=2;
			}
		}else{
			pat7=0;

			if(vx!=0){
				if(Panel.states==5){
					if(vecright && leftkey){
						slide=true;
					}
					if(!vecright && rightkey){
						slide=true;
					}
				}

				if(dash){
					pat2=0;
					// Moving against the facing direction shows the skid frame xdir 10.
					if((vx<0 && vecright) || (vx>0 && !vecright)){
						xdir=10;ydir=0;
					}else{
						if(Panel.states!=4){
							xdir=5+pat1/2;ydir=0;

							pat1++;

							if(pat1>=8){
								pat1=0;
							}
						}else{
							// State 4 uses a 20-frame dash cycle (pat1 0-8 gives xdir 5, 9-10 and
							// 19 give 6, 11-18 give 7); other states cycle xdir 5-8 over 8 frames.
							if(pat1==9 || pat1==10 || pat1==19 || pat1==20){
								xdir=6;ydir=0;
							}else if(pat1<9){
								xdir=5;ydir=0;
							}else{
								xdir=7;ydir=0;
							}
							pat1++;
							if(pat1>=20){
								pat1=0;
							}
						}
					}
				}else{
					pat1=0;

					if((vx<0 && vecright) || (vx>0 && !vecright)){
						xdir=10;ydir=0;
					}else{
						xdir=1+pat2/4;ydir=0;

						pat2++;
						if(pat2>=16){
							pat2=0;
						}
					}
				}

				// Coasting with no direction key held overrides the run frames with xdir 9.
				if(!(leftkey || rightkey)){
					xdir=9;ydir=0;
				}
			}else{
				xdir=0;ydir=0;
			}
		}
	}

	//描画
	public void draw(Graphics g,int offsetX,int offsetY){
		int xoff=xdir*24;
		// Each 24-pixel cell is selected by column xdir and by row ydir within the three-row band
		// for the current Panel.states.
		int yoff=(ydir+Panel.states*3)*24;

		// Skipping odd inv frames makes post-hit invincibility blink; invB hides the sprite
		// outright.
		if(inv%2==0 && !invB){
			if(vecright){
				// x-6 centres the 24-pixel sprite over the 12-pixel hitbox; facing left swaps the
				// destination x corners, mirroring the image.
				g.drawImage(player,(int)x-6+offsetX,(int)y+offsetY,(int)x-6+offsetX+24,(int)y+offsetY+24,xoff,yoff,xoff+24,yoff+24,null);
			}else{
				g.drawImage(player,(int)x-6+offsetX+24,(int)y+offsetY,(int)x-6+offsetX,(int)y+offsetY+24,xoff,yoff,xoff+24,yoff+24,null);
			}
		}
	}
}

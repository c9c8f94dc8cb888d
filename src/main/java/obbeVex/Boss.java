/*
 * Runs one boss enemy in a side-scrolling game. Each frame, update() picks a behaviour by type
 * from random rolls, applies gravity, resolves movement against the map chips, and then calls
 * imageUp(). imageUp() advances the sprite frame counters and, at fixed steps of each attack,
 * places projectiles from Panel.Emissile or minions from Map.sentouin/Map.shellman into their
 * first stored slot. The attack flags hanaiki, taiatari and special are shared between update()
 * and imageUp(). A new flag is only raised while the others are clear, and is lowered by the
 * animation sequence or by hitting a wall. An idle boss is parked at STORAGE and stays inert until
 * other code moves it from there.
 */
package obbeVex;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

import javax.swing.ImageIcon;

public class Boss {
	/**
	 * Parking spot for an unused boss; isInStorage() tests for these exact coordinates, so any
	 * real placement must differ from them.
	 */
	private static final Point STORAGE = new Point(-100,-100);
	private Image boss;

	/**
	 * xdir and ydir pick the sprite column and row offset; pat0, pat1 and pat2 count frames of the
	 * walk, hanaiki and special sequences. heiSub trims the top of every hitbox. coliX and coliY
	 * hold the index of the map chip hit last frame, or -1.
	 */
	int type,xdir,ydir,pat0,pat1,pat2,pat3,width,height,heiSub,coliX,coliY,hp,inv,span,score;
	double x,y,vx,vy;
	boolean active,onGround,vecright,vecdown,
			die,hanaiki,taiatari,special;
	Random r = new Random();
	public  Rectangle atari;

	public Boss(){
		this.width = 36;
		this.height = 36;
		loadImage();
		this.init();
	}

	/**
	 * Resets motion, flags, HP and counters and parks the boss at STORAGE. type, score, heiSub,
	 * size and die are left untouched, so the caller sets the type-specific values after this.
	 */
	public void init(){
		this.x = STORAGE.x;
		this.y = STORAGE.y;

		this.vx = 0;
		this.vy = 0;

		this.xdir = 1;
		this.ydir = 0;
		this.pat0 = 0;
		this.pat1 = 0;
		this.pat2 = 0;
		this.pat3 = 0;

		this.active = false;
		this.onGround = false;
		this.vecright = false;
		this.vecdown = false;

		this.hp = 15;
		this.inv = 0;


		this.hanaiki = false;
		this.taiatari = false;
		this.special = false;
		this.span = 0;
		this.coliX = -1;
		this.coliY = -1;
	}

	public void update(){
		// Nothing moves while the player is dead or has reached the goal.
		if(!Panel.player[0].die){
			if(!Panel.player[0].goal){
			//当たり判定用の矩形更新
			this.atari = new Rectangle((int)this.x,(int)this.y+this.heiSub,this.width,this.height-this.heiSub);
			// A parked boss keeps its hitbox current but does no other work.
			if(this.isInStorage())return;
			//画面内に入ったらアクティブにする
			if(this.x >= -Panel.panelOffsetX &&
				(this.x + this.width)  <= Panel.WIDTH  - Panel.panelOffsetX &&
			   (this.y + this.height) >= -Panel.panelOffsetY  &&
			    this.y  <= Panel.HEIGHT - Panel.panelOffsetY  ){
				// Activation needs the whole width inside the visible window, but only some
				// vertical overlap. Once set, active stays true until init() runs again.
				this.active = true;
			}
			//非アクティブの場合は動かない
			if(!active)return;
			//無敵カウンターを進める
			if(inv > 0) inv--;
			//移動処理
			if(!this.die){
				switch(this.type){
				case 1: //とげごん
				{
					// Each helper rolls its own 1-in-par chance every frame: here turn 1/40,
					// hanaiki 1/30, jump 1/50 with power 12. They only fire while no other attack
					// flag is set.
					this.turn(40);
					this.hanaikiM(30);
					this.jump(50,12);
									//フラフラ歩き
					if     (this.hanaiki) this.vx = 0;
					else if(this.taiatari)this.taiatari(this.type);
					else if(this.vecright)this.vx = 6;
					else            this.vx = -6;


					// Gravity adds 1 per frame, and fall speed is capped at 10.
					this.vy +=1;
					if(this.vy>10) this.vy = 10;
					break;
			  }
				case 2: //けら
			 	{
					this.turn(40);
					this.hanaikiM(25);
					this.jump(30,16);
									//フラフラ歩き
					if     (this.hanaiki) this.vx = 0;
					else if(this.taiatari)this.taiatari(this.type);
					else if(this.vecright)this.vx = 6;
					else            this.vx = -6;

					this.vy +=2;
					if(this.vy>10) this.vy = 10;
					break;
			 	}
				case 3: //むし
				{
					this.turn(35);
					this.hanaikiM(30);
					this.jump(60,12);
					// This type also rolls a 1-in-15 special (the minion summon); hanaiki and
					// special both hold it in place.
					this.special(15);

		      if    (this.hanaiki ||this.special)this.vx = 0 ;
		    	else if(this.taiatari)this.taiatari(this.type);
		    	else if(this.vecright)this.vx = 6;
		      else            this.vx = -6;


					this.vy +=1;
					if(this.vy>10) this.vy = 10;
					break;
				}
				case 4: //ふらわ
				{
					// This type has no timed attacks. While grounded it leaps with 1-in-(hp*2)
					// odds: 1/30 at 15 HP, 1/2 at 1 HP. It steers toward the player, accelerating
					// by 1 up to 21-hp (6 at full HP, 16 at 5 HP).
					if(this.onGround){
						this.jump(this.hp*2,(r.nextInt(9)+8));

						if( this.x + 12  < Panel.player[0].x )
							this.vecright = true;
						else
							this.vecright = false;

						if(this.vecright){
						this.vx += 1;
							if(this.vx>21 - this.hp)this.vx = 21 - this.hp;
						}else{
							this.vx -= 1;
							if(this.vx<-21 + this.hp)this.vx = -21 + this.hp;
						}
					}else{
						// While airborne, horizontal speed snaps to the full cap in the facing
						// direction.
						if(this.vecright)this.vx = 21 - this.hp;
						else            this.vx = -21 + this.hp;
					}

					this.vy +=1;
					if(this.vy>10) this.vy = 10;
					break;
				}
				case 5: //びりけんで
				{
					this.turn(20);
					this.hanaikiM(40);
					this.jump(60,12);
					this.special(30);

		      if    (this.hanaiki ||this.special)this.vx = 0 ;
		    	else if(this.taiatari)this.taiatari(this.type);
		    	else if(this.vecright)this.vx = 6;
		      else            this.vx = -6;


					this.vy +=1;
					if(this.vy>10) this.vy = 10;
					break;
				}
				case 6: //りきというどろん
				{
					this.turn(24);
					this.hanaikiM(16);
					this.jump(32,16);
					this.special(40);

		      if    (this.hanaiki ||this.special)this.vx = 0 ;
		    	else if(this.taiatari)this.taiatari(this.type);
		    	else if(this.vecright)this.vx = 6;
		      else            this.vx = -6;

					this.vy +=2;
					if(this.vy>10) this.vy = 10;
					break;
				}
				case 7: //かなりあ
				{
					// This flyer has no gravity. span counts frames toward a forced charge, which
					// comes after 500 frames without another attack.
					this.span++;
					this.turn(25);

					if( r.nextInt(30) == 0)
					 if(!this.taiatari && !this.special && !this.hanaiki )
					 	this.hanaiki = true;

					if( r.nextInt(30) == 0)
					if(!this.taiatari && !this.hanaiki && !this.special )
						 this.special = true;

					if(this.span >= 500){
					if(!this.taiatari && !this.hanaiki && !this.special){
						this.taiatari = true;
						// The charge speed is 10+type*2, which is 24 for this type, and it stays
						// set until a wall hit clears taiatari.
						if(this.vecright) this.vx = 10+this.type*2;
						else            this.vx = -10-this.type*2;

						this.span = 0;
					}	}

		      // Any active attack freezes vertical motion. Otherwise it drifts up or down at
		      // 19-hp, so 4 px per frame at full HP and faster as it is hurt.
		      if(this.hanaiki || this.special || this.taiatari)this.vy = 0;
					else if(this.taiatari)this.taiatari(this.type);
					else if(this.vecdown) this.vy = 19-this.hp;
					else            this.vy = -19+this.hp;

					break;
				}
				case 8: //くらんちゃ
				{
					this.turn(50);
					this.hanaikiM(50);
					this.jump(50,12);
					this.special(50);

		      if    (this.hanaiki ||this.special)this.vx = 0 ;
		    	else if(this.taiatari)this.taiatari(this.type);
		    	else if(this.vecright)this.vx = 6;
		      else            this.vx = -6;


					this.vy +=1;
					if(this.vy>10) this.vy = 10;
					break;
				}
				}
				// Collision is resolved for every living type, including a type that none of the
				// cases match.
				tikeiCollision();

			}else{//死亡時の処理
				// On death it rises from vy -8 (set by die()) and falls with gravity but ignores
				// terrain. Past the map's bottom it is parked and the player wins.
				this.vy++;
				this.vx = 0;
				this.y += this.vy;
				this.x += this.vx;
				if(this.y > Map.HEIGHT*12){
					this.store();
					Panel.player[0].victory = true;
				}
			}
			//描画のためのカウンター処理
			this.imageUp();
	}}}


	//ダメージ処理
	public void damage(int d){
		//非アクティブの時は動かない
		if(!this.active) return;
		//無敵時間はダメージを受けない
		if(this.inv > 0 ) return;

		// Returns early when inactive or invulnerable, so hits during blinking frames are ignored.
		Panel.effect.Edamage.play();

		this.hp -= d;
		//HPがなくなると死亡
		if(this.hp < 1)	this.die();
		else this.inv=10 +(d-1)*5;
	}
	//死亡
	public void die(){
		//非アクティブの時は動かない
		if(!this.active) return;
		Panel.effect.Edamage.play();
		// Also reached from damage() when HP drops below 1; inv is cleared so the falling body is
		// drawn every frame.
		Panel.score += this.score;
		this.inv = 0;
		this.vy = -8;
		this.die = true;
	}
	//右向き左向き切り替え
	public void turn(int par){
	 	if(r.nextInt(par) == 0 ){
	 	if(!this.hanaiki && !this.taiatari && !this.special){
	 		// The flyer (type 7) flips its vertical heading; every other type flips left/right.
	 		if(this.type == 7) this.vecdown = !this.vecdown;
	 		else this.vecright = !this.vecright;
	 	}}
	}
	//ハナイキ処理
	public void hanaikiM(int par){
	 	// Starts the hanaiki attack only when grounded and idle, and turns the boss to face the
	 	// player.
	 	if(r.nextInt(par) == 0 )
	 	if(this.onGround && !this.taiatari && !this.special && !this.hanaiki){
	 		this.hanaiki = true;
		 	if(this.x + 12  < Panel.player[0].x )
		 		this.vecright = true;
		 	else this.vecright = false;
	 	}
	}
	//タイアタリ
	public void taiatari(int level){
		// Charge speed is 10+level*2, e.g. 12 for type 1 and 26 for type 8. It is reapplied every
		// frame while taiatari is set.
		if(this.vecright) this.vx = 10+level*2;
		else  			 this.vx = -10-level*2;

	}
	//ジャンプ処理
	public void jump(int par,int pow){
	 	if(r.nextInt(par) == 0 )
	 	if(this.onGround && !this.hanaiki && !this.taiatari && !this.special){
	 		// Jumping also requires ground contact and no attack in progress.
	 		this.vy = -pow;
	 	}
	}

	//必殺技
	public void special(int par){
	 	if(r.nextInt(par) == 0 )
	 	if(this.onGround && !this.taiatari && !this.hanaiki && !this.special){
	 		// Like hanaikiM, faces the player when the special starts.
	 		this.special = true;
		 	if(this.x + 12  < Panel.player[0].x )
		 		this.vecright = true;
			 else this.vecright = false;
	 	}
	}
		/**
		 * Moves on X and Y separately against every map chip, so a wall stop does not block
		 * falling. Solid chips, and chips of type "moveBan" even when through, stop movement.
		 */
		public void tikeiCollision(){
		 //移動先の当たり判定用矩形
 		 double newX = Math.ceil(this.x + this.vx);
 		 // coliY still holds the chip landed on last frame; if it is a "moveH" platform, its vx
 		 // carries the boss along.
 		 if( coliY >=0 && Map.mapchips[coliY].type == "moveH")
 		 newX = Math.ceil(this.x + this.vx + Map.mapchips[coliY].vx);
 		 // The vertical step is clamped to ±10 so one frame cannot tunnel deep into a chip.
 		 double newY = Math.ceil(this.y + Math.min(10,Math.max(this.vy,-10)));
 		 Rectangle atariX = new Rectangle((int)newX,(int)this.y+this.heiSub,this.width,this.height-this.heiSub);
 		 Rectangle atariY = new Rectangle((int)this.x,(int)newY+this.heiSub,this.width,this.height-this.heiSub);

 		 //ＸＹそれぞれで当たり判定
 		 for (int i = 0;i < Map.WIDTH*Map.HEIGHT ;i++ ) {
 		 	// The first blocking chip wins and ends the scan; with no hit, coliX finishes at -1.
 		 	if (atariX.intersects(Map.mapchips[i].atari) &&(
 		 		!Map.mapchips[i].through || Map.mapchips[i].type == "moveBan")) {
 		 		this.coliX = i;
 		 		break;
 		 	}else{
 		 		this.coliX = -1;
 		 	}}

 		 // A wall hit snaps the boss flush to the chip side it was moving toward, reverses its
 		 // facing and ends any charge. With vx 0 there is no snap, but it still turns.
 		 if(this.coliX > -1){
 		 	if(this.vx > 0){
 		 		this.x = Map.mapchips[coliX].x - this.width;
 		 	}else if(this.vx < 0){
 		 		this.x = Map.mapchips[coliX].x + Map.mapchips[coliX].width;
 		 	}
			this.vecright = !this.vecright;
			this.taiatari = false;
			this.vx = 0;
		 }else{//ヒットしていないのでそのまま移動
			this.x = newX;
				 }

 		 for (int i = 0;i < Map.WIDTH*Map.HEIGHT ;i++ ) {
 		 	if (atariY.intersects(Map.mapchips[i].atari) && (
 		 		!Map.mapchips[i].through || Map.mapchips[i].type == "moveBan")) {
 		 		this.coliY = i;
						break;
 		 	}else{
 		 			this.coliY = -1;
 		 		}}
 		 if(this.coliY > -1){
 		 	if(this.vy > 0){
 		 		// Landing places the feet on the chip top. Types 2 and 6, when landing from the
 		 		// air, blow wind both ways at speed 9+type (11 or 15).
 		 		this.y = Map.mapchips[coliY].y - this.height;
				if((this.type == 2 || this.type == 6) && !this.onGround ){
				 this.windBlow(false,(9+this.type));
				 this.windBlow(true ,(9+this.type));
		 		}
 		 		this.onGround = true;
 		 	}else if(this.vy < 0){
 		 		// A ceiling hit places the trimmed hitbox top just under the chip.
 		 		this.y = Map.mapchips[coliY].y + Map.mapchips[coliY].height - this.heiSub;
 		 	}
			// Toggling vecdown on any vertical contact is what makes the flyer bounce between
			// floor and ceiling.
			this.vecdown = !this.vecdown;
			this.vy = 0;
		 }else{
			this.y = newY;
			// With no chip below, onGround drops, which blocks jump, hanaiki and special until the
			// next landing.
			this.onGround = false;
		 }

		 //画面からはみ出さないようにする
		 if(this.x  < -Panel.panelOffsetX){
			// The left limit is the visible screen edge, and the right limit is Map.WIDTH*12. Both
			// bounce the boss like a wall.
			this.x = -Panel.panelOffsetX;
			this.vecright = !this.vecright;
			this.taiatari = false;
			this.vx = 0;
		}
		 //画面からはみ出さないようにする
		 if(this.x  > Map.WIDTH*12 - this.width){
			this.x = Map.WIDTH*12 - this.width;
			this.vecright = !this.vecright;
			this.taiatari = false;
			this.vx = 0;
		}
 	}


	//描画パターンの更新と攻撃の発生
	public void imageUp(){
		// A dead boss shows sprite column 0; otherwise each type advances its own animation and
		// attack timeline.
		if(this.die)this.xdir = 0;
		else{
		switch(this.type){
			case 1:{//とげごん
				if(this.hanaiki) this.hanaiki(this.type);
				else if(this.taiatari){
					this.pat0 = 0;
					this.pat1 = 0;

					// Column 8 is the charge pose; counters are reset so the next sequence starts
					// from frame one.
					this.xdir = 8;
				}else this.walk();
				break;
			}case 2://けら
				if(this.hanaiki) this.hanaiki(this.type);
				else if(this.taiatari){
					this.pat0 = 0;
					this.pat1 = 0;

					this.xdir = 8;
				}else this.walk();
				break;
				case 3:{//むし
				if(this.special){
					this.pat0 = 0;
					this.pat1 = 0;
					this.pat2++;
					// Summon timeline: frames 1 to 7 wind up, frame 8 drops one minion from above
					// the top of the map, frame 9 ends the special.
					if(this.pat2 <= 7){
						this.xdir = 9;
					}else if(this.pat2 <= 8){
						this.xdir = 10;
						// nextInt(15) returns 0 to 14, so at 15 HP it always calls a shellman. At
						// 5 HP a sentouin comes with 10/15 odds.
						if(r.nextInt(15) >= this.hp){
						for(int i=0;i<Map.EVALUE ;i++) {
			 				if(Map.sentouin[i].isInStorage()){
			 					Map.sentouin[i].vecright = this.vecright;
				  			Map.sentouin[i].type = 2;
				  			Map.sentouin[i].score = 0;
				  			 Map.sentouin[i].heiSub = 4;
				  			Map.sentouin[i].x = this.x+12;
				  			Map.sentouin[i].y = 0-Map.sentouin[i].height;
								Map.sentouin[i].pressed = false;
				  			Map.sentouin[i].die = false;
				  			Map.sentouin[i].active = true;
				  			break;
					  }}}else{
							for(int i=0;i<Map.EVALUE ;i++) {
						if(Map.shellman[i].isInStorage()){
									Map.shellman[i].vecright = this.vecright;
						Map.shellman[i].type = 0;
						Map.shellman[i].score = 0;
						Map.shellman[i].x = this.x + 12;
						Map.shellman[i].y = 0-Map.shellman[i].height;
						Map.shellman[i].pressed = false;
						Map.shellman[i].die = false;
						Map.shellman[i].active = true;
						break;
						}}
								}
							}else{this.special = false;}
				}
				else if(this.hanaiki)this.hanaiki(this.type);
				else if(this.taiatari){
					this.pat0 = 0;
					this.pat1 = 0;
					this.pat2 = 0;
					this.xdir = 8;
				}else{this.walk();}
				break;}
			case 4://ふらわ
				if(!this.onGround){
					this.pat1 = 0;
					this.pat0 = 0;
					this.xdir = 9;
				}else{
					this.pat1 = 0;
					// The ground cycle runs pat0 from 0 to 19: frames 0 to 8 use column 2, frames
					// 11 to 18 use column 4, and frames 9, 10 and 19 use column 1.
					if(this.pat0==9 || this.pat0==10 || this.pat0==19 || this.pat0==20)this.xdir = 1;
					else if(this.pat0<9)this.xdir = 2;
					else this.xdir = 4;

					this.pat0++;
					if(this.pat0>=20) this.pat0 = 0;
				}
				break;
			case 5:{//びりけんで

				if(this.special){
					this.pat0 = 0;
					this.pat1 = 0;
					this.pat2++;
					// Volley: frame 1 poses. Frames 2 to 21 alternate columns 9 and 10 and fire on
					// each even frame, ten fireballs in total. Frame 22 ends it.
					if(this.pat2 <= 1){
						this.xdir = 6;
					}else if(this.pat2 <= 21){
						this.xdir = 9 + this.pat2%2;
						if(this.pat2%2 == 0 ){
							for(int i=0;i<Panel.MVALUE;i++){
								if(Panel.Emissile[i].isInStorage()){
									Panel.effect.fireball1.play();
									Panel.Emissile[i].vecright = this.vecright;
									Panel.Emissile[i].type = 8;
									Panel.Emissile[i].xpos = 0;
									Panel.Emissile[i].ypos = 0;
									Panel.Emissile[i].width = 6;
									Panel.Emissile[i].height= 6;
									Panel.Emissile[i].y = this.y+2 - Panel.Emissile[i].height;
									Panel.Emissile[i].vy = -10;
									Panel.Emissile[i].x = this.x+12;
									// The forward speed is a random 0 to 10 in the facing
									// direction, with an upward launch of 10.
									if(this.vecright) Panel.Emissile[i].vx = r.nextInt(11);
									else Panel.Emissile[i].vx =-r.nextInt(11);
									 break;
								 }}}
					}else{this.special = false;}
				}
				else if(this.hanaiki)this.hanaiki(this.type);
				else if(this.taiatari){
					this.pat0 = 0;
					this.pat1 = 0;
					this.pat2 = 0;
					this.xdir = 8;
				}else{this.walk();}
				break;
			}
			case 6:{//りきとどろん
				if(this.special){
					this.pat0 = 0;
					this.pat1 = 0;
					this.pat2++;
					// Frame 8 drops one hazard at the player's x, picked 1 in 3: a tall type 5, a
					// type 7 falling from above, or a type 11 with a sound. Both ground hazards
					// sit so their bottom is at y 156.
					if(this.pat2 <= 7){
						this.xdir = 9;
					}else if(this.pat2 <= 8){
						this.xdir = 10;
						for(int i=0;i<Panel.MVALUE ;i++){
							if(Panel.Emissile[i].isInStorage()){
								Panel.Emissile[i].vecright = true;
								int rdm = r.nextInt(3);
								if(rdm == 2){
									Panel.Emissile[i].type = 5;
									Panel.Emissile[i].xpos = 0;
									Panel.Emissile[i].ypos = 60;
									Panel.Emissile[i].width = 12;
									Panel.Emissile[i].height= 48;
									Panel.Emissile[i].y = 156 - Panel.Emissile[i].height;
									Panel.Emissile[i].vy = 0;
									Panel.Emissile[i].x = Panel.player[0].x;
									Panel.Emissile[i].vx =0;
									break;
								}else if(rdm==1){
									Panel.Emissile[i].type = 7;
									Panel.Emissile[i].xpos = 48;
									Panel.Emissile[i].ypos = 12;
									Panel.Emissile[i].width = 12;
									Panel.Emissile[i].height= 12;
									Panel.Emissile[i].y = 0 - Panel.Emissile[i].height;
									Panel.Emissile[i].vy = 10;
									Panel.Emissile[i].x = Panel.player[0].x;
									Panel.Emissile[i].vx =0;
									break;
								}else{
									Panel.effect.nyusui.play();
									Panel.Emissile[i].type = 11;
									Panel.Emissile[i].xpos = 96;
									Panel.Emissile[i].ypos = 60;
									Panel.Emissile[i].width = 18;
									Panel.Emissile[i].height= 12;
									Panel.Emissile[i].y = 156 - Panel.Emissile[i].height;
									Panel.Emissile[i].vy = 0;
									Panel.Emissile[i].x = Panel.player[0].x  - 3;
									Panel.Emissile[i].vx =0;
								 	break;
								}
							}
				}}else{this.special = false;}
				}
				else if(this.hanaiki){
					this.pat0 = 0;
					this.pat2 = 0;
					this.pat1++;
					if(this.pat1 <= 1){
						this.xdir = 6;
					}else if(this.pat1 <= 2){
						this.xdir = 7;
						for(int i=0;i<Panel.MVALUE;i++){
							if(Panel.Emissile[i].isInStorage()){
								Panel.Emissile[i].vecright = this.vecright;
								if(r.nextInt(2)>0){
									Panel.Emissile[i].type = 10;
									if(this.vecright){
										Panel.Emissile[i].x = this.x+this.width;
									 	Panel.Emissile[i].vx = 4;
								  }else{
									  Panel.Emissile[i].x = this.x-Panel.Emissile[i].width;
									  Panel.Emissile[i].vx =-4;
									 	}
								}else{
									Panel.Emissile[i].type = 9;
									if(this.vecright){
										Panel.Emissile[i].x = this.x+this.width;
									 	Panel.Emissile[i].vx = 12;
								  }else{
									  Panel.Emissile[i].x = this.x-Panel.Emissile[i].width;
									  Panel.Emissile[i].vx =-12;
									 	}
								}
								Panel.Emissile[i].xpos = 168;
								Panel.Emissile[i].ypos = 60;
								Panel.Emissile[i].width = 12;
								Panel.Emissile[i].height= 12;
								Panel.Emissile[i].y = this.y+12;
								Panel.Emissile[i].vy = 0;
							 break;
						}}
					}else{this.hanaiki = false;}
				}
				else{this.walk();}
				break;
			}

			case 7:{//かなりあ
				if(this.special){
					this.pat0 = 0;
					this.pat1 = 0;
					this.pat2++;
				// On frame 1 it fires one type 13 shot from its front side; frame 2 ends the
				// special.
				if(this.pat2 <= 1){
						this.xdir = 5;
						for(int i=0;i<Panel.MVALUE;i++){
							if(Panel.Emissile[i].isInStorage()){
								Panel.Emissile[i].vecright = this.vecright;
							 	Panel.Emissile[i].type = 13;
								Panel.Emissile[i].xpos = 114;
								Panel.Emissile[i].ypos = 72;
								Panel.Emissile[i].width = 12;
								Panel.Emissile[i].height= 12;
								Panel.Emissile[i].y = this.y+18;
								if(this.vecright) Panel.Emissile[i].x = this.x;
								else                     Panel.Emissile[i].x = this.x +this.width - Panel.Emissile[i].width;
							 break;
						}}
					}else{this.special = false;}
				}
				else if(this.hanaiki){
					this.pat0 = 0;
					this.pat2 = 0;
					this.pat1++;
					if(this.pat1 <= 1){
						Panel.effect.laser.play();
						this.xdir = 4;
					 	// One laser burst takes up to three free slots: the outer loop runs three
					 	// times, and each inner break takes one slot. The shots spread vertically
					 	// by -ver, 0 and +ver, with ver from 1 to 4.
					 	int ver = 1+ r.nextInt(4);
					 	for(int n=0;n<3;n++)
						for(int i=0;i<Panel.MVALUE;i++){
							if(Panel.Emissile[i].isInStorage()){
								Panel.Emissile[i].vecright = this.vecright;
								Panel.Emissile[i].type = 12;
									if(this.vecright){
										Panel.Emissile[i].x = this.x+this.width-3;
										Panel.Emissile[i].vx = 4;
								  }else{
									  Panel.Emissile[i].x = this.x-4;
									  Panel.Emissile[i].vx =-4;
									 	}
								Panel.Emissile[i].xpos = 96;
								Panel.Emissile[i].ypos = 72;
								Panel.Emissile[i].width = 7;
								Panel.Emissile[i].height= 3;
								Panel.Emissile[i].y = this.y+21;

								switch(n){
									case 0: Panel.Emissile[i].vy = -ver;break;
									case 1: Panel.Emissile[i].vy = 0;break;
									case 2: Panel.Emissile[i].vy = ver;break;
								}
							 break;
						}}
					}else{this.hanaiki = false;}
				}
				else if(this.taiatari){
					this.pat0 = 0;
					this.pat1 = 0;
					this.pat2 = 0;
					this.xdir = 1;
				}
				else{
					this.pat1 = 0;
					this.pat2 = 0;
					// Flight cycle: pat0 runs 0 to 3, giving columns 2, 2, 3, 3.
					this.xdir = 2 + this.pat0/2;
					this.pat0++;
					if(this.pat0>=4) this.pat0 = 0;
				}
				break;
			}


			case 8:{//くらんちゃ
				if(this.special){
					this.pat0 = 0;
					this.pat1 = 0;
					this.pat2++;
					 if(this.pat2 <= 1){this.xdir = 6;}
					 else if(this.pat2 <= 46){
						this.xdir = 9;
						if(this.pat2%3 == 0 ){
							for(int i=0;i<Panel.MVALUE;i++){
								if(Panel.Emissile[i].isInStorage()){
										Panel.effect.bubblebomb1.play();
										Panel.Emissile[i].vecright = this.vecright;
										Panel.Emissile[i].type = 15;
										Panel.Emissile[i].xpos = 168;
										Panel.Emissile[i].ypos = 12;
										Panel.Emissile[i].width = 12;
										Panel.Emissile[i].height= 12;
										Panel.Emissile[i].y = this.y+2 - Panel.Emissile[i].height;
										Panel.Emissile[i].vy = -10;
										Panel.Emissile[i].x = this.x+12;
										Panel.Emissile[i].vx = r.nextInt(11)-5;
								 break;
								}}}
					}else{this.special = false;
							this.taiatari = true;
							}
				}

				else if(this.hanaiki)this.hanaiki(this.type);
				else if(this.taiatari){
					this.pat0 = 0;
					this.pat1 = 0;
					this.pat2 = 0;
					this.xdir = 8;
				}else{this.walk();}
				break;
			}}
		}
	}

	//歩行時用共通
	public void walk(){
		this.pat1 = 0;
		this.pat2 = 0;
		// pat0 cycles 0 to 7, so columns run 2,2,3,3,4,4,5,5 and each pose lasts two frames.
		this.xdir = 2 + this.pat0/2;
		this.pat0++;
		if(this.pat0>=8) this.pat0 = 0;
	}
	//ハナイキ時用共通
	public void hanaiki(int level){
		this.pat0 = 0;
		this.pat2 = 0;
			this.pat1++;
			if(this.pat1 <= 1){this.xdir = 6;}
			else if(this.pat1 <= 2){
				this.xdir = 7;
				this.windBlow(this.vecright,(9+level));
			}else if(this.pat1 <= 17-level){this.xdir = 7;}
			else {this.hanaiki = false;this.taiatari = true;}
	}
	//風を吹かせる処理
	public void windBlow(boolean vecR,int spd){
		// Uses only the first stored missile slot; with none free, no wind and no sound.
		for(int i=0;i<Panel.MVALUE ;i++){
				if(Panel.Emissile[i].isInStorage()){
					Panel.effect.windblow1.play();
					Panel.Emissile[i].vecright = vecR;
					Panel.Emissile[i].type = 1;
					Panel.Emissile[i].xpos = 72;
					Panel.Emissile[i].ypos = 0;
					Panel.Emissile[i].width = 12;
					Panel.Emissile[i].height= 12;
					Panel.Emissile[i].y = this.y+24;
					if(vecR) {Panel.Emissile[i].x = this.x+this.width;
						        Panel.Emissile[i].vx =spd;}
					else     { Panel.Emissile[i].x = this.x-Panel.Emissile[i].width;
										 Panel.Emissile[i].vx =-spd;}
				 break;
	}}}

	public void store(){
		this.init();
	}

	public boolean isInStorage(){
		// Exact double comparison works because STORAGE coordinates are assigned directly by
		// init().
		if(this.x == STORAGE.x && this.y == STORAGE.y){
			return true;
		}return false;
	}

	private void loadImage(){
		ImageIcon icon = new ImageIcon(getClass().getResource("image/boss.gif"));
		this.boss = icon.getImage();
	}

	/**
	 * The source cell comes from the sheet: column xdir, row ydir+type-1, each cell width×height.
	 * Facing left swaps the destination x edges so the image is mirrored. Odd inv values skip
	 * drawing, which causes the hit blink.
	 */
	public void draw(Graphics g,int offsetX,int offsetY){
			int xoff = this.xdir * this.width;
			int yoff = (this.ydir+this.type-1) * this.height;
			if(this.inv%2==0){
				if(this.vecright){
		 			g.drawImage(this.boss,(int)this.x+offsetX,(int)this.y+offsetY,(int)this.x+offsetX + this.width, (int)this.y+offsetY + this.height,xoff, yoff, xoff + this.width, yoff + this.height, null);
				}else{  g.drawImage(this.boss,(int)this.x+offsetX + this.width,(int)this.y+offsetY,(int)this.x+offsetX,(int)this.y+offsetY + this.height,xoff, yoff, xoff + this.width, yoff + this.height, null);
			}}
	}





}

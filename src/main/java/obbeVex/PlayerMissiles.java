/*
 * Pooled projectile for both player magic and enemy shots: an idle instance sits at the storage
 * point (-100,-100), and isInStorage treats that exact position as inactive. Each update rebuilds
 * the hit box, stores the shot once it leaves the visible panel area, checks enemies, then runs a
 * type-specific motion step and an animation step. Types 0–2 move only through tikeiCollision;
 * blast() switches them to an exploding state that imageUp ends after five frames. init leaves
 * type, size, sprite origin and facing alone, so whoever launches a shot sets those along with
 * position and velocity.
 */
package obbeVex;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ImageIcon;

public class PlayerMissiles {
	//物置
	private static final Point STORAGE = new Point(-100,-100);
	//イメージ
	private Image missileImg;
	//飛び道具の種類
	int type;
	//位置
	double x,y;
	//画像形
	int xdir,ydir;
	/**
	 * pat0 counts flight animation steps and pat1 counts explosion steps; each is zeroed while the
	 * other state is active.
	 */
	int pat0,pat1;
	/**
	 * xpos and ypos give the sprite-sheet origin of the current frame strip, and width and height
	 * are both the hit box size and the frame size.
	 */
	int xpos,ypos,width,height;
	//速度
	double vx,vy;
	//めり込み用
	int coliX,coliY;
	//爆破
	boolean blast;
	//経過フレーム数
	int span;
	/**
	 * True draws the frame as stored; false mirrors it horizontally in draw.
	 */
	boolean vecright;
	//範囲(あたり判定用)
	public Rectangle atari;

	//コンストラクタ
	public PlayerMissiles(){
		// init puts the new shot at the storage point, so it stays inactive until launched.
		init();				//初期化
		loadImage();		//画像読み込み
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
		blast = false;
		span = 0;
		// -1 means no tile was hit on that axis.
		coliX = -1;
		coliY = -1;
	}
	//更新
	public void update(){
		//死亡判定
		if(Panel.player[0].die)return;
		// Both checks skip the whole frame, including rebuilding atari, so every shot freezes
		// while the player is dead or at the goal.
		if(Panel.player[0].goal)return;
		//範囲セット
		atari = new Rectangle((int)x, (int)y, width, height);
		//読み込み拒否
		if(isInStorage())return;
		//画面外判定
		if(x + width < -Panel.panelOffsetX)store();
		else if(x > Panel.WIDTH-Panel.panelOffsetX)store();
		else if(y + height < -Panel.panelOffsetY)store();
		else if(y > Panel.HEIGHT-Panel.panelOffsetY)store();
		else{
			//行動パターン
			enemyColli();
			// enemyColli runs first, so a blast() it triggers is already visible here and zeroes
			// the velocity in the same frame.
			switch(type){
			//プレイヤーの炎魔法・発射状態
			case 0:
				// Gravity adds 1 per frame and is capped at a falling speed of 10.
				vy += 1;
				if(vy > 10)vy = 10;
				// tikeiCollision is the only step that moves types 0–2, so skipping it while
				// exploding keeps the explosion in place.
				if(blast){
					vx = 0;
					vy = 0;
				}else{
					tikeiCollision();
				}
				break;
			//プレイヤーの水魔法・発射状態
			case 1:
				vy += 1;
				if(vy > 10)vy = 10;
				if(blast){
					vx = 0;
					vy = 0;
				}else{
					tikeiCollision();
				}
				break;
			//プレイヤーの氷魔法・発射状態
			case 2:
				// Ice gets no gravity, so it keeps whatever vy it was launched with.
				if(blast){
					vx = 0;
					vy = 0;
				}else{
					tikeiCollision();
				}
				break;
			//プレイヤーの炎魔法・使用
			case 3:
				// Types 3, 4 and 7 stay still; imageUp stores each one when its animation runs
				// out.
				vx = 0;
				vy = 0;
				break;
			//プレイヤーの水魔法・使用
			case 4:
				vx = 0;
				vy = 0;
				break;
			//プレイヤーの氷魔法・使用
			case 5:
				// Type 5 ignores tiles and has no animation case in imageUp, so only leaving the
				// screen stores it.
				vy += 1;
				if(vy > 10)vy = 10;
				x += vx;
				y += vy;
				break;
			//プレイヤーの音楽魔法・使用
			case 6:
				// imageUp stores type 6 on the first frame vy is positive, which is the top of its
				// arc when it is launched upward.
				vy += 1;
				if(vy > 10)vy = 10;
				x += vx;
				y += vy;
				break;
			//プレイヤーの爆炎魔法・使用
			case 7:
				vx = 0;
				vy = 0;
				break;
			//敵の火炎球弾
			case 8:
				// vx flips on frames 4, 12, 20, 28 and 36, so the shot zigzags. With vx = 3 it
				// moves +3 for three frames, then -3 for eight, and so on, until it is stored at
				// frame 40. store() zeroes vx and vy, so the two moves below leave it at the
				// storage point.
				span ++;
				if(span % 8 == 4)vx *= -1;
				if(span >= 40)store();
				x += vx;
				y += vy;
				break;
			}
			//画像更新
			imageUp();
		}
	}
	//敵との当たり判定
	public void enemyColli(){
		// For each enemy slot every kind is tested in turn. store() does not rebuild atari, so
		// later tests in the same frame still use this frame's rectangle.
		for(int i = 0;i < Map.EVALUE;i ++){
			gelunmagman(i);		//ゲルンマグマン
			ballbat(i);		//笛ロガリバット
			sentouin(i);	//戦闘員
			circlesaw(i);	//下降円形のこぎり
			pacgyo(i);		//パックんギョ
			toricanno(i);	//ブレイジガン
			mussle(i);		//歯ムッスル
			shellman(i);	//旋風貝
		}
		boss();
	}
	//ゲルンマグマン
	public void gelunmagman(int i){
		//当たり判定
		if(atari.intersects(Map.gelunmagman[i].atari)
		&& !Map.gelunmagman[i].pressed
		&& !Map.gelunmagman[i].die){
		// The pattern shared by the checks: an unexploded fire or ice shot destroys the enemy and
		// bursts. An unexploded bubble only bursts, and the burst bubble destroys what it
		// overlaps. Type 4 destroys on contact. The unbraced if covers only die(), so blast() runs
		// even for spared enemy types 4 and 5.
		switch(type){
		//プレイヤーが炎魔法を撃っているとき
		case 0:
			//魔法が発射されていないとき
			if(!blast){
				//モニの弾じゃなければ
				if(Map.gelunmagman[i].type != 4
				&& Map.gelunmagman[i].type != 5)
				//PC救済
				Map.gelunmagman[i].die();
				//爆破
				blast();
			}
				break;
		//プレイヤーが水魔法を撃っているとき
		case 1:
			//魔法が発射されていない
			if(blast){
				//即死爆殺
				Map.gelunmagman[i].die();
			}else{
				//爆破
				blast();
			}
			break;
		//プレイヤーが氷魔法を撃っているとき
		case 2:
			//魔法が発射されていないとき
			if(!blast){
				//普通に即死爆殺
				Map.gelunmagman[i].die();
				//爆破
				blast();
			}
			break;
		//プレイヤーのもにょもにょモニバル
		case 4:
			//即死爆殺
			Map.gelunmagman[i].die();
			break;
		}
		}
	}
	//笛ロガリバット
	public void ballbat(int i){
		//当たり判定
		if(atari.intersects(Map.ballbat[i].atari)
		&& !Map.ballbat[i].pressed
		&& !Map.ballbat[i].die){
		switch(type){
		//炎
		case 0:
			//魔法が発射されていないとき
			if(!blast){
				//即死爆殺
				Map.ballbat[i].die();
				//爆破
				blast();
			}
			break;
		//水
		case 1:
			//魔法が発射されていない
			if(blast){
				//即死爆殺
				Map.ballbat[i].die();
			}else{
				//爆破
				blast();
			}
			break;
		//氷
		case 2:
			//魔法が発射されていないとき
			if(!blast){
				//普通に即死爆殺
				Map.ballbat[i].die();
				//爆破
				blast();
			}
			break;
		//「もにょもにょモニバル」
		case 4:
			//即死爆殺
			Map.ballbat[i].die();
			break;
		}
		}
	}
	//戦闘員
	public void sentouin(int i){
		//当たり判定
		if(atari.intersects(Map.sentouin[i].atari)
		&& !Map.sentouin[i].pressed
		&& !Map.sentouin[i].die){
		switch(type){
		//炎
		case 0:
			//魔法が発射されていないとき
			if(!blast){
				//即死爆殺
				Map.sentouin[i].die();
				//爆破
				blast();
			}
			break;
		//水
		case 1:
			//魔法が発射されていない
			if(blast){
				//即死爆殺
				Map.sentouin[i].die();
			}else{
				//爆破
				blast();
			}
			break;
		//氷
		case 2:
			//魔法が発射されていないとき
			if(!blast){
				//普通に即死爆殺
				Map.sentouin[i].die();
				//爆破
				blast();
			}
			break;
		//もにょもにょモニバル
		case 4:
			//即死爆殺
			Map.sentouin[i].die();
			break;
		}
		}
	}
	//下降円形ノコギリ
	public void circlesaw(int i){
		//当たり判定
		if(atari.intersects(Map.circlesaw[i].atari)
		&& !Map.circlesaw[i].die
		&& Map.circlesaw[i].type != 2){
		// Saws of type 2 are never hit. Fire and ice only burst here.
		switch(type){
		//炎
		case 0:
			//発射されていなければ
			if(!blast){
				//爆破
				blast();
			}
			break;
		//水
		case 1:
			//魔法が発射されていない
			if(blast){
				//即死爆殺
				Map.circlesaw[i].die();
			}else{
				//楽譜ゲット
				Panel.Pmagic ++;
				//身を隠す
				store();
			}
			break;
		//氷
		case 2:
			//発射されていなければ
			if(!blast){
				//爆破
				blast();
			}
			break;
		}
		}
	}
	//パックんギョ
	public void pacgyo(int i){
		//当たり判定
		if(atari.intersects(Map.pacgyo[i].atari)
		&& !Map.pacgyo[i].die){
		switch(type){
		//炎
		case 0:
			//魔法が発射されていない
			if(!blast){
				//炎ぱっくんだったら回避
				if(Map.pacgyo[i].type != 2)
				//死亡
				Map.pacgyo[i].die();
				//炎爆破
				blast();
			}
			break;
		//水
		case 1:
			//魔法が発射されていない
			if(blast){
				//即死爆殺
				Map.pacgyo[i].die();
			}else{
				//爆破
				blast();
			}
			break;
		//氷
		case 2:
			//魔法が発射されていないとき
			if(!blast){
				//普通に即死爆殺
				Map.pacgyo[i].die();
				//爆破
				blast();
			}
			break;
		//「もにょもにょモニバル」
		case 4:
			//即死爆殺
			Map.pacgyo[i].die();
			break;
		}
		}
	}
	//ブレイジガン
	public void toricanno(int i){
		//当たり判定
		if(atari.intersects(Map.toricanno[i].atari)				//当たっている
		&& !Map.toricanno[i].pressed							//押し込まれていない
		&& !Map.toricanno[i].die){								//撃破されていない
		// Fire and ice only burst against this enemy; only a burst bubble or type 4 destroys it.
		switch(type){
		//炎
		case 0:
			//発射されていなければ
			if(!blast){
				//爆破
				blast();
			}
				break;
		//水
		case 1:
			//魔法が発射されていない
			if(blast){
				//即死爆殺
				Map.toricanno[i].die();
			}else{
			//爆破
				blast();
			}
			break;
		//氷
		case 2:
			//発射されていなければ
			if(!blast){
				//爆破
				blast();
			}
			break;
		//「もにょもにょモニバル」
		case 4:
			//即死爆殺
			Map.toricanno[i].die();
			break;
		}
		}
	}
	//歯ムッスル
	public void mussle(int i){
		//当たり判定
		if(atari.intersects(Map.mussle[i].atari)
		&& !Map.mussle[i].die){
		switch(type){
		//炎
		case 0:
			//魔法が発射されていない
			if(!blast){
				//大口
				if(Map.mussle[i].type == 0)
				Map.mussle[i].damage();
				//爆破
				blast();
			}
			break;
		//水
		case 1:
			//魔法が発射されていない
			if(blast){
				//即死爆殺
				Map.mussle[i].damage();
			}else{
				//赤だったら
				if(Map.mussle[i].type != 2){
				//爆破
				blast();
				}else{
				//楽譜ゲット
				Panel.Pmagic ++;
				//身を隠す
				store();
				}
			}
			break;
		//氷
		case 2:
			//魔法が発射されていないとき
			if(!blast){
				//大口
				if(Map.mussle[i].type == 0)
				//即死爆殺
				Map.mussle[i].damage();
				//爆破
				blast();
			}
			break;
		}
		}
	}
	//旋風貝
	public void shellman(int i){
		//当たり判定
		if(atari.intersects(Map.shellman[i].atari)
		&& !Map.shellman[i].die){
		switch(type){
		//炎
		case 0:
			//魔法が発射されていない
			if(!blast){
				//黄だったらとんがんない
				if(Map.shellman[i].type != 3)
				//死ぬ
				Map.shellman[i].die();
				//燃える
				blast();
			}
			break;
		//水
		case 1:
			//魔法が発射されていない
			if(blast){
				//黄だったら回避
				if(Map.shellman[i].type != 3)
				//即死
				Map.shellman[i].die();
			}else{
				//黄だったら
				if(Map.shellman[i].type == 3){
				//楽譜ゲット
				Panel.Pmagic ++;
				//身を隠す
				store();
				}else{
				//燃える
				blast();
				}
			}
			break;
		//氷
		case 2:
			//魔法が発射されていないとき
			if(!blast){
				//黄だったらとんがんない
				if(Map.shellman[i].type != 3)
				//普通に即死爆殺
				Map.shellman[i].die();
				//爆破
				blast();
			}
			break;
		//「もにょもにょモニバル」
		case 4:
			//即死爆殺
			Map.shellman[i].die();
			break;
		}
		}
	}
	//ボス
	public void boss(){
		//当たり判定
		if(atari.intersects(Map.boss[0].atari)
		&& !Map.boss[0].die){
		switch(type){
		//炎
		case 0:
			//魔法が発射されていない
			if(!blast){
				//コアだったらとんがんない
				if(Map.boss[0].type != 5
				&& Map.boss[0].type != 8)
				//死ぬ
				Map.boss[0].damage(1);
				//燃える
				blast();
			}
			break;
		//水
		case 1:
			//魔法が発射されていない
			if(blast){
				//ボスは鎖にいびられている
				Map.boss[0].damage(3);
			}else{
				//コアだったらとんがんない
				if(Map.boss[0].type != 8)
				//死ぬ
				Map.boss[0].damage(1);
				//楽譜ゲット
				Panel.Pmagic ++;
				//身を隠す
				store();
			}
			break;
		//氷
		case 2:
			//魔法が発射されていないとき
			if(!blast){
				//コアだったらとんがんない
				if(Map.boss[0].type != 8)
				//普通に即死爆殺
				Map.boss[0].damage(1);
				//爆破
				blast();
			}
			break;
		//「もにょもにょモニバル」
		case 4:
			//即死爆殺
			Map.boss[0].damage(1);
			break;
		}
		}
	}
	
	//タイル当たり判定
	public void tikeiCollision(){
		//移動先決定
		double newX = Math.ceil(x + vx);
		// The fall step is clamped to ±10 and both targets are rounded up, e.g. x = 10.2 and vx =
		// 3 give newX = 14. Each test box moves along one axis only, and atariY uses the old x.
		double newY = Math.ceil(y + (Math.min(10, Math.max(vy, -10))));
		Rectangle atariX = new Rectangle((int)newX, (int)y, width, height);
		Rectangle atariY = new Rectangle((int)x, (int)newY, width, height);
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
			if(vx > 0){
				//岩盤避け壁壊し
				x = Map.mapchips[coliX].x - width;
				// The shot is placed flush against the wall, and the tile breaks only when its
				// type matches the element. When vx is 0 no snap happens, but the shot still
				// bursts below.
				switch(type){
				case 0:
					if(Map.mapchips[coliX].type == "fire")
					Panel.effect.blockbreak(coliX);
						break;
				case 1:
					if(Map.mapchips[coliX].type == "aqua")
					Panel.effect.blockbreak(coliX);
					break;
				case 2:
					if(Map.mapchips[coliX].type == "ice")
					Panel.effect.blockbreak(coliX);
					break;
				}
			//左
			}else if(vx < 0){
				//岩盤避け壁壊し
				x = Map.mapchips[coliX].x + Map.mapchips[coliX].width;
				switch(type){
				case 0:
					if(Map.mapchips[coliX].type == "fire")
					Panel.effect.blockbreak(coliX);
						break;
				case 1:
					if(Map.mapchips[coliX].type == "aqua")
					Panel.effect.blockbreak(coliX);
					break;
				case 2:
					if(Map.mapchips[coliX].type == "ice")
					Panel.effect.blockbreak(coliX);
					break;
				}
			}
			//壁に当たったら爆破
			blast();
		}else{
			x = newX;
		}
		//Y軸
		for(int i = 0;i < Map.WIDTH * Map.HEIGHT;i ++){
			if(atariY.intersects(Map.mapchips[i].atari)
				&& !Map.mapchips[i].through){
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
				//岩盤避け壁壊し
				y = Map.mapchips[coliY].y - height;
				// A fire shot landing on a non-fire tile bounces with vy = -6 instead of bursting.
				// The unbraced ifs in cases 1 and 2 guard only blockbreak, so those shots always
				// burst on landing.
				switch(type){
				case 0:
					//炎属性だけはぶつかったら消えるがそのまま跳ねる
					if(Map.mapchips[coliY].type == "fire"){
						blast();
						Panel.effect.blockbreak(coliY);
					}else{
						vy = -6;
					}
						break;
				case 1:
					if(Map.mapchips[coliY].type == "aqua")
					Panel.effect.blockbreak(coliY);
					blast();
					break;
				case 2:
					if(Map.mapchips[coliY].type == "ice")
					Panel.effect.blockbreak(coliY);
					blast();
					break;
				}
			//上
			}else if(vy < 0){
				//岩盤避け壁壊し
				y = Map.mapchips[coliY].y + Map.mapchips[coliY].height;
				switch(type){
				case 0:
					if(Map.mapchips[coliY].type == "fire")
					Panel.effect.blockbreak(coliY);
						break;
				case 1:
					if(Map.mapchips[coliY].type == "aqua")
					Panel.effect.blockbreak(coliY);
					break;
				case 2:
					if(Map.mapchips[coliY].type == "ice")
					Panel.effect.blockbreak(coliY);
					break;
				}
				blast();
			}

		}else{
			// y moves only when nothing solid is hit.
			y = newY;
		}
	}
	//爆発
	public void blast(){
		// Besides setting the flag, only types 0–2 change sound, sprite strip and size. Moving x
		// and y back centres the larger explosion frame on the old shot: 3 px for fire and ice,
		// and (96-72)/2 = 12 px for water.
		blast = true;
		switch(type){
		//炎
		case 0:
			Panel.effect.fireball2.play();
			x -= 3;
			y -= 3;
			xpos = 24;
			ypos = 0;
			width = 12;
			height = 12;
			break;
		//水
		case 1:
			Panel.effect.bubblebomb2.play();
			x -= ((96-72)/2);
			y -= ((96-72)/2);
			xpos = 0;
			ypos = 24;
			width = 36;
			height = 36;
			break;
		//氷
		case 2:
			Panel.effect.icecrystal2.play();
			x -= 3;
			y -= 3;
			xpos = 24;
			ypos = 12;
			width = 12;
			height = 12;
			break;
		}
	}
	//画形更新
	public void imageUp(){
		
		//爆破中
		if(blast){
			// The explosion shows columns 0 to 4 of its strip, one per frame, and the shot is
			// stored when pat1 reaches 5.
			pat0 = 0;
			xdir = 0 + pat1;
			ydir = 0;
			pat1 ++;
			if(pat1 >= 5){
				store();
			}
		//発射中
		}else{
			// xdir takes pat0 before it is incremented, so the first frame shows column 0. Fire
			// cycles 4 columns and water and ice cycle 2. Types 3, 4 and 7 play once and are
			// stored.
			pat1 = 0;
			xdir = 0 + pat0;
			ydir = 0;
			switch(type){
			//火炎弾・弾
			case 0:pat0 ++;
				if(pat0 >= 4)pat0 = 0;break;
			//泡弾
			case 1:pat0 ++;
				if(pat0 >= 2)pat0 = 0;break;
			//荒れ狂う吹雪
			case 2:pat0 ++;
				if(pat0 >= 2)pat0 = 0;break;
			//敵の火炎球弾
			case 3:pat0 ++;
				if(pat0 >= 5){
					store();
				}
				break;
			//敵の音楽弾1
			case 4:pat0 ++;
				if(pat0 >= 2){
					store();
				}
				break;
			//敵の音楽弾2
			case 6:pat0 ++;
				if(pat0 >= 4){
					pat0 = 0;
				}
				if(vy > 0){
					store();
				}
				break;
			//爆炎弾
			case 7:pat0 ++;
				if(pat0 >= 5){
					store();
				}
				break;
			}
		}
	}
	//格納
	public void store(){
		// Each stored player shot of type 0–2 gives back one Pmagic count, and the count is never
		// lowered below 0.
		if(type >= 0 && type <= 2){
		if(Panel.Pmagic > 0)
		Panel.Pmagic --;
		}
		init();
	}
	//物置かどうか判定
	public boolean isInStorage(){
		// An exact double comparison works because init assigns the storage coordinates exactly.
		if(x == STORAGE.x && y == STORAGE.y)return true;
		else return false;
	}
	//画像読み込み
	private void loadImage(){
		// The path is resolved relative to this class's package on the classpath.
		ImageIcon icon = new ImageIcon(this.getClass().getResource("image/tobidougu0.gif"));
		missileImg = icon.getImage();
	}
	//描画
	public void draw(Graphics g,int panelOffsetX,int panelOffsetY){
				// The source rectangle is column xdir of the strip that starts at (xpos, ypos).
				int xoff = xdir * width + xpos;
				int yoff = ydir * height + ypos;
		if(vecright){
		    g.drawImage(missileImg
			    	,(int)x + panelOffsetX,(int)y + panelOffsetY
			    	,(int)x + panelOffsetX + width,(int)y + panelOffsetY + height
			    	,xoff, yoff
			    	,xoff + width, yoff + height
			    	,null);
		}else{
		    // Swapping the two destination x coordinates mirrors the frame horizontally.
		    g.drawImage(missileImg
			    	,(int)x + panelOffsetX + width,(int)y + panelOffsetY
			    	,(int)x + panelOffsetX,(int)y + panelOffsetY + height
			    	,xoff, yoff
			    	,xoff + width, yoff + height
			    	,null);
		}
	}
}

/*
 * Loads the game's sound clips when constructed and spawns short visual effects by writing into
 * the first parked slot of Panel.Pmissile. effect fills a slot with a sheet rectangle, a position
 * and a velocity; callers first look for a slot whose isInStorage is true, and blockbreak,
 * mizusibuki and the coin branch play their sound only when one is found. itemRegect handles a
 * struck tile: coin blocks pop a coin, and pots hand off to itemBlock, which fills a Map.item slot
 * and turns the tile into field.
 */
package obbeVex;

import java.applet.Applet;
import java.applet.AudioClip;

//効果音やエフェクトや判定など種類別に

public class Effect{



	//効果音をロードしておく
	AudioClip oneup			= Applet.newAudioClip( getClass().getResource("wave/1up.wav"));
	AudioClip blockbreak1	= Applet.newAudioClip( getClass().getResource("wave/blockbreak1.wav"));
	AudioClip bubblebomb1	= Applet.newAudioClip( getClass().getResource("wave/bubblebomb1.wav"));
	AudioClip bubblebomb2	= Applet.newAudioClip( getClass().getResource("wave/bubblebomb2.wav"));
	AudioClip canno1		= Applet.newAudioClip( getClass().getResource("wave/canno1.wav"));
	AudioClip coin			= Applet.newAudioClip( getClass().getResource("wave/coin.wav"));
	AudioClip damage1		= Applet.newAudioClip( getClass().getResource("wave/damage1.wav"));
	AudioClip Edamage		= Applet.newAudioClip( getClass().getResource("wave/Edamage.wav"));
	AudioClip fireball1		= Applet.newAudioClip( getClass().getResource("wave/fireball1.wav"));
	AudioClip fireball2		= Applet.newAudioClip( getClass().getResource("wave/fireball2.wav"));
	AudioClip fireball3		= Applet.newAudioClip( getClass().getResource("wave/fireball3.wav"));
	AudioClip fireball4		= Applet.newAudioClip( getClass().getResource("wave/fireball4.wav"));
	AudioClip goal			= Applet.newAudioClip( getClass().getResource("wave/goal.wav"));
	AudioClip icecrystal1	= Applet.newAudioClip( getClass().getResource("wave/icecrystal1.wav"));
	AudioClip icecrystal2	= Applet.newAudioClip( getClass().getResource("wave/icecrystal2.wav"));
	AudioClip itemR			= Applet.newAudioClip( getClass().getResource("wave/itemR.wav"));
	AudioClip itemS			= Applet.newAudioClip( getClass().getResource("wave/itemS.wav"));
	AudioClip jump1			= Applet.newAudioClip( getClass().getResource("wave/jump1.wav"));
	AudioClip jump2			= Applet.newAudioClip( getClass().getResource("wave/jump2.wav"));
	AudioClip laser			= Applet.newAudioClip( getClass().getResource("wave/laser.wav"));
	AudioClip nyusui		= Applet.newAudioClip( getClass().getResource("wave/nyusui.wav"));
	AudioClip press1		= Applet.newAudioClip( getClass().getResource("wave/press1.wav"));
	AudioClip seisan		= Applet.newAudioClip( getClass().getResource("wave/seisan.wav"));
	AudioClip swim			= Applet.newAudioClip( getClass().getResource("wave/swim.wav"));
	AudioClip windblow1		= Applet.newAudioClip( getClass().getResource("wave/windblow1.wav"));
	AudioClip windblow2		= Applet.newAudioClip( getClass().getResource("wave/windblow2.wav"));



	public void shougeki(int coli){
		for(int i=0;i<Panel.MVALUE;i++){
			if(Panel.Pmissile[i].isInStorage()){
				// An impact mark 2 pixels above the struck tile's top, not moving.
				effect(i,true, 4,96,22,12,2, Map.mapchips[coli].x,Map.mapchips[coli].y-2, 0,0);
				break;
			}
		}
	}

	public void blockbreak(int coli){
		shougeki(coli);

		// Score is added even when no slot is free.
		Panel.score+=10;
		//一旦すべての画面のミサイルを探す
		for(int i=0;i<Panel.MVALUE;i++){
			//待機しているとき
			if(Panel.Pmissile[i].isInStorage()){
				blockbreak1.play();
				//左側のかけらを表示範囲内にセット
				effect(i,true, 5,108,12,6,6, Map.mapchips[coli].x-6,Map.mapchips[coli].y, -6,-6);
				// If the left fragment took the last slot, there is no slot for the right one.
				if(i==Panel.MVALUE-1)break;
				//右側のかけらもかぶらないように
				if(Panel.Pmissile[i+1].isInStorage()){
					effect(i+1,true, 5,108,12,6,6, Map.mapchips[coli].x + Map.mapchips[coli].width, Map.mapchips[coli].y, 6,-6);
				}
				break;
			}
		}

		// Ballbat collision skips tiles with through set.
		Map.mapchips[coli].through=true;
		//タイマーセット
		Map.mapchips[coli].store();

	}


	public static void effect(int num,boolean vecright, int type, int xpos,int ypos, int width, int height, double x, double y, double vx, double vy){

		// Nothing is checked here, so a slot that is in use is overwritten.
		Panel.Pmissile[num].vecright =vecright;
		Panel.Pmissile[num].type=type;
			Panel.Pmissile[num].xpos=xpos;
			Panel.Pmissile[num].ypos=ypos;
			Panel.Pmissile[num].width=width;
			Panel.Pmissile[num].height=height;
		Panel.Pmissile[num].x=x;
		Panel.Pmissile[num].y=y;
		Panel.Pmissile[num].vx=vx;
		Panel.Pmissile[num].vy=vy;
	}


	public static void itemBlock(int coli){
		//アイテムストレージにアイテムをセット
		for(int i=0;i<Map.IVALUE;i++){
			//待機しているとき
			if(Map.item[i].isInStorage()){
				//キャラ情報をセット
				if     (Map.mapchips[coli].type=="firepot"  ){Map.item[i].type=1; Map.item[i].xdir=4;}
				else if(Map.mapchips[coli].type=="aquapot"  ){Map.item[i].type=2; Map.item[i].xdir=5;}
				else if(Map.mapchips[coli].type=="icepot"   ){Map.item[i].type=3; Map.item[i].xdir=6;}
				else if(Map.mapchips[coli].type=="timepot"  ){Map.item[i].type=4; Map.item[i].xdir=7;}
				else if(Map.mapchips[coli].type=="poisonpot"){Map.item[i].type=5; Map.item[i].xdir=8;}
				else if(Map.mapchips[coli].type=="lifepot"  ){Map.item[i].type=6; Map.item[i].xdir=9;}
				else if(Map.mapchips[coli].type=="starpot" || Map.mapchips[coli].type=="Rstarpot"){Map.item[i].type=7; Map.item[i].xdir=10;}
				// starpot and Rstarpot both give type 7; if the tile matches no pot type, type and
				// xdir keep whatever the slot held.
				Map.item[i].ydir=0;

				//上に位置
				Map.item[i].x=Map.mapchips[coli].x;
				// One tile, 12 pixels, above the pot.
				Map.item[i].y=Map.mapchips[coli].y-12;

				break;

			}
		}

		//タイルをなおす->アニメ番号も変更
		Map.mapchips[coli].type="field";
		// Moves the tile to its next frame column; the tile becomes field even when no item slot
		// was free.
		Map.mapchips[coli].xdir++;

	}


	public void mizusibuki(int coli, double posX, int posY, int gazoY){
		for(int i=0;i<Panel.MVALUE;i++){
			if(Panel.Pmissile[i].isInStorage()){
				nyusui.play();
				//水しぶきを表示範囲内にセット
				effect(i,true, 3,72,gazoY,24,12, posX-6, Map.mapchips[coli].y-18+posY, 0,0);
				break;
			}
		}
	}


	public void itemRegect(int coli){
		//叩いて弾くアイテム
		if(Map.mapchips[coli].type=="coinblock" || (Map.mapchips[coli].type=="Rstarpot" && Panel.player[0].star==0)){

			// A red star pot pops a coin only while the player has no star; with a star it falls
			// through to the pot branch and yields the star item through itemBlock.
			Panel.effect.shougeki(coli);

			//一旦すべての画面のミサイルを探してコインを弾く
			for(int i=0;i<Panel.MVALUE;i++){
				if(Panel.Pmissile[i].isInStorage()){
					coin.play();
					// The coin is counted only when a slot is free to show it; it rises at speed
					// 8.
					Panel.player[0].coin++;
					effect(i,true, 6,120,12,12,12, Map.mapchips[coli].x,Map.mapchips[coli].y-12, 0,-8);
					break;
				}
			}

		//タイルをなおす->アニメ番号も変更
		Map.mapchips[coli].type="field";
		// This branch converts the tile even when no coin was shown.
		Map.mapchips[coli].xdir++;


		//つぼで出すアイテム
		}else if(
			   Map.mapchips[coli].type=="firepot"  
			|| Map.mapchips[coli].type=="aquapot"  
			|| Map.mapchips[coli].type=="icepot"   
			|| Map.mapchips[coli].type=="timepot"  
			|| Map.mapchips[coli].type=="poisonpot"
			|| Map.mapchips[coli].type=="lifepot"      
			|| Map.mapchips[coli].type=="starpot"
			|| Map.mapchips[coli].type=="Rstarpot"
		){

			shougeki(coli);
			itemS.play();

			itemBlock(coli);

		}
	}






	public void soundEffect(String waveN){

	}
}

/*
 * Runs a side-scrolling platform game inside a Swing panel. The constructor resets the game state,
 * loads the title map (world 0, stage 0) and starts a thread that ticks about every 40 ms. On each
 * tick it steps the map chips, enemies, missiles, player and items held in Map's static arrays,
 * then counts down the timer, handles falling out of view, tallies the goal and repaints. Key
 * events only set flags on player[0], which the next tick reads. Almost all state is kept in
 * static fields. World 0 is the title screen and world 9 is the ending sequence.
 */
package obbeVex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

//メインゲーム
public class Panel extends JPanel implements Runnable,KeyListener{

    //タイトル背景
    private Image title;
    
    //画面サイズ
	static int WIDTH = 288;
	/**
	 * Besides the preferred size, HEIGHT sets the fall-death line in run and the vertical camera
	 * clamp.
	 */
	static int HEIGHT = 216;
	
    //フォント
	private Font f;
	
    //メインキャラ
	static Player[] player;
	
    //メインキャラスペース
	static int px,py;
	
	//ステータス表示
	static int states; //0:小 1:ビック 2:ファイヤー 3:浮遊
	/**
	 * Each multiple of 100 reached during the goal tally gives a life. 4000 or more makes stage 7
	 * start invincible, and 2500 or more shows CONGRATULATIONS at the end.
	 */
	static int totalCoin; //コイン累計枚数
	/**
	 * Starts at 4. A fall with 0 lives left starts the game-over count instead of a respawn.
	 */
	static int life; //残機
	static int score; //スコア
	static int world,stage; //現在のプレイワールドとステージ
	
	//ゲーム処理関連
	static int time; //時間制限
	/**
	 * Counts in-play ticks. Every 10 ticks, time drops by one.
	 */
	static int Tcount; //内部カウント
	static boolean oneup;
	/**
	 * Counts ticks after the goal. At 100 the tally runs, and the stage advances on that same
	 * call. Setting it to 101 from keyPressed skips the wait.
	 */
	static int goalC; //ゴール処理時間
	static boolean pause; //ポーズ用
	/**
	 * Counts ticks after a fall with no lives left. At 50 (about 2 s), init resets the game.
	 */
	static int gameoverC;
	/**
	 * Only the constructor zeroes this, so worlds unlocked for number-key selection survive init.
	 */
	static int Mworld; //最大到達ワールド
	static boolean end; //全クリ
	
	//スレッド(ゲームループ用)
    private Thread gameLoop;
    
    //エンディング演出class
    static Ending ending;
    
    //マップ作成
    private Map map;
  	
    //背景色、文字色
    static Color color,color2;
    
    //プレイヤーのビーム
    static PlayerMissiles[] Pmissile;
	static int Pmagic; 
	
    //敵キャラのビーム
    static EnemyMissiles[] Emissile;
    
    //ミサイルの最大数
  	final static int MVALUE = 100;
    
    //X,Y
    public static int panelOffsetX;
    /**
     * Camera offsets are at most 0 and are added to world coordinates when drawing.
     */
    public static int panelOffsetY;
    /**
     * In X-locked stages this holds the smallest X offset reached, so the view can only move
     * toward larger x.
     */
    public static int panelOffsetXmin;
    
    //サウンド処理Effectクラス
    public static Effect effect;
	
    //コンストラクタ
    public Panel() {
    	// Both must exist before the thread starts, because run and seisan use them on the first
    	// ticks.
    	effect = new Effect();
    	ending = new Ending();
    	
    	// If this font name is not installed, AWT falls back to a default font.
    	f = new Font("MS ゴシック",Font.PLAIN,11);
		setPreferredSize(new Dimension(WIDTH,HEIGHT));
		// The panel must be focusable to receive the key events that drive every control flag.
		setFocusable(true);		
		
		Mworld = 0;
		// init must come before the thread starts, because run reads player[0] and the Map arrays
		// right away.
		init(); //変数初期化
		
		//キー処理
		addKeyListener(this);

        //ゲームループ開始
        gameLoop = new Thread(this);
        gameLoop.start();
        
        loadImage(); //画像とか
    }
    
    //変数初期化
    public void init(){
    	// A single slot. All code uses index 0.
    	player = new Player[1];
    	states = 0;
    	totalCoin = 0;
    	life = 4;
    	score = 0;
    	// World 0, stage 0 is the title. The Enter and number keys advance from here through
    	// seisan.
    	world = 0; stage = 0;
    	oneup = false;
    	gameoverC = 0;
    	end = false;
    	
    	//マップ読み込み
    	mapLoad();
    }
    
    //画像読み込み
    private void loadImage(){
		// The path has no leading slash, so it is resolved relative to the obbeVex package on the
		// classpath.
		ImageIcon icon = new ImageIcon(getClass().getResource("image/title.gif"));
		//背景をセット
		title = icon.getImage();
	}
    
    //ステージ呼び出し、再開時にセット
    public void mapLoad(){
    	
    	//最初のみ
    	if(stage == 4 || (world == 9 && stage == 1)){
    		// Stage 4 and world 9-1 lock X scrolling. Resetting both offsets to 0 starts the lock
    		// at the left edge.
    		panelOffsetX = 0;
    		panelOffsetXmin = 0;
    	}
    	
    	//ステージ読み込み
    	map = new Map(world,stage);
    	
    	//プレイヤー読み込み
    	player[0] = new Player(px,py);
    	
    	//最初のみ
    	if(world == 9 && stage == 7){
    		// World 9-7 starts at the far-right clamp that paintComponent uses, with Map.WIDTH*12
    		// as the map width in pixels.
    		panelOffsetX = WIDTH - Map.WIDTH*12;
    		panelOffsetXmin = WIDTH - Map.WIDTH*12;
    	}
    	
    	//星か制限中の場合無敵に
    	if(stage == 5 || stage == 6 || (totalCoin >= 4000 && stage == 7))player[0].invB = true;
    	
    	//プレイヤーミサイル初期化
    	Pmissile = new PlayerMissiles[MVALUE];
    	// Fresh pools on every load, so shots from the previous attempt disappear.
    	for(int i = 0; i < MVALUE; i++)Pmissile[i] = new PlayerMissiles();
    	
    	//エネミーミサイル初期化
    	Emissile = new EnemyMissiles[MVALUE];
    	for(int i = 0; i < MVALUE; i++)Emissile[i] = new EnemyMissiles();
    	
    	//内部データ初期化
    	Pmagic = 0;
    	// Cleared so a respawn does not inherit a partial timer step, a goal count or a pause.
    	Tcount = 0;
    	goalC = 0;
    	pause = false;
    }
    
    //ゲームループ
    public void run() {
        // Never exits. An InterruptedException is only printed, and the loop continues.
        while(true){ //ゲームループ
        	try {
        		
				// While paused, all updates are skipped, but repaint still runs so PAUSE is shown.
				if(!pause){ //ポーズ時停止
					
					//デリートキーで自殺(死亡処理の確認)
					if(player[0].delkey && world != 0 && world != 9){
						player[0].die();
					}
										
					//エンディング演出セットアップ
					if(world == 9){
						// Stages 5 and 6 share ending4. Stage 4 has no setup.
						switch(stage){
						case 1 :
							ending.ending1();
							break;
						case 2 :
							ending.ending2();
							break;
						case 3 :
							ending.ending3();
							break;
						case 5 :
							ending.ending4();
							break;
						case 6 :
							ending.ending4();
							break;
						case 7:
							ending.ending5();
							break;
						default :
							break;
						}
					}
					
					
					////////////////////////////////////////////////////////////////////////////////////
					
					
					//プレイヤーコントロール
					if(player[0].contr && world != 0 && world != 9)playerControl();			
					//マップ
					for(int i = 0; i < Map.WIDTH * Map.HEIGHT; i++)Map.mapchips[i].update();
					//当たり判定　床->敵
					for(int i = 0; i < Map.WIDTH * Map.HEIGHT; i++)Map.mapchips[i].moveF(i);
					//敵キャラ１
					for(int i = 0; i < Map.EVALUE; i++){
						// Enemies step after every map chip has updated and run moveF, so they see
						// this tick's terrain.
						Map.gelunmagman[i].update();
						Map.ballbat[i].update();
						Map.sentouin[i].update();
						Map.circlesaw[i].update();
						Map.pacgyo[i].update();
						Map.toricanno[i].update();
						Map.mussle[i].update();
					}
					//BOSSはfor文いらず
					Map.boss[0].update();
					//ENDING プリンセスリリィと飛行機（戦艦）
					if(world == 9){
						// Updated only in world 9, but paintComponent draws them in every world.
						Map.princesslily[0].update();
						Map.vehicle[0].update();
						Map.vehicle[1].update();
					}
					//敵キャラ2(攻撃追加系)
					for(int i = 0; i < Map.EVALUE; i++)Map.shellman[i].update(i);
					//プレイヤーミサイル
					for(int i = 0; i < MVALUE; i++)Pmissile[i].update();
					//プレイヤー
					player[0].update();
					//エネミーミサイル
					for(int i = 0; i < MVALUE; i++)Emissile[i].update();
					//アイテム
					for(int i = 0; i < Map.IVALUE; i++)Map.item[i].update();
					
					////////////////////////////////////////////////////////////////////////////////////
										
					//時間制限カウント
					if(!player[0].die && !player[0].goal && !player[0].victory && world != 0 && world != 9)Tcount++;
					// After 10 in-play ticks, time drops by one. Once time is 0, die() is called
					// every 10 ticks instead.
					if(Tcount >= 10){
						if(time > 0)time--;
						else player[0].die();
						Tcount = 0;
					}
					
					//プレイヤー死亡処理
					if(player[0].y > HEIGHT - panelOffsetY)player[0].y += 12;
					if(player[0].y > HEIGHT - panelOffsetY + 24){
						pause = false;
						player[0].die = true;
						player[0].contr = false;
						player[0].vx = 0;
						// With lives left, the current stage reloads in the small state. Otherwise
						// gameoverC counts toward a full reset.
						if(life > 0){
							mapLoad();
							states = 0;
							life--;
						}
						else {
							gameoverC++;
							if(gameoverC >= 50)init();
						}
					}
					
					//ゴール処理
					seisan(); 

				}
        		
        		// Runs whether or not the game is paused.
        		repaint();
				// 40 ms plus the update time gives roughly 25 ticks per second.
				Thread.sleep(40);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}    
        }
    }
    
    //プレイヤーコントロール
    public void playerControl(){
    	// Swimming mode. X movement works as on land, and Y depends on states.
    	if(player[0].swim){
            
    		//移動
            if(player[0].leftkey){
        		player[0].accLeft(); //左へ移動
            }else if(player[0].rightkey){
            	player[0].accRight(); //右へ移動
            }else {
            	player[0].stop(); //止まる
            }
            
            //弾発射
            if(player[0].xkey){
            	player[0].dash = true;
            	//残像中、タイミングロック
            	if(!player[0].magicLong && player[0].magic == false)player[0].shot();
            	player[0].magicLong = true;
            }else{
            	player[0].dash = false;
            	player[0].magicLong = false;
            }
            
            //Y軸移動(サカナ)
            if(states == 3){              
            	
            	if(player[0].upkey){
            		player[0].accUp(); 
                }
            	else if(player[0].downkey){
                	player[0].accDown(); 
                }
                else{
                	player[0].stop2();
                }
            
            }
            //Y軸移動(ヒト)
            else {
            	// Overrides the dash set above, so in this state X fires but does not dash.
            	player[0].dash = false;
            	if(player[0].zkey){
            		// Called on every tick Z is held, since no jumpLong check guards it.
            		player[0].swimJump();
            		player[0].jumpLong = true;
            	}
            	else player[0].jumpLong = false;
            }
            
        }
        //以下陸上コントロール
        else {
            
            // On the ground, |vx| > 5 gives a slide, otherwise a squat. For example, vx = 6 slides
            // and vx = 5 squats. In the air, Down kicks.
            if(player[0].downkey){
            	
            	//地上でスクワット
            	if(player[0].onGround){
            		//速度制限無い限りは通常スクワット モードになる
                    if(player[0].vx > 5 || player[0].vx < -5)player[0].slide = true;
                    else player[0].squat = true;
            	}
            	
                //空中ではキック
                else {
                    if(player[0].kick == false)player[0].kick();
                }
                
            	//キックタイミングロック
                player[0].kickLong = true;
            }else{
            	player[0].squat = false;
            	player[0].kickLong = false;
            }
            
            //ファイアー玉発射
            if(player[0].xkey){
            	// A squat blocks shots here and horizontal acceleration below.
            	player[0].dash = true;
            	//二連続を抑制。
            	if(!player[0].magicLong && player[0].magic == false && !player[0].squat)player[0].shot();
            	player[0].magicLong = true;
            }else{
            	player[0].dash = false;
            	player[0].magicLong = false;
            }
            
            //X軸移動
            if(player[0].leftkey && !player[0].squat){
        		player[0].accLeft(); //左へ移動
            }else if(player[0].rightkey && !player[0].squat){
            	player[0].accRight(); //右へ移動
            }else {
            	player[0].stop(); //止まる
            }
            
            //ジャンプ
            if(player[0].onGround){
            	if(player[0].zkey){
            		if(!player[0].squat){
            			player[0].jump();
            			// Every gelunmagman slot jumps together with the player.
            			for(int i = 0; i < Map.EVALUE; i++)Map.gelunmagman[i].jump();	
            		}
            		player[0].jumpLong = true;//タイミングロック
            	}
            	else player[0].jumpLong = false;
            }
            
        }
    }
    
    //ゴール時に得点計算
    public void seisan() throws InterruptedException{
    	// The InterruptedException from the tally's sleep is caught in run.
    	if(player[0].goal){    
    		goalC++;
    		
    		//ゴール数値 100
    		if(goalC >= 100){
    			
    			//カウント
    			while(player[0].coin > 0 || time > 0){
    				effect.seisan.play(); //加点音
    				
    				if(player[0].coin > 0){
    					player[0].coin--;
    					totalCoin++;
    					if(totalCoin % 100 == 0){
    						effect.oneup.play();
    						life++;
    					}
    				}
    				if(time > 0){
    					time--;
    					score += 20;
    				}
    				
    				repaint();
        			Thread.sleep(8);
    			}
    			
    			// goalC is at least 100 here, so this makes it at least 101 and the advance below
    			// always follows.
    			goalC++;
    			
    			//ゴール数値101
    			if(goalC >= 101){
    				
    				//次ステージに移動
    				stage++;
    				// Stage 5 wraps to stage 1 of the next world. World 9 runs on through stages 5
    				// to 7.
    				if(stage > 4 && world != 9){
    					world++;
    					stage = 1;
    				}
    				oneup = false;
    				//最大到達ワールドアップデート
    				if(world > Mworld)Mworld = world;
    				ending.time = 0;
    				// mapLoad creates a new Player, which clears the goal flag.
    				if(end)init(); //リスタート
    				else mapLoad(); //再び読み込み
    			}
    		}	
    	}
    }
    
    //画像、レイヤー描画
    @Override
    public void paintComponent(Graphics g){
		super.paintComponent(g);

		g.setColor(color);
		g.fillRect(0,0,getWidth(),getHeight()); //背景色

		//中心部からどのくらいx,yがずれているか
		int offsetX = WIDTH/2 - (int)player[0].x;
		// Clamped between the map's right edge and 0. For example, x = 100 gives 144 - 100 = 44,
		// which becomes 0.
		offsetX = Math.min(offsetX,0);
		offsetX = Math.max(offsetX,WIDTH - Map.WIDTH*12);
		//星ステージと、ワールド9ステージ1でX座標ロック
		if(stage == 4 || (world == 9 && stage == 1) || (world == 9 && stage == 7)){
			//ロックポジションより先へは描画しない
			if(panelOffsetXmin > panelOffsetX)panelOffsetXmin = panelOffsetX;
			//画面シフトしない
			panelOffsetX = Math.min(offsetX,panelOffsetXmin);	
		}
		else panelOffsetX = offsetX;
		
		//y軸主人公中心
		if(!player[0].die){
			// Skipped while dead, so the camera stops and the player falls below the view, which
			// run uses to detect the fall.
			int offsetY = HEIGHT/2 - (int)player[0].y;
			offsetY = Math.min(offsetY,0);
			offsetY = Math.max(offsetY,HEIGHT - Map.HEIGHT*12);
			panelOffsetY = offsetY;
		}
		
		//最大の値呼び出し引数にxとyを
		for(int i = 0; i < Map.WIDTH * Map.HEIGHT; i++)Map.mapchips[i].draw(g,panelOffsetX,panelOffsetY);	
		// Draw order sets layering: tiles, items, player, missiles, enemies, boss and ending
		// sprites, with text on top.
		for(int i = 0; i < Map.IVALUE; i++)Map.item[i].draw(g,panelOffsetX,panelOffsetY);
		player[0].draw(g,panelOffsetX,panelOffsetY); //プレイヤー
		for(int i = 0; i < MVALUE; i++){
			Pmissile[i].draw(g,panelOffsetX,panelOffsetY); //プレイヤーミサイル
			Emissile[i].draw(g,panelOffsetX,panelOffsetY); //エネミーミサイル
		}
		for(int i = 0; i < Map.EVALUE; i++){
			//敵描画
			Map.gelunmagman[i].draw(g,panelOffsetX,panelOffsetY);
			Map.ballbat[i].draw(g,panelOffsetX,panelOffsetY);
			Map.sentouin[i].draw(g,panelOffsetX,panelOffsetY);
			Map.circlesaw[i].draw(g,panelOffsetX,panelOffsetY);
			Map.pacgyo[i].draw(g,panelOffsetX,panelOffsetY);
			Map.toricanno[i].draw(g,panelOffsetX,panelOffsetY);
			Map.mussle[i].draw(g,panelOffsetX,panelOffsetY);
			Map.shellman[i].draw(g,panelOffsetX,panelOffsetY);
		}
		Map.boss[0].draw(g,panelOffsetX,panelOffsetY); //ボス

		/////END
		Map.princesslily[0].draw(g,panelOffsetX,panelOffsetY);  //リリィ
		Map.vehicle[0].draw(g,panelOffsetX,panelOffsetY);  //戦艦
		Map.vehicle[1].draw(g,panelOffsetX,panelOffsetY);  //飛行機
		//////	

		//ステータス（GUI）描画処理
		g.setFont(f);
		g.setColor(color2);
		// The title shows only the logo and prompt. The status text is hidden on the title and in
		// world 9.
		if(world == 0){
			g.drawImage(title,36,36,null);	
			g.drawString("PRESS ENTER KEY",105,150);
		}
		else if(world != 9){
			g.drawString("LIFE "+life,10,15);
			g.drawString("SCORE "+score,60,15);
			g.drawString("COIN "+player[0].coin,160,15);
			g.drawString("TIME "+time,230,15);	
			g.drawString("WORLD "+world+"-"+stage,10,30);
			g.drawString("TOTAL "+totalCoin,150,30);
			if(player[0].star > 0)g.drawString("STAR "+player[0].star,230,30);
			
			if(gameoverC > 0)g.drawString("GAME OVER",120,110);			
		}
		
		if(pause)g.drawString("PAUSE",10,45);
		if(end){
			if(totalCoin >= 2500)g.drawString("CONGRATULATIONS!",95,110);
			else g.drawString("THE END",130,110);
		}
	}


	public void keyTyped(KeyEvent e){}
	public void keyPressed(KeyEvent e){
		int key = e.getKeyCode();
		// Only flags are set here. The game thread acts on them on its next tick.
		if(key == KeyEvent.VK_LEFT)player[0].leftkey = true;
		if(key == KeyEvent.VK_RIGHT)player[0].rightkey = true;
		if(key == KeyEvent.VK_UP)player[0].upkey = true;
		if(key == KeyEvent.VK_DOWN)player[0].downkey = true;
		if(key == KeyEvent.VK_Z)player[0].zkey = true;
		if(key == KeyEvent.VK_X)player[0].xkey = true;
		if(key == KeyEvent.VK_DELETE)player[0].delkey = true;
		if(key == KeyEvent.VK_ENTER){
			// This fakes a reached goal with goalC 101, so the next seisan moves stage 0 to stage
			// 1 of world 1.
			if(world == 0){
				player[0].goal = true;
	    		goalC = 101;
				world = 1;
			}
			// At the end, the same fake goal makes seisan call init and return to the title.
			if(end){
				player[0].goal = true;
	    		goalC = 101;
			}
		}
		if(key == KeyEvent.VK_P){ 
			// Pause toggles only in play worlds. Elsewhere P clears it.
			if(world != 0 && world != 9){
				if(pause)pause = false;
				else pause = true;
			}
			else pause = false;
		}
		//ワールド選択
		if(world == 0){
			// Only worlds up to Mworld can be chosen. Stage is still 0, so seisan starts at stage
			// 1 of that world.
			if(key == KeyEvent.VK_1 && Mworld >= 1){
				player[0].goal = true;
		    	goalC = 101;
				world = 1;
			}
			if(key == KeyEvent.VK_2 && Mworld >= 2){
				player[0].goal = true;
		    	goalC = 101;
				world = 2;
			}
			if(key == KeyEvent.VK_3 && Mworld >= 3){
				player[0].goal = true;
		    	goalC = 101;
				world = 3;
			}
			if(key == KeyEvent.VK_4 && Mworld >= 4){
				player[0].goal = true;
		    	goalC = 101;
				world = 4;
			}
			if(key == KeyEvent.VK_5 && Mworld >= 5){
				player[0].goal = true;
		    	goalC = 101;
				world = 5;
			}
			if(key == KeyEvent.VK_6 && Mworld >= 6){
				player[0].goal = true;
		    	goalC = 101;
				world = 6;
			}
			if(key == KeyEvent.VK_7 && Mworld >= 7){
				player[0].goal = true;
		    	goalC = 101;
				world = 7;
			}
			if(key == KeyEvent.VK_8 && Mworld >= 8){
				player[0].goal = true;
		    	goalC = 101;
				world = 8;
			}
		}
	}
	/**
	 * Enter and P have no release handling, since they act once on press.
	 */
	public void keyReleased(KeyEvent e){
		int key = e.getKeyCode();
		if(key == KeyEvent.VK_LEFT)player[0].leftkey = false;
		if(key == KeyEvent.VK_RIGHT)player[0].rightkey = false;
		if(key == KeyEvent.VK_UP)player[0].upkey = false;
		if(key == KeyEvent.VK_DOWN)player[0].downkey = false;
		if(key == KeyEvent.VK_Z)player[0].zkey = false;
		if(key == KeyEvent.VK_X)player[0].xkey = false;
		if(key == KeyEvent.VK_DELETE)player[0].delkey = false;
	}
}

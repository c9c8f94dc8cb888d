/*
 * Loads one stage from a text resource and turns each grid character into terrain tiles, items,
 * enemies and start positions, all kept in static fields. The constructor reads five header lines
 * (width, height, time, two colours) and allocates fixed-size object pools. It then reads HEIGHT
 * rows and dispatches each character. Terrain goes through chikei into the flat mapchips array,
 * and enemies go through per-kind helpers that claim the first pooled object whose isInStorage()
 * is true. Because everything is static, each new Map replaces the previous stage's arrays, and
 * the helpers need the constructor's allocation to have happened first.
 */
package obbeVex;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Map {
	/**
	 * Grid size in tiles, taken from the first two lines of the file; each tile is 12 pixels, so
	 * pixel size is 12 times these.
	 */
	static int HEIGHT,WIDTH;
	static final double GRAVITY=1.0;
	/**
	 * One Mapchips per grid cell, indexed row*WIDTH+column; with WIDTH=100, row 3 column 5 is
	 * index 305. Cells whose character has no terrain case keep a freshly constructed Mapchips.
	 */
	static Mapchips[] mapchips;
	static Item[] item;
	/**
	 * Size of the item pool; once all 500 slots are taken, further '!' or '0' cells place nothing
	 * because the search finds no free slot.
	 */
	static final int IVALUE=500;
	static GelunMagman[] gelunmagman;
	static Ballbat[] ballbat;
	static Sentouin[] sentouin;
	static Circlesaw[] circlesaw;
	static Pacgyo[] pacgyo;
	static ToriCanno[] toricanno;
	static Shellman[] shellman;
	static Mussle[] mussle;
	static Boss[] boss;
	/**
	 * Size of each enemy pool; a 41st placement of the same enemy kind finds no free slot and is
	 * dropped without error.
	 */
	static int EVALUE=40;
	static PrincessLily[] princesslily;
	static Vehicle[] vehicle;
	/**
	 * Raw characters exactly as read, indexed map[row][column], including characters that matched
	 * no case.
	 */
	static char[][] map;
	public Map(int world,int stage){
		try{
			String str="map/world";
			str+=world;
			str+="-";
			str+=stage;
			str+=".dat";
			// The name has no leading slash, so it resolves against this class's package; world 1,
			// stage 2 gives "map/world1-2.dat" there. A missing resource gives a null stream,
			// which fails here and lands in the catch below.
			BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(str)));
			//入力ファイルを読み込み、各値を変数に代入する
			String line;
			line=br.readLine();
			// Header order is fixed: width, height, time limit for Panel, then two colours; any
			// non-integer line throws NumberFormatException.
			WIDTH=Integer.parseInt(line);
			line=br.readLine();
			HEIGHT=Integer.parseInt(line);
			line=br.readLine();
			Panel.time=Integer.parseInt(line);
			line=br.readLine();
			// Color.decode takes forms such as "#RRGGBB" or "0xRRGGBB"; any other text throws and
			// aborts the load.
			Panel.color=Color.decode(line);
			line=br.readLine();
			Panel.color2=Color.decode(line);
			// Pools are allocated and filled before the grid is parsed so that chikei and the
			// placement helpers always find an object at each index.
			mapchips=new Mapchips[HEIGHT*WIDTH];
			for(int i=0;i<HEIGHT*WIDTH;i++){
				mapchips[i]=new Mapchips();
			}
			item=new Item[IVALUE];
			for(int i=0;i<IVALUE;i++){
				item[i]=new Item();
			}
			gelunmagman=new GelunMagman[EVALUE];
			ballbat=new Ballbat[EVALUE];
			sentouin=new Sentouin[EVALUE];
			circlesaw=new Circlesaw[EVALUE];
			pacgyo=new Pacgyo[EVALUE];
			toricanno=new ToriCanno[EVALUE];
			mussle=new Mussle[EVALUE];
			shellman=new Shellman[EVALUE];
			// Boss and princess get one slot each and vehicle two; the grid only ever configures
			// vehicle[1].
			boss=new Boss[1];
			princesslily=new PrincessLily[1];
			vehicle=new Vehicle[2];
			for(int i=0;i<EVALUE;i++){
				gelunmagman[i]=new GelunMagman();
				ballbat[i]=new Ballbat();
				sentouin[i]=new Sentouin();
				circlesaw[i]=new Circlesaw();
				pacgyo[i]=new Pacgyo();
				toricanno[i]=new ToriCanno();
				mussle[i]=new Mussle();
				shellman[i]=new Shellman();
			}
			boss[0]=new Boss();
			princesslily[0]=new PrincessLily();
			vehicle[0]=new Vehicle();
			vehicle[1]=new Vehicle();
			map=new char[HEIGHT][WIDTH];
			//1文字ごとに地形・敵・アイテムを配置する
			for(int i1=0;i1<HEIGHT;i1++){
				// Each grid row must hold at least WIDTH characters. A short row throws
				// StringIndexOutOfBoundsException and a missing row gives null. Either way the
				// catch below stops the load with only part of the map placed.
				line=br.readLine();
				// Only the first WIDTH characters of a row are read; longer rows are silently
				// truncated.
				for(int i2=0;i2<WIDTH;i2++){
					map[i1][i2]=line.charAt(i2);
					switch(map[i1][i2]){
						case ' ':
							// chikei arguments are cell index, pass-through flag, type, width,
							// height, sizeX, sizeY, xdir, ydir and pixel position. Row 1, column 2
							// gives index WIDTH+2 at x=24, y=12.
							chikei(i1*WIDTH+i2,true,"moveBan",12,12,12,12,0,3,i2*12,i1*12);
							break;
						case 'a'://壊れないブロック、種類0
							chikei(i1*WIDTH+i2,false,"block",12,12,12,12,0,0,i2*12,i1*12);
							break;
						case 'b'://壊れないブロック、種類1
							chikei(i1*WIDTH+i2,false,"block",12,12,12,12,1,0,i2*12,i1*12);
							break;
						case 'c'://壊れないブロック、種類2
							chikei(i1*WIDTH+i2,false,"block&slip",12,12,12,12,2,0,i2*12,i1*12);
							break;
						case 'd'://火、種類3
							chikei(i1*WIDTH+i2,false,"fire",12,12,12,12,3,0,i2*12,i1*12);
							break;
						case 'e'://海底、種類4
							chikei(i1*WIDTH+i2,false,"aqua",12,12,12,12,4,0,i2*12,i1*12);
							break;
						case 'f'://氷、種類5
							chikei(i1*WIDTH+i2,false,"ice",12,12,12,12,5,0,i2*12,i1*12);
							break;
						case 'g':
							chikei(i1*WIDTH+i2,false,"field",12,12,12,12,6,0,i2*12,i1*12);
							break;
						case 'h':
							chikei(i1*WIDTH+i2,false,"field",12,12,12,12,7,0,i2*12,i1*12);
							break;
						case 'i':
							chikei(i1*WIDTH+i2,false,"field",12,12,12,12,8,0,i2*12,i1*12);
							break;
						case 'j':
							chikei(i1*WIDTH+i2,false,"field",12,12,12,12,9,0,i2*12,i1*12);
							break;
						case 'k':
							chikei(i1*WIDTH+i2,false,"field",12,12,12,12,0,1,i2*12,i1*12);
							break;
						case 'l':
							chikei(i1*WIDTH+i2,false,"field",12,12,12,12,1,1,i2*12,i1*12);
							break;
						case 'm':
							chikei(i1*WIDTH+i2,false,"field",12,12,12,12,2,1,i2*12,i1*12);
							break;
						case 'n':
							chikei(i1*WIDTH+i2,false,"field",12,12,12,12,3,1,i2*12,i1*12);
							break;
						case 'o':
							chikei(i1*WIDTH+i2,false,"field",12,12,12,12,4,1,i2*12,i1*12);
							break;
						case 'p':
							chikei(i1*WIDTH+i2,false,"field",12,12,12,12,5,1,i2*12,i1*12);
							break;
						case 'q':
							chikei(i1*WIDTH+i2,false,"slip",12,12,12,12,6,1,i2*12,i1*12);
							break;
						case 'r':
							chikei(i1*WIDTH+i2,false,"field",12,12,12,12,7,1,i2*12,i1*12);
							break;
						case 's':
							chikei(i1*WIDTH+i2,false,"field",12,12,12,12,8,1,i2*12,i1*12);
							break;
						case 't':
							chikei(i1*WIDTH+i2,false,"field",12,12,12,12,9,1,i2*12,i1*12);
							break;
						case 'u':
							chikei(i1*WIDTH+i2,false,"heat",12,12,12,12,0,2,i2*12,i1*12);
							break;
						case 'v':
							chikei(i1*WIDTH+i2,false,"damage",12,12,12,12,1,2,i2*12,i1*12);
							break;
						case 'w':
							chikei(i1*WIDTH+i2,false,"block&darty",12,12,12,12,2,2,i2*12,i1*12);
							break;
						case 'x':
							chikei(i1*WIDTH+i2,false,"block&darty",12,12,12,12,3,2,i2*12,i1*12);
							break;
						case 'y':
							chikei(i1*WIDTH+i2,false,"darty",12,12,12,12,4,2,i2*12,i1*12);
							break;
						case 'z':
							chikei(i1*WIDTH+i2,false,"darty",12,12,12,12,5,2,i2*12,i1*12);
							break;
						case '{':
							chikei(i1*WIDTH+i2,false,"darty",12,12,12,12,6,2,i2*12,i1*12);
							break;
						case '|':
							chikei(i1*WIDTH+i2,false,"darty",12,12,12,12,7,2,i2*12,i1*12);
							break;
						case '}'://水平移動する床
							// Moving floors are 24 pixels wide but written to a single cell index,
							// so the neighbouring cell keeps its own character's data.
							chikei(i1*WIDTH+i2,false,"moveH",24,12,24,12,1,3,i2*12,i1*12);
							break;
						case '~'://垂直移動する床
							chikei(i1*WIDTH+i2,false,"moveV",24,12,24,12,3,3,i2*12,i1*12);
							break;
						case '<'://風
							chikei(i1*WIDTH+i2,false,"windL",12,12,12,12,5,3,i2*12,i1*12);
							break;
						case '='://風
							chikei(i1*WIDTH+i2,false,"windU",12,12,12,12,7,3,i2*12,i1*12);
							break;
						case '>':
							chikei(i1*WIDTH+i2,false,"windR",12,12,12,12,6,3,i2*12,i1*12);
							break;
						case '_':
							chikei(i1*WIDTH+i2,false,"canno",12,12,12,12,8,3,i2*12,i1*12);
							break;
						case '!'://アイテム
							// Takes the first free item slot; only the first match is changed
							// because of the break.
							for(int i=0;i<IVALUE;i++){
								if(item[i].isInStorage()){
									item[i].type=8;
									item[i].xdir=0;
									item[i].ydir=1;
									item[i].x=i2*12;
									item[i].y=i1*12;
									break;
								}
							}
							break;
						case '\"':
							// The only 'bc' tile that is 24 wide rather than 12.
							chikei(i1*WIDTH+i2,true,"bc",24,12,24,12,0,5,i2*12,i1*12);
							break;
						case '&':
							chikei(i1*WIDTH+i2,false,"damage",12,12,12,12,5,5,i2*12,i1*12);
							break;
						case '#':
							chikei(i1*WIDTH+i2,true,"bc",12,12,12,12,2,5,i2*12,i1*12);
							break;
						case '$':
							chikei(i1*WIDTH+i2,true,"bc",12,12,12,12,3,5,i2*12,i1*12);
							break;
						case '%':
							chikei(i1*WIDTH+i2,false,"field",12,12,12,12,4,5,i2*12,i1*12);
							break;
						case '+':
							// Passes the same arguments as 'v', so both characters produce an
							// identical tile.
							chikei(i1*WIDTH+i2,false,"damage",12,12,12,12,1,2,i2*12,i1*12);
							break;
						case '*':
							chikei(i1*WIDTH+i2,true,"bc",12,12,12,12,6,5,i2*12,i1*12);
							break;
						case '-':
							chikei(i1*WIDTH+i2,false,"field",12,12,12,12,7,5,i2*12,i1*12);
							break;
						case '(':
							chikei(i1*WIDTH+i2,true,"wave",12,12,12,12,0,4,i2*12,i1*12);
							break;
						case ')':
							chikei(i1*WIDTH+i2,true,"wave",12,12,12,12,5,4,i2*12,i1*12);
							break;
						case ':':
							// Water and lava set width and height to 24 while sizeX and sizeY stay
							// 12.
							chikei(i1*WIDTH+i2,true,"water",24,24,12,12,4,4,i2*12,i1*12);
							break;
						case ';':
							chikei(i1*WIDTH+i2,true,"lava",24,24,12,12,9,4,i2*12,i1*12);
							break;
						case '@'://自機
							// Player start in pixels; the scan is row by row, so if several '@'
							// appear the last one wins.
							Panel.px=i2*12;
							Panel.py=i1*12;
							break;
						case '/'://姫
							princesslily(4,i2*12,i1*12);
							break;
						case '`'://車
							// Every field of vehicle[1] is overwritten, so a later '`' replaces an
							// earlier one.
							vehicle[1].type=0;
							vehicle[1].xpos=0;
							vehicle[1].ypos=0;
							vehicle[1].width=144;
							vehicle[1].height=120;
							vehicle[1].x=i2*12;
							vehicle[1].vx=0;
							vehicle[1].y=i1*12;
							vehicle[1].vy=0;
							break;
						case '^'://ボス
							// Boss type follows Panel.world and its score is 1000 per world; in
							// world 3 the boss gets type 3 and score 3000.
							boss(Panel.world,1000*Panel.world,0,i2*12,i1*12);
							break;
						case '['://回転する刃
							chikei(i1*WIDTH+i2,false,"field",12,12,12,12,9,3,i2*12,i1*12);
							// The cell itself becomes a field tile, and the saw is placed 36
							// pixels (three tiles) to the left with vecright true; ']' mirrors
							// this 36 pixels to the right with vecright false. Both use score 0
							// and vy 9.
							circlesaw(2,0,true,9,i2*12-36,i1*12);
							break;
						case ']'://回転する刃
							chikei(i1*WIDTH+i2,false,"field",12,12,12,12,9,3,i2*12,i1*12);
							circlesaw(2,0,false,9,i2*12+36,i1*12);
							break;
						case '0'://アイテム
							for(int i=0;i<IVALUE;i++){
								if(item[i].isInStorage()){
									item[i].type=0;
									item[i].xdir=0;
									item[i].ydir=0;
									item[i].x=i2*12;
									item[i].y=i1*12;
									break;
								}
							}
							break;
						case '1'://アイテム
							chikei(i1*WIDTH+i2,false,"firepot",12,12,12,12,8,2,i2*12,i1*12);
							break;
						case '2'://アイテム
							chikei(i1*WIDTH+i2,false,"aquapot",12,12,12,12,8,2,i2*12,i1*12);
							break;
						case '3'://アイテム
							chikei(i1*WIDTH+i2,false,"icepot",12,12,12,12,8,2,i2*12,i1*12);
							break;
						case '4'://アイテム
							chikei(i1*WIDTH+i2,false,"timepot",12,12,12,12,8,2,i2*12,i1*12);
							break;
						case '5'://アイテム
							chikei(i1*WIDTH+i2,false,"poisonpot",12,12,12,12,8,2,i2*12,i1*12);
							break;
						case '6'://アイテム
							// With Panel.oneup set, this cell becomes an ordinary field tile
							// instead of the life pot.
							if(!Panel.oneup){
								chikei(i1*WIDTH+i2,false,"lifepot",12,12,12,12,8,2,i2*12,i1*12);
							}else{
								chikei(i1*WIDTH+i2,false,"field",12,12,12,12,9,2,i2*12,i1*12);
							}
							break;
						case '7'://アイテム
							chikei(i1*WIDTH+i2,false,"starpot",12,12,12,12,8,2,i2*12,i1*12);
							break;
						case '8'://アイテム
							chikei(i1*WIDTH+i2,false,"Rstarpot",12,12,12,12,8,2,i2*12,i1*12);
							break;
						case '9'://アイテム
							chikei(i1*WIDTH+i2,false,"coinblock",12,12,12,12,8,2,i2*12,i1*12);
							break;
						case 'A'://ゲールン、種類0
							gelun(0,100,6,i2*12,i1*12);
							break;
						case 'B'://ゲールン、種類1
							gelun(1,100,6,i2*12,i1*12);
							break;
						case 'C'://ゲールン、種類2
							gelun(2,100,6,i2*12,i1*12);
							break;
						case 'D'://ゲールン、種類3
							gelun(3,200,6,i2*12,i1*12);
							break;
						case 'E'://ゲールン、種類4
							gelun(4,200,2,i2*12,i1*12);
							break;
						case 'F'://ゲールン、種類5
							gelun(5,200,2,i2*12,i1*12);
							break;
						case 'G'://敵、種類0
							shellman(0,100,i2*12,i1*12);
							break;
						case 'H'://敵、種類1
							shellman(1,100,i2*12,i1*12);
							break;
						case 'I'://敵、種類2
							shellman(2,100,i2*12,i1*12);
							break;
						case 'J'://敵、種類3
							shellman(3,100,i2*12,i1*12);
							break;
						case 'K'://敵、種類0
							ballbat(0,100,4,i2*12,i1*12);
							break;
						case 'L'://敵、種類1
							ballbat(1,100,4,i2*12,i1*12);
							break;
						case 'M'://敵、種類2
							ballbat(2,300,4,i2*12,i1*12);
							break;
						case 'N'://敵、種類0
							sentouin(0,200,4,i2*12,i1*12);
							break;
						case 'O'://敵、種類1
							sentouin(1,300,4,i2*12,i1*12);
							break;
						case 'P'://敵、種類2
							sentouin(2,500,4,i2*12,i1*12);
							break;
						case 'Q'://鳥キャノン、種類1
							toricanno(1,200,0,i2*12,i1*12);
							break;
						case 'R'://鳥キャノン、種類2
							toricanno(2,300,0,i2*12,i1*12);
							break;
						case 'S'://敵、種類0
							// Pacgyo spawn one tile above its cell; at row 10 y is 108 rather than
							// 120.
							pacgyo(0,150,12,i2*12,i1*12-12);
							break;
						case 'T'://敵、種類1
							pacgyo(1,250,12,i2*12,i1*12-12);
							break;
						case 'U'://敵、種類2
							pacgyo(2,400,12,i2*12,i1*12-12);
							break;
						case 'V'://敵、種類0
							mussle(0,400,7,i2*12,i1*12);
							break;
						case 'W'://敵、種類1
							mussle(1,700,7,i2*12,i1*12);
							break;
						case 'X'://敵、種類2
							mussle(2,1000,7,i2*12,i1*12);
							break;
						case 'Y'://回転する刃、種類0
							circlesaw(0,350,true,0,i2*12,i1*12);
							break;
						case 'Z'://回転する刃、種類1
							circlesaw(1,350,true,0,i2*12,i1*12);
							break;
						// Unlisted characters place nothing; the cell keeps its default Mapchips.
						default:
							break;
					}
				}
			}
			br.close();
			return;
		}catch(Exception e){
			// Any failure, whether I/O, parsing, a short row or a missing resource, is rethrown
			// with the resource path. Static fields set before the failure keep their new values.
			throw new IllegalStateException("map/world"+world+"-"+stage+".dat", e);
		}
	}
	/**
	 * Overwrites all ten fields of the existing cell object; num must lie in 0..HEIGHT*WIDTH-1 or
	 * the array access throws.
	 */
	public void chikei(int num,boolean through, String type,int width,int height,int sizeX,int sizeY,int xdir,int ydir,int x,int y){
		mapchips[num].through=through;
		mapchips[num].type=type;
		mapchips[num].width=width;
		mapchips[num].height=height;
		mapchips[num].sizeX=sizeX;
		mapchips[num].sizeY=sizeY;
		mapchips[num].xdir=xdir;
		mapchips[num].ydir=ydir;
		mapchips[num].x=x;
		mapchips[num].y=y;
	}
	/**
	 * Claims the first gelunmagman whose isInStorage() is true, writes type, score, heiSub and
	 * position, and clears pressed and die. If no slot is free the call does nothing.
	 */
	public void gelun(int type,int score,int heiSub,int x,int y){
		for(int i=0;i<Map.EVALUE;i++){//コレクションの数だけ実行
			if(gelunmagman[i].isInStorage()){//非活性状態なら
				gelunmagman[i].type=type;
				gelunmagman[i].score=score;
				gelunmagman[i].heiSub=heiSub;
				gelunmagman[i].x=x;
				gelunmagman[i].y=y;
				gelunmagman[i].pressed=false;
				gelunmagman[i].die=false;
				break;//活性化させたのでループを抜ける
			}
		}
	}
	/**
	 * Same first-free-slot claim as gelun, on the ballbat pool; pressed and die are cleared.
	 */
	public void ballbat(int type,int score,int heiSub,int x,int y){
		for(int i=0;i<Map.EVALUE;i++){//コレクションの数だけ実行
			if(ballbat[i].isInStorage()){//非活性状態なら
				ballbat[i].type=type;
				ballbat[i].score=score;
				ballbat[i].heiSub=heiSub;
				ballbat[i].x=x;
				ballbat[i].y=y;
				ballbat[i].pressed=false;
				ballbat[i].die=false;
				break;//活性化させたのでループを抜ける
			}
		}
	}
	/**
	 * Same first-free-slot claim on the sentouin pool, with pressed and die cleared.
	 */
	public void sentouin(int type,int score,int heiSub,int x,int y){
		for(int i=0;i<Map.EVALUE;i++){//コレクションの数だけ実行
			if(sentouin[i].isInStorage()){//非活性状態なら
				sentouin[i].type=type;
				sentouin[i].score=score;
				sentouin[i].heiSub=heiSub;
				sentouin[i].x=x;
				sentouin[i].y=y;
				sentouin[i].pressed=false;
				sentouin[i].die=false;
				break;//活性化させたのでループを抜ける
			}
		}
	}
	/**
	 * Sets vecright and vy instead of heiSub and resets only die, since there is no pressed flag
	 * here.
	 */
	public void circlesaw(int type,int score,boolean vecright,int vy,int x,int y){
		for(int i=0;i<Map.EVALUE;i++){//コレクションの数だけ実行
			if(circlesaw[i].isInStorage()){//非活性状態なら
				circlesaw[i].type=type;
				circlesaw[i].score=score;
				circlesaw[i].vecright=vecright;
				circlesaw[i].vy=vy;
				circlesaw[i].x=x;
				circlesaw[i].y=y;
				circlesaw[i].die=false;
				break;//活性化させたのでループを抜ける
			}
		}
	}
	/**
	 * Resets die but not pressed, unlike gelun, ballbat and sentouin.
	 */
	public void pacgyo(int type,int score,int heiSub,int x,int y){
		for(int i=0;i<Map.EVALUE;i++){//コレクションの数だけ実行
			if(pacgyo[i].isInStorage()){//非活性状態なら
				pacgyo[i].type=type;
				pacgyo[i].score=score;
				pacgyo[i].heiSub=heiSub;
				pacgyo[i].x=x;
				pacgyo[i].y=y;
				pacgyo[i].die=false;
				break;//活性化させたのでループを抜ける
			}
		}
	}
	/**
	 * Every map call passes heiSub 0 for this kind.
	 */
	public void toricanno(int type,int score,int heiSub,int x,int y){
		for(int i=0;i<Map.EVALUE;i++){//コレクションの数だけ実行
			if(toricanno[i].isInStorage()){//非活性状態なら
				toricanno[i].type=type;
				toricanno[i].score=score;
				toricanno[i].heiSub=heiSub;
				toricanno[i].x=x;
				toricanno[i].y=y;
				toricanno[i].pressed=false;
				toricanno[i].die=false;
				break;//活性化させたのでループを抜ける
			}
		}
	}
	/**
	 * Resets only die, like pacgyo; the map passes heiSub 7 for all three types.
	 */
	public void mussle(int type,int score,int heiSub,int x,int y){
		for(int i=0;i<Map.EVALUE;i++){//コレクションの数だけ実行
			if(mussle[i].isInStorage()){//非活性状態なら
				mussle[i].type=type;
				mussle[i].score=score;
				mussle[i].heiSub=heiSub;
				mussle[i].x=x;
				mussle[i].y=y;
				mussle[i].die=false;
				break;//活性化させたのでループを抜ける
			}
		}
	}
	/**
	 * A single slot, filled only while boss[0] reports isInStorage(); otherwise the call changes
	 * nothing.
	 */
	public void boss(int type,int score,int heiSub,int x,int y){
		if(boss[0].isInStorage()){//非活性状態なら
			boss[0].type=type;
			boss[0].score=score;
			boss[0].heiSub=heiSub;
			boss[0].x=x;
			boss[0].y=y;
			boss[0].die=false;
		}
	}
	/**
	 * No storage check, so each call overwrites the one princess; the map always passes heiSub 4.
	 */
	public void princesslily(int heiSub,int x,int y){
		princesslily[0].heiSub=heiSub;
		princesslily[0].x=x;
		princesslily[0].y=y;
	}
	/**
	 * Takes no heiSub, so that field of a reused shellman keeps whatever value it already had.
	 */
	public void shellman(int type,int score,int x,int y){
		for(int i=0;i<Map.EVALUE;i++){//コレクションの数だけ実行
			if(shellman[i].isInStorage()){//非活性状態なら
				shellman[i].type=type;
				shellman[i].score=score;
				shellman[i].x=x;
				shellman[i].y=y;
				shellman[i].pressed=false;
				shellman[i].die=false;
				break;//活性化させたのでループを抜ける
			}
		}
	}
}

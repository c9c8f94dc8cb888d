/*
 * Plays scripted ending cutscenes, one frame per call, driven by the frame counter `time`. Each
 * script writes straight into shared static state on Panel and Map (player[0], princesslily[0],
 * vehicle[0]) and picks its action from consecutive `time` windows. ending2, ending4 and ending5
 * also branch on Panel.totalCoin thresholds, and each tier gets its own vehicle setup through
 * vehicleSet. Scripts finish by setting the player's goal with Panel.goalC, optionally with
 * Panel.stage, or by setting Panel.end. `time` is never reset here, so each script's windows
 * assume it starts at 0.
 */
package obbeVex;

/** 대망의 엔딩장면 */
public class Ending {

	/** 엔딩시 사용할 타이머 */
	int time = 0;

	/** 마리오 -> 상어 전용 주자 */
	public void ending1() {
		// Each else-if tests only an upper bound, so the branch order defines the windows; moving
		// a branch earlier would swallow the windows after it.
		Panel.states = 6; time++;
		if(time <= 55) {
			Map.princesslily[0].vecright = true;
			Map.princesslily[0].sit = true;
			Panel.player[0].dash = true;
			Panel.player[0].rightkey = true;
			Panel.player[0].accRight();
		} else if(time <= 63) {
			Panel.player[0].dash = false;
			Panel.player[0].rightkey = false;
			Panel.player[0].stop();
		} else if(time <= 73) {
			// The `-=` stores offset-3 before Math.max, and the max result is then stored again,
			// so the view scrolls 3 px per frame for up to 10 frames but never past Panel.WIDTH -
			// Map.WIDTH*12.
			Panel.panelOffsetX = Math.max(Panel.panelOffsetX -= 3, Panel.WIDTH - Map.WIDTH*12);
		} else if(time <= 77) {
			Map.princesslily[0].sit = false;
		} else if(time <= 93) {
			Map.princesslily[0].vecright = false;
		} else if(time <= 124) {
			Map.princesslily[0].kiss = true;
			Map.princesslily[0].vx = -2;
		} else if(time <= 127) {
			Map.princesslily[0].vx = -1;
			Map.princesslily[0].pat1 = 1;
		} else if(time <= 128) {
			// This window is only time == 128; the first missile found in storage is configured,
			// and break keeps it to one. If none is in storage, nothing launches and Pmagic is not
			// incremented.
			for(int i = 0; i < Panel.MVALUE; i++) {
				if(Panel.Pmissile[i].isInStorage()) {
					Panel.Pmissile[i].vecright = true;
					Panel.Pmissile[i].type = 8;
					Panel.Pmissile[i].xpos = 144;
					Panel.Pmissile[i].ypos = 24;
					Panel.Pmissile[i].width = 12;
					Panel.Pmissile[i].height = 12;
					// The missile starts directly above princesslily[0], its own height up, and
					// drifts up-right with vx 1 and vy -1.
					Panel.Pmissile[i].y = Map.princesslily[0].y - Panel.Pmissile[i].height;
					Panel.Pmissile[i].vy = -1;
					Panel.Pmissile[i].x = Map.princesslily[0].x;
					Panel.Pmissile[i].vx = 1;
					Panel.Pmagic++;
					break;
				}
			}
			Map.princesslily[0].vx = 0;
			Map.princesslily[0].pat1 = 2;
			Panel.player[0].kiss = true;
		} else if(time <= 177) {
			// 대기
		} else if(time <= 187) {
			Panel.player[0].pat10 = 1;
			Map.princesslily[0].vx = 1;
			Map.princesslily[0].pat1 = 1;
		} else if(time <= 217) {
			Panel.player[0].pat10 = 2;
			Map.princesslily[0].vx = 0;
			Map.princesslily[0].kiss = false;
		} else if(time <= 237) {
			Panel.player[0].kiss = false;
		} else if(time <= 241) {
			Panel.player[0].vecright = false;
			Panel.player[0].leftkey = true;
			// vx drops by 1 per frame over these 4 frames and is clamped at -4.
			Panel.player[0].vx -= 1;
			if(Panel.player[0].vx <= -4) {
				Panel.player[0].vx = -4;
			}
		} else if(time <= 299) {
			Map.princesslily[0].vx -= 1;
			if(Map.princesslily[0].vx <= -4) {
				Map.princesslily[0].vx = -4;
			}
		} else {
			// After frame 299 these are set again on every call.
			Panel.player[0].goal = true;
			Panel.goalC = 101;
		}
		
	}
	
	/** 상어 -> 딱따구리 전용 주자 */
	public void ending2() {
		time++;
		// The first 200 frames are the same for every coin total; after that the thresholds are
		// checked top-down, so a total of 3000 takes the 2500 branch.
		if(time <= 200) { //PHASE0.
			Panel.player[0].vecright = false;
			Panel.player[0].leftkey = true;
			Panel.player[0].vx = -4;
			Map.princesslily[0].vx = -4;
		} else if(Panel.totalCoin >= 4000) {
			if(time <= 201) {
				// The vehicle is placed only once, at time == 201; later windows just change its
				// velocity or animation fields.
				vehicleSet(1, 0, 444, 96, 48,
						96, 96);
			} else if(time <= 300) {
				Map.vehicle[0].vy = -3;
			} else {
				// The highest tier sets stage 5 and the other vehicle tiers set stage 4; the
				// no-vehicle tier leaves stage unchanged.
				Panel.player[0].goal = true;
				Panel.stage = 5;
				Panel.goalC = 101;
			}
		} else if(Panel.totalCoin >= 2500) {
			if(time <= 201) {
				vehicleSet(1, 0, 324, 84, 60,
						96, 132);
			} else if(time <= 300) {
				// pat0 wraps at 4, so xdir cycles 0,1,2,3 with one step per frame.
				Map.vehicle[0].xdir = 0 + Map.vehicle[0].pat0;
				Map.vehicle[0].pat0 += 1;
				if(Map.vehicle[0].pat0 >= 4)
					Map.vehicle[0].pat0 = 0;
				Map.vehicle[0].vx = -10;
			} else {
				Panel.player[0].goal = true;
				Panel.stage = 4;
				Panel.goalC = 101;
			}
		} else if(Panel.totalCoin >= 1500) {
			if(time <= 201) {
				vehicleSet(1, 0, 216, 60, 36,
						96, 150);
			} else if(time <= 300) {
				Map.vehicle[0].xdir = 0 + Map.vehicle[0].pat0;
				Map.vehicle[0].pat0 += 1;
				if(Map.vehicle[0].pat0 >= 4)
					Map.vehicle[0].pat0 = 0;
				Map.vehicle[0].vx = -6;
			} else {
				Panel.player[0].goal = true;
				Panel.stage = 4;
				Panel.goalC = 101;
			}
		} else if(Panel.totalCoin >= 900) {
			if(time <= 201) {
				vehicleSet(1, 0, 168, 48, 24,
						96, 156);
			} else if(time <= 300) {
				// pat0 runs 0..11 and integer division by 3 gives xdir 0,0,0,1,1,1,2,2,2,3,3,3, so
				// each value is held 3 frames.
				Map.vehicle[0].xdir = 0 + Map.vehicle[0].pat0 / 3;
				Map.vehicle[0].pat0 += 1;
				if(Map.vehicle[0].pat0 >= 12)
					Map.vehicle[0].pat0 = 0;
				Map.vehicle[0].vx = -3;
			} else {
				Panel.player[0].goal = true;
				Panel.stage = 4;
				Panel.goalC = 101;
			}
		} else if(Panel.totalCoin >= 300) {
			if(time <= 201) {
				vehicleSet(1, 0, 120, 36, 24,
						96, 156);
			} else if(time <= 300) {
				// pat0 runs 0..7, so pat0/4 holds xdir at 0 for 4 frames, then at 1 for 4.
				Map.vehicle[0].xdir = 0 + Map.vehicle[0].pat0 / 4;
				Map.vehicle[0].pat0 += 1;
				if(Map.vehicle[0].pat0 >= 8)
					Map.vehicle[0].pat0 = 0;
				Map.vehicle[0].vx = -2;
			} else {
				Panel.player[0].goal = true;
				Panel.stage = 4;
				Panel.goalC = 101;
			}
		} else { //PHASE1. 딱따구리의 스키이륙
			// Below 300 coins no vehicle is used; the player and princesslily walk right, stop,
			// then set decline one after the other.
			if(time <= 209) {
				Panel.player[0].vecright = true;
				Panel.player[0].leftkey = false;
				Panel.player[0].rightkey = true;
				Panel.player[0].vx = 4;
			} else if(time <= 269) {
				Map.princesslily[0].vecright = true;
				Map.princesslily[0].vx = 4;
			} else if(time <= 319) {
				Panel.player[0].rightkey = false;
				Panel.player[0].vx = 0;
				Map.princesslily[0].vx = 0;
			} else if(time <= 329) {
				Panel.player[0].vx = 0;
			} else if(time <= 339) {
				Panel.player[0].decline = true;
			} else if(time <= 400) {
				Map.princesslily[0].decline = true;
			} else {
				Panel.player[0].goal = true;
				Panel.goalC = 101;
			}
			
		}
	}
	
	/** 딱따구리-> 적정령 전용 주자 */
	public void ending3() {
		// Sets the same flags on every call and uses no timer.
		Panel.player[0].vecright = false;
		Panel.player[0].sit = true;
		Map.princesslily[0].sit2 = true;
		Panel.end = true;
	}

	/** 적정령 전용 주자 */
	public void ending4() {
		time++;
		// Shifts player, vehicle and panel offset together by 288, the offset in the opposite
		// direction.
		if(Panel.player[0].x < 288) {
			Panel.player[0].x += 288;
			Map.vehicle[0].x += 288;
			Panel.panelOffsetX -= 288;
		}
		if(Panel.totalCoin >= 4000) {
			// vehicleSet runs on every frame here, resetting the sprite, x and y, so any later y
			// change lasts only for the frame it is written in.
			vehicleSet(1, 0, 444, 96, 48,
					(int)Panel.player[0].x - 42, 72);
			if(time <= 320) {
				Map.vehicle[0].xdir = 1 + Map.vehicle[0].pat0;
				Map.vehicle[0].pat0 += 1;
				if(Map.vehicle[0].pat0 >= 4)
					Map.vehicle[0].pat0 = 0;
				Panel.player[0].vx = -15;
				Map.vehicle[0].x = Panel.player[0].x - 42;
				// After frame 240 the vehicle falls 4 px further behind the player each frame; at
				// time 250 it is 40 px left of player.x - 42.
				if(time > 240) {
					Map.vehicle[0].x = Panel.player[0].x - 42 - (time - 240)*4;
				} else {
					Map.vehicle[0].x = Panel.player[0].x - 42;
				}
			} else {
				Panel.player[0].goal = true;
				Panel.stage = 6;
				Panel.goalC = 101;
			}
		} else if(Panel.totalCoin >= 2500) {
			vehicleSet(1, 0, 324, 84, 60,
					(int)Panel.player[0].x - 36, 132);
			if(time <= 200) {
				Map.vehicle[0].xdir = 0 + Map.vehicle[0].pat0;
				Map.vehicle[0].pat0 += 1;
				if(Map.vehicle[0].pat0 >= 4)
					Map.vehicle[0].pat0 = 0;
				Panel.player[0].vx = -10;
				Map.vehicle[0].x = Panel.player[0].x - 36;
			} else if(time <= 220) {
				Panel.player[0].vx = 0;
				// (time - 200) % 2 alternates y between 132 and 133 for a shake.
				Map.vehicle[0].y = 132 + (time - 200) % 2;
			} else if(time <= 230) {
				Map.vehicle[0].pat0 = 0;
				Map.vehicle[0].ydir = 1;
				// pat1 is not reset in this class, so xdir = pat1/2 advances every two frames from
				// pat1's current value.
				Map.vehicle[0].xdir = 0 + Map.vehicle[0].pat1 / 2;
				Map.vehicle[0].pat1 += 1;
			} else if(time <= 350) {
				Map.vehicle[0].ydir = 0;
				Map.vehicle[0].xdir = 0 + Map.vehicle[0].pat0;
				Map.vehicle[0].pat0 += 1;
				if(Map.vehicle[0].pat0 >= 4)
					Map.vehicle[0].pat0 = 0;
				// Speeds the player up by 1 per frame until the clamp at -10.
				Panel.player[0].vx -= 1;
				if(Panel.player[0].vx <= -10)
					Panel.player[0].vx = -10;
				if(time > 270) {
					Map.vehicle[0].x = Panel.player[0].x - 36 - (time - 270)*4;
				} else {
					Map.vehicle[0].x = Panel.player[0].x - 36;
				}
			} else {
				Panel.player[0].goal = true;
				Panel.stage = 6;
				Panel.goalC = 101;
			}
		} else if(Panel.totalCoin >= 1500) {
			vehicleSet(1, 0, 216, 60, 36,
					(int)Panel.player[0].x - 24, 150);
			if(time <= 200) {
				Map.vehicle[0].xdir = 0 + Map.vehicle[0].pat0;
				Map.vehicle[0].pat0 += 1;
				if(Map.vehicle[0].pat0 >= 4)
					Map.vehicle[0].pat0 = 0;
				Panel.player[0].vx = -6;
				Map.vehicle[0].x = Panel.player[0].x - 24;
			} else if(time <= 220) {
				Panel.player[0].vx = 0;
				Map.vehicle[0].y = 150 + (time - 200) % 2;
			} else if(time <= 230) {
				Map.vehicle[0].pat0 = 0;
				Map.vehicle[0].ydir = 1;
				Map.vehicle[0].xdir = 0 + Map.vehicle[0].pat1 / 2;
				Map.vehicle[0].pat1 += 1;
			} else if(time <= 260) {
				Map.vehicle[0].ydir = 2;
				Map.vehicle[0].xdir = 0;
			} else if(time <= 380) {
				Map.vehicle[0].xdir = 1 + Map.vehicle[0].pat0;
				Map.vehicle[0].pat0 += 1;
				if(Map.vehicle[0].pat0 >= 4)
					Map.vehicle[0].pat0 = 0;
				Panel.player[0].vx -= 1;
				if(Panel.player[0].vx <= -6)
					Panel.player[0].vx = -6;
				if(time > 300) {
					Map.vehicle[0].x = Panel.player[0].x - 24 - (time - 300)*4;
				} else {
					Map.vehicle[0].x = Panel.player[0].x - 24;
				}
			} else {
				Panel.player[0].goal = true;
				Panel.stage = 6;
				Panel.goalC = 101;
			}
		} else if(Panel.totalCoin >= 900) {
			vehicleSet(1, 0, 168, 48, 24,
					(int)Panel.player[0].x - 18, 156);
			if(time <= 200) {
				Map.vehicle[0].xdir = 0 + Map.vehicle[0].pat0 / 3;
				Map.vehicle[0].pat0 += 1;
				if(Map.vehicle[0].pat0 >= 12)
					Map.vehicle[0].pat0 = 0;
				Panel.player[0].vx = -3;
				Map.vehicle[0].x = Panel.player[0].x - 18;
			} else if(time <= 220) {
				Panel.player[0].vx = 0;
				Map.vehicle[0].y = 156 + (time - 200) % 2;
			} else if(time <= 230) {
				Map.vehicle[0].ydir = 1;
				Map.vehicle[0].xdir = 0 + Map.vehicle[0].pat1 / 2;
				Map.vehicle[0].pat1 += 1;
			} else {
				// The two lowest tiers end by storing the vehicle and setting Panel.end instead of
				// a goal.
				Map.vehicle[0].store();
				Panel.end = true;
			}
		} else {
			vehicleSet(1, 0, 120, 36, 24,
					(int)Panel.player[0].x - 12, 156);
			if(time <= 200) {
				Map.vehicle[0].xdir = 0 + Map.vehicle[0].pat0 / 4;
				Map.vehicle[0].pat0 += 1;
				if(Map.vehicle[0].pat0 >= 8)
					Map.vehicle[0].pat0 = 0;
				Panel.player[0].vx = -2;
				Map.vehicle[0].x = Panel.player[0].x - 12;
			} else if(time <= 220) {
				Panel.player[0].vx = 0;
				Map.vehicle[0].y = 156 + (time - 200) % 2;
			} else if(time <= 228) {
				Map.vehicle[0].ydir = 1;
				Map.vehicle[0].xdir = 0 + Map.vehicle[0].pat1 / 2;
				Map.vehicle[0].pat1 += 1;
			} else {
				Map.vehicle[0].store();
				Panel.end = true;
			}
		}
	}
	
	/** 적정령에게 끌려가는 엔딩 */
	public void ending5() {
		time++;
		// Three tiers here: 4000 or more, 2500 or more, and everything below.
		if(Panel.totalCoin >= 4000) { //비행기 엔딩
			Panel.end = true;
			if(time <= 1) {
				// The vehicle starts at y -48 and gets vy 3 until frame 57; end5 then runs offset
				// by those 57 frames.
				vehicleSet(1, 0, 444, 96, 48,
						156, -48);
			} else if(time <= 57) {
				Map.vehicle[0].vy = 3;
			} else {
				Map.vehicle[0].vy = 0;
				Panel.player[0].invB = false;
				end5(57);
			}
		} else if(Panel.totalCoin >= 2500) { //사자버스 엔딩
			Panel.end = true;
			// Vehicle position and sprite are reapplied every frame, and end5 runs with no offset.
			vehicleSet(1, 0, 324, 84, 60,
					204, 132);
			Map.vehicle[0].ydir = 1;
			Map.vehicle[0].xdir = 4;
			end5(0);
		} else { //스케이트보드 엔딩
			vehicleSet(1, 0, 216, 60, 36,
					204, 150);
			Map.vehicle[0].ydir = 2;
			Map.vehicle[0].xdir = 5;
			// In this tier Panel.end is set only after frame 102.
			if(time <= 40) {
				Panel.player[0].vecright = false;
				Panel.player[0].leftkey = true;
				Panel.player[0].vx = -1;
			} else if(time <= 60) {
				Panel.player[0].vecright = true;
				Panel.player[0].leftkey = false;
				Panel.player[0].vx = 0;
			} else if(time <= 100) {
				Panel.player[0].cry = true;
			} else if(time <= 102) {
				Panel.player[0].pat10 = 1;
			} else {
				Panel.end = true;
				// pat10 is 1 at frame 102, then goes 2, 3, and on reaching 4 drops back to 2, so
				// it alternates between 2 and 3.
				Panel.player[0].pat10++;
				if(Panel.player[0].pat10 >= 4) {
					Panel.player[0].pat10 -= 2;
				}
			}
		}
	}

	/** 사자버스에 던져지는 상황에서 두개의 엔딩의 내용이 겹치는 부분
	 * <br> 변수 t는 마리오가 던져지는 시간<br>
	 * 엔딩의 성격에 따라 다른 t값을 설정할 수 있다.
	 * @param t 마리오가 던져지는 시간
	 */
	public void end5(int t) {
		// Every window is shifted by t; with t = 57 the player walks left until time 68, and
		// princesslily is repositioned at time 69.
		if(time <= 11 + t) {
			Panel.player[0].vecright = false;
			Panel.player[0].leftkey = true;
			Panel.player[0].vx = -2;
		} else if(time <= 12 + t) {
			Map.princesslily[0].heiSub = 4;
			Map.princesslily[0].x = 192;
			Map.princesslily[0].y = 144;
		} else if(time <= 60 + t) {
			Map.princesslily[0].vx = -2;
		} else if(time <= 80 + t) {
			Panel.player[0].leftkey = false;
			Panel.player[0].vx = 0;
			Map.princesslily[0].vx = 0;
			Panel.player[0].victory2 = true;
			// pat10 and pat2 count up once per frame for 20 frames, are then held at 20, and are
			// finally set to 17 for 3 frames.
			Panel.player[0].pat10++;
			Map.princesslily[0].victory2 = true;
			Map.princesslily[0].pat2++;
		} else if(time <= 100 + t) {
			Panel.player[0].pat10 = 20;
			Map.princesslily[0].pat2 = 20;
		} else if(time <= 103 + t) {
			Panel.player[0].pat10 = 17;
			Map.princesslily[0].pat2 = 17;
		} else {
			// From here on both characters keep walking left at -2 on every call.
			Panel.player[0].victory2 = false;
			Map.princesslily[0].victory2 = false;
			Panel.player[0].vecright = false;
			Panel.player[0].leftkey = true;
			Panel.player[0].vx = -2;
			Map.princesslily[0].vx = -2;
		}
	}
	
	/** 엔딩에서 사용할 탈것을 셋팅하는 메소드 */
	public void vehicleSet(int type, int xpos, int ypos, int width, int height,
			int x, int y) {
		// Writes only vehicle[0] and leaves vx, vy, xdir, ydir, pat0 and pat1 as they are, so
		// those carry over between frames and scripts.
		Map.vehicle[0].type = type;
		Map.vehicle[0].xpos = xpos;
		Map.vehicle[0].ypos = ypos;
		Map.vehicle[0].width = width;
		Map.vehicle[0].height = height;
		Map.vehicle[0].x = x;
		Map.vehicle[0].y = y;
	}
	
}

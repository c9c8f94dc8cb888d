/*
 * Pooled sprite object parked at (-500, -500) until placed. While it is not parked and the first
 * player is neither dead nor at the goal, update moves it by vx and vy each frame. draw copies a
 * width×height cell of vehicle.gif, offset by xpos and ypos, to its screen position. imageUp is
 * empty, so xdir and ydir stay 0.
 */
package obbeVex;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

import javax.swing.ImageIcon;

public class Vehicle{
 private static final Point STORAGE = new Point(-500, -500);
 private Image vehicle;
 double x, y;
 int xdir, ydir;
 int pat0, pat1;
 /**
  * xpos and ypos are the pixel origin of the cell in the sheet; init does not reset these fields.
  */
 int xpos, ypos, type, width, height;
 double vx, vy;

 //★コンストラクタ☆//
 public Vehicle(){
  init();
  loadImage();
 }
 public void init(){
  x = STORAGE.x;
  y = STORAGE.y;
  vx = 0.0;
  vy = 0.0;
  xdir = 0; ydir = 0;
  pat0 = 0; pat1 = 0;
 }

 public void update(){
  if(Panel.player[0].die)return;
  if(Panel.player[0].goal)return;
  // A parked object never moves, which keeps it recognizable as free.
  if(isInStorage())return;
  x = x + vx;
  y = y + vy;
  imageUp();
 }

 public void imageUp(){}
 public void store(){
  init();
 }
 public boolean isInStorage(){
  if (x == STORAGE.x && y == STORAGE.y) return true;
  return false;
 }
 private void loadImage()
 {
  
  ImageIcon icon = new ImageIcon(getClass().getResource("image/vehicle.gif"));
  vehicle = icon.getImage();
 }
 //★★draw★★//
public void draw(Graphics g, int offsetX, int offsetY){
  // Source cell is the (xdir, ydir) grid cell shifted by xpos and ypos.
  int xoff = xdir * width + xpos;
  int yoff = ydir * height + ypos;
  g.drawImage(vehicle, (int) x + offsetX, (int) y + offsetY, (int) x + offsetX + width, (int) y + offsetY + height, xoff, yoff, xoff + width, yoff + height, null);
 }
}

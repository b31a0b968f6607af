/*
 * An on-screen joystick drawn by GameScreenView. The pad is centred at (drawx, drawy) and its
 * radius is half the background's width. onTouch moves the knob to the finger, clamping it to the
 * rim through getCircleXY, and sets the view's speedX and speedY. The caller must keep the
 * returned touch flag and pass it into both the next onTouch call and DrawKeyBoard.
 */
package com.braratia.holeinone.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.braratia.holeinone.util.Util;

public class KeyBoardView {

int drawx=0;
int	drawy=0;
Bitmap background;
Bitmap background1;
Bitmap knob;
GameScreenView view;
float spacex=0;
float spacey=0;


public KeyBoardView(GameScreenView mview,int x,int y,Bitmap bg,Bitmap bg1,Bitmap knobImg){
	view=mview;
	drawx=x;
	drawy=y;
	background=bg;
	background1=bg1;
	knob =knobImg;
}



/**
 * While touched, the knob is drawn at the finger. When idle, it is centred on the pad. The idle
 * image is positioned using the touched background's size.
 */
public void DrawKeyBoard(Canvas  mCanvas,boolean isTouch){
	if(isTouch){
		
		mCanvas.drawBitmap(background, drawx-background.getWidth()/2, drawy-background.getHeight()/2, null);
		mCanvas.drawBitmap(knob, spacex-knob.getWidth()/2, spacey-knob.getHeight()/2, null);
	
		}else{

		mCanvas.drawBitmap(background1, drawx-background.getWidth()/2, drawy-background.getHeight()/2, null);
		mCanvas.drawBitmap(knob, drawx-knob.getWidth()/2, drawy-knob.getHeight()/2, null);
		
		}


}
/**
 * Only a press that starts inside the pad begins a drag. Each speed is set from the sign of the
 * knob's offset alone, not its length. An offset of (30, -5) therefore gives speedX = +cursorSpeed
 * and speedY = -cursorSpeed, which allows eight directions plus stop.
 */
public boolean onTouch(MotionEvent event,boolean isTouch){
	switch (event.getAction()) {
	case MotionEvent.ACTION_DOWN:
		if(Util.CheckCircle(drawx, drawy, event.getX(), event.getY(),background.getWidth()/2)){
			isTouch=true;
			spacex=event.getX();
			spacey=event.getY();
			
		}else{
			isTouch=false;
		}
		break;
	case MotionEvent.ACTION_MOVE:
		if(isTouch){
			if(Util.CheckCircle(drawx, drawy, event.getX(), event.getY(),background.getWidth()/2)){
				spacex=event.getX();
				spacey=event.getY();	
			}else{
				getCircleXY(drawx, drawy, background.getWidth()/2, (int)event.getX(), (int)event.getY());
			}
			if(spacey-drawy>0){
				view.speedY=view.cursorSpeed;
			}
		if(spacey-drawy<0){
			view.speedY=-view.cursorSpeed;
			}
		if(spacey-drawy==0){
			view.speedY=0;
			}
		if(spacex-drawx>0){
			view.speedX=view.cursorSpeed;
			}
		if(spacex-drawx<0){
			view.speedX=-view.cursorSpeed;
			}		
		if(spacex-drawx==0){
			view.speedX=0;
			}
		}
		break;
	case MotionEvent.ACTION_CANCEL:
	case MotionEvent.ACTION_UP:
		if(isTouch){
			view.speedX=0;
			view.speedY=0;
			isTouch=false;
		}
		break;
	default:
		break;
	}
	return isTouch;
}
/**
 * Offsets are truncated to int, so a finger less than a pixel off an axis is treated as on it. If
 * both offsets truncate to zero, the knob stays where it was.
 */
private void  getCircleXY(float cx,float cy,int cr,float gx,float gy){
	if((int)(gx-cx)==0&&(int)(gy-cy)==0){
		return;
	}
	// Nearly vertical or horizontal offsets are handled separately so atan is never given a
	// division by a zero dy. The knob goes to the rim straight above, below, left or right.
	if((int)(gx-cx)==0){
		spacex=cx;
		if(gy>cy){
			spacey=cy+cr;
			return;
		}
		if(gy<cy){
			spacey=cy-cr;
			return;
		}
	}
	if((int)(gy-cy)==0){
		spacey=cy;
		if(gx>cx){
			spacex=cx+cr;
			return;
		}
		
		if(gx<cx){
			spacex=cx-cr;
			return;
		}
	}
	// The angle is measured from straight up. Adding PI for points below the centre keeps the knob
	// on the finger's side. For a centre of (100,100), r=50 and a finger at (160,180), mPk = PI +
	// atan(0.75), which places the knob at (130,140).
	float mPk=0;
	if(gy<cy){
		 mPk=(float) Math.atan((gx-cx)/(gy-cy));	   
	}else{
		mPk=(float)(Math.PI+Math.atan((gx-cx)/(gy-cy)));	  
	}
	spacex=(float) (cx-cr*Math.sin(mPk));
	spacey=(float) (cy-cr*Math.cos(mPk));
}

}

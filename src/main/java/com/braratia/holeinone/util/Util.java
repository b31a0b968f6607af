package com.braratia.holeinone.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.Toast;

import java.util.Vector;

/**
 * Static helpers for drawing, text splitting, hit tests and timing. sizeH, page, strPages and
 * lastTime are static, so every caller shares one copy.
 */
public class Util {
	   public static int w=0,h=0;
			public static int gameSpeed=60;

		    
		    /** 水平靠左(默认) */
		    public static final int LEFT = (1 << 2);
		    /** 水平靠右 */
		    public static final int RIGHT = (1 << 3);
		    /** 水平居中 */
		    public static final int HCENTER = (1 << 0);
		    /** 垂直居上(默认) */
		    public static final int TOP = (1 << 4);
		    /** 垂直居下 */
		    public static final int BOTTOM = (1 << 5);
		    /** 垂直居中 */

			public static final int VCENTER = (1<< 1);
			/**
			 * 文本输出
			 * @param g
			 * @param fonts
			 * @param strings
			 * @param x
			 * @param y
			 * @param align
			 */
			public static void drawString(Canvas g,Paint fonts,String [] strings,float x,float y ,Paint.Align align){
				// With no canvas nothing is drawn.
				if(g==null){
					 new Canvas();
				}else{
					// Line spacing equals the paint's text size. sizeH is shared static state and
					// is overwritten on every call.
					sizeH = fonts.getTextSize();
					// This changes the caller's Paint alignment, and it stays changed after the
					// call returns.
					fonts.setTextAlign(align);
					// y is the baseline of the first string. With a text size of 20, the third
					// string sits at y+40.
					for(int i=0;i<strings.length;i++){
						
						
						g.drawText(strings[i],x, y+i*sizeH , fonts);
	
					}
				}
			}
			
			
			static int page;//文本当前显示页
			static  int strPages;
			public static float sizeH;
			public static long calcFirstTime(){
				return System.currentTimeMillis();
				//初始化时间
			}
			/**
			 * lastTime starts at 0, so the first calcElapsedTime returns the whole epoch time
			 * unless lastTime is set first.
			 */
			public static long lastTime;
			public static long calcElapsedTime(){
				//时间差
				long eTime=System.currentTimeMillis()-lastTime;
				
				// The clock is read a second time here, so the time between the two reads falls
				// into neither interval.
				lastTime=System.currentTimeMillis();
				return eTime;
			}
			/**
			 * 文本切割
			 * @param str 切割字符串
			 * @param font  字符串字体
			 * @param maxWidth 容器宽
			 * @return 返回数组
			 */
			   public static String[] format1(String str,Paint font,int maxWidth){
					// Each character is measured alone and its width is cut to int. str and font
					// must not be null.
					int strLength=str.length();
					char ch;
					int index=-1;
					int spaceIndex=-1;
					int widthes=0;
					int start=0;
					int end=-1;
					Vector v=new Vector();
					

						// For example, with every character 10 px wide and maxWidth 30, "ab cd"
						// gives "ab " and "cd".
						while(++index<strLength){
							ch=str.charAt(index);
							
							// A '|' forces a line break and is not copied into the output. subEnd
							// is stepped back past it below.
							if(ch=='|'){
								end=index+1;
							}else{
								String d=""+ch;
								widthes+=(int) font.measureText(d);
								if(ch==' '){
									spaceIndex=index;
								}
							}
							// Once the measured width reaches maxWidth, the line breaks after the
							// last space if the next character is neither ' ' nor '|', and the
							// loop goes on from the character after that space, measuring it for
							// the next line. Otherwise it breaks right after the current
							// character. The space stays at the end of the finished line.
							if(end==-1&&widthes>=maxWidth){
								if(index<strLength-1
										&&str.charAt(index+1)!=' '
										&&str.charAt(index+1)!='|'
										&&spaceIndex>-1){
									end=spaceIndex+1;
									index=spaceIndex;
								}else{
									// A single character wider than maxWidth still gets a line of
									// its own, so index always moves forward.
									end=index+1;
								}
								
							}
							if(end>0){
								int subEnd=end;
								if(ch=='|'){
									subEnd--;
								}
								// A '|' right after a break would give an empty piece, so it is
								// skipped.
								if(start<subEnd){
									v.addElement(str.substring(start, subEnd));
								}
								start=end;
								end=-1;
								spaceIndex=-1;
								widthes=0;
							}
						}
						// Whatever follows the last break becomes the final line. An empty input
						// gives an empty array.
						if(start<strLength){
							v.addElement(str.substring(start,strLength));
						}
					
					String [] result=new String[v.size()];
					v.copyInto(result);
					
					
					
					return result;	
					
				 }
			 /**
			  * 按宽度和换行符切分文本
			  */
			 public static String[] GetTextInfo(String mStrText,Paint paint,int maxwidth){
				 // This local w hides the static field w.
				 int i,w=0,istart=0;
				 Vector mString = new Vector();
							int count=mStrText.length();
						
									    // For example, with every character 10 px wide and
									    // maxwidth 25, "abc" gives "ab" and "c". An empty string
									    // gives an empty array.
									    for(i=0;i<count;i++){
									     char ch=mStrText.charAt(i);
									     float[] widths = new float[1];
									     String str=String.valueOf(ch);				     
									     paint.getTextWidths(str,widths);
									     // Only '\n' is a hard break here; '|' is measured like
									     // any other character. A '\n' at the very end adds no
									     // trailing empty line.
									     if(ch=='\n'){
									     	mString.addElement(mStrText.substring(istart, i));
									     	istart = i+1;
									     	w = 0;
									     }else{
									     	// Widths are rounded up here, while format1 cuts them
									     	// down, so the two can split the same text at
									     	// different places.
									     	w+=(int)Math.ceil(widths[0]);
									     	
									     	// On overflow the current character opens the next
									     	// line. i-- makes the loop measure it again with w
									     	// reset to 0.
									     	if(w>maxwidth){
									     		mString.addElement(mStrText.substring(istart, i));
									     		istart = i;
									     		i--;
									     		w = 0;
									     	}else if(i==(count-1)){
									     		mString.addElement(mStrText.substring(istart, count));
									     	}
									     }
									    }
									   
						
						
						 String [] result=new String[mString.size()];
							mString.copyInto(result);
							return result;
						
								    
			 }
			   public static void setClip(Canvas canvas,float x, float y , int width, int height){
				   // Saves the canvas state before clipping. Each call must be paired with
				   // restoreSetClip so the clip does not carry over to later drawing.
				   canvas.save();
				   canvas.clipRect(x, y, x+width, y+height);
			   }
			   /**
			    * Pops the state pushed by the matching setClip, so it must follow a setClip on the
			    * same canvas.
			    */
			   public static void restoreSetClip(Canvas canvas){
				   canvas.restore();

			   }
				  /** 设置RGB颜色
					 * red：红色
					 * green：绿色
					 * blue：蓝色
					 * 设置后方可调用绘图方法
					 */
				public static void SetColorRgb(Paint paint, int r, int g, int b) {

					// Color.rgb gives full alpha, so this also makes the paint opaque.
					paint.setColor(Color.rgb(r, g, b));

				}
			/**
			 * 清屏用于初始化
			 * @param g
			 * @param col  rgb
			 */
			public static void CleanScreen( Canvas g,int col ){
				if(g==null){ 		 
				}else { 

					// col is an ARGB int, so a fully transparent col leaves the canvas as it was.
					g.drawColor(col);
				}

			}
			/** 
			 * 填充矩形
			 * @param g
			 * @param paint
			 * @param x 
			 * @param y 
			 * @param width 宽度
			 * @param height 高度
			 */
			public static void fillRect(Canvas g,Paint paint,float x,float y,int width,int height){
				// Like the other shape helpers, this sets the style on the caller's Paint, and the
				// style stays set after the call.
				paint.setStyle(Paint.Style.FILL);
				g.drawRect(x,y,x+width,y+height, paint);
			}
			
			/** 
			 * 填充圆角矩形
			 * @param g
			 * @param paint
			 * @param x 
			 * @param y 
			 * @param width 宽度
			 * @param height 高度
			 * @param rx:X轴圆滑度
			 * @param ry:Y轴圆滑度
			 */
			public static void fillRoundRect(Canvas g,Paint paint,float x,float y,int width,int height,int rx,int ry){
				paint.setStyle(Paint.Style.FILL);
				RectF oval3 = new RectF(x,y,width+x, height+y);
				// rx and ry are the corner radii. Zero gives square corners.
				g.drawRoundRect(oval3, rx, ry, paint); 
			}
			/**填充圆
			 * 
			 * @param g
			 * @param paint
			 * @param x
			 * @param y
			 * @param width:宽度
			 * @param height:高度
			 */
			public static void fillOval(Canvas g,Paint paint,float x,float y,int width,int height){
				paint.setStyle(Paint.Style.FILL);
				   RectF qrec = new RectF(x,y,width+x,height+y); 
			        g.drawOval( qrec,  paint);  
			}
			
			/** 
			 * 画矩形线条
			 * @param g
			 * @param paint
			 * @param x 
			 * @param y 
			 * @param width 宽度
			 * @param height 高度
			 */
			public static void drawRect(Canvas g,Paint paint,float x,float y,int width,int height){
				paint.setStyle(Paint.Style.STROKE);
				g.drawRect(x,y,x+width,y+height, paint);

			}
			
			/** 
			 * 画圆角矩形线条
			 * @param g
			 * @param paint
			 * @param x 
			 * @param y 
			 * @param width 宽度
			 * @param height 高度
			 * @param rx:X轴圆滑度
			 * @param ry:Y轴圆滑度
			 */
			public static void drawRoundRect(Canvas g,Paint paint,float x,float y,int width,int height,int rx,int ry){
				paint.setStyle(Paint.Style.STROKE);
				RectF oval3 = new RectF(x,y,width+x, height+y);
				g.drawRoundRect(oval3, rx, ry, paint); 
			}
			
			public static void drawOval(Canvas g,Paint paint,float x,float y,int width,int height){
				paint.setStyle(Paint.Style.STROKE);
				   RectF qrec = new RectF(x,y,width+x,height+y); 
			        g.drawOval( qrec,  paint); 
			}
			
			/** 
			 * 填充多边形
			 * @param g
			 * @param paint
			 * @param xP
			 * @param yP
			 */
			public static void fillPaths(Canvas g,Paint paint,float[] xP,float[] yP){

				paint.setStyle(Paint.Style.FILL);
				Path path1 = new Path();

				// The path starts at point 0 and is closed back to it. xP and yP must be the same
				// length and hold at least one point.
				path1.moveTo(xP[0], yP[0]);

				// Starting at 0 repeats the first point as a zero-length segment, which adds
				// nothing to the shape.
				for (int idx = 0; idx < xP.length; idx++) {
					path1.lineTo(xP[idx], yP[idx]);
				}
				path1.close();

				g.drawPath(path1, paint);
			}
			/***
			 * 
			 * @param canvas
			 * @param paint
			 * @param bm
			 * @param x
			 * @param y
			 * @param align
			 */
			public static void drawBitmap(Canvas canvas,Paint paint,Bitmap bm,float x,float y,int align){
				// The align value is a sum of the flag constants above. 36 is LEFT|BOTTOM and puts
				// the bitmap's bottom-left corner at (x,y). 20 is LEFT|TOP and puts its top-left
				// corner there. 3 is HCENTER|VCENTER and centres it. Any other value draws
				// nothing.
				switch (align) {
				case 36:
					canvas.drawBitmap(bm, x, y-bm.getHeight(), paint); break;// 左,上
				// 6 is LEFT|VCENTER: the left edge is at x and the bitmap is centred on y.
				case 6:
					canvas.drawBitmap(bm, x, y-bm.getHeight()/2, paint);break; //左,中
				case 20:
					canvas.drawBitmap(bm, x, y, paint);break; // 左,下
				// 33 is HCENTER|BOTTOM: the bitmap is centred on x with its bottom edge at y. For
				// example, a 40x20 bitmap at (100,100) is drawn from (80,80).
				case 33:
					canvas.drawBitmap(bm, x-bm.getWidth()/2, y-bm.getHeight(), paint);break;// 中,上
				case 3:
					canvas.drawBitmap(bm, x-bm.getWidth()/2, y-bm.getHeight()/2, paint);break;// 中,中
				// 17 is HCENTER|TOP: the bitmap is centred on x with its top edge at y. An odd
				// width is halved down, so width 41 shifts it by 20.
				case 17:
					canvas.drawBitmap(bm, x-bm.getWidth()/2, y, paint);break; // 中,下
				// 40 is RIGHT|BOTTOM: the bottom-right corner is at (x,y).
				case 40:
					canvas.drawBitmap(bm, x-bm.getWidth(), y-bm.getHeight(), paint);break; //右,上
				// 10 is RIGHT|VCENTER: the right edge is at x and the bitmap is centred on y.
				case 10:
					canvas.drawBitmap(bm, x-bm.getWidth(), y-bm.getHeight()/2, paint);break; //右,中
				// 24 is RIGHT|TOP: the top-right corner is at (x,y).
				case 24:
					canvas.drawBitmap(bm, x-bm.getWidth(), y, paint);break; //右,下 
				default:
					break;
				}
			}
			/**
			 * 检测两个区域是否碰撞
			 * @param bm1  区域一 
			 * @param x1  区域一坐标x
			 * @param y1  区域一 坐标y
			 * @param bm2  区域二
			 * @param x2  区域二坐标x
			 * @param y2  区域二 坐标y
			 * @return
			 */
			public static boolean CheckRound(Bitmap bm1,float x1,float y1,Bitmap bm2,float x2,float y2){			 
				boolean chk = false;
				// Positions are top-left corners. Two 10x10 bitmaps at (0,0) and (10,0) collide,
				// because 0+10 >= 10.
				int w1=bm1.getWidth();
				int h1=bm1.getHeight();
				int w2=bm2.getWidth();
				int h2=bm2.getHeight();
				
				// Edges that only touch count as a collision, because the comparisons use >= and
				// <=.
				if ((w1 + x1 >= x2 && x1 <= w2 + x2)
						&&(h2 + y2 >= y1 && h1 + y1 >= y2)) {
					chk = true;
				}
				return chk;
			}
			/**
			 * The same test as above, with the sizes given directly instead of taken from bitmaps.
			 */
			public static boolean CheckRound(float x1,float y1,int w1,int h1,float x2,float y2,int w2,int h2){			 
				boolean chk = false;
				
				if ((w1 + x1 >= x2 && x1 <= w2 + x2)
						&&(h2 + y2 >= y1 && h1 + y1 >= y2)) {
					chk = true;
				}
				return chk;
			}
			/**
			 * 检测触屏区域是否点击
			 * @param pointX  点击坐标x
			 * @param pointY 点击坐标y
			 * @param getX  碰撞区域x
			 * @param getY 碰撞区域y
			 * @param getW  碰撞区域宽度
			 * @param getH 碰撞区域高度
			 * @return
			 */
			public static boolean CheckTouch(float pointX,float pointY,float getX,float getY,int getW,int getH){
				// Strict comparisons, so a touch exactly on an edge of the area is a miss.
				if(pointX>getX&&pointX<getW+getX&&pointY>getY&&pointY<getH+getY){
					return true;
				}else{
					return false;
				}
			}
			/**
			 * 圆形碰撞
			 * @param pointX  点击坐标x
			 * @param pointY 
			 * @param getX  碰撞圆心x
			 * @param getY
			 * @param getR  碰撞半径
			 * @return
			 */
			public static boolean CheckCircle(float pointX,float pointY,float getX,float getY,int getR){
				// Compares squared distances, so no sqrt is needed. The squared distance is cut to
				// int, and a point exactly on the rim counts as outside.
				int r1=(int) ((pointX-getX)*(pointX-getX)+(pointY-getY)*(pointY-getY));
				// getR*getR stays within int only for radii up to 46340.
				int r2=getR*getR;
				// For example, a point 3 across and 4 down from the centre with getR 5 gives 25,
				// which is not below 25, so it misses.
				if(r1<r2){
					return true;
				}else{
					return false;
				}
			}
					
			/**
			 * 文本列表
			 * @param g
			 * @param strings
			 * @param x
			 * @param y
			 * @param perPage 每页显示数目
			 */
			public static void drawTextList(Canvas g,Paint paint, String [] strings,float x,float y,int perPage,int lanespace){
				// Rounds the page count up. For example, 7 strings at 3 per page gives 3 pages.
				// perPage must not be 0.
				if(strings.length%perPage==0){
					strPages=strings.length/perPage;			
				}else{
					strPages=strings.length/perPage+1;
				}
				// page is clamped to 1..strPages. With no strings strPages is 0 and nothing is
				// drawn.
				if(strPages==0){
					return;
				}
				// page is static and survives between calls. The caller turns pages by changing
				// it.
				if(page<1){
					page=1;
				}
				if(page>strPages){//设计分页
					page=strPages;
				}
		 
				// Rows are laid out relative to the page, so the first string on every page is
				// drawn at y.
				for(int i=page*perPage-perPage;i<page*perPage;i++){
					// With perPage 3 and page 2, strings 3 to 5 go to y, y+lanespace and
					// y+2*lanespace. Row spacing here is lanespace, not the text size.
					g.drawText(strings[i],x, y+(i-page*perPage+perPage)*lanespace, paint);
					// Stops early on the last page when it is only partly filled.
					if(i==strings.length-1){
						break;
					}											
				}
								
			}
			public static void DisplayToast(Context context,String string,int num){
				// num is passed on as the Toast duration, such as Toast.LENGTH_SHORT or
				// Toast.LENGTH_LONG.
				Toast.makeText(context, string, num).show();
			}
}

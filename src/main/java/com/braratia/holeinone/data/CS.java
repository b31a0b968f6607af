/*
 * Static state shared across the game: screen metrics, mode flags, player lists, the message codes
 * the game activity's handler switches on, and a top-five high-score table. submitScore inserts a
 * new score into score[0..4] and writes those five values to SharedPreferences under the keys in
 * names[0..4].
 */
package com.braratia.holeinone.data;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class CS {
	
	public static float density=0;
	public static int screenWidth=0;
	public static int screenHeight=0;
	public static int mode=0;
	public static int shotMode=0;	
	public static int handNo=0;
	public static  String country;
	public static  String name;
	public static String SETTING_INFOS = "HoleInOne_Top";
	/**
	 * Six slots, but submitScore only reads and writes indexes 0 to 4.
	 */
	public static int[] score=new int[6];
	public static String [] names=new String[]{"A","B","C","D","F"};
	public static boolean interstitialBool=false;
	public static boolean lock=false;
	public static ArrayList<String> nameCountrys=new ArrayList<String>();
	public static ArrayList<String> playerTotalScore=new ArrayList<String>();
	public static ArrayList<String[]> player=new ArrayList<String[]>();
	public static ArrayList<String[]> player1=new ArrayList<String[]>();
	public static String[] tmpS=new String[9];
	public final static int LOADGAMEIMAGEFRAME = 0x00001;
	public final static int GAME = 0x00002;
	public final static int GAMESCREENFRAME = 0x00003;
	public final static int SELECTOVERSFRAME = 0x00004;
	public final static int MENUVIEWFRAME = 0x00005;
	public final static int STOPMENUVIEW = 0x00006;
	public final static int GAMEOVER = 0x00007;
	public final static int ADVIEW=0x0006E;
	public static final String[] countryName = { "austria","china",
				"czech republic" ,"finland","france","germany"
				,"hungary","india","italy","poland","romania","russia","serbia","british","ukraine","u.s.a"};
	public static void submitScore(Activity activity,int gameScores){  	  
			// The new score is carried down the table, which is sorted high to low. Each slot it
			// beats takes it, and the old value carried on is the slot's former value. With
			// [50,40,30,20,10] and 35: slot 2 becomes 35 and carries 30, slot 3 becomes 30 and
			// carries 20, slot 4 becomes 20, and 10 drops off. Because the test is strict, a tie
			// goes below the existing equal score, and a score of 0 never enters a zeroed table.
			int carry=gameScores;
			int x=0;
			for(int i=0;i<5;i++){		  
				if(carry>CS.score[i]){	
					x=CS.score[i];
					CS.score[i]=carry;
					carry=x;
				}	
				System.out.println("names["+i+"]=="+CS.score[i]);
			}	
			// The keys come from names, so the stored order matches score.
			SharedPreferences settings = activity.getSharedPreferences(CS.SETTING_INFOS, 0);	
			settings.edit().putInt(CS.names[0], CS.score[0]).
			putInt(CS.names[1], CS.score[1]).
			putInt(CS.names[2], CS.score[2]).
			putInt(CS.names[3], CS.score[3]).
			putInt(CS.names[4], CS.score[4]).
			commit();
	  }
	
}

package com.elnonia.russbraypro;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import org.vosk.android.RecognitionListener;

/*
 * Practice-room dart game screen. Restores the game state from the last saved progress
 * record and places the dartboard image for the current target.
 */
public class PracticeRoomGameActivity extends AppCompatActivity implements RecognitionListener {
	LinearLayout clockScoreStack;
	LinearLayout bullScoreStack;
	TextView infoLabel;
	
	boolean cpuMode;
	DisplayMetrics displayMetrics;
	

	ImageView dartboard;

	int boardx;
	int boardy;

	float multi;
	float oldmulti;
	int oldboardx;
	int oldboardy;
	int width;
	int height; 


	int index;
	int targetvalue;
	
	String gameformat;
	String matchid;
	int round;
	int p1score;
	int p2score = 0;
	int darttotal = 0;
	boolean matchends;
	ArrayList<String> indexArray = new ArrayList<String>();
	int p1darts = 0;
	int p2darts = 0;
	
	String p1playerid;
	String p2playerid;
	
	int p1index;
	int p2index;
	
	int p2hit;
	int p1hit;

	boolean cputhrown;

	String p1first;
	String p2first;
	float multiplier;
	
	
	SQLiteDatabase  db;


	/**
	 * Rebuilds turn state for the current game format from the saved practiceprogress rows of this
	 * match, then places the board for the next target. The matchends flag keeps the end-of-game
	 * dialog from being shown more than once.
	 */
	protected void retreiveLastRecord() {
		if (gameformat.equals("33BULLS") || gameformat.equals("SCORING99")) {
			p1darts = 0;
			p2darts = 0;
			
			// Only the newest row for this player counts, found by MAX(rowid). With no rows the
			// subquery is NULL, nothing matches, and p1darts keeps the 0 set above.
			String query = "SELECT darts FROM practiceprogress WHERE rowid = (SELECT MAX(rowid) FROM practiceprogress WHERE matchid =  "+matchid+" and playerid = "+p1playerid+")"; 
			Cursor cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					p1darts = Integer.parseInt(cursor.getString(0));
						
				 } while (cursor.moveToNext());
			}
			cursor.close();
						
			if (cpuMode) {
				String query2 = "SELECT darts FROM practiceprogress WHERE rowid = (SELECT MAX(rowid) FROM practiceprogress WHERE matchid =  "+matchid+" and playerid = "+p2playerid+")"; 
				Cursor cursor2 = db.rawQuery(query2, null);
				if (cursor2.moveToFirst()) {
					do {
						p2darts = Integer.parseInt(cursor2.getString(0));
						 } while (cursor2.moveToNext());
				}
				cursor2.close();
			}
			
			// Bulls games use a fixed target of 50. It is set before the board is positioned and
			// the display is updated.
			if (gameformat.equals("33BULLS")) {
				targetvalue = 50; 
			}
			
			positionDartboard();
			updateDisplay();
			
			// A dart count that is a multiple of three marks the end of a visit. If the CPU has
			// not yet thrown, it takes its turn in 33BULLS.
			if (p1darts > 1) {
				if ((p1darts % 3) == 0) {
					if (cpuMode) {
						if (!cputhrown) {
							if (gameformat.equals("33BULLS")) {
								bullScoreStack.setVisibility(View.GONE);

								positionDartboard();
								updateDisplay();

								updateCPU();
							}
						}
					}
				}
				
			}
		}
		else if (gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES")) {
			// COUNT always returns one row, so p1index is always set. Subtracting one below turns
			// the count of distinct targets into the index of the last target recorded.
			String query = "SELECT COUNT (DISTINCT target) FROM practiceprogress WHERE matchid =  "+matchid+" and playerid = "+p1playerid; 
			Cursor cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					p1index = Integer.parseInt(cursor.getString(0));					
				 } while (cursor.moveToNext());
			}
			cursor.close();
			
			if (cpuMode) {
				String query2 = "SELECT COUNT (DISTINCT target) FROM practiceprogress WHERE matchid =  "+matchid+" and playerid = "+p2playerid; 
				Cursor cursor2 = db.rawQuery(query2, null);
				if (cursor2.moveToFirst()) {
					do {
						p2index = Integer.parseInt(cursor2.getString(0));					
					 } while (cursor2.moveToNext());
				}
				cursor2.close();
			}
			
			if (p1index > 0) {
				p1index = p1index - 1;				
			}
			
			if (p2index > 0) {
				p2index--;
			}
			
			// If the player has no rows, the subquery yields NULL and nothing matches. round then
			// keeps its earlier value, and 0 is mapped to 1 below.
			String query2 = "SELECT rounds, darts, p1hit FROM practiceprogress WHERE rowid = (SELECT MAX(rowid) FROM practiceprogress WHERE matchid = "+matchid+" and playerid = "+p1playerid+")"; 
			Cursor cursor2 = db.rawQuery(query2, null);
			if (cursor2.moveToFirst()) {
				do {
					round = Integer.parseInt(cursor2.getString(0));
					p1darts = Integer.parseInt(cursor2.getString(1));
					p1hit = Integer.parseInt(cursor2.getString(2));
					 } while (cursor2.moveToNext());
			}
			cursor2.close();	
			if (round == 0) {
				round = 1;
			}
			
			int p2round = 0;
			
			if (cpuMode) {
				String query3 = "SELECT rounds, p2hit, darts FROM practiceprogress WHERE rowid = (SELECT MAX(rowid) FROM practiceprogress WHERE matchid =  "+matchid+" and playerid = "+p2playerid+")"; 
				Cursor cursor3 = db.rawQuery(query3, null);
				if (cursor3.moveToFirst()) {
					do {
						p2round = Integer.parseInt(cursor3.getString(0));
						p2hit = Integer.parseInt(cursor3.getString(1));
					 } while (cursor3.moveToNext());
				}
				cursor3.close();
			}
			
			// A hit on the last saved dart means that target is done, so play moves on to the next
			// one in indexArray.
			if (p1hit == 1) {
				p1hit = 0;
				p1index++;
			}
			
			if (p2hit == 1) {
				p2hit = 0;
				p2index++;
			}
			boolean changecpu = false;
			
			// Three darts close a visit. Against the CPU, the turn passes to the CPU only while it
			// has played fewer rounds than the player; in solo play the round advances instead.
			if (p1darts == 3) {
				p1darts = 0;
				if (cpuMode) {
					if (p2round < round) {
						changecpu = true;				
					}
					else {
						changecpu = false;
					}
				}
				else {
					changecpu = false;
					round++;
				}
			}
			
			if (p2darts == 3) {
				if (cpuMode) {
					p2darts = 0;
					round++;
				}
			}
						
			// The p2index bound keeps indexArray.get from going out of range when the CPU has
			// already finished.
			if (changecpu == true && p2index < indexArray.size() && matchends != true) {
				targetvalue = Integer.parseInt(indexArray.get(p2index));
				clockScoreStack.setVisibility(View.GONE);
				positionDartboard();
				updateDisplay();
				updateCPU();
				
			}
			else {	
				
				// The index is clamped to the list size so that later lookups treat the game as
				// finished and never read past the end.
				if (p1index >= indexArray.size() || matchends) {
					p1index = indexArray.size();
					infoLabel.setText("GAME FINISHED");
					if (matchends != true) {
						matchends = true;

					
						String message;
						if (cpuMode) {
							if (p2index < indexArray.size()) {
								message = "You have hit all targets, game shot to "+p1first+". Please wait while the remaining computer scores are calculated.";
							}
							else {
								message = "You have hit all targets, the game has ended.";
							}
						}
						else {
							message = "You have hit all targets, the game has ended.";
						}
						
					    AlertDialog.Builder builder1 = new AlertDialog.Builder(PracticeRoomGameActivity.this,R.style.AlertStyle );
				        builder1.setTitle("RUSS BRAY DARTS SCORER PRO");
				        builder1.setPositiveButton("OK",
				                new DialogInterface.OnClickListener() {
				                    public void onClick(DialogInterface dialog, int id) {
								    	// The dialog cannot be cancelled, so OK is the only way
								    	// out. Remaining CPU scores are completed only when the
								    	// CPU still has targets left.
								    	if (cpuMode && p2index < indexArray.size()) {
								    		completeCompScores();
					            		}
					                	clockScoreStack.setVisibility(View.GONE);
					                }

				                });
				        
					    builder1.setCancelable(false);
				        builder1.setIcon(R.drawable.bullseye); 
				        builder1.setMessage(message);
				        AlertDialog alert11 = builder1.create();
				        alert11.show();
													
					}
				}
				else {
				
					targetvalue = Integer.parseInt(indexArray.get(p1index));
					positionDartboard();
					updateDisplay();
				}	
			}	
		}		
		else if (gameformat.equals("BOBS27")) {
			// This counts every row of the match for both players, and that count is used directly
			// as the index of the next target.
			String query = "SELECT COUNT(rowid) FROM practiceprogress WHERE matchid = "+matchid; 
			Cursor cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					index = Integer.parseInt(cursor.getString(0));									
				} while (cursor.moveToNext());
			}
			else {
				index = 0;
			}
			cursor.close(); 		
			// Once the index reaches the end of the list, it is pinned to the list size before the
			// display is updated.
			if (index >= indexArray.size() || matchends) {	
				index = indexArray.size();
				updateDisplay();
				infoLabel.setText("GAME FINISHED");
			
				if (matchends != true) {
					matchends = true;
					
					String message;
					if (cpuMode) {
					
						// Equal scores give a tie message rather than naming a winner.
						if (p1score > p2score) {
							message = "Game shot to "+p1first+".";
						}
						else if (p2score > p1score) {
							message = "Game shot to "+p2first+".";
						}
						else {
							message = "The game has ended in a tie.";
						}
					}
					else {
						message = "The game has ended.";
					}
						
				    AlertDialog.Builder builder1 = new AlertDialog.Builder(PracticeRoomGameActivity.this,R.style.AlertStyle );
			        builder1.setTitle("RUSS BRAY DARTS SCORER PRO");
			        builder1.setPositiveButton("OK",
			                new DialogInterface.OnClickListener() {
			                    public void onClick(DialogInterface dialog, int id) {
			                    	// The button only closes the dialog.
		                		}

			                });
			        
				    builder1.setCancelable(false);
			        builder1.setIcon(R.drawable.bullseye); 
			        builder1.setMessage(message);
			        AlertDialog alert11 = builder1.create();
			        alert11.show();
				}
				
			}
			else {
				targetvalue = Integer.parseInt(indexArray.get(index));
				positionDartboard();				
				updateDisplay();			 
			}
			
		}
	}

	// Zooms and shifts the dartboard image so the current target is in view.
	protected void positionDartboard() {
		// The default scale of 0.92 and zero offsets apply to any target not listed below. Within
		// a format the if blocks are independent, so a later match would override an earlier one.
		float multiz = (float) 0.92;
		int xoffset = 0;
		int yoffset = 0;
		multi = multiz;
		
		if (gameformat.equals("SCORING99")) {
			if (darttotal == 60 || darttotal == 54 || darttotal == 36 || darttotal == 15 || darttotal == 3 || darttotal == 20 || darttotal == 18 || darttotal == 1 || darttotal == 5 || darttotal == 12 || darttotal == 0) {
				multiz = (float) 1.85;
				multi = multiz;
			}
			if (darttotal == 57 || darttotal == 19 || darttotal == 48 || darttotal == 16 || darttotal == 21 || darttotal == 7 || darttotal == 51 || darttotal == 17 || darttotal == 2 || darttotal == 45 || darttotal == 6) {
				multiz = (float) 1.4;
				multi = multiz;		
				yoffset = -100;
			}
		}
		else if (gameformat.equals("33BULLS")) {
			multiz = (float) 2.5;
			multi = multiz;
			yoffset = -172;
		}
		else if (gameformat.equals("BOBS27") || gameformat.equals("CLOCKDOUBLES")) {
			if (targetvalue == 50) {
				multiz = (float) 2.5;
				multi = multiz;
				yoffset = -152;
			}
			if (targetvalue == 40) {
				multiz = (float) 2.5;
				multi = multiz;
				yoffset = -5; 
			}
			if (targetvalue == 2) {
				multiz = (float) 2.5;
				multi = multiz;
				yoffset = -5;
				xoffset = -40;
			}			
			if (targetvalue == 10) {
				multiz = (float) 2.5;
				multi = multiz;
				yoffset = -10;
				xoffset = 40;
			}
			if (targetvalue == 36) {
				multiz = (float) 2.5;
				multi = multiz;
				yoffset = -40;
				xoffset = -70;
			}			
			if (targetvalue == 24) {
				multiz = (float) 2.5;
				multi = multiz;
				yoffset = -45; 
				xoffset = 70;
			}		
			if (targetvalue == 8) {
				multiz = (float) 2.5;
				multi = multiz;
				yoffset = -80; 
				xoffset = -130;
			}			
			if (targetvalue == 18) {
				multiz = (float) 2.5;
				multi = multiz;
				xoffset = 115;
				yoffset = -80; 
			}			
			if (targetvalue == 26) {
				multiz = (float) 2.5;
				multi = multiz;
				xoffset = -150;
				yoffset = -125; 
			}			
			if (targetvalue == 28) {
				multiz = (float) 2.5;
				multi = multiz;
				xoffset = 150;
				yoffset = -125; 
			}		
			if (targetvalue == 12) {
				multiz = (float) 2.5;
				multi = multiz;
				xoffset = -150;
				yoffset = -180;
			}			
			if (targetvalue == 22) {
				multiz = (float) 2.5;
				multi = multiz;
				xoffset = 160; 
				yoffset = -180;
			}		
			if (targetvalue == 20) {
				multiz = (float) 2.5;
				multi = multiz;
				xoffset = -150;
				yoffset = -230; 
			}			
			if (targetvalue == 16) {
				multiz = (float) 2.5;
				multi = multiz;
				xoffset = 150;
				yoffset = -240; 
			}		
			if (targetvalue == 32) {
				multiz = (float) 2.5;
				multi = multiz;
				xoffset = 130; 
				yoffset = -300;
			}
			if (targetvalue == 30) {
				multiz = (float) 2.5;
				multi = multiz;
				xoffset = -130; 
				yoffset = -300;
			}
			if (targetvalue == 4) {
				multiz = (float) 2.5;
				multi = multiz;
				xoffset = -80;
				yoffset = -320;
			}			
			if (targetvalue == 14) {
				multiz = (float) 2.5;
				multi = multiz;
				xoffset = 100;
				yoffset = -330;
			}		
			if (targetvalue == 34) {
				multiz = (float) 2.5;
				multi = multiz;
				xoffset = -40;
				yoffset = -350;
			}			
			if (targetvalue == 38) {
				multiz = (float) 2.5;
				multi = multiz;
				xoffset = 40;
				yoffset = -350;
			}		
			if (targetvalue == 6) {
				multiz = (float) 2.5;
				multi = multiz;
				yoffset = -360;
			}
		}
		else if (gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES")) {
			if (targetvalue == 20 || targetvalue == 60) {
				multiz = (float) 2.0;
				multi = multiz;
				yoffset = -5;
			}
			if (targetvalue == 1) {
				multiz = (float) 2;
				multi = multiz;
				yoffset = -5;
				xoffset = -30;
			}
			if (targetvalue == 5) {
				multiz = (float) 2;
				multi = multiz;
				yoffset = -5;
				xoffset = 50;
			}
			if (targetvalue == 18 || targetvalue == 54) {
				multiz = (float) 2;
				multi = multiz;
				yoffset = -25;
				xoffset = -50;
			}
			if (targetvalue == 12 || targetvalue == 36) {
				multiz = (float) 2;
				multi = multiz;
				yoffset = -25;
				xoffset = 40;
			}			
			if (targetvalue == 4) {
				multiz = (float) 2;
				multi = multiz;
				yoffset = -50;
				xoffset = -80;
			}
			if (targetvalue == 9 || targetvalue == 27) {
				multiz = (float) 2;
				multi = multiz;
				yoffset = -50;
				xoffset = 80;
			}		
			if (targetvalue == 13 || targetvalue == 39) {
				multiz = (float) 2;
				multi = multiz;
				yoffset = -90;
				xoffset = -100;
			}
			if (targetvalue == 14 || targetvalue == 42) {
				multiz = (float) 2;
				multi = multiz;
				yoffset = -90;
				xoffset = 110;
			}			
			if (targetvalue == 6) {
				multiz = (float) 2;
				multi = multiz;
				yoffset = -130;
				xoffset = -110;
			}	
			if (targetvalue == 11 || targetvalue == 33) {
				multiz = (float) 2;
				multi = multiz;
				yoffset = -130;
				xoffset = 115;
			}
			if (targetvalue == 10 || targetvalue == 30) {
				multiz = (float) 2;
				multi = multiz;
				yoffset = -170;
				xoffset = -100;
			}		
			if (targetvalue == 8 || targetvalue == 24) {
				multiz = (float) 2;
				multi = multiz;
				yoffset = -180;
				xoffset = 100;
			}			
			if (targetvalue == 16 || targetvalue == 48) {
				multiz = (float) 2;
				multi = multiz;
				yoffset = -210;
				xoffset = 85;
			}			
			if (targetvalue == 15 || targetvalue == 45) {
				multiz = (float) 2.3;
				multi = multiz;
				yoffset = -250;
				xoffset = -115;
			}	
			if (targetvalue == 2) {
				multiz = (float) 2.3;
				multi = multiz;
				yoffset = -280;
				xoffset = -60;
			}	
			if (targetvalue == 7 || targetvalue == 21) {
				multiz = (float) 2.3;
				multi = multiz; 
				yoffset = -270;
				xoffset = 60;
			}	
			if (targetvalue == 17 || targetvalue == 51) {
				multiz = (float) 1.95;
				multi = multiz;
				yoffset = -240;
				xoffset = -40;
			}	
			if (targetvalue == 19 || targetvalue == 57) {
				multiz = (float) 1.95;
				multi = multiz;
				yoffset = -240;
				xoffset = 40;
			}	
			if (targetvalue == 3) {
				multiz = (float) 1.95;
				multi = multiz;
				yoffset = -240;
			}	
		}
	
	
		// A multiplier of 0 means none is set, so the previous scale falls back to the new one.
		if (multiplier == 0) {
			oldmulti = multi;
		}
		else {
			oldmulti = multiplier;
		}
		// Read before boardx and boardy are recomputed below; moving these lines after that would
		// make the old and new positions equal.
		oldboardx = boardx;
		oldboardy = boardy;
		width = (int) (displayMetrics.widthPixels * multi);
		
		if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
			height = (int) (displayMetrics.heightPixels * multi);
			// In landscape the board is centred on the left half. Offsets scale by
			// height/(multi*100), which is heightPixels/100, and are then halved.
			boardx = (int) ((displayMetrics.widthPixels/4)-(height/2) + ((xoffset * height/(multi*100))/2));	
			boardy = (int) ((yoffset * height/(multi*100))/2);
		}
		else {
			// In portrait the board uses half the scaled screen height. For example, with
			// 1080x2000 pixels, multi 2.5 and xoffset 40: height is 2500, and boardx is 540 - 1250
			// + (40*2500/250)/2 = -510.
			height = (int) ((displayMetrics.heightPixels * multi)/2);
			boardx = (int) ((displayMetrics.widthPixels/2)-(height/2) + ((xoffset * height/(multi*100))/2));	
			boardy = (int) ((yoffset * height/(multi*100))/2);
		}
		
		locateImage(dartboard, boardx, boardy, height, height, 0);

	}
}

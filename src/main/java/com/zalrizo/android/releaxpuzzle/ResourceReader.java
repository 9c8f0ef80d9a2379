/*
 * Loads bitmaps and raw streams for the game. setResources must be called with the app's Resources
 * before getDrawableN(int), because decoding reads the shared static field res. Raw streams are
 * looked up through a class's resource loader instead. Failures are printed and yield null rather
 * than an exception.
 */
package com.zalrizo.android.releaxpuzzle;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class ResourceReader {
	static final String drawable_display_360x640="/360x640";
	static final String drawable_path = "/drawable";
	static final String raw_path = "/raw";
	static Resources res;
	/**
	 * Image file names in a fixed order; getPath turns a name like "pause.png" into
	 * /drawable/360x640/pause.png.
	 */
	static String[] resname={"splash.jpg",
							 "developer.png",
							 "pause.png",
							 "menu.png",
							 "background.jpg",
							 "sk.png",
							 "loading.png",
							 "scores_bground.png",
							 "help_bground.png",
							 "game.png",
							 "tapscr.png",
							 "background.jpg",
							 "musicvol.png",
							 "glowingpuzzel.png",
							 "puzzelshadow.png",
							 "sb_puzzle.png",
							 "sb_puzzle2.png",
							 "replacingpuzzle.png",
							 "thumbok.png"
							 };
	/**
	 * Resource ids of the 25 puzzle pictures, indexed 0 to 24.
	 */
	static int []puzzleImage={
				R.drawable.picture1,
				R.drawable.picture2,
				R.drawable.picture3,
				R.drawable.picture4,
				R.drawable.picture5,
				R.drawable.picture6,
				R.drawable.picture7,
				R.drawable.picture8,
				R.drawable.picture9,
				R.drawable.picture10,
				R.drawable.picture11,       
				R.drawable.picture12,
				R.drawable.picture13,
				R.drawable.picture14,
				R.drawable.picture15,
				R.drawable.picture16,
				R.drawable.picture17,
				R.drawable.picture18,
				R.drawable.picture19,
				R.drawable.picture20,
				R.drawable.picture21,
				R.drawable.picture22,
				R.drawable.picture23,
				R.drawable.picture24,
				R.drawable.picture25
	};

	public static void setResources(Resources r)
	{
		res=r;
	}

	public static Bitmap getDrawableN(int imageId)
	{
		Bitmap bm=null; 
		try
		{
			// decodeResource returns null when the data cannot be decoded, so with the catch,
			// callers must handle a null bitmap.
			bm=BitmapFactory.decodeResource(res,imageId);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return bm;
	}
	public static Bitmap getDrawableN(String fileName)
	{
		return null;
	}
	
	public static String getString(int strId){
		String name = null;
		return name;
	}
	public static String getString(String strId)
	{
		String name = null;
		return name;
	}

	private static String getPath(String fileName)
	{
		return drawable_path+drawable_display_360x640+"/"+fileName;
	}

	private static String getPathRaw(String fileName)
	{
		return raw_path+"/"+fileName;
	}

	public static InputStream getStream(String fileName, Class clazz)
	{
		System.out.println("getStream(): fileName "+fileName);
		InputStream in=null;
		try
		{
			// For "level.dat" the path is /raw/level.dat; the leading slash resolves from the
			// classpath root, not the class's package, and a missing file gives null.
			in=clazz.getResourceAsStream(getPathRaw(fileName));
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return in;
	}
}

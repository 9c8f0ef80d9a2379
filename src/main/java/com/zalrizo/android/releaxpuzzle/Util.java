package com.zalrizo.android.releaxpuzzle;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Random;
import java.util.Vector;

public class Util {
	public static ResourceReader rr;
	public static Activity mActivity;

	static public void setResoureReader(ResourceReader r){
		rr=r;
	}
	static public ResourceReader getResourecReader(){
		return rr;
	}

	public static AppSettings apkSets;
	static public void setAppSettings(AppSettings as){
		apkSets=as;
	}
	static public AppSettings getApkSettings(){
		return apkSets;
	}

	static Random random=new Random();
	/**
	 * maxValue must be non-zero, because the modulo by zero throws ArithmeticException.
	 */
	static public int rand(int maxValue){
		int rand = random.nextInt() & Integer.MAX_VALUE;
		rand%=maxValue;
		return rand;
	}
	
	/**
	 * Splits text into lines no wider than width; '|' forces a line break.
	 */
	public static final String[] format(String str, int width,Typeface font,Paint paint)
	{
		String dStr=null;
		String text=str;
		// str must be non-empty. A trailing '|' is removed so it does not produce an empty last
		// line.
		if(text.charAt(text.length()-1)=='|')
			dStr=text.substring(0,text.length()-1);
		else dStr=text;

		text=dStr;

		int size = (int) paint.measureText(text);
		// Text narrower than width comes back as one line, and any '|' inside it is not split.
		if (size < width) {

			String[] result = new String[1];
			result[0] = text;
			return result;
		}

		Vector resultBuffer = new Vector();
		int initI = 0;
		int phrase = 1;
		while (true) {
			boolean forcefinish = false;
			while (true) {
				if (text.charAt(phrase) == '|') {
					forcefinish = true;
					break;
				}
				phrase++;

				// phrase grows one character at a time until the slice reaches width, hits a '|'
				// or reaches the end.
				if ((int) paint.measureText(text.substring(initI, phrase)) >=  width)
					break;
				if (phrase >= text.length())
					break;
			}

			if ((int) paint.measureText(text.substring(initI, phrase)) > width)
				phrase--;

			while ((int) paint.measureText(text.substring(initI, phrase)) > width)
				phrase--;

			// When the cut falls inside a word, step back to the last space, '-' or '/' so words
			// are not broken. That character starts the next line.
			// A word wider than width has no such character after initI, and is cut at width.
			if (!forcefinish && phrase != text.length()) {
				int cut = phrase;
				if (text.charAt(phrase) != ' ')
					while (phrase > initI && text.charAt(phrase) != ' ' && text.charAt(phrase) != '-'
							&& text.charAt(phrase) != '/') {
						phrase--;
					}
				if (phrase == initI)
					phrase = cut;
			}

			String tempSubString = text.substring(initI, phrase).trim();
			if (tempSubString.length() > 0)
				resultBuffer.addElement(tempSubString);


			if (phrase == text.length())
				break;

			// After a forced break the '|' itself is skipped.
			initI = forcefinish ? (phrase + 1) : phrase;
			phrase = initI + 1;
		}
		String[] result = new String[resultBuffer.size()];
		resultBuffer.copyInto(result);
			return result;
		}
}

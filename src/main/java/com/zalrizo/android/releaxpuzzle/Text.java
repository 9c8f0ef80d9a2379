/*
 * Holds fixed user messages; getText(id) returns txt[id], so id must be a valid index.
 */
package com.zalrizo.android.releaxpuzzle;

import android.content.Context;

public class Text {
	Context context;
	static final String[] txt={"The game is designed only for portrait screen mode. Please switch the display to portrait mode.",
	};
	Text(Context c)
	{
		context=c;
	}
	public static String getText(int id)
	{
		return txt[id];
	}
}

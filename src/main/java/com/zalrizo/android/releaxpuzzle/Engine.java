/*
 * Base for game screens: it inherits the constants of Const, adds per-area log switches, and
 * requires Update with a time delta and Paint onto a Canwas. _LOG prints whenever its own switch
 * is on. _LOG1 through _LOG4 also need _LOG_ENABLED, which starts false, and they concatenate the
 * toString results of their arguments.
 */
package com.zalrizo.android.releaxpuzzle;

import com.zalrizo.android.releaxpuzzle.interfaces.States;

public abstract  class Engine extends Const implements States{

	public boolean _LOG_ENABLED = false;
	public boolean LOG_APK = false;
	public boolean LOG_MENU = false;
	public boolean LOG_TEST_UNIT = false;
	public boolean LOG_HSCORE = false;
	public boolean LOG_RESOURCE_READER = false;
	public boolean LOG_GAME_CONTROLER = false;
	public boolean LOG_SOUND = false;
	public boolean LOG_APKSETTINGS = false;
	public boolean LOG_GAME = false;
	public boolean LOG_VIBRA = false;
	public boolean TEST = false;
	abstract void Update(int delta);
	abstract void Paint(Canwas c);
	
	/**
	 * Once a message is printed, every argument must be non-null, because toString is called on
	 * each one.
	 */
	public void _LOG (boolean TAG, String Name, Object format){
		if (TAG){
			LOG.log (Name, format.toString());
		}
	}
	
	public void _LOG1 (boolean TAG, String Name, Object format, Object arg1){
		if (TAG && _LOG_ENABLED){
			LOG.log (Name, (format.toString() +arg1.toString()));
		}
	}
	
	public void _LOG2 (boolean TAG, String Name, Object format, Object arg1, Object arg2){
		if (TAG && _LOG_ENABLED){
			// Only _LOG2 puts a separator after the format: format "x" with arguments 1 and 2 logs
			// "x,  12".
			LOG.log (Name, (format.toString() +",  " +arg1.toString() +arg2.toString()));
		}
	}
	
	public void _LOG3 (boolean TAG, String Name, Object format, Object arg1, Object arg2, Object arg3){
		if (TAG && _LOG_ENABLED){
			LOG.log (Name, (format.toString() +arg1.toString() +arg2.toString() +arg3.toString()));
		}
	}
	
	public void _LOG4 (boolean TAG, String Name, Object format, Object arg1, Object arg2, Object arg3, Object arg4){
		if (TAG && _LOG_ENABLED){
			LOG.log (Name, (format.toString() +arg1.toString() +arg2.toString() +arg3.toString()+arg4.toString()));
		}
	}

	
	public void _DELETE_SAFE (Object obj){
		
	}
	
	public void _INI_NULL (Object obj){
		
	}


}

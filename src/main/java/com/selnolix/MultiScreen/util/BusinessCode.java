/*
 * Keeps an 18-slot boolean table of enabled features and answers lookups against it, either by an
 * int code or by a BusinessType value. Each private reader maps one feature to a fixed slot and
 * turns the flag into 1 or 0. The table starts with slots 0 to 7 on and 8 to 17 off;
 * setOldBusinessFlag overwrites slots in place and resetBusinessFlag restores the starting values.
 */
package com.selnolix.MultiScreen.util;

public class BusinessCode {

	private boolean[] businessFlags;
	public static final int CODE_ITES  = 1;
	public static final int CODE_VOICE  = 2;
	public static final int CODE_MEDIASHARE  = 3;
	public static final int CODE_SCREEN  = 4;
	
	public enum BusinessType
	{
		ITES,
		VOICE,
		MEDIASHARE,
		SCREEN,
		SCREENDOUBLE,
		BESTV,
		YIDIAN,
		TVBUTLER,
		TVGUIDE,
		DLNA,
		AIRPLAY,
    	WEIKAN,
    	MICROVIDEO,
        STB,
	}	
	
	/**
	 * Example: slot 7 starts true and slot 8 starts false, so with the defaults SCREEN reports 1
	 * and YIDIAN reports 0.
	 */
	public BusinessCode(){		
		boolean[] temp_flags = new boolean[18];
		for(int i=0; i<18; i++){
			if(i<=7)
			temp_flags[i] = true;
			else
				temp_flags[i] = false;			
		}
		
		businessFlags = temp_flags;
	}
	
	/**
	 * Gives true only when the chosen reader returns a positive value; any code not listed in the
	 * switch gives false.
	 */
	public boolean checkBusinessCode(int code){
		boolean result=false;
		
		switch(code){
			case CODE_ITES:
				result = (isItesEnabled() > 0);
				break;
				
			case CODE_VOICE:
				result = (isDlnaEnabled() > 0);
				break;
				
			case CODE_MEDIASHARE:
			
				break;
				
			case CODE_SCREEN:
				result = (isYidianEnabled() > 0);
				break;
				
			default:
				break;
		}
		
		return result;
	}

	private int isAlwaysEnabled(){
		return 1;
	}
	
	private int isVoiceEnabled(){
		if(businessFlags[3])
			return 1;
		else
			return 0;		
	}
	
	private int isMediaShareEnabled(){
		if(businessFlags[4])
			return 1;
		else
			return 0;		
	}

	private int isScreenEnabled(){
		if(businessFlags[7])
			return 1;
		else
			return 0;		
	}
	
	private int isScreenDoubleEnabled(){
		if(businessFlags[10])
			return 1;
		else
			return 0;
	}
	
	private int isBestvEnabled(){
		if(businessFlags[5])
			return 1;
		else
			return 0;		
	}
	
	private int isItesEnabled(){
		if(businessFlags[6])
			return 1;
		else
			return 0;		
	}
	
	private int isYidianEnabled(){
		if(businessFlags[8])
			return 1;
		else
			return 0;		
	}
	
	private int isTvButlerEnabled(){
		if(businessFlags[11])
			return 1;
		else
			return 0;		
	}
	
	private int isTvGuideEnabled(){
		if(businessFlags[14])
			return 1;
		else
			return 0;		
	}

	private int isDlnaEnabled(){
		if(businessFlags[12])
			return 1;
		else
			return 0;		
	}

	private int isWeikanEnabled(){
		if(businessFlags[9])
			return 1;
		else
			return 0;
	}

	private int isMicroVideoEnabled(){
		if(businessFlags[15])
			return 1;
		else
			return 0;		
	}

    private int isStbEnabled(){
        if(businessFlags[16])
            return 1;
        else
            return 0;
    }

	/**
	 * Copies by index into the existing array, so a shorter input leaves the later slots as they
	 * were, and an input longer than 18 throws ArrayIndexOutOfBoundsException after the first 18
	 * slots are written.
	 */
	public void setOldBusinessFlag(boolean[] temp_flags){
		for(int i=0; i<temp_flags.length; i++){
			businessFlags[i] = temp_flags[i];
		}
	}
	
	/**
	 * Writes the defaults into the current array through setOldBusinessFlag rather than replacing
	 * it.
	 */
	public void resetBusinessFlag(){
		boolean[] temp_flags = new boolean[18];	
		for(int i=0; i<18; i++){
			if(i<=7){
				temp_flags[i] = true;
			}else{
				temp_flags[i] = false;
			}
			
		}
		
		this.setOldBusinessFlag(temp_flags);
	}
	
	/**
	 * Returns the reader's 1 or 0. ITES always gives 1 whatever its slot holds, and a type with no
	 * case, such as AIRPLAY, falls to the default and also gives 1. With the default flags, VOICE,
	 * MEDIASHARE, SCREEN and BESTV give 1, and the types read from slots 8 and above give 0.
	 */
	public int isExistBusiness(BusinessType type){
		
		int result=0;
		
		switch(type){
			
			case ITES:
				result = isAlwaysEnabled();
				break;
				
			case VOICE:
				result = isVoiceEnabled();
				break;
				
			case MEDIASHARE:
				result = isMediaShareEnabled();
				break;
				
			case SCREEN:
				result = isScreenEnabled();
				break;
				
			case SCREENDOUBLE:
				result = isScreenDoubleEnabled();
				break;
				
			case BESTV:
				result = isBestvEnabled();
				break;
				
			case YIDIAN:
				result = isYidianEnabled();
				break;
				
			case TVBUTLER:
				result = isTvButlerEnabled();
				break;
				
			case TVGUIDE:
				result = isTvGuideEnabled();
				break;
				
			case DLNA:
				result = isDlnaEnabled();
				break;
				
			case WEIKAN:
				result = isWeikanEnabled();
				break;
				
			case MICROVIDEO:
				result = isMicroVideoEnabled();
				break;
            case STB:
                result = isStbEnabled();
                break;
				
			default:
				result = 1;
		}
		return result;
	}	
}

package com.selnolix.MultiScreen.protocol;

//////////////////////////////////////////////////////////////////////////////
//! the base protoclol
/*! class description:
 * 
 *   Base class of protocol, operation assignment and big and small side.
 *   
 */
//////////////////////////////////////////////////////////////////////////////

public abstract class BaseProtocol {

	public  static final short 	PC_TYPE		= 200;
	public  static final short 	MB_TYPE		= 300;
	public  static final short 	TV_TYPE		= 100;
	/**
	 * OT_TYPE has the same value as MB_TYPE, 300.
	 */
	public  static final short 	OT_TYPE		= 300; /* 自定义的第一个控制端设备类型值 */
	
	public  static       boolean tag     	= true;
	/**
	 * endian is static, so every instance shares it. Every constructor, NetHeader included,
	 * rewrites it through GetPlatformEndian.
	 */
	private static       boolean endian		= false;
	
	public  short 		packetType		= 0;
	public  short 		devType			= OT_TYPE;	
	
	
	/**
	 * @brief GetPlatformEndian(). 
	 */
	public BaseProtocol(){
		GetPlatformEndian();
	}
	
	/**
	 * @brief GetPlatformEndian(). 
	 */
	private void GetPlatformEndian(){
		// tmp is {1,0,0,0}. Read most-significant byte first, it gives 0x01000000, never 1. So
		// endian always ends up false, and every helper below takes its !endian branch:
		// big-endian, high byte first.
		byte tmp[] = new byte[4];
		tmp[0] = 0x01;
		int res = 0;
		
		for(int i = 0; i < 4; i ++){
			res <<= 8;
			int temp = tmp[i] & 0xff;
			res |= temp;
		}
		
		if(res == 1){
			endian = true;
		}else{
			endian = false;
		}
	}
	
	/**
	 * @brief Format(). 
	 */
	public abstract void format(byte[] buffer);
	
	/**
	 * @brief SizeOf(). 
	 */
	public abstract int sizeOf();
	
	/**
	 * @brief Printf(). 
	 */
	public abstract String printf(byte[] src);
	
	/**
	 * @brief intToByte(). 
	 */
	public static void intToByte(int i,byte[] bt,int pos){  
	    // On the !endian path, i = 0x12345678 is stored as 12 34 56 78 at pos..pos+3. bt needs
	    // pos+4 bytes.
	    if(!endian){ 
	         bt[pos + 3] = (byte) (0xff&i); 
             bt[pos + 2] = (byte) ((0xff00&i)>>8); 
             bt[pos + 1] = (byte) ((0xff0000&i)>>16); 
             bt[pos + 0] = (byte) ((0xff000000&i)>>24); 
	     }else{
	         bt[pos + 0] = (byte) (0xff&i); 
             bt[pos + 1] = (byte) ((0xff00&i)>>8); 
             bt[pos + 2] = (byte) ((0xff0000&i)>>16); 
             bt[pos + 3] = (byte) ((0xff000000&i)>>24); 
	     }
	} 
	
	//////////////////////////////////////////////////////////////////////////////
	//! to four byte composition of 32 data type
	/*I, 
	 * input value; 
	 * bt, four byte arrangements, 
	 * out, output   return 
	 * Int type type data
	*/
	//////////////////////////////////////////////////////////////////////////////
	public static int byteToInt(byte[] b){ 
		// Only b[0..3] are read, so b must have at least 4 bytes. Any extra bytes are ignored.
		int s0 = 0;
	    int s1 = 0;
	    int s2 = 0;
	    int s3 = 0;
	      
	    if(!endian){
		    s0 = b[3] & 0xff;
		    s1 = b[2] & 0xff;
		    s2 = b[1] & 0xff;
		    s3 = b[0] & 0xff;  
	    }else{
	    	s0 = b[0] & 0xff;
		    s1 = b[1] & 0xff;
		    s2 = b[2] & 0xff;
		    s3 = b[3] & 0xff; 
	    }

	    // Byte 0 ends up in bits 24-31, so a leading byte of 0x80 or above yields a negative int.
	    s3 <<= 24;
	    s2 <<= 16;
	    s1 <<= 8;

	    return s0|s1|s2|s3;
}
	
	//////////////////////////////////////////////////////////////////////////////
	//! to two byte composition of shor data type 
	/*s, input value; 
	 * the bt, two byte arrangement;
	 * out, return Short 
	 * data types
	 * 
	*/
	//////////////////////////////////////////////////////////////////////////////
	public static void shortToByte(short s,byte[] bt,int pos){  
	    // On the !endian path, s = 0x1234 is stored as 12 34. Only bt[pos] and bt[pos+1] are
	    // written.
	    if(endian) { 
	         bt[pos + 1] = (byte) (s>>8); 
             bt[pos + 0] = (byte) (s>>0);   
	     }else{ 
	         bt[pos + 0] = (byte) (s>>8); 
             bt[pos + 1] = (byte) (s>>0);
		} 
	} 
	
	//////////////////////////////////////////////////////////////////////////////
	//! to two byte composition of shor data type 
	/*b, input, binary array 
	 * representation,
	 * out, output   return
	 */
	//////////////////////////////////////////////////////////////////////////////
	public static short byteToShort(byte[] b){  
		short s0 = 0;
		short s1 = 0; 
		
		if(endian) { 
		    s0 = (short)(b[0] & 0xff); 
		    s1 = (short)(b[1] & 0xff); 
		}  else {  
		    s0 = (short)(b[1] & 0xff); 
		    s1 = (short)(b[0] & 0xff); 
		}  
		// The result is cast back to short, so bytes FF FF give -1 and not 65535.
		s1 <<= 8;
		return (short)(s0 | s1);  
	} 
}

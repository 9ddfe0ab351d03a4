/*
 * Keeps one shared JniInterface that loads the native "kypay" library and exposes its native
 * byte-array decrypt routine.
 */
package com.landalia.android.util;

public class JniInterface {  
	private boolean  loaded;
    public static JniInterface instance=null;

    public JniInterface(){
    	loaded = false;
    }

    public static JniInterface getInstance(){
    	if(instance==null){
    		instance = new JniInterface();
    	}
    	// A failed load is only printed, and the next getInstance call tries loading again.
    	if(instance!=null && !instance.loaded){
    		try{
				System.loadLibrary("kypay");  
  				instance.loaded = true;
			}catch(Throwable t){
				System.out.println(t.toString());
			}
    	}
        return instance;
    }

   
    public native byte[] decrypt(byte[] instr);

}

package com.framework.core.util;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Map;

import org.apache.log4j.Logger;

public class DataFormat {

	private static final Logger log = Logger.getLogger(DataFormat.class);
	
	public static String getKey(String[] keyArray, String key) {
		return null;
	}

	public static String getStringKey(Map smallkey, String key) {
		return null;
	}

	public static long getLongKey(Map smallkey, String key) {
		return 0;
	}

	public static int getIntKey(Map smallkey, String key) {
		return 0;
	}

	public static short getShortKey(Map smallkey, String key) {
		return 0;
	}
	
	public static short getShortKey(String key) {
		return 0;
	}

	public static boolean getBooleanKey(String key) {
		return false;
	}

	public static boolean getBooleanKey(Map smallkey, String key) {
		return false;
	}

	public static Date getDateKey(Map smallkey, String key) throws Exception {
		return null;
	}

	public static Date getDateTimeKey(Map smallkey, String key) throws Exception {
		return null;
	}

	public static long getLongKey(String key) {
		return 0;
	}

	public static int getIntKey(String key) {
		return 0;
	}

	public static int getIntKey(Object key) {
		return 0;
	}

	public static short getShortKey(Object key) {
		return 0;
	}

	public static long getLongKey(Object key) {
		return 0;
	}
	
	public static boolean getBooleanKey(Object key) {
		return false;
	}
	
    public static Date stringToDate(String data) throws Exception{
        return null;
    }
    
    
    public static Date stringToDateTime(String data) throws Exception{
        return null;
    }

    public static short stringToPositiveShort(String data){
        return 0;
    }

    public static short stringToShort(String data){
        return 0;
    }

    public static int stringToPositiveInt(String data){
        return 0;
    }

    public static int stringToInt(String data){
        return 0;
    }

     public static long stringToPositiveLong(String data){
         return 0;
     }

     public static long stringToLong(String data){
         return 0;
     }

    public static double stringToPositiveDouble(String data){
        return 0;
    }

    public static double stringToDouble(String data){
        return 0;
    }

    public static double stringToPositiveFloat(String data){
        return 0;
    }

    public static float stringToFloat(String data){
        return 0;
    }

    public static char stringToChar(String data){
        return 'E';
    }

    public static String getPositiveString(long data) {
        return null;
    }

	public static String getNonNegativeString(long data) {
		return null;
	} 

    public static String intToString(int data) {
        return null;
    }

    public static String shortToString(short data) {
        return null;
    }

    public static String longToString(long data) {
        return null;
    }

    public static String charToString(char data) {
        return null;
    }

    public static String floatToString(float data) {
        return null;
    }

    public static String doubleToString(double data) {
        return null;
    }
    
    public static String currencyToPlainText(long lMoney)
    {
    	return null;
    }
    
    public static long stringToCurrency(String strValue)
    {
    	return 0;
    }
    
	public static boolean stringToBoolean(String str) {
		return false;
	}
	
	/**
	 * 用来转换编码的方法
	 *@param str
	 *@param newCharset
	 *@return
	 *@throws UnsupportedEncodingException
	 */
	public static String changeCharset(String str, String newCharset) throws UnsupportedEncodingException {
		if(str != null) {
			//用默认字符编码解码字符串。  
			byte[] bs = str.getBytes(); 
			//用新的字符编码生成字符串  
			return new String(bs, newCharset);  
		}
		return null;  
	}
	
	/**  
	 * 用来转换编码的方法 
	 * @param str  
	 * @param oldCharset 原编码  
	 * @param newCharset 新编码  
	 * @return 用新的编码方式解码原编码方式的字符串  
	 * @throws UnsupportedEncodingException 
	 */
	public static String changeCharset(String str, String oldCharset, String newCharset) throws UnsupportedEncodingException {
		if(str != null) {
			//用旧的字符编码解码字符串。解码可能会出现异常。  
			byte[] bs = str.getBytes(oldCharset); 
			//用新的字符编码生成字符串  
			return new String(bs, newCharset);  
		}
		return null;  
	}
}

/*
 * Converts loosely typed input (key=value strings, map entries, plain objects or strings) into
 * numbers, booleans, dates, currency amounts and strings, and re-encodes strings between charsets.
 * The map and object getters first reduce their input to text, or use a Number or Boolean
 * directly, and then hand it to the stringTo* parsers. Those parsers share one rule: null, blank
 * or unparseable text yields 0, false or null rather than an exception, except the date and
 * currency parsers.
 */
package com.framework.core.util;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Map;

import org.apache.log4j.Logger;

public class DataFormat {

	private static final Logger log = Logger.getLogger(DataFormat.class);
	
	/**
	 * Splits each entry at its first '=' and trims both sides, and the first entry whose name
	 * equals key wins. For example, {"a = 1", "b=2=3"} with key "b" returns "2=3". Null entries
	 * and entries without '=' are skipped, and a null array, a null key or no match gives null.
	 */
	public static String getKey(String[] keyArray, String key) {
		if (keyArray == null || key == null) {
			return null;
		}
		for (String item : keyArray) {
			if (item == null) {
				continue;
			}
			int pos = item.indexOf('=');
			if (pos >= 0 && key.equals(item.substring(0, pos).trim())) {
				return item.substring(pos + 1).trim();
			}
		}
		return null;
	}

	/**
	 * A String[] value yields its first element, or null when the array is empty, and any other
	 * value yields its toString(). A null map or a missing key gives null, which the typed getters
	 * below turn into 0 or false.
	 */
	public static String getStringKey(Map smallkey, String key) {
		if (smallkey == null) {
			return null;
		}
		Object value = smallkey.get(key);
		if (value instanceof String[]) {
			String[] values = (String[]) value;
			return values.length > 0 ? values[0] : null;
		}
		return value == null ? null : value.toString();
	}

	public static long getLongKey(Map smallkey, String key) {
		return stringToLong(getStringKey(smallkey, key));
	}

	public static int getIntKey(Map smallkey, String key) {
		return stringToInt(getStringKey(smallkey, key));
	}

	public static short getShortKey(Map smallkey, String key) {
		return stringToShort(getStringKey(smallkey, key));
	}
	
	public static short getShortKey(String key) {
		return stringToShort(key);
	}

	public static boolean getBooleanKey(String key) {
		return stringToBoolean(key);
	}

	public static boolean getBooleanKey(Map smallkey, String key) {
		return stringToBoolean(getStringKey(smallkey, key));
	}

	public static Date getDateKey(Map smallkey, String key) throws Exception {
		return stringToDate(getStringKey(smallkey, key));
	}

	public static Date getDateTimeKey(Map smallkey, String key) throws Exception {
		return stringToDateTime(getStringKey(smallkey, key));
	}

	public static long getLongKey(String key) {
		return stringToLong(key);
	}

	public static int getIntKey(String key) {
		return stringToInt(key);
	}

	/**
	 * A Number is narrowed with intValue() instead of being reparsed, so a Double 3.9 becomes 3;
	 * other objects go through toString() and stringToInt. The short and long overloads below
	 * follow the same steps.
	 */
	public static int getIntKey(Object key) {
		if (key == null) {
			return 0;
		}
		if (key instanceof Number) {
			return ((Number) key).intValue();
		}
		return stringToInt(key.toString());
	}

	public static short getShortKey(Object key) {
		if (key == null) {
			return 0;
		}
		if (key instanceof Number) {
			return ((Number) key).shortValue();
		}
		return stringToShort(key.toString());
	}

	public static long getLongKey(Object key) {
		if (key == null) {
			return 0;
		}
		if (key instanceof Number) {
			return ((Number) key).longValue();
		}
		return stringToLong(key.toString());
	}
	
	/**
	 * A Boolean is used as is, any other non-null object is judged by its text, and null is false.
	 */
	public static boolean getBooleanKey(Object key) {
		if (key instanceof Boolean) {
			return ((Boolean) key).booleanValue();
		}
		return key != null && stringToBoolean(key.toString());
	}
	
    /**
     * Blank or null text gives null, but text that does not match yyyy-MM-dd throws a
     * ParseException. A new SimpleDateFormat is built on each call, so no formatter state is
     * shared between threads.
     */
    public static Date stringToDate(String data) throws Exception{
        if (data == null || data.trim().length() == 0) {
            return null;
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd").parse(data.trim());
    }
    
    
    public static Date stringToDateTime(String data) throws Exception{
        if (data == null || data.trim().length() == 0) {
            return null;
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(data.trim());
    }

    /**
     * Negative values and the 0 returned for bad input both come back as 0, so callers cannot tell
     * them apart. The int, long, double and float variants do the same.
     */
    public static short stringToPositiveShort(String data){
        short value = stringToShort(data);
        return value > 0 ? value : 0;
    }

    /**
     * Null, blank, non-numeric or out-of-range text all return 0; for example, "40000" overflows a
     * short and yields 0.
     */
    public static short stringToShort(String data){
        if (data == null || data.trim().length() == 0) {
            return 0;
        }
        try {
            return Short.parseShort(data.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int stringToPositiveInt(String data){
        int value = stringToInt(data);
        return value > 0 ? value : 0;
    }

    public static int stringToInt(String data){
        if (data == null || data.trim().length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(data.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

     public static long stringToPositiveLong(String data){
         long value = stringToLong(data);
         return value > 0 ? value : 0;
     }

     public static long stringToLong(String data){
         if (data == null || data.trim().length() == 0) {
             return 0;
         }
         try {
             return Long.parseLong(data.trim());
         } catch (NumberFormatException e) {
             return 0;
         }
     }

    public static double stringToPositiveDouble(String data){
        double value = stringToDouble(data);
        return value > 0 ? value : 0;
    }

    public static double stringToDouble(String data){
        if (data == null || data.trim().length() == 0) {
            return 0;
        }
        try {
            return Double.parseDouble(data.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double stringToPositiveFloat(String data){
        float value = stringToFloat(data);
        return value > 0 ? value : 0;
    }

    public static float stringToFloat(String data){
        if (data == null || data.trim().length() == 0) {
            return 0;
        }
        try {
            return Float.parseFloat(data.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The text is not trimmed, so " x" gives a space, and null or empty text gives the fallback
     * 'E'.
     */
    public static char stringToChar(String data){
        if (data == null || data.length() == 0) {
            return 'E';
        }
        return data.charAt(0);
    }

    /**
     * Zero becomes the empty string here, while getNonNegativeString keeps it as "0".
     */
    public static String getPositiveString(long data) {
        return data > 0 ? String.valueOf(data) : "";
    }

	public static String getNonNegativeString(long data) {
		return data >= 0 ? String.valueOf(data) : "";
	} 

    public static String intToString(int data) {
        return String.valueOf(data);
    }

    public static String shortToString(short data) {
        return String.valueOf(data);
    }

    public static String longToString(long data) {
        return String.valueOf(data);
    }

    public static String charToString(char data) {
        return String.valueOf(data);
    }

    public static String floatToString(float data) {
        return String.valueOf(data);
    }

    public static String doubleToString(double data) {
        return String.valueOf(data);
    }
    
    /**
     * The long counts hundredths, so 12345 becomes "123.45" and 5 becomes "0.05"; toPlainString
     * keeps exponent notation out.
     */
    public static String currencyToPlainText(long lMoney)
    {
    	return new java.math.BigDecimal(lMoney).movePointLeft(2).toPlainString();
    }
    
    /**
     * The trimmed text is shifted two places right and rounded half-up to whole hundredths, so
     * "12.345" becomes 1234.5 and then 1235. Half-up rounds away from zero, so "-0.005" gives -1.
     * Non-numeric text throws NumberFormatException from BigDecimal.
     */
    public static long stringToCurrency(String strValue)
    {
    	if (strValue == null || strValue.trim().length() == 0) {
    		return 0;
    	}
    	return new java.math.BigDecimal(strValue.trim()).movePointRight(2).setScale(0, java.math.BigDecimal.ROUND_HALF_UP).longValue();
    }
    
	/**
	 * After trimming, only "true" in any case, "1" and "y" or "Y" are true; "yes" is false.
	 */
	public static boolean stringToBoolean(String str) {
		if (str == null) {
			return false;
		}
		str = str.trim();
		return "true".equalsIgnoreCase(str) || "1".equals(str) || "Y".equalsIgnoreCase(str);
	}
	
	/**
	 * 用来转换编码的方法
	 *@param str
	 *@param newCharset
	 *@return
	 *@throws UnsupportedEncodingException
	 */
	public static String changeCharset(String str, String newCharset) throws UnsupportedEncodingException {
		// The result depends on the JVM default charset used by getBytes(), and an unknown
		// newCharset name throws UnsupportedEncodingException.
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
		// An unknown name for either charset throws UnsupportedEncodingException.
		if(str != null) {
			//用旧的字符编码解码字符串。解码可能会出现异常。  
			byte[] bs = str.getBytes(oldCharset); 
			//用新的字符编码生成字符串  
			return new String(bs, newCharset);  
		}
		return null;  
	}
}

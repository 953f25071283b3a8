/*
 * Encodes bytes as one unbroken Base64 line with Apache Commons Codec and returns it as a UTF-8
 * string.
 */
package nc.vo.oa.util;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

public class Base64Util {
	  public static String encodeBase64String(byte[] binaryData) {
	        return newString(Base64.encodeBase64(binaryData, false),"UTF-8");
	    }
	  
	  /**
	   * Returns null for null bytes or for an unsupported charset name.
	   */
	  public static String newString(byte[] bytes, String charsetName) {
	        String restring = null;
	        if (bytes == null) {
	        	restring = null;
	        } else 
	
				try {
					restring =new String(bytes, charsetName);
				} catch (UnsupportedEncodingException e) {
					
				}
	        return restring;
	    }

}

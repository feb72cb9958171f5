/*
 * Before advice that takes the first join-point argument as a JNDI Reference, decrypts its
 * "password" address with undoSec and inserts the plain value as a new "password" address at index
 * 0. The original address stays in the reference after it.
 */
package com.melnovio.aop;

import com.sun.crypto.provider.SunJCE;

import java.security.Key;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

import org.apache.log4j.Logger;
import org.aspectj.lang.JoinPoint;

public class LinkDataSourceAdvice {
	
public static final byte[] SEC_KEY =
		{  0x00, 0x00, 0x00, 0x00,
           0x00, 0x00, 0x00, 0x00
       };

//初始化错误记录器
protected final Logger errorLog = Logger.getLogger("errorlogfile");
	
	
    public void before(JoinPoint joinPoint){
    	
        Reference ref = (Reference)joinPoint.getArgs()[0];
        RefAddr ra = ref.get("password");
        StringRefAddr  s = null; 
        
        
        try {
        	
			s = new StringRefAddr("password", undoSec(ra.getContent().toString()));
			//Reference.get取第一个同名地址，解密后的密码放在最前
			ref.add(0, s);
			
		} catch (Exception e) {
			// On failure the exception is logged and swallowed, the reference keeps only its
			// original entry, and the advised call still proceeds.
			errorLog.error(joinPoint.getThis(),e);
			e.printStackTrace();
			
		}

    	
    }
    
    
    /**
     * 数据库密码解密
     * @param hexText 待解密的数据库密码
     * @return 解密后的数据库密码
     */
    public String undoSec(String hexText) throws Exception {

        Cipher decryptCipher = null;
        Security.addProvider(new SunJCE());
        Key key = new SecretKeySpec(SEC_KEY, "DES");
        decryptCipher = Cipher.getInstance("DES");

        decryptCipher.init(Cipher.DECRYPT_MODE, key);

        byte[] arrB = hexText.getBytes();
        int iLen = arrB.length;

        byte[] arrOut = new byte[iLen / 2];
        // Each pair of hex characters becomes one byte, e.g. "4a" parses to 74, so the output is
        // half the input length; an odd length makes the last two-character slice run past the end
        // and throw.
        for (int i = 0; i < iLen; i = i + 2) {
            String strTmp = new String(arrB, i, 2);
            arrOut[i / 2] = (byte) Integer.parseInt(strTmp, 16);
        }

        return new String(decryptCipher.doFinal(arrOut));
    }
    


}

/*
 * Scans request attributes after the rest of the chain has run. It looks at objects whose class
 * name ends in VO, either directly or inside a Collection. Any String property whose value
 * SysUtil.stringHtmlEncode would change is logged, together with the forwardPath attribute. Values
 * are only logged, never changed.
 */
package com.framework.core.interceptor;

import com.framework.core.util.SysUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SpecialCharFilter implements Filter {

	private static final Log log = LogFactory.getLog(SpecialCharFilter.class);

	public void destroy() {
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		// Downstream runs first, so the attributes set while handling the request are present when
		// they are scanned.
		if (chain != null) {
			chain.doFilter(request, response);
		}

        String jsp = (String) request.getAttribute("forwardPath");
		Enumeration reqlst = request.getAttributeNames();
        while (reqlst.hasMoreElements()) {
            String attrName = (String) reqlst.nextElement();
            Object object =  request.getAttribute(attrName);
            if (object!=null)	{
            	if (object instanceof Collection ) {
            		Collection collection = (Collection)object;
            		Iterator iter = collection.iterator(); 
					while (iter.hasNext())
					{
						Object obj = iter.next();
						if (obj.getClass().getName().endsWith("VO"))
							dealObject(obj, jsp);
					}
				}
            	else if (object.getClass().getName().endsWith("VO")) {
				   dealObject(object, jsp);
				}
            }
        }
	}

	private static Set notDealClass = new HashSet();

	/**
	 * Each String field declared on the VO's own class is paired with public no-arg String getters
	 * named get plus the field name, ignoring case. A field userName pairs with getUserName or
	 * getusername. A field named password is skipped entirely.
	 */
	private void dealObject(Object vo, String jsp) {
		nextField:
		for (Field field : vo.getClass().getDeclaredFields())
		{
			if (!field.getType().getName().equals("java.lang.String"))
				continue;
			try {
		    	for (Method method : vo.getClass().getMethods())
		    	{
		    		if (method.getParameterTypes().length !=0)
		    			continue;
		    		if (method.getReturnType() != String.class)
		    			continue;
		    		if (method.getName().equalsIgnoreCase("getClass") ) {
		    			continue;
		    		}
		    		if (!method.getName().equalsIgnoreCase("get" + field.getName()))
		    			continue;
		    		if (field.getName().equals("password"))
		    			continue nextField;
		    		String value = (String)method.invoke(vo, new Object[0]);
		    		if (value == null)
		    			continue;
		    		String encoded = SysUtil.stringHtmlEncode(value);
		    		// A difference between the raw and the encoded value means the text holds
		    		// characters the encoder rewrites.
		    		if (!value.equals(encoded) ) {
		    			log.error("jsp:"+ jsp + " " + vo.getClass().getName() + "." + method.getName() + "回写到界面的数据存储特殊字符，数据是："
		    					+ value + ":" + encoded );
		    		}
		    	}
			} catch(Exception e){
				// Caught for each field, so one failing getter skips only that field.
				log.error("get Vo class method exception " + e.getMessage(), e);
			}
		}
	}

	public void init(FilterConfig config) throws ServletException {
	}

}

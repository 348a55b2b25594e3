package com.framework.core.svcaller;

import com.framework.core.svcaller.interfaces.IParamIn;
import com.framework.core.svcaller.interfaces.ISvCallBack;
import com.framework.core.svcaller.vo.BaseInParamVO;
import com.framework.core.svcaller.vo.BaseOutParamVO;
import com.framework.core.util.impl.SysConfig;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

public class CallerProxy{
	private static final Log log = LogFactory.getLog(CallerProxy.class);
	// 接口参数
	private static final String INTF_URL = SysConfig.getConfigValueFromKey("intf.conn.url");// 地址
	private static final String INTF_APP = SysConfig.getConfigValueFromKey("intf.conn.app");// app
	private static final String INTF_KEY = SysConfig.getConfigValueFromKey("intf.conn.secretKey");// 密钥
	private static final boolean INTF_IS_ENCRYPT = SysConfig.getBooleanConfigValueFromKey("intf.isEncrypt");// 是否加密
	private static final String INTF_TOKEN = SysConfig.getConfigValueFromKey("intf.login.token");// 固定的token
	private static final int INTF_TIMEOUT = Integer.parseInt(StringUtils.defaultString(SysConfig.getConfigValueFromKey("intf.soTimeOut"), "10000"));// 默认超时时间
	
	// 创建连接池
	private static CloseableHttpClient client = null;
	static{
		PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
    	cm.setMaxTotal(200);//整个连接池最大连接数
    	cm.setDefaultMaxPerRoute(100);//每路由最大连接数
		client = HttpClients.custom().setConnectionManager(cm).build();
	}
	
	public static <T> T getSVBean(final Class implBean, final String beanName, final Type typeOfT){
		return null;
	}
	
	public static <T> T getSVBean(final Class implBean, final String beanName, final Type typeOfT, final String prefix){
		return null;
	}
	
	public static String call(IParamIn param) throws Exception{
		return null;
	}
	
	public static String call(IParamIn param, String prefix) throws Exception{
		return null;
	}
	
	public static<T> T call(IParamIn param, Class<? extends BaseOutParamVO> classz) throws Exception{
		return null;
	}
	
	public static<T> T call(IParamIn param, Class<? extends BaseOutParamVO> classz, String prefix) throws Exception{
		return null;
	}
	
	public static<T> T call(IParamIn param, Type typeOfT) throws Exception{
		return null;
	}
	
	/** 
	 * 
	 * @param param
	 * @param typeOfT new TypeToken<Result<List<SysOrgTree>>>(){}.getType()
	 * @param prefix
	 * @return
	 * @throws Exception
	 */
	public static<T> T call(IParamIn param, Type typeOfT, String prefix) throws Exception{
		return null;
	}
	
	public static<T> T call(IParamIn param, Class<? extends BaseOutParamVO> classz, ISvCallBack cb) throws Exception{
		return null;
	}
	
	/**
	 * 
	 * @param param
	 * @param classz
	 * @param cb
	 * @param prefix
	 * @return
	 * @throws Exception
	 */
	public static<T> T call(IParamIn param, Class<? extends BaseOutParamVO> classz, ISvCallBack cb, String prefix) throws Exception{
		return null;
	}
	
	/**
	 * 
	 * @param param
	 * @param typeOfT new TypeToken<Result<List<SysOrgTree>>>(){}.getType()
	 * @param cb
	 * @return
	 * @throws Exception
	 */
	public static<T> T call(IParamIn param, Type typeOfT, ISvCallBack cb) throws Exception{
		return null;
	}
	
	public static<T> T call(IParamIn param, Type typeOfT, ISvCallBack cb, String prefix) throws Exception{
		return null;
	}
	
	public static<T> T invokeRemote(IParamIn param, Type typeOfT) throws Exception{
		return null;
	}
	
	public static<T> T invokeRemote(IParamIn param, Type typeOfT, String prefix) throws Exception{
		return null;
	}
	
	public static<T> T invokeRemote(IParamIn param, Type typeOfT, ISvCallBack cb, String prefix) throws Exception{
		return null;
	}
	
	/** 
	 * 远程调用
	 * @return JsonElement
	 * */
	protected static JsonElement doCall(IParamIn param, String prefix) throws Exception{
		return null;
	}
	
	/**
	 * 异步获取数据
	 * @throws Exception
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static void doParalleCall(JsonElement json,int pages,final BaseInParamVO param, final String prefix,int totalNum) throws Exception{
		
	}
	
	public static boolean createTmpExcel(List<Map> resultlist, boolean hasSummary, BigDecimal[] summaryCols, String[] keys, String fileName, String tableName, int oldSize) throws Exception{
		return false;
	}
	
	/** 
	 * 远程调用
	 * @param url
	 * @param body
	 * @return
	 */
	public static JsonElement post(String url, String body){
		return null;
	}
	
	/** 
	 * 远程调用
	 * @param url
	 * @param body
	 * @return
	 */
	public static JsonElement post(String url, String body, String prefix){
		return null;
	}
	
	/**
	 * 异或加密
	 * @param bs 需要加密的内容
	 * @return
	 */
	protected static byte[] xor(byte[] bs){
		return null;
	}
	
	/**
	 * 数据流编码
	 * @param data
	 * @return
	 */
	protected static byte[] jsonEncode(byte[] data){
		return null;
	}
	
	/**
	 * 数据流分析
	 * @param bs
	 * @return
	 */
	protected static byte[] jsonDecode(byte[] bs){
		return null;
	}
	
	public static void main(String[] args){
	}
}

/*
 * Client for a remote JSON interface. Each request wraps an IParamIn in a signed InParamVO, POSTs
 * it through one shared pooled HttpClient, and returns the reply as raw JSON, as Gson-typed
 * objects, or through a dynamic proxy. Endpoint, app id, token, key, encryption and timeout come
 * from static config, and a prefix can override each of them per call through getConfig. The typed
 * call overloads all end in call(param, type, cb, prefix), which runs doCall, lets an optional
 * callback see the status, then deserialises. Export requests with a file name fetch the remaining
 * pages in parallel through PostCallable and write every row to an Excel file.
 */
package com.framework.core.svcaller;

import com.framework.core.inter.impl.BaseHttpServlet;
import com.framework.core.inter.vo.InParamVO;
import com.framework.core.svcaller.interfaces.IParamIn;
import com.framework.core.svcaller.interfaces.ISvCallBack;
import com.framework.core.svcaller.vo.BaseInParamVO;
import com.framework.core.svcaller.vo.BaseOutParamVO;
import com.framework.core.svcaller.vo.MapInParamVO;
import com.framework.core.util.DateUtil;
import com.framework.core.util.ExcelFilesUtil;
import com.framework.core.util.SignUtil;
import com.framework.core.util.impl.SysConfig;
import com.google.gson.JsonElement;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

public class CallerProxy{
	private static final Log log = LogFactory.getLog(CallerProxy.class);
	// 接口参数
	private static final String INTF_URL = SysConfig.getConfigValueFromKey("intf.conn.url");// 地址
	private static final String INTF_APP = SysConfig.getConfigValueFromKey("intf.conn.app");// app
	private static final String INTF_KEY = SysConfig.getConfigValueFromKey("intf.conn.secretKey");// 密钥
	private static final boolean INTF_IS_ENCRYPT = SysConfig.getBooleanConfigValueFromKey("intf.isEncrypt");// 是否加密
	private static final String INTF_TOKEN = SysConfig.getConfigValueFromKey("intf.login.token");// 固定的token
	/**
	 * Falls back to 10000 ms when the key is absent; a non-numeric value fails class
	 * initialisation.
	 */
	private static final int INTF_TIMEOUT = Integer.parseInt(StringUtils.defaultString(SysConfig.getConfigValueFromKey("intf.soTimeOut"), "10000"));// 默认超时时间
	
	// 创建连接池
	private static CloseableHttpClient client = null;
	static{
		// The pool allows 200 connections in total and 100 per host, and is shared by every thread
		// and prefix.
		PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
    	cm.setMaxTotal(200);//整个连接池最大连接数
    	cm.setDefaultMaxPerRoute(100);//每路由最大连接数
		client = HttpClients.custom().setConnectionManager(cm).build();
	}
	/**
	 * The same date format is used for requests and replies, so dates must match DATETIME12_FORMAT
	 * both ways.
	 */
	private static final Gson GSON = new GsonBuilder().setDateFormat(DateUtil.DATETIME12_FORMAT).create();
	private static final Random RANDOM = new Random();
	private static final Charset UTF8 = Charset.forName("UTF-8");
	
	/**
	 * 接口参数：prefix不为空时取 <prefix>.<key>，未配置时取默认值
	 */
	static String getConfig(String prefix, String key, String defaultValue){
		// Example: prefix "crm" and key "intf.conn.url" read "crm.intf.conn.url". Only a null
		// lookup falls back to the default, so a configured empty string is returned as is.
		String value = StringUtils.isEmpty(prefix) ? null : SysConfig.getConfigValueFromKey(prefix + "." + key);
		return value != null ? value : defaultValue;
	}
	
	public static <T> T getSVBean(final Class implBean, final String beanName, final Type typeOfT){
		return getSVBean(implBean, beanName, typeOfT, null);
	}
	
	public static <T> T getSVBean(final Class implBean, final String beanName, final Type typeOfT, final String prefix){
		// implBean must be an interface; each method call on the proxy goes to a
		// CallInvocationHandler built from beanName, typeOfT and prefix.
		return (T) Proxy.newProxyInstance(implBean.getClassLoader(), new Class[] { implBean }, new CallInvocationHandler(beanName, typeOfT, prefix));
	}
	
	public static String call(IParamIn param) throws Exception{
		return call(param, (String) null);
	}
	
	public static String call(IParamIn param, String prefix) throws Exception{
		// Returns the whole reply, including status fields, as JSON text.
		return doCall(param, prefix).toString();
	}
	
	public static<T> T call(IParamIn param, Class<? extends BaseOutParamVO> classz) throws Exception{
		return call(param, classz, (String) null);
	}
	
	public static<T> T call(IParamIn param, Class<? extends BaseOutParamVO> classz, String prefix) throws Exception{
		return call(param, (Type) classz, prefix);
	}
	
	public static<T> T call(IParamIn param, Type typeOfT) throws Exception{
		return call(param, typeOfT, (String) null);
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
		return call(param, typeOfT, null, prefix);
	}
	
	public static<T> T call(IParamIn param, Class<? extends BaseOutParamVO> classz, ISvCallBack cb) throws Exception{
		return call(param, classz, cb, null);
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
		return call(param, (Type) classz, cb, prefix);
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
		return call(param, typeOfT, cb, null);
	}
	
	public static<T> T call(IParamIn param, Type typeOfT, ISvCallBack cb, String prefix) throws Exception{
		JsonElement json = doCall(param, prefix);
		// 回调先处理返回的状态
		if (cb != null) {
			// The callback sees the reply parsed as BaseOutParamVO before the typed result is
			// built; if it throws, the call ends without a result.
			cb.callback(GSON.fromJson(json, BaseOutParamVO.class));
		}
		return GSON.fromJson(json, typeOfT);
	}
	
	public static<T> T invokeRemote(IParamIn param, Type typeOfT) throws Exception{
		return invokeRemote(param, typeOfT, (String) null);
	}
	
	public static<T> T invokeRemote(IParamIn param, Type typeOfT, String prefix) throws Exception{
		return invokeRemote(param, typeOfT, new DefaultSvCallBackImpl(), prefix);
	}
	
	public static<T> T invokeRemote(IParamIn param, Type typeOfT, ISvCallBack cb, String prefix) throws Exception{
		JsonObject reply = call(param, JsonObject.class, cb, prefix);
		// Only the reply's "content" member is converted to typeOfT; the status wrapper is left to
		// the callback.
		return GSON.fromJson(reply.get("content"), typeOfT);
	}
	
	/** 
	 * 远程调用
	 * @return JsonElement
	 * */
	protected static JsonElement doCall(IParamIn param, String prefix) throws Exception{
		// 请求：InParamVO的字段，content为参数的JSON，签名为 appId + time + rd + content + 密钥 的MD5
		InParamVO in = new InParamVO();
		in.setInCode(param.getInCode());
		Object content = param;
		// For a MapInParamVO, bean name and method travel in the envelope and only its inner param
		// becomes content; other params are serialised whole.
		if (param instanceof MapInParamVO) {
			in.setBeanName(((MapInParamVO) param).getBeanName());
			in.setMethod(((MapInParamVO) param).getMethod());
			content = ((MapInParamVO) param).getParam();
		}
		in.setContent(GSON.toJson(content));
		in.setAppId(getConfig(prefix, "intf.conn.app", INTF_APP));
		in.setTokenId(getConfig(prefix, "intf.login.token", INTF_TOKEN));
		in.setTime(DateUtil.formatDate(new Date(), DateUtil.DATETIME12_FORMAT2));
		// A random value in 0..999999, combined with the time, so that identical content does not
		// produce the same signature.
		in.setRd(String.valueOf(RANDOM.nextInt(1000000)));
		// The server must sign the same fields in the same order with the same key, or the
		// signature will not match.
		in.setSign(SignUtil.sign(in.getAppId(), in.getTime(), in.getRd(), in.getContent(), getConfig(prefix, "intf.conn.secretKey", INTF_KEY)));
		JsonElement json = post(getConfig(prefix, "intf.conn.url", INTF_URL), GSON.toJson(in), prefix);
		// 导出：分页返回的其余页并行获取，全部写入临时Excel
		if (param instanceof BaseInParamVO && ((BaseInParamVO) param).getFileName() != null && json.getAsJsonObject().get("status").getAsInt() == 200) {
			JsonObject page = json.getAsJsonObject().getAsJsonObject("content");
			int totalNum = page.get("totalNum").getAsInt();
			int count = page.get("count").getAsInt();
			// Page count rounds up: totalNum 95 and count 20 give (95+19)/20 = 5 pages. count must
			// be positive.
			doParalleCall(json, (totalNum + count - 1) / count, (BaseInParamVO) param, prefix, totalNum);
		}
		return json;
	}
	
	/**
	 * 异步获取数据
	 * @throws Exception
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static void doParalleCall(JsonElement json,int pages,final BaseInParamVO param, final String prefix,int totalNum) throws Exception{
		
		// One thread per remaining page, limited to 1..10: 5 pages give 4 threads, 1 page gives 1
		// idle thread, 30 pages give 10.
		ExecutorService pool = Executors.newFixedThreadPool(Math.max(1, Math.min(pages - 1, 10)));
		try {
			List<Future<JsonElement>> futures = new ArrayList<Future<JsonElement>>();
			// Page 1 is already in json, so fetching starts at page 2.
			for (int page = 2; page <= pages; page++) {
				futures.add(pool.submit(new PostCallable(param, page, totalNum, prefix)));
			}
			JsonArray items = json.getAsJsonObject().getAsJsonObject("content").getAsJsonArray("items");
			// Futures are read in the order they were submitted, so rows stay in page order
			// whatever the finishing order. A failed page rethrows as ExecutionException and
			// aborts the export.
			for (Future<JsonElement> future : futures) {
				items.addAll(future.get().getAsJsonObject().getAsJsonObject("content").getAsJsonArray("items"));
			}
			// items is appended to in place, so the json returned by doCall also carries every
			// page's rows. Gson turns the rows into maps whose numbers are Double.
			createTmpExcel((List<Map>) GSON.fromJson(items, List.class), false, null, param.getKeys(), param.getFileName(), null, 0);
		} finally {
			// shutdown stops new work but lets tasks already running finish, even when an earlier
			// page failed.
			pool.shutdown();
		}
	}
	
	/**
	 * Rows before oldSize are skipped: 120 rows with oldSize 100 give a title row plus 20 rows.
	 * Cells follow the keys order, and a missing key gives a null cell. It returns true or throws.
	 */
	public static boolean createTmpExcel(List<Map> resultlist, boolean hasSummary, BigDecimal[] summaryCols, String[] keys, String fileName, String tableName, int oldSize) throws Exception{
		// 标题行为各列的key，其后为 oldSize 之后的每行，有合计时最后一行为 summaryCols
		List<List<?>> content = new ArrayList<List<?>>();
		content.add(Arrays.asList(keys));
		for (Map row : resultlist.subList(oldSize, resultlist.size())) {
			List<Object> cells = new ArrayList<Object>();
			for (String key : keys) {
				cells.add(row.get(key));
			}
			content.add(cells);
		}
		if (hasSummary) {
			content.add(Arrays.asList(summaryCols));
		}
		ExcelFilesUtil.createExcel(null, fileName, content, hasSummary, tableName);
		return true;
	}
	
	/** 
	 * 远程调用
	 * @param url
	 * @param body
	 * @return
	 */
	public static JsonElement post(String url, String body){
		return post(url, body, null);
	}
	
	/** 
	 * 远程调用
	 * @param url
	 * @param body
	 * @return
	 */
	public static JsonElement post(String url, String body, String prefix){
		// Per-call encryption and timeout come through the prefix; any value other than "true"
		// (case ignored) means no encryption.
		boolean encrypt = Boolean.parseBoolean(getConfig(prefix, "intf.isEncrypt", String.valueOf(INTF_IS_ENCRYPT)));
		int timeout = Integer.parseInt(getConfig(prefix, "intf.soTimeOut", String.valueOf(INTF_TIMEOUT)));
		HttpPost post = new HttpPost(url);
		// Only the socket read timeout is set; connection timeouts keep the client defaults.
		post.setConfig(RequestConfig.custom().setSocketTimeout(timeout).build());
		byte[] data = body.getBytes(UTF8);
		if (encrypt) {
			// The header marks the body as encoded; the reply is decoded under the same flag, so
			// the server must answer encoded too.
			post.setHeader(BaseHttpServlet.ENCRYPT_HEADER, "1");
			data = jsonEncode(data);
		}
		post.setEntity(new ByteArrayEntity(data, ContentType.APPLICATION_JSON));
		try {
			CloseableHttpResponse resp = client.execute(post);
			try {
				byte[] out = EntityUtils.toByteArray(resp.getEntity());
				return new JsonParser().parse(new String(encrypt ? jsonDecode(out) : out, UTF8));
			} finally {
				// Closing the response in finally hands the connection back to the pool even when
				// parsing fails.
				resp.close();
			}
		} catch (IOException e) {
			log.error("远程调用失败:" + url, e);
			// I/O failures are logged and rethrown unchecked; JSON parse errors propagate as they
			// are.
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 异或加密
	 * @param bs 需要加密的内容
	 * @return
	 */
	protected static byte[] xor(byte[] bs){
		return SignUtil.xor(bs);
	}
	
	/**
	 * 数据流编码
	 * @param data
	 * @return
	 */
	protected static byte[] jsonEncode(byte[] data){
		return SignUtil.jsonEncode(data);
	}
	
	/**
	 * 数据流分析
	 * @param bs
	 * @return
	 */
	protected static byte[] jsonDecode(byte[] bs){
		return SignUtil.jsonDecode(bs);
	}
	
	public static void main(String[] args){
		// 参数：接口编码 [参数的JSON]
		try {
			// args[0] is the interface code; the raw reply text is printed, and any failure,
			// including a missing argument, is only logged.
			System.out.println(call(new MapInParamVO(args[0], JSONObject.fromObject(args.length > 1 ? args[1] : "{}"))));
		} catch (Exception e) {
			log.error("调用失败", e);
		}
	}
}

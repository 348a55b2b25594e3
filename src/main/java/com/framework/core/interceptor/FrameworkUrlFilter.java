/*
 * Uses the same query-string keyword check and the same SysContexts commit-or-rollback handling as
 * FrameworkFilter, but inverts the login rule. Only URLs that match a toFilterURI pattern need a
 * session with SYS_CURRENT_USER; every other request passes straight through. The patterns are
 * tested against the context-relative path plus the raw query string, so protection can depend on
 * parameters. init must run first to load the patterns and the login redirect target.
 */
package com.framework.core.interceptor;

import com.framework.core.SysContexts;
import com.framework.core.exception.AuthException;
import com.framework.core.exception.BusinessException;
import com.framework.core.interceptor.proxy.XssHttpServletRequestWrapper;
import com.framework.core.util.ThreadLocalUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FrameworkUrlFilter implements Filter {
    private static Log log = LogFactory.getLog(FrameworkUrlFilter.class);
    
    private static String DEFAULT_ILLEGAL_CHAR = "document.cookie|href|script|select |select/|select\\(|select\\*|"
        + "insert |insert/|insert\\(|insert\\*|"
        + "update |update/|update\\(|update\\*|"
        + "delete |delete/|delete\\(|delete\\*|"
        + "truncate |truncate/|truncate\\(|truncate\\*|"
        + "exec |exec/|exec\\(|exec\\*|"
        + "drop |drop/|drop\\(|drop\\*";
    
    //非法字符
    private static Pattern PATTERN = Pattern.compile(DEFAULT_ILLEGAL_CHAR);
    
    /**
     * Regular expressions that mark which requests need a logged-in user. If the parameter is
     * missing, the set is empty and no request is checked.
     */
    private final Set<String> toFilterURI = new HashSet<String>();
    private String illegalChar = null;
    private String redirectUrl = null;

    public void init(FilterConfig config) throws ServletException {
        
        // Uses FrameworkFilter's comma splitting, so entries are trimmed and empty tokens dropped.
        FrameworkFilter.addList(toFilterURI, config.getInitParameter("toFilterURI"));
        redirectUrl = config.getInitParameter("redirectUrl");
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        if (!(request instanceof HttpServletRequest) || !(response instanceof HttpServletResponse)) {
            throw new ServletException("Framework just supports HTTP requests");
        }
        HttpServletRequest httpRequest = new XssHttpServletRequestWrapper((HttpServletRequest) request);
        HttpServletResponse resp = (HttpServletResponse) response;
        String uri = httpRequest.getRequestURI();
        // A URI with .ajax after its first character gets status codes and text bodies instead of
        // error pages or redirects.
        int endIndex = uri.indexOf(".ajax");
        boolean isAjaxRequest = false;
        if (endIndex > 0) {
            isAjaxRequest = true;
        }
        //开始解析URI
        Map<String, String> map = new HashMap<>();
        String qs = httpRequest.getQueryString();
        // fullUrl keeps the raw, undecoded query, so a pattern can target one command, e.g.
        // /order.do?cmd=delete.
        String fullUrl = uri;
        if (StringUtils.isNotEmpty(qs)) {
            fullUrl = fullUrl.concat("?").concat(qs);
            String s = qs.toLowerCase();
            // A stray % becomes %25 so decoding cannot throw, and + becomes %2B so it stays a plus
            // rather than turning into a space.
            s = s.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B");
            if (PATTERN.matcher(URLDecoder.decode(s,"utf8")).find()) {
                log.error("非法请求(包含危险字符)" + URLDecoder.decode(s,"utf8"));
                if (isAjaxRequest) {
                    resp.setContentType("text/plain; charset=GBK");
                    resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                    resp.getWriter().write("恶意非法请求!");
                    resp.getWriter().flush();
                } else {
                    resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,"恶意非法请求!");
                }
                return;
            }
            
            String[] sArray = qs.split("&");
            for (String string : sArray) {
                String[] pair = string.split("=");
                if (pair.length > 1) {
                    map.put(pair[0], pair[1]);
                } else {
                    map.put(pair[0], "");
                }
            }
        }
        // fullUrl begins with uri, so cutting the same number of characters strips the context
        // path from both: /app/order.do?cmd=1 becomes /order.do?cmd=1.
        if (StringUtils.isNotEmpty(httpRequest.getContextPath())) {
        	int len = httpRequest.getContextPath().length();
            uri = uri.substring(len);
            fullUrl = fullUrl.substring(len);
        }
        // Only matching URLs are checked, the reverse of FrameworkFilter, where every request is
        // checked unless exempt.
        if(matchFilterUrl(fullUrl)) {
            HttpSession session = httpRequest.getSession(false);
            if (session == null || session.getAttribute("SYS_CURRENT_USER") == null) {
                if (isAjaxRequest) {
                    resp.setContentType("text/plain; charset=GBK");
                    resp.setStatus(HttpServletResponse.SC_FORBIDDEN);
                    // AJAX callers get 403 with the login URL as the body; page requests are
                    // redirected there.
                    resp.getWriter().write(httpRequest.getContextPath() + redirectUrl);
                    resp.getWriter().flush();
                } else {
                    resp.sendRedirect(httpRequest.getContextPath() + redirectUrl);
                }
                log.info("没有登录系统，请重新登录！");
                return;
            }
        }
      
        SysContexts.setRequest(httpRequest);
        try {
            chain.doFilter(httpRequest, response);
            // This commit happens only on a normal return; each catch rolls back first.
            SysContexts.commitTransation();
            String ajaxReturnValue = (String) httpRequest.getAttribute("ajaxReturnValue");
            if (isAjaxRequest && ajaxReturnValue != null) {
                resp.setContentType("text/plain; charset=GBK");
                resp.getWriter().write(ajaxReturnValue);
                resp.getWriter().flush();
                resp.setStatus(HttpServletResponse.SC_OK);
            }
        } catch (AuthException ex) {
            SysContexts.rollbackTransation();
            log.error("请求出错!", ex);
            // Statuses: AuthException 403, BusinessException 501, anything else 500. AJAX bodies
            // are JSON with the message escaped by FrameworkFilter.jsonText.
            int errorCode = HttpServletResponse.SC_FORBIDDEN;
            if (isAjaxRequest) {
                resp.setContentType("text/plain; charset=GBK");
                resp.setStatus(errorCode);
                resp.getWriter().write("{\"message\":" + FrameworkFilter.jsonText(ex.getMessage()) + "}");
                resp.getWriter().flush();
            } else {
                resp.sendError(errorCode, ex.getMessage());
            }
        } catch (BusinessException ex) {
            SysContexts.rollbackTransation();
            log.error("请求出错!", ex);
            int errorCode = HttpServletResponse.SC_NOT_IMPLEMENTED;
            if (isAjaxRequest) {
                resp.setContentType("text/plain; charset=GBK");
                resp.setStatus(errorCode);
                if (StringUtils.isNotEmpty(ex.getErrCode())) {
                    resp.getWriter().write("{\"errCode\":\"" + ex.getErrCode() + "\",\"message\":" + FrameworkFilter.jsonText(ex.getMessage()) + "}");
                } else {
                    resp.getWriter().write("{\"message\":" + FrameworkFilter.jsonText(ex.getMessage()) + "}");
                }
                resp.getWriter().flush();
            } else {
                resp.sendError(errorCode, ex.getMessage());
            }
        } catch (Throwable ex) {
            SysContexts.rollbackTransation();
            log.error("请求出错!", ex);
            int errorCode = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
            if (isAjaxRequest) {
                resp.setContentType("text/plain; charset=GBK");
                resp.setStatus(errorCode);
                resp.getWriter().write("{\"message\":" + FrameworkFilter.jsonText(ex.getMessage()) + "}");
                resp.getWriter().flush();
            } else {
                resp.sendError(errorCode, ex.getMessage());
            }
        } finally {
            // This runs whether the chain returned or threw.
            ThreadLocalUtil.cleanAll();
        }
    }

    public void destroy() {

    }

    /**
     * The whole string must match, so a pattern for a URL with parameters must cover the query:
     * /order\.do.* matches /order.do?cmd=1, but /order\.do does not.
     */
    private boolean matchFilterUrl(String url) {
        if (illegalChar == null) {
            for (String s : toFilterURI) {
                if (Pattern.matches(s, url)) {
                    return true;
                }
            }
        } else {
            if (Pattern.matches(illegalChar, url)) {
                return true;
            }
        }
        return false;
    }

}

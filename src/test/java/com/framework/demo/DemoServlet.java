/*
 * Demo servlet that handles every request in one service method by switching on the cmd parameter.
 * The file command returns early, before any content type is set, because it streams the file
 * itself. The other commands answer as UTF-8 plain text. The results are left where the
 * surrounding code can see them: the session user, the multipart wrapper and the request
 * attributes.
 */
package com.framework.demo;

import com.framework.core.SysContexts;
import com.framework.core.identity.vo.BaseUser;
import com.framework.core.interceptor.proxy.MultipartRequest;
import com.framework.core.util.HttpFileUtil;

import java.io.File;
import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;

/**
 * 过滤器示例servlet，参数cmd：login 登录、logout 结束session、upload 读上传、file 发送并登记删除文件path；
 * 其它：.ajax 请求把参数v放入ajaxReturnValue，页面请求把v放入请求属性textVO并返回 ok v
 */
public class DemoServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		// String.valueOf turns a missing cmd into the text "null", so the equals calls cannot
		// throw; such a request falls through to the last two branches.
		String cmd = String.valueOf(req.getParameter("cmd"));
		if (cmd.equals("file")) {
			// The same path parameter is registered for deletion and then sent.
			HttpFileUtil.registerFileForDeletion(new File(req.getParameter("path")), req.getSession());
			HttpFileUtil.sendFile(req.getParameter("path"), resp);
			return;
		}
		// The charset must be set before getWriter is called, or the writer will not encode in
		// UTF-8.
		resp.setContentType("text/plain; charset=UTF-8");
		if (cmd.equals("login")) {
			BaseUser user = new BaseUser();
			user.setUserName(req.getParameter("user"));
			// getSession creates a session if there is none, so a login always leaves a user
			// stored under the current-user key.
			req.getSession().setAttribute(SysContexts.SYS_CURRENT_USER, user);
		} else if (cmd.equals("logout")) {
			req.getSession().invalidate();
		} else if (cmd.equals("upload")) {
			MultipartRequest multipart = MultipartRequest.getInstance(req);
			FileItem file = multipart.getFile("file");
			// The last field is true only when a second getInstance call on this request returns
			// the same wrapper object.
			resp.getWriter().write(multipart.getParameterMap(MultipartRequest.UTF).get("name")[0] + "," + file.getName() + "," + file.getString("UTF-8")
					+ "," + (multipart == MultipartRequest.getInstance(req)));
		} else if (req.getRequestURI().endsWith(".ajax")) {
			// The ajax branch writes no body of its own; it only sets the attribute.
			req.setAttribute("ajaxReturnValue", req.getParameter("v"));
		} else {
			req.setAttribute("textVO", new TextVO(req.getParameter("v")));
			resp.getWriter().write("ok " + req.getParameter("v"));
		}
	}

	/** 回写到界面的VO（SpecialCharFilter检查其中的特殊字符） */
	public static class TextVO {
		private final String text;
		/**
		 * The password is fixed and contains angle brackets.
		 */
		private final String password = "p<w>";

		public TextVO(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}

		public String getPassword() {
			return password;
		}
	}
}

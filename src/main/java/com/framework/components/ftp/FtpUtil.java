/*
 * Wraps one Apache Commons Net FTPClient connection that each constructor opens and logs into at
 * once, using either explicit arguments or code-table entries looked up under a configuration key.
 * On connect it creates the working, history and error remote directories where they are missing,
 * then moves into the working one. Later calls set the transfer type, list, upload, download,
 * stream, rename and delete files relative to that directory, and remote names pass through
 * wrapper for the control encoding. Streams returned by readRemote and getOutputStream need
 * completePendingCommand after they are closed, and close logs out and disconnects.
 */
package com.framework.components.ftp;

import com.framework.core.generalcode.CodeHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class FtpUtil {

	private static final Log log = LogFactory
			.getLog(FtpUtil.class);

	/**
	 * 默认FTP连接配置KEY值
	 */
	public static final String FTP_CFG_DEFAULT = "FTP_CFG_DEFAULT";

	/**
	 * 二进制
	 */
	public static final int BIN = 0;
	/**
	 * ASC码
	 */
	public static final int ASC = 1;

	private FTPClient client = null;

	/**
	 * Directory joined with "/" before local names in the file-based upload and download; only the
	 * code-table constructor assigns it.
	 */
	private String localPath = null;
	private String remotePath = null;
	/**
	 * History and error directories used as rename targets by the move methods.
	 */
	private String remotePathHis = null;
	private String remotePathErr = null;

	
	/**
	 * 默认TIMEOUT时间
	 */
	private static int TIMEOUT_SECONDS = 120;

	/**
	 * FTP 客户端帮助类的构造方法，仅仅创建一个类的实例，但不连接
	 * 
	 * @throws Exception
	 */
	public FtpUtil() throws Exception {
		
		// Reads every setting from the code-table entries under FTP_CFG_DEFAULT.
		this(FTP_CFG_DEFAULT);
	}

	/**
	 * FTP 客户端帮助类的构造方法，仅仅创建一个类的实例，并传递编码格式
	 * 
	 * @param codeType
	 * @throws Exception
	 */
	public FtpUtil(String codeType) throws Exception {
		
		// 连接配置为该编码类型下各编码值对应的名称
		this.localPath = CodeHelper.getCodeName(codeType, "LOCAL_PATH");
		// PORT goes through Integer.parseInt, so a non-numeric entry throws before any connection
		// is attempted.
		connectFTP(CodeHelper.getCodeName(codeType, "HOST_IP"),
				Integer.parseInt(CodeHelper.getCodeName(codeType, "PORT")),
				CodeHelper.getCodeName(codeType, "USER_NAME"), CodeHelper.getCodeName(codeType, "PASSWORD"),
				CodeHelper.getCodeName(codeType, "REMOTE_PATH"), CodeHelper.getCodeName(codeType, "REMOTE_PATH_ERR"),
				CodeHelper.getCodeName(codeType, "REMOTE_PATH_HIS"));
	}

	public FtpUtil(String hostIp, int port, String userName, String passWord,
			String remotePath, String remotePathErr, String remotePathHis)
			throws Exception {
		connectFTP(hostIp, port, userName, passWord, remotePath,remotePathErr,remotePathHis);
	}

	/**
	 * 连接FTP 初始化各种连接属性
	 * 
	 * @throws Exception
	 */
	public void connectFTP(String hostIp, int port, String userName,
			String passWord, String remotePath, String remotePathErr,
			String remotePathHis) throws Exception {
		// Paths are stored before connecting so the move methods can use them later.
		this.remotePath = remotePath;
		this.remotePathErr = remotePathErr;
		this.remotePathHis = remotePathHis;

		String ip = hostIp;
		// A "{PASV}" prefix selects passive mode with remote verification off, while "{PORT}" or
		// no prefix keeps active mode with verification on; for example "{PASV}host1" connects to
		// "host1" in passive mode.
		boolean remoteVerificationEnabled = true;
		if (ip.startsWith("{PASV}")) {
			remoteVerificationEnabled = false;
			ip = StringUtils.substringAfter(ip, "{PASV}");
		} else if (ip.startsWith("{PORT}")) {
			remoteVerificationEnabled = true;
			ip = StringUtils.substringAfter(ip, "{PORT}");
		}

		client = new FTPClient();
		// The default timeout is given in milliseconds, so 120 seconds becomes 120000.
		client.setDefaultTimeout(TIMEOUT_SECONDS * 1000);
		client.connect(ip, port);
		client.setRemoteVerificationEnabled(remoteVerificationEnabled);
		if (!remoteVerificationEnabled) {
			client.enterLocalPassiveMode();
		}
		client.login(userName, passWord);

		try {
			// The working directory is handled last, and because initDirs restores the previous
			// directory each time, the explicit change below is what leaves the session in
			// remotePath.
			initDirs(remotePathErr);
			initDirs(remotePathHis);
			initDirs(remotePath);

			client.changeWorkingDirectory(remotePath);
		} catch (Exception e) {
			// 构造失败时调用者无实例可关闭，在此断开
			client.disconnect();
			throw e;
		}
	}
	
	/**
	 * Absolute paths are walked from the root and relative ones from the current directory; for
	 * "/a/b" it enters "/", then enters "a" or creates and enters it, then does the same for "b",
	 * and throws if both attempts fail for a segment.
	 */
	private void initDirs(String remotePath) throws Exception {
		
		// 逐级建立不存在的目录
		if (StringUtils.isBlank(remotePath)) {
			return;
		}
		// The saved directory is restored at the end, so a successful call leaves the working
		// directory unchanged; on an exception it is not restored.
		String pwd = client.printWorkingDirectory();
		if (remotePath.startsWith("/")) {
			client.changeWorkingDirectory("/");
		}
		// StringUtils.split drops empty segments, so "a//b/" yields only "a" and "b".
		for (String dir : StringUtils.split(remotePath, "/")) {
			if (!client.changeWorkingDirectory(wrapper(dir))
					&& !(client.makeDirectory(wrapper(dir)) && client.changeWorkingDirectory(wrapper(dir)))) {
				throw new Exception("建立远程目录出错:" + remotePath);
			}
		}
		client.changeWorkingDirectory(pwd);
	}

	/**
	 * Turns each byte of the name in the control encoding into one ISO-8859-1 char, so a character
	 * encoded as three bytes becomes three chars.
	 */
	private String wrapper(String path) throws Exception {
	
		// 命令通道按连接时的ISO-8859-1写出，文件名按设定的编码转为字节
		return new String(path.getBytes(client.getControlEncoding()), "ISO-8859-1");
	}

	
	/**
	 * Changes the encoding that wrapper uses for every later remote name.
	 */
	public void setEncoding(String encoding) {
		
		client.setControlEncoding(encoding);
	}

	public void bin() throws Exception {
		
		client.setFileType(FTP.BINARY_FILE_TYPE);
	}

	public void asc() throws Exception {
		
		client.setFileType(FTP.ASCII_FILE_TYPE);
	}

	public String[] list() throws Exception {
		
		return client.listNames();
	}


	public FTPFile getFtpFile(String fileName) throws Exception {
		
		FTPFile[] files = client.listFiles(wrapper(fileName));
		// Only the first entry of the listing is returned, and an empty listing gives null.
		return files.length == 0 ? null : files[0];
	}

	public String[] listDir() throws Exception {
	
		FTPFile[] dirs = client.listDirectories();
		String[] names = new String[dirs.length];
		for (int i = 0; i < dirs.length; i++) {
			names[i] = dirs[i].getName();
		}
		return names;
	}

	public String getCurrentWorkingDirectory() throws Exception {
		
		return client.printWorkingDirectory();
	}

	/**
	 * A false result from the client is turned into an exception so callers cannot continue in the
	 * wrong directory.
	 */
	public void changeWorkingDirectory(String dir) throws Exception {
		
		if (!client.changeWorkingDirectory(wrapper(dir))) {
			throw new Exception("切换远程目录出错:" + dir);
		}
	}

	/**
	 * The chosen file type stays set on the connection, so later transfers that pass no mode use
	 * it too; any mode other than BIN or ASC throws before anything is sent.
	 */
	public void upload(String remoteFileName, InputStream input, int mode)
			throws Exception {
		if (mode == BIN) {
			bin();
		} else if (mode == ASC) {
			asc();
		} else {
			throw new Exception("无法识别的模式:" + mode);
		}

		upload(remoteFileName, input);
	}

	public void upload(String remoteFileName, InputStream input)
			throws Exception {
		// The server address is read only to build the message; if that lookup fails, the message
		// carries null and 0.
		boolean isSuccess = client.storeFile(wrapper(remoteFileName), input);

		if (!isSuccess) {
			String remoteAddress = null;
			int port = 0;
			try {
				remoteAddress = client.getRemoteAddress().getHostAddress();
				port = client.getRemotePort();
			} catch (Throwable ex) {
				ex.printStackTrace();
			}

			throw new Exception("上传流到服务器:" + remoteAddress + ":" + port + "出错!");

		}
	}

	public void upload(String remoteFileName, String localFileName)
			throws Exception {
		InputStream is = null;
		try {

			is = new BufferedInputStream(new FileInputStream(localPath + "/"
					+ localFileName));
			boolean isSuccess = client.storeFile(wrapper(remoteFileName), is);

			if (!isSuccess) {
				String remoteAddress = null;
				int port = 0;
				try {
					remoteAddress = client.getRemoteAddress().getHostAddress();
					port = client.getRemotePort();
				} catch (Throwable ex) {
					ex.printStackTrace();
				}

				throw new Exception("上传本地文件:" + localPath + "/" + localFileName
						+ " 到服务器:" + remoteAddress + ":" + port);
			}

		} finally {
			// The local stream is closed even when the store fails or throws.
			if (is != null) {
				is.close();
			}
		}
	}

	public void upload(String remoteFileName, String localFileName, int mode)
			throws Exception {
		if (mode == BIN) {
			bin();
		} else if (mode == ASC) {
			asc();
		} else {
			throw new Exception("无法识别的模式:" + mode);
		}

		upload(remoteFileName, localFileName);
	}

	public void download(String remoteFileName, OutputStream output, int mode)
			throws Exception {
		if (mode == BIN) {
			bin();
		} else if (mode == ASC) {
			asc();
		} else {
			throw new Exception("无法识别的模式:" + mode);
		}

		download(remoteFileName, output);
	}

	public void download(String remoteFileName, OutputStream output)
			throws Exception {
		boolean rtn = client.retrieveFile(wrapper(remoteFileName), output);

		if (!rtn) {
			throw new Exception("获得远程文件出错:" + remoteFileName);
		}
	}

	public void download(String remoteFileName, String localFileName, int mode)
			throws Exception {
		if (mode == BIN) {
			bin();
		} else if (mode == ASC) {
			asc();
		} else {
			throw new Exception("无法识别的模式:" + mode);
		}

		download(remoteFileName, localFileName);
	}

	public void download(String remoteFileName, String localFileName)
			throws Exception {

		OutputStream os = null;
		try {
			// The local file is opened for writing before the retrieve, so a failed transfer can
			// leave it empty or partial.
			os = new BufferedOutputStream(new FileOutputStream(localPath + "/"
					+ localFileName));
			boolean rtn = client.retrieveFile(wrapper(remoteFileName), os);

			if (!rtn) {
				throw new Exception("获得远程文件出错:" + remoteFileName);
			}

		} finally {
			if (os != null) {
				os.close();
			}
		}
	}

	/**
	 * Returns the numeric reply code the server sent for the most recent command.
	 */
	public int getReplay() throws Exception { 
		return client.getReply();
	}

	public InputStream readRemote(String remoteFileName) throws Exception {
		// 读完关闭流后须调用completePendingCommand
		InputStream is = client.retrieveFileStream(wrapper(remoteFileName));
		// A null stream means the server would not open the data transfer.
		if (is == null) {
			throw new Exception("读取远程文件出错:" + remoteFileName);
		}
		return is;
	}

	public InputStream readRemote(String remoteFileName, int mode)
			throws Exception {
		if (mode == BIN) {
			bin();
		} else if (mode == ASC) {
			asc();
		} else {
			throw new Exception("无法识别的模式:" + mode);
		}

		return readRemote(remoteFileName);
	}

	public void rename(String oldRemoteFileName, String newRemoteFileName)
			throws Exception {
		// Both names are wrapped, and a false result from the server becomes an exception naming
		// the old file.
		if (!client.rename(wrapper(oldRemoteFileName), wrapper(newRemoteFileName))) {
			throw new Exception("重命名远程文件出错:" + oldRemoteFileName);
		}
	}

	public void delete(String remoteFileName) throws Exception {
		
		if (!client.deleteFile(wrapper(remoteFileName))) {
			throw new Exception("删除远程文件出错:" + remoteFileName);
		}
	}

	public void completePendingCommand() throws Exception {
		
		// Reads the server's final reply for the transfer that was streamed; on failure, that
		// reply text is put in the exception.
		if (!client.completePendingCommand()) {
			throw new Exception("远程文件传输未完成:" + client.getReplyString());
		}
	}

	public void close() throws Exception {
		
		// Nothing is sent when the client never connected, and the finally block makes sure the
		// socket is dropped even if logout throws.
		if (client != null && client.isConnected()) {
			try {
				client.logout();
			} finally {
				client.disconnect();
			}
		}
	}


	public OutputStream getOutputStream(String fileName) throws Exception {
	
		// 写完关闭流后须调用completePendingCommand
		OutputStream os = client.storeFileStream(wrapper(fileName));
		if (os == null) {
			throw new Exception("写远程文件出错:" + fileName);
		}
		return os;
	}

	/**
	 * 文件转存到历史目录
	 * 
	 * @param fileName
	 * @throws Exception
	 */
	public void moveFileToRemoteHisDir(String fileName) throws Exception {


		// The source must exist in the current directory; the target is remotePathHis, then "/",
		// then the same name, so "his" and "a.txt" give "his/a.txt", resolved against the current
		// directory unless remotePathHis is absolute.
		if (client.listFiles(wrapper(fileName)).length == 0) {
			throw new Exception("无法找到文件:" + fileName);
		}
		if (StringUtils.isBlank(remotePathHis)) {
			throw new Exception("远程历史路径为空");
		}
		rename(fileName, remotePathHis + "/" + fileName);
	}

	/**
	 * 文件转存到错误目录
	 * 
	 * @param fileName
	 * @param errFileName
	 * @throws Exception
	 */
	public void moveFileToRemoteErrDir(String fileName, String errFileName)
			throws Exception {
	
		// Same checks as the history move, except that the file is renamed to errFileName inside
		// remotePathErr.
		if (client.listFiles(wrapper(fileName)).length == 0) {
			throw new Exception("无法找到文件:" + fileName);
		}
		if (StringUtils.isBlank(remotePathErr)) {
			throw new Exception("远程错误路径为空");
		}
		
		StringBuffer newFileName=new StringBuffer();
		newFileName.append(remotePathErr);
		newFileName.append("/");
		newFileName.append(errFileName);
		
		rename(fileName, newFileName.toString());
	}

}

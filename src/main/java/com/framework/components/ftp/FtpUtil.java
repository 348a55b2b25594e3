package com.framework.components.ftp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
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

	private String localPath = null;
	private String remotePath = null;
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
		
	}

	/**
	 * FTP 客户端帮助类的构造方法，仅仅创建一个类的实例，并传递编码格式
	 * 
	 * @param codeType
	 * @throws Exception
	 */
	public FtpUtil(String codeType) throws Exception {
		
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
		this.remotePath = remotePath;
		this.remotePathErr = remotePathErr;
		this.remotePathHis = remotePathHis;

		String ip = hostIp;
		boolean remoteVerificationEnabled = true;
		if (ip.startsWith("{PASV}")) {
			remoteVerificationEnabled = false;
			ip = StringUtils.substringAfter(ip, "{PASV}");
		} else if (ip.startsWith("{PORT}")) {
			remoteVerificationEnabled = true;
			ip = StringUtils.substringAfter(ip, "{PORT}");
		}

		client = new FTPClient();
		client.connect(ip, port);
		client.setRemoteVerificationEnabled(remoteVerificationEnabled);
		client.login(userName, passWord);

		client.setDefaultTimeout(TIMEOUT_SECONDS * 1000);
		
		initDirs(remotePathErr);
		initDirs(remotePathHis);
		initDirs(remotePath);

		client.changeWorkingDirectory(remotePath);
	}
	
	private void initDirs(String remotePath) throws Exception {
		
	}

	private String wrapper(String path) throws Exception {
	
		return null;
	}

	
	public void setEncoding(String encoding) {
		
	}

	public void bin() throws Exception {
		
	}

	public void asc() throws Exception {
		
	}

	public String[] list() throws Exception {
		
		return null;
	}


	public FTPFile getFtpFile(String fileName) throws Exception {
		
		return null;
	}

	public String[] listDir() throws Exception {
	
		return null;
	}

	public String getCurrentWorkingDirectory() throws Exception {
		
		return null;
	}

	public void changeWorkingDirectory(String dir) throws Exception {
		
	}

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

	public int getReplay() throws Exception { 
		return client.getReply();
	}

	public InputStream readRemote(String remoteFileName) throws Exception {
		return null;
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
		client.rename(wrapper(oldRemoteFileName), wrapper(newRemoteFileName));
	}

	public void delete(String remoteFileName) throws Exception {
		
	}

	public void completePendingCommand() throws Exception {
		
	}

	public void close() throws Exception {
		
	}


	public OutputStream getOutputStream(String fileName) throws Exception {
	
		return null;
	}

	/**
	 * 文件转存到历史目录
	 * 
	 * @param fileName
	 * @throws Exception
	 */
	public void moveFileToRemoteHisDir(String fileName) throws Exception {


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

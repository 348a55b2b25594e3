/*
 * Exercises FtpUtil against an embedded Apache FtpServer that is started on localhost before each
 * test and stopped after it, with a fresh temp home directory each time. The first test drives the
 * transfer, listing, move and delete calls on explicit settings and checks their effect on the
 * server's home directory, including the exception messages for failures. The second test stores
 * the same settings as general code rows of one type and builds FtpUtil from that type name. It
 * skips when CodeVO is not mapped, and deletes its rows afterwards.
 */
package com.framework.components.ftp;

import com.framework.core.SysContexts;
import com.framework.core.generalcode.vo.CodeVO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

public class FtpUtilTest {

	/**
	 * The control port. Data connections use the passive range 18141-18145 set in startServer, so
	 * all of these ports must be free.
	 */
	private static final int PORT = 18140;

	private File home;

	private FtpServer server;

	/**
	 * The single user has write permission and a home in the temp directory, so remote paths
	 * resolve under home.
	 */
	@Before
	public void startServer() throws Exception {
		home = Files.createTempDirectory("Toffice_ftp").toFile();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(PORT);
		DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
		data.setPassiveAddress("127.0.0.1");
		data.setPassivePorts("18141-18145");
		listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName("Toffice");
		user.setPassword("pw");
		user.setHomeDirectory(home.getPath());
		// Without WritePermission the upload, directory creation, rename and delete calls below
		// would be refused.
		user.setAuthorities(Collections.<Authority> singletonList(new WritePermission()));
		users.save(user);
		FtpServerFactory factory = new FtpServerFactory();
		factory.addListener("default", listener.createListener());
		factory.setUserManager(users);
		server = factory.createServer();
		server.start();
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		FileUtils.deleteDirectory(home);
	}

	@Test
	public void uploadListDownloadMoveToHistoryAndDelete() throws Exception {
		// The three remote directories are the input, error and history folders. Their paths are
		// absolute from the user's home.
		FtpUtil ftp = new FtpUtil("{PASV}127.0.0.1", PORT, "Toffice", "pw", "/data/in", "/data/err", "/data/his");
		try {
			// 连接时建立了各目录，工作目录为remotePath
			assertTrue(new File(home, "data/err").isDirectory());
			assertEquals("/data/in", ftp.getCurrentWorkingDirectory());
			byte[] bytes = "a,b\r\n1,2\r\n".getBytes("UTF-8");
			ftp.upload("a.csv", new ByteArrayInputStream(bytes), FtpUtil.BIN);
			OutputStream os = ftp.getOutputStream("b.csv");
			os.write(bytes);
			os.close();
			// A stream transfer is finished by closing the stream and then completing the pending
			// command before the next command is sent.
			ftp.completePendingCommand();
			String[] names = ftp.list();
			Arrays.sort(names);
			assertArrayEquals(new String[] { "a.csv", "b.csv" }, names);
			// getSize equals the 10 bytes written, and a missing name gives null rather than an
			// exception.
			assertEquals(bytes.length, ftp.getFtpFile("b.csv").getSize());
			assertNull(ftp.getFtpFile("none.csv"));

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ftp.download("a.csv", out, FtpUtil.BIN);
			assertArrayEquals(bytes, out.toByteArray());
			InputStream in = ftp.readRemote("b.csv");
			assertArrayEquals(bytes, IOUtils.toByteArray(in));
			in.close();
			ftp.completePendingCommand();

			// The history move renames the file from /data/in to /data/his/a.csv, keeping its
			// content.
			ftp.moveFileToRemoteHisDir("a.csv");
			assertFalse(new File(home, "data/in/a.csv").exists());
			assertArrayEquals(bytes, Files.readAllBytes(new File(home, "data/his/a.csv").toPath()));
			try {
				// The file is already gone from the working directory, so the second move fails
				// with the not-found message.
				ftp.moveFileToRemoteHisDir("a.csv");
				fail("moved a missing file");
			} catch (Exception e) {
				assertEquals("无法找到文件:a.csv", e.getMessage());
			}
			try {
				// The target folder none does not exist, so the rename fails and b.csv stays in
				// /data/in.
				ftp.moveFileToRemoteErrDir("b.csv", "none/b.csv");
				fail("moved into a missing folder");
			} catch (Exception e) {
				assertEquals("重命名远程文件出错:b.csv", e.getMessage());
			}
			assertTrue(new File(home, "data/in/b.csv").exists());

			ftp.changeWorkingDirectory("/data");
			// listDir returns only the three subdirectory names, not files.
			String[] dirs = ftp.listDir();
			Arrays.sort(dirs);
			assertArrayEquals(new String[] { "err", "his", "in" }, dirs);
			// The path is relative to the working directory /data set just above.
			ftp.delete("his/a.csv");
			assertFalse(new File(home, "data/his/a.csv").exists());
			try {
				ftp.delete("his/a.csv");
				fail("deleted a missing file");
			} catch (Exception e) {
				assertEquals("删除远程文件出错:his/a.csv", e.getMessage());
			}
		} finally {
			ftp.close();
		}
	}

	/**
	 * Each row has type TOFFICE_FTP, its setting key as codeValue and its value as name, and
	 * FtpUtil is then built from the type alone.
	 */
	@Test
	public void settingsComeFromTheGeneralCodesOfTheType() throws Exception {
		// 通用编码表由参考数据部分映射，未映射时跳过
		Assume.assumeNotNull(SysContexts.getClassMetadata(CodeVO.class));
		File local = new File(home, "local");
		local.mkdir();
		// Remote paths here are relative to the server home, and LOCAL_PATH is the directory used
		// for the name-based upload and download.
		String[][] settings = { { "HOST_IP", "{PASV}127.0.0.1" }, { "PORT", "" + PORT }, { "USER_NAME", "Toffice" },
				{ "PASSWORD", "pw" }, { "REMOTE_PATH", "/in" }, { "REMOTE_PATH_ERR", "/err" },
				{ "REMOTE_PATH_HIS", "/his" }, { "LOCAL_PATH", local.getPath() } };
		for (String[] setting : settings) {
			CodeVO code = new CodeVO();
			code.setCodeId("TOFFICE_FTP_" + setting[0]);
			code.setType("TOFFICE_FTP");
			code.setCodeValue(setting[0]);
			code.setName(setting[1]);
			SysContexts.getEntityManager().save(code);
		}
		// The rows are committed before FtpUtil reads its settings.
		SysContexts.commitTransation();
		try {
			FtpUtil ftp = new FtpUtil("TOFFICE_FTP");
			try {
				Files.write(new File(local, "up.txt").toPath(), "本地".getBytes("UTF-8"));
				// up.txt is read from LOCAL_PATH and sent to REMOTE_PATH /in, then fetched back to
				// LOCAL_PATH as down.txt.
				ftp.upload("up.txt", "up.txt", FtpUtil.BIN);
				ftp.download("up.txt", "down.txt", FtpUtil.BIN);
			} finally {
				ftp.close();
			}
			assertTrue(new File(home, "in/up.txt").isFile());
			assertEquals("本地", new String(Files.readAllBytes(new File(local, "down.txt").toPath()), "UTF-8"));
		} finally {
			// All rows created above share the TOFFICE_FTP_ prefix, so one delete removes them.
			SysContexts.getEntityManager().createQuery("delete from CodeVO where codeId like 'TOFFICE_FTP_%'").executeUpdate();
			SysContexts.commitTransation();
		}
	}
}

/*
 * Drives BaseBO actions over HTTP through a WebTestServer on port 18241, with this class
 * registered as the action bean so that its doExport can stage content in the session the way an
 * application export does. The export test follows the full cycle: generate the file on the
 * server, poll progress, download and parse it, confirm completion, then fetch a header-only
 * template. The FTP test runs an embedded Apache FtpServer in a temp directory and points the
 * default FTP codes at it. A last check confirms that a TblPublish prints the same after a
 * serialization round trip.
 */
package com.framework.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.framework.components.publish.vo.TblPublish;
import com.framework.core.SysContexts;
import com.framework.core.inter.WebTestServer;
import com.framework.core.util.ExcelFilesUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.SerializationUtils;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.junit.Test;

/**
 * 测试类是动作bean tbase（applicationContext-attachtest.xml）：doExport像应用的导出动作那样把内容放入会话后在服务器生成文件
 */
public class BaseBOTest extends BaseBO {
	/**
	 * Static so the helpers can share it; each test starts and stops the action group TATT2_B
	 * itself.
	 */
	private static final WebTestServer web = new WebTestServer(18241);

	/**
	 * Stores the file name and a two-row table in the session under BaseBO's keys before
	 * generating the file from them.
	 */
	public String doExport() throws Exception {
		List<List<?>> content = new ArrayList<List<?>>();
		content.add(Arrays.asList("名称", "数量"));
		content.add(Arrays.asList("甲", 2));
		SysContexts.getRequest().getSession().setAttribute(EXCEL_FILE_NAME, "Tattach_export");
		SysContexts.getRequest().getSession().setAttribute(EXCEL_CONTENT, content);
		downloadExcelFileFromServer();
		return null;
	}

	private static String text(String path) throws Exception {
		// Returns element 1 of the call result, the response body.
		return web.call("GET", path, null)[1];
	}

	private static List<List<String>> excel(String path) throws Exception {
		web.call("GET", path, null);
		// Parses the downloaded bytes as an Excel workbook; the test compares the returned rows as
		// strings.
		return ExcelFilesUtil.getExcelContent(new ByteArrayInputStream(web.bytes), 1, null);
	}

	@Test
	public void excelExportReportsProgressThenDownloadsAndTemplateByTitle() throws Exception {
		// The export is expected under ExcelFilesUtil.filePath, named from the session file name
		// plus .xls.
		File file = new File(ExcelFilesUtil.filePath, "Tattach_export.xls");
		try {
			web.startActions("TATT2_B");
			text("/tbase.ajax?cmd=doExport");
			assertTrue(file.exists());
			String progress = text("/tbase.ajax?cmd=downloadExcelFilePart");
			// Progress is JSON; once generation is done it reports downloaded as true at rate 100.
			assertTrue(progress, progress.contains("\"EXCEL_IS_DOWNLOADED\":true") && progress.contains("\"EXCEL_DOWNLOADED_RATE\":100"));
			// The number 2 reads back as the string 2, so both rows print the same as the input.
			assertEquals("[[名称, 数量], [甲, 2]]", excel("/tbase.ajax?cmd=downloadExcelFile").toString());
			assertEquals("true", text("/tbase.ajax?cmd=checkFinishDownLoad"));

			// The comma-separated title, URL-encoded because of the Chinese text, yields a
			// template that holds only the header row.
			assertEquals("[[名称, 数量]]", excel("/tbase.ajax?cmd=downloadTmplByTitle&title=" + URLEncoder.encode("名称,数量", "UTF-8")).toString());
		} finally {
			web.stopActions("TATT2_B");
		}
		// 会话结束时删除服务器上生成的文件
		assertFalse(file.exists());
	}

	@Test
	public void downloadsFileFromDefaultFtp() throws Exception {
		File home = Files.createTempDirectory("Tattach_ftp").toFile();
		Files.write(new File(home, "Tattach.txt").toPath(), "FTP文件".getBytes("UTF-8"));
		// The two files share a name but differ in content, one at the FTP root and one in the in
		// directory, so the body shows which directory was read.
		Files.write(Files.createDirectory(new File(home, "in").toPath()).resolve("Tattach.txt"), "in".getBytes("UTF-8"));
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(18223);
		DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
		// Passive data connections are limited to a small fixed port range on the loopback
		// address.
		data.setPassivePorts("18224-18226");
		listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("Tattach");
		user.setPassword("pw");
		user.setHomeDirectory(home.getPath());
		factory.getUserManager().save(user);
		FtpServer ftp = factory.createServer();
		ftp.start();
		// 默认FTP配置：编码类型FTP_CFG_DEFAULT下各编码值的名称
		WebTestServer.sql("insert into SYS_GENERAL_CODE (CODE_ID, CODE_TYPE, CODE_VALUE, CODE_NAME) values ('TATTACH_FTP1', 'FTP_CFG_DEFAULT', 'HOST_IP', "
				+ "'{PASV}127.0.0.1'), ('TATTACH_FTP2', 'FTP_CFG_DEFAULT', 'PORT', '18223'), ('TATTACH_FTP3', 'FTP_CFG_DEFAULT', 'USER_NAME', 'Tattach'), "
				+ "('TATTACH_FTP4', 'FTP_CFG_DEFAULT', 'PASSWORD', 'pw'), ('TATTACH_FTP5', 'FTP_CFG_DEFAULT', 'REMOTE_PATH', '/in')");
		try {
			web.startActions("TATT2_B");
			// The body in shows that the file came from REMOTE_PATH /in and not from the root.
			assertEquals("in", text("/tbase.ajax?cmd=downloadFtpFile&fileName=Tattach.txt"));
			//远程目录之外的文件不能下载
			assertEquals("501", web.call("GET", "/tbase.ajax?cmd=downloadFtpFile&fileName=../Tattach.txt", null)[0]);
		} finally {
			web.stopActions("TATT2_B");
			// Stopped after the action group; the code rows and temp directory are then removed
			// even if an assertion failed.
			ftp.stop();
			WebTestServer.sql("delete from SYS_GENERAL_CODE where CODE_ID like 'TATTACH_FTP%'");
			FileUtils.deleteDirectory(home);
		}
	}

	@Test
	public void pojoPrintsAfterDeserialization() {
		TblPublish vo = new TblPublish();
		vo.setTitle("Tattach");
		// SerializationUtils.clone serializes and deserializes the object, so matching output
		// shows that toString works on the restored copy.
		assertEquals(vo.toString(), SerializationUtils.clone(vo).toString());
	}
}

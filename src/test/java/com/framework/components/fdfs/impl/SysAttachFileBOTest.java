/*
 * Runs an attachment round trip against a local FastDFS stub and the action servlet. A file is
 * uploaded through the sysAttachFile action, then found by query. It is downloaded both into a
 * buffer and through a Jetty servlet, which checks that the content type reaches the response. It
 * is then deleted through the action, after which queries, the storage directory and direct
 * downloads no longer find it. The stub, the actions and the temp directory are released in
 * finally.
 */
package com.framework.components.fdfs.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.framework.components.fdfs.DownloadFileRecv;
import com.framework.core.inter.WebTestServer;
import com.framework.stubs.FastDfsStub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.io.FileUtils;
import org.csource.fastdfs.StorageClient1;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Test;

public class SysAttachFileBOTest {

	@Test
	public void uploadedFileIsQueriedDownloadedAndDeleted() throws Exception {
		File dir = Files.createTempDirectory("Tattach_fdfs").toFile();
		// The stub stores uploaded files in the temp directory, so the file count in dir shows
		// what storage holds.
		FastDfsStub stub = new FastDfsStub(dir, 18220, 18221);
		WebTestServer web = new WebTestServer(18242);
		try {
			web.startActions("TATT2_F");
			byte[] data = "FastDFS文件内容".getBytes("UTF-8");
			// Element [1] of the upload reply is the response body, a JSON array whose first
			// object is the new attachment record with its id and fullPath.
			JSONObject attach = JSONArray.fromObject(web.upload("/sysAttachFile.ajax?cmd=doUpload", "Tattach.txt", "FastDFS文件内容")[1]).getJSONObject(0);
			String path = attach.getString("fullPath");
			assertTrue(path, path.matches("group1/M00/00/00/\\w+\\.txt"));
			// Exactly one stored file shows the upload was written once.
			assertEquals(1, dir.list().length);
			assertTrue(web.call("GET", "/sysAttachFile.ajax?cmd=doQuery", null)[1].contains(path));

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// A return of 0 means the download succeeded, and the receiver wrote the bytes to out.
			assertEquals(0, new StorageClient1().download_file1(path, new DownloadFileRecv(out, "Tattach.txt")));
			assertArrayEquals(data, out.toByteArray());
			// 下载到响应：内容类型在写出内容前设置
			final String fullPath = path;
			// A separate Jetty server on another port serves the same file through
			// DownloadFileRecv, so the response headers it sets can be read by a plain URL
			// connection.
			Server server = new Server(18243);
			ServletContextHandler context = new ServletContextHandler();
			context.addServlet(new ServletHolder(new HttpServlet() {
				protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
					try {
						new StorageClient1().download_file1(fullPath, new DownloadFileRecv(resp, "Tattach.txt"));
					} catch (Exception e) {
						throw new IOException(e);
					}
				}
			}), "/");
			server.setHandler(context);
			server.start();
			try {
				assertEquals("text/plain", new URL("http://127.0.0.1:18243/").openConnection().getContentType());
			} finally {
				server.stop();
			}

			// The delete action answers "Y" and must remove both the record and the stored file.
			assertEquals("Y", web.call("GET", "/sysAttachFile.ajax?cmd=doDel&id=" + attach.get("id"), null)[1]);
			assertFalse(web.call("GET", "/sysAttachFile.ajax?cmd=doQuery", null)[1].contains(path));
			assertEquals(0, dir.list().length);
			// 已删除的文件：存储服务返回ENOENT
			assertEquals(2, new StorageClient1().download_file1(path, new DownloadFileRecv(out, "Tattach.txt")));
		} finally {
			// Cleanup runs even when an assertion fails, so ports and the temp directory are not
			// left in use.
			web.stopActions("TATT2_F");
			stub.close();
			FileUtils.deleteDirectory(dir);
		}
	}
}

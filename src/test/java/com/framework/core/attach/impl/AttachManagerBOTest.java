/*
 * Runs an end-to-end attachment test in which this class also serves as the action bean. Its
 * doSave stores a TRecord and attaches the uploaded files, and its doDel removes the record
 * together with its attachments. The test swaps in a Hibernate session factory that maps TRecord,
 * creates the record table and an attachment-path code pointing at a temp directory, and uploads a
 * file through WebTestServer. It then checks listing, download and deletion. The finally block
 * removes its rows, restores the original factory and session context, and only then closes the
 * swapped factory.
 */
package com.framework.core.attach.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.framework.core.SysContexts;
import com.framework.core.attach.AttachHelper;
import com.framework.core.attach.vo.AttachVO;
import com.framework.core.base.BaseVO;
import com.framework.core.inter.WebTestServer;
import com.framework.core.util.DataFormat;
import com.framework.core.util.impl.SysConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.context.ThreadLocalSessionContext;
import org.hibernate.engine.SessionFactoryImplementor;
import org.junit.Test;

/**
 * 记录为测试实体TRecord（映射在测试用的会话工厂中）；测试类是动作bean trec（applicationContext-attachtest.xml）：保存记录并附上上传的文件、删除记录及附件
 */
public class AttachManagerBOTest {

	/**
	 * Minimal entity that attachments can hang off; getViewUrl and getEntityName return fixed
	 * values.
	 */
	public static class TRecord extends BaseVO {
		private static final long serialVersionUID = 1L;
		private long id;
		private String name;

		public long getId() { return id; }
		public void setId(long id) { this.id = id; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public String getViewUrl() { return ""; }
		public String getEntityName() { return "测试记录"; }
	}

	/**
	 * Saves first so that the record has its id before addFiles links the uploaded files to it;
	 * the id is returned as the response body.
	 */
	public String doSave() {
		TRecord record = new TRecord();
		record.setName("Tattach");
		SysContexts.getEntityManager().save(record);
		((AttachManagerBO) SysContexts.getBean(AttachHelper.beanName)).addFiles(record, "TDOC");
		return String.valueOf(record.getId());
	}

	public String doDel() {
		// Reads the id request parameter as a long and loads that record in the current session.
		TRecord record = (TRecord) SysContexts.getEntityManager().get(TRecord.class, DataFormat.getLongKey(SysContexts.getRequestParameterMap(), "id"));
		// Attachments are removed before the record itself.
		AttachHelper.delAllFile(record);
		SysContexts.getEntityManager().delete(record);
		return "Y";
	}

	@SuppressWarnings("unchecked")
	private static Object swap(String field, Object value) throws Exception {
		Field f = SysConfig.class.getDeclaredField(field);
		f.setAccessible(true);
		return ((Map<String, Object>) f.get(SysConfig.getInstance())).put(SysConfig.DEFAULT_DB, value);
	}

	@Test
	public void fileUploadedWithRecordIsListedDownloadedAndDeletedWithIt() throws Exception {
		// configure() reads the default Hibernate configuration, and the extra mapping adds
		// TRecord.
		SessionFactory factory = new Configuration().configure().addResource("hbm/attachtest.hbm.xml").buildSessionFactory();
		// Both the factory and a thread-local session context built on it are swapped, so the
		// default database entries in SysConfig point at the factory that maps TRecord.
		Object oldFactory = swap("hibernateFactoryMap", factory);
		Object oldContext = swap("hibernateSessionMap", new ThreadLocalSessionContext((SessionFactoryImplementor) factory));
		File dir = Files.createTempDirectory("Tattach_files").toFile();
		// The SYS_GENERAL_CODE row names the temp directory, and the getLocation assertion below
		// depends on files landing there.
		WebTestServer.sql("create table if not exists TATTACH_REC (ID bigint primary key, NAME varchar(32))",
				"insert into SYS_GENERAL_CODE (CODE_ID, CODE_TYPE, CODE_VALUE, CODE_NAME) values ('TATTACH_PATH', 'ATTACH_PATH', 'DEFAULT_ATTACH_PATH', '" + dir + "')");
		WebTestServer web = new WebTestServer(18240);
		try {
			web.startActions("TATT2_A");
			byte[] data = "附件内容".getBytes("UTF-8");
			// The upload's response body is the id returned by doSave.
			long id = Long.parseLong(web.upload("/trec.ajax?cmd=doSave", "Tattach.txt", "附件内容")[1]);
			List<?> files = new AttachManagerBO().findFile(id, "TDOC");
			assertEquals(1, files.size());
			AttachVO attach = (AttachVO) files.get(0);
			assertEquals("Tattach.txt", attach.getNameCh());
			// The stored size is the UTF-8 byte count of the content, not its character count.
			assertEquals(data.length, attach.getFileSize());
			assertTrue(attach.getLocation().startsWith(dir.getPath()));
			assertEquals(id, ((TRecord) attach.getRootVo()).getId());
			// Files are filtered by the type code given to addFiles, so another code finds none.
			assertTrue(new AttachManagerBO().findFile(id, "TOTHER").isEmpty());
			// Discards the test thread's transaction opened by the queries above before the HTTP
			// requests that follow.
			SysContexts.rollbackTransation();

			web.call("GET", "/attach.ajax?cmd=downFile&id=" + attach.getFlowId(), null);
			// web.bytes holds the raw body of the last call, compared byte for byte with the
			// uploaded content.
			assertArrayEquals(data, web.bytes);

			web.call("GET", "/trec.ajax?cmd=doDel&id=" + id, null);
			// A null type code lists all of the record's files, so an empty list means every
			// attachment row went with the record.
			assertTrue(new AttachManagerBO().findFile(id, null).isEmpty());
			// The stored file is gone from disk as well.
			assertFalse(new File(attach.getLocation()).exists());
		} finally {
			web.stopActions("TATT2_A");
			SysContexts.rollbackTransation();
			WebTestServer.sql("delete from SYS_GENERAL_CODE where CODE_ID = 'TATTACH_PATH'", "delete from ATTACH_FILE where NAME_CH = 'Tattach.txt'",
					"drop table TATTACH_REC");
			// The originals are put back before the swapped factory is closed.
			swap("hibernateFactoryMap", oldFactory);
			swap("hibernateSessionMap", oldContext);
			factory.close();
			FileUtils.deleteDirectory(dir);
		}
	}
}

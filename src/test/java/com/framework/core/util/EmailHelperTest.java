/*
 * Sends one HTML mail with an attachment through EmailHelper to a local GreenMail SMTP server on
 * port 18150. Setup skips the test when CodeVO is unmapped. Otherwise it saves an EMAIL_CONFIG
 * code row with host, port, user and password, and starts the server with a matching account.
 * Teardown stops the server and deletes the row.
 */
package com.framework.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.framework.core.SysContexts;
import com.framework.core.generalcode.vo.CodeVO;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

public class EmailHelperTest {

	private GreenMail greenMail;

	@Before
	public void startServer() {
		// SMTP设置来自通用编码EMAIL_CONFIG（编码表由参考数据部分映射，未映射时跳过）
		Assume.assumeNotNull(SysContexts.getClassMetadata(CodeVO.class));
		CodeVO config = new CodeVO();
		config.setCodeId("EMAIL_CONFIG");
		config.setExtString1("127.0.0.1");
		config.setExtString2("18150");
		config.setExtString3("Toffice");
		config.setExtString4("pw");
		SysContexts.getEntityManager().save(config);
		SysContexts.commitTransation();
		greenMail = new GreenMail(new ServerSetup(18150, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
		// The account matches the code row, so the helper's login is accepted.
		greenMail.setUser("to@toffice.test", "Toffice", "pw");
	}

	@After
	public void stopServer() {
		// greenMail is null when the assumption skipped setup, so there is nothing to undo.
		if (greenMail != null) {
			greenMail.stop();
			SysContexts.getEntityManager().createQuery("delete from CodeVO where codeId = 'EMAIL_CONFIG'").executeUpdate();
			SysContexts.commitTransation();
		}
	}

	@Test
	public void mailWithAttachmentIsReceived() throws Exception {
		EmailHelper helper = new EmailHelper();
		try {
			helper.sendMailByAnnex("from@toffice.test", "发件人", "to@toffice.test", "账单", "<b>本月账单</b>", "text/html");
		} finally {
			helper.close();
		}
		MimeMessage[] received = greenMail.getReceivedMessages();
		assertEquals(1, received.length);
		assertEquals("账单", received[0].getSubject());
		MimeMultipart mp = (MimeMultipart) received[0].getContent();
		// Part 1 is the attachment; the asserts below check its decoded name and that it holds the
		// HTML text.
		assertEquals(2, mp.getCount());
		assertEquals("帐单.html", new String(mp.getBodyPart(1).getFileName().getBytes("iso-8859-1"), "GBK"));
		assertTrue(mp.getBodyPart(1).getContent().toString().contains("本月账单"));
	}
}

/*
 * Sends single-recipient mail over one SMTP connection that is opened when an instance is built.
 * The no-argument constructor takes host, port, user name and password from the EMAIL_CONFIG code
 * entry, which is read once when the class loads; the other constructor takes them directly.
 * Callers construct, call sendMail or sendMailByAnnex any number of times on the same connected
 * transport, then call close, the order main follows.
 */
package com.framework.core.util;

import com.framework.core.generalcode.CodeHelper;
import com.framework.core.generalcode.vo.CodeVO;
import com.sun.mail.smtp.SMTPTransport;

import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EmailHelper {

    private static final transient Log log = LogFactory.getLog(EmailHelper.class);

    /**
     * Read once during class initialization; the four fields below copy its extension values, so
     * later changes to EMAIL_CONFIG are not seen by them.
     */
    private static CodeVO codeVO = CodeHelper.getCode("EMAIL_CONFIG");

    private final static String hostIp = codeVO.getExtString1();

    private final static String port = codeVO.getExtString2();

    private final static String username = codeVO.getExtString3();

    private final static String password = codeVO.getExtString4();

    public static final int BUFFER_SIZE = 8 * 1024;

    /**
     * Both are set by the constructor and reused by every send; the transport stays connected
     * until close().
     */
    private Session session = null;

    private SMTPTransport transport = null;

    public EmailHelper() throws Exception {
        // EMAIL_CONFIG: 扩展1 SMTP主机, 扩展2 端口, 扩展3 用户名, 扩展4 密码
        this(smtpProperties(), username, password);
    }

    private static Properties smtpProperties() {
        Properties props = new Properties();
        props.put("mail.smtp.host", hostIp);
        props.put("mail.smtp.port", port);
        return props;
    }

    /**
     * Connects immediately, so a bad host, port or login fails here rather than at send time. A
     * null host makes JavaMail take it from the mail.smtp.host property.
     */
    public EmailHelper(Properties props, String username, String password) throws Exception {
        session = Session.getInstance(props);// 装配邮件服务器方法
        // JavaMail session debugging, which prints to System.out, follows this class's debug log
        // level.
        if (log.isDebugEnabled()) {
            session.setDebug(true);
        }
        transport = (SMTPTransport) session.getTransport("smtp");// 指定邮件方
        transport.connect(null, username, password);
    }

    /**
     * 讲邮件打包发送
     * 
     * @param sender 发送人地址
     * @param senderName 发送人
     * @param receiver 接收人地址
     * @param subject 主题
     * @param content 内容
     * @param MimeType
     * @throws Exception
     */
    public void sendMail(String sender, String senderName, String receiver, String subject,
            String content, String MimeType) throws Exception {

        // 构造MimeMessage并设定基本的值
        MimeMessage mimeMessage = new MimeMessage(session);
        mimeMessage.setFrom(new InternetAddress(sender, senderName, "gbk"));
        // Only one TO address is set, so getAllRecipients below returns just that address.
        InternetAddress[] receiveAddresses = {new InternetAddress(receiver)};
        mimeMessage.setRecipients(MimeMessage.RecipientType.TO, receiveAddresses);
        mimeMessage.setSubject(subject, "gbk");
        mimeMessage.setSentDate(new Date());

        // 构造Multipart
        MimeBodyPart mbp = new MimeBodyPart();
        mbp.setContent(content.toString(), MimeType);
        MimeMultipart mp = new MimeMultipart();
        mp.addBodyPart(mbp);
        mimeMessage.setContent(mp);
        // Updates the MIME headers from the content set above; it has to run before sendMessage.
        mimeMessage.saveChanges();

        // 发送邮件
        transport.sendMessage(mimeMessage, mimeMessage.getAllRecipients());
    }

    public void sendMailByAnnex(String sender, String senderName, String receiver, String subject,
            String content, String MimeType) throws Exception {

        // 构造MimeMessage并设定基本的值
        MimeMessage mimeMessage = new MimeMessage(session);
        mimeMessage.setFrom(new InternetAddress(sender, senderName, "gbk"));
        InternetAddress[] receiveAddresses = {new InternetAddress(receiver)};
        mimeMessage.setRecipients(MimeMessage.RecipientType.TO, receiveAddresses);
        mimeMessage.setSubject(subject, "gbk");
        mimeMessage.setSentDate(new Date());

        // 构造Multipart
        MimeBodyPart mbp1 = new MimeBodyPart();
        // The first part is an empty HTML body; the content travels only in the second part, as an
        // attachment.
        mbp1.setContent("", "text/html;charset=gbk");
        MimeBodyPart mbp2 = new MimeBodyPart();
        mbp2.setDataHandler(new DataHandler(content.toString(), "text/plain; charset=gbk"));
        // The name's GBK bytes are read back one char per byte as ISO-8859-1 and passed to
        // setFileName unchanged.
        mbp2.setFileName(new String("帐单.html".getBytes("GBK"), "iso-8859-1"));

        MimeMultipart mp = new MimeMultipart();
        mp.addBodyPart(mbp1);
        mp.addBodyPart(mbp2);
        mimeMessage.setContent(mp);
        mimeMessage.saveChanges();


        // 发送邮件
        transport.sendMessage(mimeMessage, mimeMessage.getAllRecipients());
    }

    /**
     * Must be called once sending is done, since the constructor left the transport connected.
     */
    public void close() throws Exception {

        transport.close();
    }

    /**
     * 用法: EmailHelper 发送人地址 接收人地址 主题 内容
     */
    public static void main(String[] args) throws Exception {
        // args[0] is both sender address and display name; with fewer than four arguments the send
        // throws ArrayIndexOutOfBoundsException and finally still closes the connection.
        EmailHelper helper = new EmailHelper();
        try {
            helper.sendMail(args[0], args[0], args[1], args[2], args[3], "text/html;charset=gbk");
        } finally {
            helper.close();
        }
    }

}

/*
 * Mails a bill to the receivers of its bill type's default BillEmail template, each {field} filled
 * from the bill. The mail.* system properties are the settings.
 */
package kd.bos.dms.business.applicationservice.msg;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 单据邮件服务：按单据类型的默认邮件模板发送邮件
 */
public class EmailAppService {

	/**
	 * sendEmail reads the first default BillEmail template row for the entity id, loads the bill
	 * from the cache, fills title and content and sends one message with jakarta.mail. Each
	 * outcome comes back in an OperationResult, whose success is set only after Transport.send
	 * returns. FIELD takes word characters in braces, so {billno} is filled and {bill no} is left
	 * as it is.
	 */
	private static final Pattern FIELD = Pattern.compile("\\{(\\w+)\\}");

	public OperationResult sendEmail(String entityId, Object pkValue) {
		OperationResult result = new OperationResult();
		String sql = "select ftitle, fcontent, freceiver from t_msg_template where fmsgtype = 'BillEmail' and fmsgentity = ? and fisdefault = '1'";
		String[] template = DB.query(DBRoute.workflow, sql, new Object[] { entityId },
				rs -> rs.next() ? new String[] { rs.getString(1), rs.getString(2), rs.getString(3) } : null);
		// With no template, success stays false and the message names the entity id.
		if (template == null) {
			result.setMessage(String.format(ResManager.loadKDString("单据\"%s\"没有默认的邮件模板。", "EmailAppService_0",
					"bos-dms-business", new Object[0]), entityId));
			return result;
		}
		DynamicObject bill = BusinessDataServiceHelper.loadSingleFromCache(pkValue, entityId);
		try {
			MimeMessage message = new MimeMessage(Session.getInstance(System.getProperties()));
			// Without an argument, From is taken from the session's local address, which the mail
			// properties determine.
			message.setFrom();
			message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(template[2]));
			message.setSubject(fill(template[0], bill), "UTF-8");
			message.setText(fill(template[1], bill), "UTF-8");
			Transport.send(message);
			result.setSuccess(true);
		} catch (MessagingException exc) {
			result.setMessage(exc.getMessage());
		}
		return result;
	}

	private static String fill(String text, DynamicObject bill) {
		Matcher matcher = FIELD.matcher(text == null ? "" : text);
		// A missing field is filled as null, and quoteReplacement keeps dollar signs and
		// backslashes in values literal; 订单 {billno} with billno SO-2 gives 订单 SO-2.
		return matcher.replaceAll(field -> Matcher.quoteReplacement(String.valueOf(bill.get(field.group(1)))));
	}
}

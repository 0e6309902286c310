/*
 * The audit and save plug-ins run against a GreenMail SMTP server and the static platform state.
 * Results are read from the log list, the message-center list, received mail and the template
 * flags. Each test starts from setUpOrders with only template 1, because static state and the
 * workflow database otherwise carry over between tests.
 */
package kd.bos.dms.opplugin.msg;

import static kd.bos.dms.example.PlatformExample.entity;
import static org.junit.jupiter.api.Assertions.*;

import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.dms.example.PlatformExample;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.log.LogServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.bos.servicehelper.workflow.MessageCenterServiceHelper;

class MsgPlugInsTest {

	@RegisterExtension
	static GreenMailExtension smtp = new GreenMailExtension(ServerSetupTest.SMTP);

	@BeforeEach
	void platform() {
		// EmailAppService builds its mail session from System properties, so these point it at
		// GreenMail.
		System.setProperty("mail.smtp.host", ServerSetupTest.SMTP.getBindAddress());
		System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
		// Static settings carry over too, such as a switched-off audit_sendmail; setUpOrders sets
		// them again.
		DB.execute(DBRoute.workflow, "delete from t_msg_template", null);
		PlatformExample.setUpOrders();
	}

	/** Bills 1 and 2 audited by the user; the log statuses in order. */
	private String audit(long userId) {
		// Both lists only grow, so they are cleared before each audit.
		LogServiceHelper.LOGS.clear();
		MessageCenterServiceHelper.MESSAGES.clear();
		PlatformExample.audit(userId, entity("id", 1L, "billno", "SO-1"), entity("id", 2L, "billno", "SO-2"));
		return LogServiceHelper.LOGS.stream().map(log -> log.status).collect(Collectors.joining());
	}

	/** Saves over templates 1 and 2 of dms_order and 3 of dms_quote, all default; their flags by fid. */
	private String save(String operationKey, DynamicObject... templates) {
		// Templates 2 and 3 start fresh on each call, while template 1 keeps any change made
		// earlier in the test.
		DB.execute(DBRoute.workflow, "delete from t_msg_template where fid > 1", null);
		PlatformExample.saveTemplate(2L, "dms_order");
		PlatformExample.saveTemplate(3L, "dms_quote");
		return PlatformExample.saveTemplates(operationKey, templates);
	}

	@Test
	void auditMailsEachBillFromTheDefaultTemplate() throws Exception {
		// Status 1 for each bill, since user 1 holds the grant.
		assertEquals("11", audit(1L));
		assertEquals(2, smtp.getReceivedMessages().length);
		assertEquals("订单 SO-2", smtp.getReceivedMessages()[1].getSubject());
		assertEquals(0, MessageCenterServiceHelper.MESSAGES.size());
	}

	@Test
	void auditMailFailuresAreLoggedAndNoticedAndCanBeTurnedOff() {
		// User 2 lacks the grant, so both bills fail; at least two notices go out, the second
		// linking to bill 2.
		assertEquals("00", audit(2L));
		assertEquals("http://localhost/ierp/?formId=dms_order&pkId=2", MessageCenterServiceHelper.MESSAGES.get(1).contentUrl);

		DB.execute(DBRoute.workflow, "update t_msg_template set freceiver = null", null);
		// A null receiver also fails both bills.
		assertEquals("00", audit(1L));

		DB.execute(DBRoute.workflow, "delete from t_msg_template", null);
		assertEquals("00", audit(1L));
		// The logged text is EmailAppService's no-template message.
		assertEquals("单据\"dms_order\"没有默认的邮件模板。", LogServiceHelper.LOGS.get(0).opDescription);
		assertEquals(2, MessageCenterServiceHelper.MESSAGES.size());

		SystemParamServiceHelper.setBillParameter("dms_order", "audit_sendmail", false);
		// With the switch off nothing is logged, and no attempt in this test reached the server.
		assertEquals("", audit(1L));
		assertEquals(0, smtp.getReceivedMessages().length);
	}

	@Test
	void savedDefaultTemplateIsTheOnlyDefaultOfItsBillType() {
		// Template 1 loses its flag, while template 3 of dms_quote keeps its own.
		assertEquals("011", save("save", entity("id", 2L, "isdefault", true, "msgentity", entity("number", "dms_order"))));
	}

	@Test
	void templateBillNumberFallsBackToTheBillType() {
		BusinessDataServiceHelper.save("bos_billtype", entity("id", 7L, "number", "dms_order"));
		// With no number, the number of bill type 7 (dms_order) is used, so template 2 is cleared
		// and the saved template 1 keeps its flag.
		assertEquals("101", save("save", entity("id", 1L, "isdefault", true, "msgentity", entity(), "msgentity_id", 7L)));
	}

	@Test
	void otherOperationsAndBatchSavesChangeNoTemplate() {
		DynamicObject template = entity("id", 2L, "isdefault", true, "msgentity", entity("number", "dms_order"));
		// Neither a non-save operation nor a save of two templates clears any flag.
		assertEquals("111", save("submit", template));
		assertEquals("111", save("save", template, template));
	}
}

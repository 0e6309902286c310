/*
 * Sends an email for each audited bill once the audit transaction has committed, doing the work on
 * a pooled thread that carries the request context. The bill type's audit_sendmail parameter gates
 * everything. The user's permission is checked once for the whole batch, and each bill then either
 * fails at once or is sent through EmailAppService under a lock keyed by bill type. Every outcome
 * goes to the application log, and each failure also sends a message-center notice to the current
 * user linking to the bill.
 */
package kd.bos.dms.opplugin.msg;

import java.util.ArrayList;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dlock.DLock;
import kd.bos.dms.business.applicationservice.msg.EmailAppService;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.log.api.AppLogInfo;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.TimeServiceHelper;
import kd.bos.servicehelper.log.LogServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.bos.servicehelper.workflow.MessageCenterServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.bos.url.UrlService;
import kd.bos.workflow.engine.msg.info.MessageInfo;

/**
 *
 * 审核后自动发送邮件
 */
public class SendEmailByAuditOp extends AbstractOperationServicePlugIn {

	private static final Log logger = LogFactory.getLog(SendEmailByAuditOp.class);

	/**
	 * One instance per plugin, used from the background task for every bill of the batch.
	 */
	EmailAppService emailAppService = new EmailAppService();

	@Override
	public void afterExecuteOperationTransaction(final AfterOperationArgs e) {
		super.afterExecuteOperationTransaction(e);
		try {
			// e.getDataEntities()===>拿到审核的单据
			final DynamicObject[] objs = e.getDataEntities();
			if (objs == null) {
				return;
			}
			// 将主流程异步到子线程
			ThreadPools.executeOnceIncludeRequestContext(this.getClass().getName() + "afterExecuteOperation",

					new Runnable() {
						public void run() {
							String entityId = SendEmailByAuditOp.this.billEntityType.getName();
							// 1、判断对应单据类型是否开启“审核后自动发送邮件”（单据参数）
							Object billParameter = SystemParamServiceHelper.getBillParameter(entityId,
									"audit_sendmail");
							// The parameter is compared as text, so only a value that prints as
							// true enables sending; anything else ends the task silently.
							if ("true".equals(billParameter.toString())) {
								long userId = Long.parseLong(RequestContext.get().getUserId());
								MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(entityId);
								String appId = mainEntityType.getAppId();
								// 2、判断当前用户是否有“发送邮件”权限
								boolean checkPermission = PermissionServiceHelper.checkPermission(userId, appId,
										entityId, "4YE5E90QN5AB");
								String opName = ResManager.loadKDString("审核后自动发送邮件", "SendEmailByAuditOp_0",
										"bos-dms-opplugin", new Object[0]);
								String displayName = mainEntityType.getDisplayName() == null ? entityId
										: mainEntityType.getDisplayName().getLocaleValue();
								// 按单据类型加分布式锁
								String lockKey = "audit/sendemail" + entityId;
								// 3、遍历单据
								for (DynamicObject obj : objs) {
									Object pkValue = obj.getPkValue();
									// The title is built for every bill but is used only on the
									// failure paths.
									String title = String.format(ResManager.loadKDString("[%1$s][%2$s]自动发送邮件失败",
											"SendEmailByAuditOp_1", "bos-dms-opplugin", new Object[0]), displayName,
											obj.get("billno"));
									if (!checkPermission) {
										String opDescription = String.format(ResManager.loadKDString(
												"当前用户没有\"%1$s\"的\"发送邮件\"权限。", "SendEmailByAuditOp_2",
												"bos-dms-opplugin", new Object[0]), displayName);
										sendLog(userId, appId, entityId, opName, opDescription, "0");
										sendMessage(title, opDescription, entityId, pkValue);
									} else {
										// 4、使用分布式锁，执行单条邮件发送功能；
										try (DLock lock = DLock.createReentrant(lockKey)) {
											lock.lock();
											OperationResult result = emailAppService.sendEmail(entityId, pkValue);
											if (result.isSuccess()) {
												sendLog(userId, appId, entityId, opName, ResManager.loadKDString("操作成功",
														"SendEmailByAuditOp_3", "bos-dms-opplugin", new Object[0]), "1");
											} else {
												String opDescription = result.getMessage();
												sendLog(userId, appId, entityId, opName, opDescription, "0");
												sendMessage(title, opDescription, entityId, pkValue);
											}
										} catch (Exception exc) {
											sendLog(userId, appId, entityId, opName, exc.getMessage(), "0");
											sendMessage(title, exc.getMessage(), entityId, pkValue);
										}
									}
								}
							}

						}
					});

		} catch (Exception exc) {
			logger.error(exc);
		}
	}

	/**
	 * The link is the tenant's domain context URL plus formId and pkId, for example
	 * ?formId=x&pkId=100 for bill 100. The current user is both the sender and the sole receiver.
	 */
	private void sendMessage(String title, String opDescription, String entityId, Object pkValue) {
		MessageInfo message = new MessageInfo();
		message.setMessageTitle(new LocaleString(title));
		message.setMessageContent(new LocaleString(opDescription));

		RequestContext rc = RequestContext.get();
		String clientPath = UrlService.getDomainContextUrlByTenantCode(rc.getTenantCode());
		StringBuilder contentUrl = new StringBuilder(clientPath);
		contentUrl.append("?formId=").append(entityId).append("&pkId=").append(pkValue.toString());
		message.setContentUrl(contentUrl.toString());
		ArrayList<Long> receivers = new ArrayList<>();
		receivers.add(Long.valueOf(rc.getCurrUserId()));
		message.setUserIds(receivers);
		message.setSenderId(rc.getCurrUserId());
		message.setType("message");
		MessageCenterServiceHelper.sendMessage(message);
	}

	/**
	 * Status 1 marks success and 0 marks failure; org, client type and login IP are read from the
	 * current request context.
	 */
	private void sendLog(long userId, String appId, String entityId, String opName, String opDescription,
			String status) {
		AppLogInfo logInfo = new AppLogInfo();
		logInfo.setUserID(userId);
		logInfo.setBizAppID(appId);
		logInfo.setBizObjID(entityId);// 单据标识
		logInfo.setOrgID(RequestContext.get().getOrgId());
		logInfo.setOpTime(TimeServiceHelper.now());
		logInfo.setOpName(opName);
		logInfo.setOpDescription(opDescription);
		logInfo.setClientType(RequestContext.get().getClient());
		logInfo.setClientIP(RequestContext.get().getLoginIP());
		logInfo.setStatus(status);
		LogServiceHelper.addLog(logInfo);
	}
}

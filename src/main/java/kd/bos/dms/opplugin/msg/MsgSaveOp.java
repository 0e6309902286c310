/*
 * Runs after a single email template save commits. When the saved template is flagged as default,
 * it clears the default flag on every other BillEmail template for the same bill number in the
 * workflow database, leaving the saved one as the only default.
 */
package kd.bos.dms.opplugin.msg;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 邮件消息模板保存：确保单据类型的默认模板只有一个
 */
public class MsgSaveOp extends AbstractOperationServicePlugIn {
	private static final Log logger = LogFactory.getLog(MsgSaveOp.class);

	@Override
	public void afterExecuteOperationTransaction(AfterOperationArgs e) {
		super.afterExecuteOperationTransaction(e);
		try {
			// 只对保存操作执行
			if (!"save".equalsIgnoreCase(e.getOperationKey())) {
				return;
			}
			// 只有单条保存才处理默认标记清理
			DynamicObject[] dataEntities = e.getDataEntities();
			// Batch saves are skipped entirely, so their default flags are left as saved.
			if (dataEntities == null || dataEntities.length != 1) {
				return;
			}

			DynamicObject dynamicObject = dataEntities[0];

			if (null != dynamicObject && dynamicObject.getBoolean("isdefault")) {
				String entityNumber = null;
				DynamicObject bizObj = dynamicObject.getDynamicObject("msgentity");
				if (bizObj != null) {
					entityNumber = bizObj.getString("number");
				}

				// If the reference gives no number, the bill type is loaded from cache by
				// msgentity_id as a second source.
				if (entityNumber == null || entityNumber.trim().isEmpty()) {
					Object entityId = dynamicObject.get("msgentity_id");
					if (entityId != null) {
						DynamicObject fullBizObj = BusinessDataServiceHelper.loadSingleFromCache(entityId,
								"bos_billtype");
						if (fullBizObj != null) {
							entityNumber = fullBizObj.getString("number");
						}
					}
				}

				if (entityNumber == null || entityNumber.trim().isEmpty()) {
					logger.warn("MsgSaveOp: cannot get entityNumber for template id={}", dynamicObject.getPkValue());
					return;
				}

				Object[] parameters = new Object[] { dynamicObject.getPkValue(), entityNumber };
				// fid <> ? keeps the saved template's own flag, and fmsgentity is matched against
				// the bill number, not an id.
				String sql = "update t_msg_template set fisdefault=0 where fmsgtype ='BillEmail' and fid <> ? and fmsgentity = ?";
				DB.execute(DBRoute.workflow, sql, parameters);
				logger.info("MsgSaveOp: cleared default for entity={}, excludeId={}", entityNumber,
						dynamicObject.getPkValue());
			}
		} catch (Exception exc) {
			// Errors are only logged, so a failed cleanup never fails the save that has already
			// committed.
			logger.error(exc);
		}
	}

}

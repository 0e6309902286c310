/*
 * Supplies an entity operation service whose execute step does no work on the entities it
 * receives.
 */
package kd.bos.dms.opplugin.email;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.service.operation.EntityOperateService;

/**
 * 邮件发送操作服务类（空实现）
 */
public class SendEmailOperateService extends EntityOperateService {

    protected void executeOperate(DynamicObject[] dynamicObjects) {
    }

}

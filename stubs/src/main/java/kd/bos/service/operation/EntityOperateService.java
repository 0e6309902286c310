/* Stand-in for the platform: an operation's service; runs executeOperate on the loaded bills. */
package kd.bos.service.operation;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class EntityOperateService {
    protected void executeOperate(DynamicObject[] dataEntities) { }

    public OperationResult execute(String entityId, Object[] pkIds) {
        executeOperate(Arrays.stream(pkIds).map(pk -> BusinessDataServiceHelper.loadSingleFromCache(pk, entityId)).toArray(DynamicObject[]::new));
        OperationResult result = new OperationResult();
        result.getSuccessPkIds().addAll(Arrays.asList(pkIds));
        result.setSuccess(true);
        return result;
    }
}

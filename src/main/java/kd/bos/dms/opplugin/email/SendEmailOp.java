/*
 * Guards and follows up the list-page send-email operation. Before it runs, a selection covering
 * more than one distinct bill is rejected with a tip. After it succeeds, the usual success message
 * is suppressed and the dms_sendemail form opens as a modal dialog carrying the entity id and the
 * successful primary keys.
 */
package kd.bos.dms.opplugin.email;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.operate.DefaultEntityOperate;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;

public class SendEmailOp extends DefaultEntityOperate {

    @Override
    protected boolean beforeInvokeOperation(OperationResult result) {
        // The selection is tested only when the base checks pass; a false result from super is
        // returned unchanged.
        boolean isCheck = super.beforeInvokeOperation(result);
        // 选多张判断：如果多张 则提示并终止发送
        if (isCheck) {
            if (getListSelectedData() != null && getListSelectedData().size() > 1) {
                // Several selected rows may carry the same primary key, so the count of distinct
                // keys decides: three rows of one bill pass, but rows from two bills are refused.
                Set<Object> selectId = getListSelectedData().stream().map(ListSelectedRow::getPrimaryKeyValue).collect(Collectors.toSet());
                if (selectId.size() > 1) {
                    // 不支持选多张单据,请选择一张单据
                    this.getView().showTipNotification(ResManager.loadKDString("不支持选多张单据发送邮件，请选择一张单据。", "SendEmailOp_0", "bos-dms-opplugin", new Object[0]));
                    return false;
                }
            }
        }
        return isCheck;
    }

    @Override
    protected void afterInvokeOperation(OperationResult opResult) {
        super.afterInvokeOperation(opResult);
        if(opResult.isSuccess()){
            getOption().setVariableValue("isshowmessage", Boolean.FALSE.toString());
            // 打开发送邮件页面
            FormShowParameter param = new FormShowParameter();
            Map<String,Object> params = new HashMap<>();
            params.put("entityId",this.getEntityId());
            params.put("id",opResult.getSuccessPkIds());//单据id
            param.getOpenStyle().setShowType(ShowType.Modal);
            param.setFormId("dms_sendemail");
            param.setCustomParams(params);
            this.getView().showForm(param);
        }
    }

}

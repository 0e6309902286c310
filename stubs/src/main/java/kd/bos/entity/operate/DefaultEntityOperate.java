/* Stand-in for the platform: a list operation; invoke runs its steps in order. */
package kd.bos.entity.operate;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.FormView;
import kd.bos.service.operation.EntityOperateService;

public class DefaultEntityOperate {
    private final OperateOption option = new OperateOption();
    private String entityId;
    private List<ListSelectedRow> listSelectedData;
    private FormView view;

    public OperationResult invoke(String entityId, FormView view, EntityOperateService service, Object... pkIds) {
        this.entityId = entityId;
        this.listSelectedData = Arrays.stream(pkIds).map(ListSelectedRow::new).collect(Collectors.toList());
        this.view = view;
        OperationResult result = new OperationResult();
        if (beforeInvokeOperation(result)) {
            result = service.execute(entityId, Arrays.stream(pkIds).distinct().toArray());
            afterInvokeOperation(result);
        }
        return result;
    }

    protected boolean beforeInvokeOperation(OperationResult result) { return true; }
    protected void afterInvokeOperation(OperationResult result) { }
    public List<ListSelectedRow> getListSelectedData() { return listSelectedData; }
    public String getEntityId() { return entityId; }
    public FormView getView() { return view; }
    public OperateOption getOption() { return option; }
}

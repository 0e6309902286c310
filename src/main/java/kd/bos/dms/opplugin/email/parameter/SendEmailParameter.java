/*
 * Stores the id of the bill field that is meant to be checked during sending. It turns that id
 * into the field key the runtime operation receives under statusFieldKey. It also keeps the id
 * valid when item ids are remapped.
 */
package kd.bos.dms.opplugin.email.parameter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.metadata.entity.operation.OperationParameter;

/**
 * 邮件发送参数
 */
public class SendEmailParameter extends OperationParameter implements Serializable {

    private static final long serialVersionUID = 3724809518053912420L;

    /**
     * 需要被勾选的字段
     */
    private String statusFieldId;

    public Map<String, Object> createEntityOperateParameter(EntityMetadata entityMetadata)
    {
        Map<String, Object> para = new HashMap<String, Object>();
        //状态字段
        Field<?> field =  entityMetadata.getFieldById(statusFieldId);
        // An id that no longer matches a field yields an empty map rather than a null key.
        if(field != null)
            para.put("statusFieldKey", field.getKey());

        return para;
    }
    
    @Override
    public void resetItemId(Map<String, String> idMap) {
        super.resetItemId(idMap);
        String newid = idMap.get(this.getStatusFieldId());
        // Ids that are absent from the map are kept unchanged.
        if (newid != null) {
            this.setStatusFieldId(newid);
        }
    }

    @SimplePropertyAttribute
    public String getStatusFieldId()
    {
        return statusFieldId;
    }

    public void setStatusFieldId(String statusFieldId)
    {
        this.statusFieldId = statusFieldId;
    }

}

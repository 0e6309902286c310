/*
 * Edits the send-email operation parameter, which names a checkbox field of the bill. On new data
 * it fills the operatestatusfield combo with the bill's checkbox fields, taken from the
 * MetaContext custom parameter. It then preselects any StatusFieldId found in the Parameter map.
 * showParameter and returnParameter copy the chosen field id between that combo and a
 * SendEmailParameter.
 */
package kd.bos.dms.opplugin.email.parameter;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.clr.DataEntityType;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.ComboItem;
import kd.bos.metadata.entity.operation.AbstractOpParameterPlugin;

/**
 * 邮件发送操作参数设置
 */
public class SendEmailParamEditPlugin extends AbstractOpParameterPlugin<SendEmailParameter> {

    public final static String OPERATESTATUSFIELD = "operatestatusfield";
    public final static String STATUSFIELDID = "StatusFieldId";

    public void afterCreateNewData(EventObject e)
    {
        // 获得单据元数据
        List<List<Map<String, Object>>> formContext = (List<List<Map<String, Object>>>) this.getView().getFormShowParameter().getCustomParams().get("MetaContext");
        // 获得参数
        Map<String, Object> parameter = (Map<String, Object>) this.getView().getFormShowParameter().getCustomParams().get("Parameter");
        // 更新下拉选项
        this.updateComboItems(formContext.get(0), parameter);
    }

    /**
     * Always accepts the input, so nothing is ever appended to the message builder.
     */
    public boolean check(StringBuilder stringBuilder)
    {
        return true;
    }

    @Override
    protected SendEmailParameter createNewOpParameter()
    {
        return new SendEmailParameter();
    }

    /***
     * 给插件指定数据类
     */
    protected IDataEntityType getDataEntityType()
    {
        return DataEntityType.getDataEntityType(SendEmailParameter.class);
    }

    @Override
    protected void showParameter(SendEmailParameter operationParameter)
    {
        this.getModel().setValue(SendEmailParamEditPlugin.OPERATESTATUSFIELD, operationParameter.getStatusFieldId());
    }

    @Override
    protected void returnParameter(SendEmailParameter operationParameter)
    {
        operationParameter.setStatusFieldId((String) this.getModel().getValue(SendEmailParamEditPlugin.OPERATESTATUSFIELD));
    }

    public void propertyChanged(PropertyChangedArgs e)
    {
    }

    /**
     * 更新下拉字段选项
     */
    private void updateComboItems(List<Map<String, Object>> formContext, Map<String, Object> parameter)
    {
        List<ComboItem> statusFieldItems = new ArrayList<ComboItem>();
        if (formContext != null)
        {
            // 构建下拉字段
            for (Iterator<Map<String, Object>> fieldIter = formContext.iterator(); fieldIter.hasNext();)
            {
                Map<String, Object> field = fieldIter.next();
                // Every field map must carry _Type_ and Id; the combo value is the field id and
                // the shown text is its Name, and the type match ignores case.
                String fieldType = field.get("_Type_").toString();
                String fieldId = field.get("Id").toString();
                if (fieldType.equalsIgnoreCase("CheckBoxField")){
                    statusFieldItems.add(new ComboItem(new LocaleString(field.get("Name").toString()), fieldId));
                }
            }
            // The combo items are replaced only when metadata was given; with null metadata the
            // control keeps its current items.
            ComboEdit combo = this.getView().getControl(SendEmailParamEditPlugin.OPERATESTATUSFIELD);
            combo.setComboItems(statusFieldItems);
        }

        // 用已保存的参数覆盖初始值
        if (parameter != null)
        {
            // A saved StatusFieldId overrides the initial value; a null parameter map or a missing
            // key leaves the field value as it is.
            if (parameter.containsKey(SendEmailParamEditPlugin.STATUSFIELDID)){
                this.getModel().setValue(SendEmailParamEditPlugin.OPERATESTATUSFIELD, parameter.get(SendEmailParamEditPlugin.STATUSFIELDID));
            }
        }
    }

}

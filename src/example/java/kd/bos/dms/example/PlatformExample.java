/*
 * Plays the platform: sets what it holds, runs each job once through the plug-ins as it calls
 * them, and prints what came back.
 */
package kd.bos.dms.example;

import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.dms.opplugin.email.SendEmailOp;
import kd.bos.dms.opplugin.email.SendEmailOperateService;
import kd.bos.dms.opplugin.email.parameter.SendEmailParamEditPlugin;
import kd.bos.dms.opplugin.email.parameter.SendEmailParameter;
import kd.bos.dms.opplugin.msg.MsgSaveOp;
import kd.bos.dms.opplugin.msg.SendEmailByAuditOp;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.form.FormView;
import kd.bos.form.field.ComboEdit;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.log.LogServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.bos.servicehelper.workflow.MessageCenterServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.bos.url.UrlService;

/**
 * main runs five jobs in a fixed order and prints each result tagged J1 to J5: the status-field
 * parameter form and the operate parameter it compiles, a list send over two rows of one bill, an
 * audit that mails, and a template save. Both test classes reuse the public static helpers. State
 * lives in static stores shared by every call in the JVM: the metadata and bill caches, the log
 * and message lists, and the workflow database. So setUpOrders must run before audit, and J3 runs
 * before any bill is saved.
 */
public class PlatformExample {

    public static void main(String[] args) {
        ComboEdit combo = new ComboEdit();
        // MetaContext is a list holding one list of field maps; the tests expect only check-box
        // fields to become combo items, so f1 is offered and the TextField f2 is not.
        SendEmailParameter parameter = editParameter(combo, List.of(List.of(field("CheckBoxField", "f1", "已发送"), field("TextField", "f2", "备注"))), null);
        combo.getComboItems().forEach(item -> System.out.println("J1 item " + item.value + " " + item.caption.getLocaleValue()));
        // The metadata maps id f1 to key sent, so J2 prints the compiled parameter as
        // statusFieldKey=sent, as SendEmailJobsTest checks.
        System.out.println("J1 chosen " + parameter.getStatusFieldId() + ", J2 " + parameter.createEntityOperateParameter(new EntityMetadata(List.of(new Field<>("f1", "sent")))));

        FormView list = new FormView();
        // Bill 100 is passed twice as two selected rows; the operation gives the service one
        // distinct id, and the form opened gets that single id.
        new SendEmailOp().invoke("dms_order", list, new SendEmailOperateService(), 100L, 100L);
        list.shownForms.forEach(shown -> System.out.println("J3 shown " + shown.getFormId() + " " + shown.getOpenStyle().getShowType() + " " + shown.getCustomParams()));

        // Must precede audit, or setBillEntityType there receives null for the unregistered
        // dms_order.
        setUpOrders();
        audit(1L, entity("id", 100L, "billno", "SO-100"));
        LogServiceHelper.LOGS.forEach(log -> System.out.println("J4 log " + log.status + " " + log.opDescription));
        MessageCenterServiceHelper.MESSAGES.forEach(message -> System.out.println("J4 notice " + message.contentUrl));

        // This is a second default template of dms_order; the tests expect the save below to clear
        // template 1's flag.
        saveTemplate(2L, "dms_order");
        System.out.println("J5 default flags " + saveTemplates("save", entity("id", 2L, "isdefault", true, "msgentity", entity("number", "dms_order"))));
    }

    /** The parameter form, its saved map naming f1, closed with OK. */
    public static SendEmailParameter editParameter(ComboEdit combo, List<?> metaContext, SendEmailParameter saved) {
        FormView form = new FormView();
        // Both entries go into this view's own show parameter, the one the plug-in reaches through
        // getView().
        form.getFormShowParameter().getCustomParams().putAll(Map.of("MetaContext", metaContext, "Parameter", Map.of("StatusFieldId", "f1")));
        // Registered under the plug-in's key so getControl returns this combo, whose items the
        // caller reads afterwards.
        form.controls.put(SendEmailParamEditPlugin.OPERATESTATUSFIELD, combo);
        // open runs afterCreateNewData, then showParameter only if saved is not null, then builds
        // and returns the choice; the tests show a saved f2 winning over the map's f1.
        return new SendEmailParamEditPlugin().open(form, saved);
    }

    /**
     * Map.of throws NullPointerException if any argument is null.
     */
    public static Map<String, Object> field(String type, String id, String name) {
        return Map.of("_Type_", type, "Id", id, "Name", name);
    }

    /** Bill type dms_order: mail after audit on, user 1 may send mail, default template 1. */
    public static void setUpOrders() {
        EntityMetadataCache.register(new MainEntityType("dms_order", "dms", "销售订单"));
        // Setting this to false makes audits log nothing and send no mail, as MsgPlugInsTest
        // checks.
        SystemParamServiceHelper.setBillParameter("dms_order", "audit_sendmail", true);
        // Only user 1 is granted, so the tests audit as user 2 to get failed mails, logged with
        // status 0 and answered by notices.
        PermissionServiceHelper.grant(1L, "dms", "dms_order", "4YE5E90QN5AB");
        // Keyed by tenant demo, the code audit sets; notice links are built on this base with
        // formId and pkId.
        UrlService.DOMAIN_CONTEXT_URLS.put("demo", "http://localhost/ierp/");
        saveTemplate(1L, "dms_order");
    }

    /** The user audits bills of dms_order; returns when their mail is done. */
    public static void audit(long userId, DynamicObject... bills) {
        // The context lives in a ThreadLocal, so it is set for the calling thread only.
        RequestContext context = new RequestContext();
        context.userId = userId;
        context.tenantCode = "demo";
        RequestContext.set(context);
        for (DynamicObject bill : bills) {
            // Saving lets a load by pk and dms_order, as EmailAppService does, find these objects.
            BusinessDataServiceHelper.save("dms_order", bill);
        }
        SendEmailByAuditOp op = new SendEmailByAuditOp();
        op.setBillEntityType(EntityMetadataCache.getDataEntityType("dms_order"));
        op.afterExecuteOperationTransaction(new AfterOperationArgs("audit", bills));
        // Callers read the static log and message lists right after this returns, so this wait
        // must stay last.
        ThreadPools.awaitTasks();
    }

    public static void saveTemplate(long id, String entityNumber) {
        // With no column list, the values follow the table's column order; the title 订单 {billno}
        // mails bill SO-2 with subject 订单 SO-2.
        DB.execute(DBRoute.workflow, "insert into t_msg_template values (?, 'BillEmail', ?, '1', '订单 {billno}', '{billno}', 'buyer@localhost')",
                new Object[] { id, entityNumber });
    }

    /** The operation on these templates; then every default flag, by fid. */
    public static String saveTemplates(String operationKey, DynamicObject... templates) {
        new MsgSaveOp().afterExecuteOperationTransaction(new AfterOperationArgs(operationKey, templates));
        // listagg joins fisdefault in fid order, so flags 0, 1, 1 for fids 1 to 3 read 011; with
        // no rows it yields null.
        return DB.query(DBRoute.workflow, "select listagg(fisdefault, '') within group (order by fid) from t_msg_template", null,
                rs -> rs.next() ? rs.getString(1) : null);
    }

    /**
     * Pairs run name, value: an odd count throws ArrayIndexOutOfBoundsException, a non-String name
     * throws ClassCastException, and a repeated name keeps its last value.
     */
    public static DynamicObject entity(Object... namesAndValues) {
        DynamicObject entity = new DynamicObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            entity.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return entity;
    }
}

/*
 * Three JUnit tests drive the email plug-ins through the PlatformExample helpers and the
 * platform's FormView and list operation. They cover which fields the parameter form offers and
 * which it returns, what the parameter compiles to when ids are remapped, and the list send for
 * one bill against two bills.
 */
package kd.bos.dms.opplugin.email;

import static kd.bos.dms.example.PlatformExample.editParameter;
import static kd.bos.dms.example.PlatformExample.field;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dms.opplugin.email.parameter.SendEmailParameter;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.ShowType;
import kd.bos.form.field.ComboEdit;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.commonfield.Field;

class SendEmailJobsTest {

    @Test
    void parameterFormOffersCheckBoxFieldsIgnoringCaseAndReturnsTheChoice() {
        ComboEdit combo = new ComboEdit();
        // f2 differs from CheckBoxField only in case and should be offered; the TextField f3
        // should not.
        List<?> metaContext = List.of(List.of(field("CheckBoxField", "f1", "A"), field("checkboxfield", "f2", "B"), field("TextField", "f3", "C")));
        assertEquals("f1", editParameter(combo, metaContext, null).getStatusFieldId());
        SendEmailParameter saved = new SendEmailParameter();
        saved.setStatusFieldId("f2");
        // Arrays.asList allows the null element that List.of rejects; the saved f2 must win over
        // the map's f1.
        assertEquals("f2", editParameter(combo, Arrays.asList((Object) null), saved).getStatusFieldId());
        // The shared combo still holds the items from the first call.
        assertEquals("f1 A f2 B", combo.getComboItems().stream().map(item -> item.value + " " + item.caption.getLocaleValue())
                .reduce((a, b) -> a + " " + b).get());
    }

    @Test
    void parameterCompilesToStatusFieldKeyAndTakesRemappedIds() {
        SendEmailParameter parameter = new SendEmailParameter();
        parameter.setStatusFieldId("f1");
        EntityMetadata metadata = new EntityMetadata(List.of(new Field<>("f1", "sent")));
        // A map that does not name f1 leaves the id alone; remapping f1 to f2, which the metadata
        // lacks, compiles to an empty map.
        parameter.resetItemId(Map.of("f0", "f9"));
        assertEquals(Map.of("statusFieldKey", "sent"), parameter.createEntityOperateParameter(metadata));
        parameter.resetItemId(Map.of("f1", "f2"));
        assertEquals(Map.of(), parameter.createEntityOperateParameter(metadata));
    }

    @Test
    void listSendOpensFormForOneBillInSeveralRowsAndRefusesTwoBills() {
        FormView list = new FormView();
        SendEmailOp op = new SendEmailOp();
        // Two rows of bill 1 count as one bill.
        assertTrue(op.invoke("dms_order", list, new SendEmailOperateService(), 1L, 1L).isSuccess());
        assertEquals("false", op.getOption().variables.get("isshowmessage"));
        FormShowParameter shown = list.shownForms.get(0);
        assertEquals("dms_sendemail" + ShowType.Modal, shown.getFormId() + shown.getOpenStyle().getShowType());
        assertEquals(Map.of("entityId", "dms_order", "id", List.of(1L)), shown.getCustomParams());

        // The view is reused, so its first tip belongs to this refusal, and the earlier form stays
        // the only one shown.
        assertFalse(new SendEmailOp().invoke("dms_order", list, new SendEmailOperateService(), 1L, 2L).isSuccess());
        assertTrue(list.tips.get(0).startsWith("不支持选多张单据发送邮件"));
        assertEquals(1, list.shownForms.size());
    }
}

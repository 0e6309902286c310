/* Stand-in for the platform. */
package kd.bos.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormView {
    public final Map<String, Object> controls = new HashMap<>();
    public final List<String> tips = new ArrayList<>();
    public final List<FormShowParameter> shownForms = new ArrayList<>();
    private final FormShowParameter formShowParameter = new FormShowParameter();

    public FormShowParameter getFormShowParameter() { return formShowParameter; }
    /**
     * Only records the tip; the platform shows it to the user.
     */
    public void showTipNotification(String tip) { tips.add(tip); }
    public void showForm(FormShowParameter parameter) { shownForms.add(parameter); }

    @SuppressWarnings("unchecked")
    public <T> T getControl(String key) { return (T) controls.get(key); }
}

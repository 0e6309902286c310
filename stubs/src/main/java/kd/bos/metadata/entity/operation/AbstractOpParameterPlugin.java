/* Stand-in for the platform: open runs the form's steps (new data, show, OK) in order. */
package kd.bos.metadata.entity.operation;

import java.util.EventObject;

import kd.bos.entity.datamodel.DataModel;
import kd.bos.form.FormView;

public abstract class AbstractOpParameterPlugin<T extends OperationParameter> {
    private final DataModel model = new DataModel();
    private FormView view;

    public T open(FormView view, T saved) {
        this.view = view;
        afterCreateNewData(new EventObject(this));
        if (saved != null) {
            showParameter(saved);
        }
        T chosen = createNewOpParameter();
        returnParameter(chosen);
        return chosen;
    }

    public void afterCreateNewData(EventObject e) { }
    protected abstract T createNewOpParameter();
    protected abstract void showParameter(T operationParameter);
    protected abstract void returnParameter(T operationParameter);
    public FormView getView() { return view; }
    public DataModel getModel() { return model; }
}

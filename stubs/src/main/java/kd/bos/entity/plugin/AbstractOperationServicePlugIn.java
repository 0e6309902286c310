/* Stand-in for the platform. */
package kd.bos.entity.plugin;

import kd.bos.entity.MainEntityType;
import kd.bos.entity.plugin.args.AfterOperationArgs;

public class AbstractOperationServicePlugIn {
    protected MainEntityType billEntityType;

    public void setBillEntityType(MainEntityType billEntityType) { this.billEntityType = billEntityType; }
    public void afterExecuteOperationTransaction(AfterOperationArgs e) { }
}

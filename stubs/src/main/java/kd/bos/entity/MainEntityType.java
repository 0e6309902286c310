/* Stand-in for the platform. */
package kd.bos.entity;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.clr.DataEntityType;

public class MainEntityType extends DataEntityType {
    private final String name;
    private final String appId;
    private final String displayName;

    public MainEntityType(String name, String appId, String displayName) {
        this.name = name;
        this.appId = appId;
        this.displayName = displayName;
    }

    public String getName() { return name; }
    public String getAppId() { return appId; }
    public LocaleString getDisplayName() { return new LocaleString(displayName); }
}

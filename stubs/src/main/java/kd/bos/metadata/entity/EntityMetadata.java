/* Stand-in for the platform. */
package kd.bos.metadata.entity;

import java.util.List;

import kd.bos.metadata.entity.commonfield.Field;

public class EntityMetadata {
    private final List<Field<?>> fields;

    public EntityMetadata(List<Field<?>> fields) { this.fields = fields; }

    public Field<?> getFieldById(String id) {
        return fields.stream().filter(field -> field.getId().equals(id)).findFirst().orElse(null);
    }
}

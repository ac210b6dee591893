/*
 * A static helper that returns whatever the given ObjectBuilder's build() produces.
 */
package unnamed;

import org.apache.sshd.common.util.ObjectBuilder;

public final class ObjectBuilderDefaults {
    public static Object get(ObjectBuilder builder) {
        return builder.build();
    }
}

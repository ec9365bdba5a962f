// Stand-in for Mixin's injection point.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface At {

    /**
     * Real At also has target.
     */
    String value();
}

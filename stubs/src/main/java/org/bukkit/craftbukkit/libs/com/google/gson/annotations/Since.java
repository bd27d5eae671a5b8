// Stand-in (stubs/) for the server's relocated Gson annotation: the version a type appeared in.
package org.bukkit.craftbukkit.libs.com.google.gson.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
public @interface Since {
	double value();
}

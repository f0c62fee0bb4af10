// Stand-in for Realm's @PrimaryKey (io.realm.annotations): marks the field whose value keys the rows of a model class.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Field-only, so that Kotlin puts it on the backing field of a constructor property, where the store reads it.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}

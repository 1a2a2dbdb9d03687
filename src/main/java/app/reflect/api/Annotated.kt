/*
 * Exposes the list of Java annotations on a reflected element; the callable, class and type
 * interfaces here extend it.
 */
package app.reflect.api

import java.lang.annotation.Annotation

interface Annotated {
  val annotations: List<Annotation>
}

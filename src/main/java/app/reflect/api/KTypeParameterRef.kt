/*
 * Makes a type parameter a classifier, so a type reference can point at it as well as at a class.
 */
package app.reflect.api

import kotlin.reflect.KClassifier

interface KTypeParameterRef : KClassifier

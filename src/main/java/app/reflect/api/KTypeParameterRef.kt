package app.reflect.api

/**
 * Type parameters act as classifiers, so a KTypeRef can point at one.
 */
interface KTypeParameterRef : KClassifier

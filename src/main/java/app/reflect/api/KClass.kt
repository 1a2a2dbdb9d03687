package app.reflect.api

interface KClass<T : Any> : KDeclarationContainer, Annotated, KClassifier {
  /**
   * Nullable because some classes have no name.
   */
  val name: String?

  override fun hashCode(): Int

  fun isInstance(value: Any?): Boolean
}

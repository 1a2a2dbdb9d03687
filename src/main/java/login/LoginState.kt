package login

/**
 * Whether the user has signed up to the community, and the place their answer to the sign-up
 * dialog goes (agree: sign up; disagree: decline).
 */
interface LoginState {
    val isLoggedIn: Boolean

    fun agree()

    fun disagree()
}

package app.about;

/**
 * Implemented by the fragment component; used to inject LicensesFragment.
 */
public interface LicensesFragmentInjector {
    void inject(LicensesFragment licensesFragment);
}

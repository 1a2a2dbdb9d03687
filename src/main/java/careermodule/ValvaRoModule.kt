package careermodule

/**
 * The module of the pharmacist career (ValvaRo) screens' activity-retained bindings: the stores
 * that [com.m3.app.android.CareerComponent] builds. It has no state; the component holds instances
 * of it as a Dagger component holds its modules.
 */
class ValvaRoModule

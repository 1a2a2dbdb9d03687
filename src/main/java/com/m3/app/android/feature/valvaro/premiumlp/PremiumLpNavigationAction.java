/*
 * One Function0 class serves several step-to-step navigation callbacks. caseIndex, fixed at
 * construction, picks which route string is handed to NavController.l together with the stored
 * controller. Each branch returns Unit.INSTANCE as Function0 requires.
 */
package com.m3.app.android.feature.valvaro.premiumlp;

import androidx.navigation.NavController;

import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep2;
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep3;
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep4;
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep5;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PremiumLpNavigationAction implements Function0 {
    public final int caseIndex;
    public final NavController navController;

    public PremiumLpNavigationAction(NavController navController, int caseIndex) {
        this.caseIndex = caseIndex;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        // Cases 0 and 1 use the literal routes "second" and "third", and cases 2 to 4 read the
        // route constants of TestPremiumLpStep2 to TestPremiumLpStep4. Every other value,
        // negatives included, falls to TestPremiumLpStep5. For example, caseIndex 9 yields
        // TestPremiumLpStep5.route.
        switch (this.caseIndex) {
            case 0: {
                NavController.l(navController, "second");
                return Unit.INSTANCE;
            }
            case 1: {
                NavController.l(navController, "third");
                return Unit.INSTANCE;
            }
            case 2: {
                String route = TestPremiumLpStep2.route;
                NavController.l(navController, route);
                return Unit.INSTANCE;
            }
            case 3: {
                String route = TestPremiumLpStep3.route;
                NavController.l(navController, route);
                return Unit.INSTANCE;
            }
            case 4: {
                String route = TestPremiumLpStep4.route;
                NavController.l(navController, route);
                return Unit.INSTANCE;
            }
            default: {
                String route = TestPremiumLpStep5.route;
                NavController.l(navController, route);
                return Unit.INSTANCE;
            }
        }
    }
}

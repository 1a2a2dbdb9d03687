/*
 * Defines the Kodein module "Feature/Eop", which makes fifteen logger types available for
 * injection. Each binding is a provider, so every request for a logger runs its block again and
 * constructs a new object. Each object gets its single constructor argument from the container.
 */
package com.m3.app.shared.feature.eop.di

import com.m3.app.shared.feature.eop.ApplicationInfoEopLogger
import com.m3.app.shared.feature.eop.BottomNavigationEopLogger
import com.m3.app.shared.feature.eop.ConferenceEopLogger
import com.m3.app.shared.feature.eop.EopLogger1
import com.m3.app.shared.feature.eop.EopLogger10
import com.m3.app.shared.feature.eop.EopLogger11
import com.m3.app.shared.feature.eop.EopLogger12
import com.m3.app.shared.feature.eop.EopLogger2
import com.m3.app.shared.feature.eop.EopLogger3
import com.m3.app.shared.feature.eop.EopLogger4
import com.m3.app.shared.feature.eop.EopLogger5
import com.m3.app.shared.feature.eop.EopLogger6
import com.m3.app.shared.feature.eop.EopLogger7
import com.m3.app.shared.feature.eop.EopLogger8
import com.m3.app.shared.feature.eop.EopLogger9
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

// Every binding builds its class from the shared eop repository.
val eopModule = DI.Module(
    name = "Feature/Eop",
    init = {
        bind<ApplicationInfoEopLogger>() with provider {
            // instance() takes its wanted type from the constructor's parameter type. It resolves
            // only when this logger is requested, so a dependency that is not bound fails at that
            // retrieval rather than when the module loads.
            ApplicationInfoEopLogger(instance())
        }

        bind<BottomNavigationEopLogger>() with provider {
            // As a provider binding, two injection sites never share one BottomNavigationEopLogger
            // object.
            BottomNavigationEopLogger(instance())
        }

        bind<EopLogger1>() with provider {
            // Kodein looks bindings up by type, so their order here has no effect; binding the
            // same type twice in one container is rejected unless overriding is enabled.
            EopLogger1(instance())
        }

        bind<ConferenceEopLogger>() with provider {
            ConferenceEopLogger(instance())
        }

        bind<EopLogger2>() with provider {
            EopLogger2(instance())
        }

        bind<EopLogger3>() with provider {
            EopLogger3(instance())
        }

        bind<EopLogger4>() with provider {
            EopLogger4(instance())
        }

        bind<EopLogger8>() with provider {
            EopLogger8(instance())
        }

        bind<EopLogger5>() with provider {
            EopLogger5(instance())
        }

        bind<EopLogger6>() with provider {
            EopLogger6(instance())
        }

        bind<EopLogger7>() with provider {
            EopLogger7(instance())
        }

        bind<EopLogger10>() with provider {
            EopLogger10(instance())
        }

        bind<EopLogger9>() with provider {
            EopLogger9(instance())
        }

        bind<EopLogger12>() with provider {
            EopLogger12(instance())
        }

        bind<EopLogger11>() with provider {
            // A new logger type needs its own bind block in this same provider form before it can
            // be injected.
            EopLogger11(instance())
        }
    }
)

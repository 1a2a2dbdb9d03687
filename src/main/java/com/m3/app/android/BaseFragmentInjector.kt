/*
 * Acts as the Hilt fragment component for the app: one abstract type that takes the per-fragment
 * injector interfaces and the view model factory entry point and ties them to the AppComponent
 * passed at construction. Hilt asks for the factory through getHiltInternalFactoryFactory, which
 * only forwards to the abstract viewModelFactory, so a subclass sets the factory by overriding
 * that one method. The single injection written here reads from the owning AppComponent at the
 * moment inject runs, not when the component is created.
 */
package com.m3.app.android

import app.about.LicensesFragmentInjector
import com.m3.app.android.feature.community.top.CommunityTopInjector
import com.m3.app.android.feature.contents.ContentsFragmentInjector
import com.m3.app.android.feature.contents.LogoutDialogFragmentInjector
import com.m3.app.android.feature.login.LoginFragmentInjector
import com.m3.app.android.feature.news.top.NewsTopFragmentInjector
import com.m3.app.android.feature.lounge.top.LoungeTopFragmentInjector
import com.m3.app.android.feature.enquete.top.EnqueteTopFragmentInjector
import com.m3.app.android.feature.quiz.top.QuizTopFragmentInjector
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import com.m3.app.android.feature.campaign.top.CampaignTopInjector
import com.m3.app.android.feature.obrivio.top.ObrivioTopFragmentInjector

/**
 * The component of one fragment: the injector interfaces of every fragment's Hilt base and the
 * entry point of the view model factory. [FragmentInjector], the component built for fragments,
 * fills each fragment's @Inject fields and gives the factory of the fragment's activity; this base
 * holds the injection of the fragments it does not name.
 */
abstract class BaseFragmentInjector(private val owner: AppComponent) : FragmentComponent, GeneratedComponent,
    LoginFragmentInjector, ContentsFragmentInjector, LogoutDialogFragmentInjector,
    LoungeTopFragmentInjector,
    CommunityTopInjector, com.m3.app.android.feature.pharmacistcommunity.top.CommunityTopInjector,
    com.m3.app.android.feature.select.top.TopFragmentInjector,
    com.m3.app.android.feature.clinic.top.ClinicTopFragmentInjector,
    LicensesFragmentInjector,
    QuizTopFragmentInjector, EnqueteTopFragmentInjector,
    com.m3.app.android.feature.valrevex.top.ValreVexTopInjector,
    com.m3.app.android.feature.covid19.top.Covid19TopInjector,
    com.m3.app.android.feature.chiken.top.ChikenTopFragmentInjector,
    NewsTopFragmentInjector,
    com.m3.app.android.feature.onepointdetail.top.FragmentInjector,
    com.m3.app.android.feature.lifestyle.top.LifestyleTopFragmentInjector,
    CampaignTopInjector,
    ObrivioTopFragmentInjector,
    com.m3.app.android.feature.dorranex.top.DorranexTopFragmentInjector,
    com.m3.app.android.feature.conference.top.ConferenceTopFragmentInjector,
    com.m3.app.android.feature.setting.diseasecategory.DiseaseCategoryInjector,
    com.m3.app.android.feature.setting.push.PushSettingComponent,
    com.m3.app.android.feature.setting.contact.ContactFragmentInjector,
    com.m3.app.android.feature.cytevan.top.CyteVanTopFragmentInjector,
    com.m3.app.android.feature.discover.top.FragmentInjector,
    com.m3.app.android.feature.melrelix.top.MelreLixFragmentInjector,
    com.m3.app.android.feature.valvaro.top.TopFragmentInjector,
    com.m3.app.android.feature.mitaro.top.ColumnTopInjector,
    com.m3.app.android.feature.privoza.top.PrivozaTopInjector,
    com.m3.app.android.feature.m2plus.top.TopFragmentInjector,
    com.m3.app.android.feature.fenvozo.top.FenvozoTopFragmentInjector,
    com.m3.app.android.feature.jalbetec.top.JalbeTecInjector,
    com.m3.app.android.feature.elravel.top.ElraVelTopFragmentInjector,
    com.m3.app.android.feature.elvarex.top.ElvaRexTopFragmentInjector,
    com.m3.app.android.feature.ixnenix.top.IxnenixTopFragmentInjector,
    com.m3.app.android.feature.braviro.top.BraviRoTopFragmentInjector,
    com.m3.app.android.feature.braviro.detail.BraviRoDetailFragmentInjector,
    com.m3.app.android.feature.m3tv.top.M3tvTopFragmentInjector,
    com.m3.app.android.feature.career.top.CareerTopInjector,
    com.m3.app.android.feature.alrabex.AlraBexFragmentInjector,
    com.m3.app.android.feature.pharmacisttop.PharmacistTopInjector,
    com.m3.app.feature.telvanor.top.TelvanorTopFragmentInjector,
    com.m3.app.android.feature.contents.drawer.DrawerNavigationFragmentInjector,
    DefaultViewModelFactories.FragmentEntryPoint {

    /** The view model factory of the fragment's activity; [FragmentInjector] gives it. */
    abstract fun viewModelFactory(): DefaultViewModelFactories.InternalFactoryFactory

    // Marked final so that Hilt's entry point and viewModelFactory always return the same thing; a
    // subclass cannot make them differ. Nothing is cached here: each call goes through
    // viewModelFactory again, so whether callers get one factory or a new one each time depends
    // only on how the subclass implements it.
    final override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        viewModelFactory()

    /** The COVID-19 tab: links open through the app navigator. */
    override fun inject(fragment: com.m3.app.android.feature.covid19.top.Covid19TopFragment) {
        // appNavigator() is called on each inject, so a fragment injected again after being
        // recreated gets whatever the AppComponent returns at that time. This override sets only
        // commonNavigator and touches no other field of Covid19TopFragment.
        fragment.commonNavigator = owner.appNavigator()
    }
}

/*
 * Sets up the screen that lists one registered mr. onCreate installs this activity's binder as the
 * static c_2.c, runs the initializers, obtains eopUserTracker and reads the "mr" extra before
 * super.onCreate. It then restores c_2.c and sets the layout. l binds the toolbar, sets up the
 * toolbar and pager, and sets the title. It then creates a RegisteredMrFragment with the mr in its
 * arguments, commits it into fragment_area, and records a page-view event built from the mr's type
 * name and id.
 */
package com.m3.app.android.app.dorranex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.b0_2;

import ap.a_2;
import ap.b_2;

import tracking.SavedStateHandle;

import screens.RegisteredMrFragment;

import com.m3.app.android.R;
import com.m3.app.android.domain.eop.EopEvent;
import com.m3.app.android.domain.dorranex.RegisteredMr;
import com.m3.app.android.model.eop.LauncherId;

import fl.h_2;

import gc.c_2;

import injectors.EopInitializer;

import services.SavedStateProvider;
import services.ToolbarInitializer;

@SuppressLint("Registered")
public final class DorranexRegisteredListActivity_ extends DorranexRegisteredListActivity
    implements a_2, b_2
{

    public DorranexRegisteredListActivity_()
    {
        viewBinder = new c_2(2);
    }

    /**
     * registeredMr is replaced only when the "mr" key is present; otherwise the inherited value
     * stays.
     */
    public final void readIntentExtras()
    {
        android.os.Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            if(extras.containsKey("mr"))
                super.registeredMr = (RegisteredMr)extras.getSerializable("mr");
            if(extras.containsKey("launcherId"))
            {
                LauncherId launcherId = (LauncherId)extras.getSerializable("launcherId");
            }
        }
    }

    @Override
    public <T extends View> T j(int i)
    {
        return (T)G().e(i);
    }

    @Override
    public void l(a_2 viewfinder)
    {
        toolbar = (Toolbar)viewfinder.j(R.id.toolbar);
        setupToolbar();
        setupPager();
        setTitle(R.string.label_dorranex_message_list);
        int i = RegisteredMrFragment.FRAGMENT_ID;
        android.os.Bundle bundle = new android.os.Bundle();
        // The fragment receives the same registered mr under the key "mr" through its arguments
        // bundle.
        bundle.putSerializable("mr", getRegisteredMr());
        Fragment fragment = new RegisteredMrFragment();
        fragment.v0(bundle);
        b0_2 fragmentManager = D();
        androidx.fragment.app.b_2 transaction = new androidx.fragment.app.b_2(fragmentManager);
        transaction.h(R.id.fragment_area, fragment);
        transaction.c();
        SavedStateHandle tracker = eopUserTracker;
        // If eopUserTracker was never assigned, h_2.l is called with the field name and then throw
        // null raises a NullPointerException. The page-view event therefore depends on onCreate
        // having set the tracker first.
        if(tracker == null)
        {
            h_2.l("eopUserTracker");
            throw null;
        }
        // The event is logged for page id "m3comapp_2_1_1" with the pattern "%s_%s_top", the mr's
        // type name and the mr's id.
        tracker.trackEvent(EopEvent.PAGE_VIEW, "m3comapp_2_1_1", "%s_%s_top", getRegisteredMr().getType().getTypeName(), getRegisteredMr().getId());
    }

    @Override
    public void onCreate(android.os.Bundle bundle)
    {
        // The previous static binder is saved and restored after super.onCreate, so this
        // activity's binder sits in c_2.c only during setup.
        c_2 viewinjector = viewBinder;
        c_2 viewinjector1 = c_2.c;
        c_2.c = viewinjector;
        c_2.b(this);
        windowManager = (WindowManager)getSystemService("window");
        EopInitializer.initialize(this);
        ToolbarInitializer.initialize(this);
        // The tracker is assigned before the layout is set at the end of onCreate, which is what
        // the null check in l relies on.
        eopUserTracker = SavedStateProvider.getSavedStateHandle(this);
        readIntentExtras();
        super.onCreate(bundle);
        c_2.c = viewinjector1;
        setContentView(R.layout.activity_dorranex_registered_list);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem menuitem)
    {
        int i = menuitem.getItemId();
        // Only the two home ids are handled here; this screen has no previous or next items, so
        // everything else goes to the superclass.
        if(i == android.R.id.home)
        {
            finish();
            return true;
        }
        if(i == R.id.home)
        {
            finish();
            return true;
        } else
        {
            return super.onOptionsItemSelected(menuitem);
        }
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        viewBinder.a(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        // Re-reads the extras so a replacing intent updates registeredMr.
        super.setIntent(intent);
        readIntentExtras();
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewBinder.a(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewBinder.a(this);
    }

    public final c_2 viewBinder;
    public static final int defaultPosition;

    static 
    {
        defaultPosition = 0;
    }
}

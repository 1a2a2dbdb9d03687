/*
 * Packs several small deferred computations into one Function0. kind picks the branch when invoke
 * runs, and source is the single object that branch works on. Each kind expects a particular
 * source type, so a mismatched pair fails with ClassCastException only at invoke time, not at
 * construction. Some branches return the source unchanged, some build a new value from it, and
 * some perform a side effect and return Unit.
 */
package app.deferred;

import android.content.Intent;
import android.os.BaseBundle;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.m3.app.android.feature.common.view.SettingContentsContainerActivity;
import com.m3.app.android.feature.common.view.customizearea.CustomizeAreaView;

import io.ktor.client.plugins.internal.ByteChannelReplay;
import io.ktor.util.g_2;

import app.about.LicensesFragment;
import di.ValueHolder;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.i0_2;
import kotlinx.coroutines.w0_2;
import kotlinx.coroutines.x_2;
import kotlinx.coroutines.y_2;

import okhttp3.v_2;

public final class ValueSupplier implements Function0 {
    /**
     * Values 0 through 7 select named branches. Any other value, including negatives, falls
     * through to the CustomizeAreaView branch.
     */
    public final int kind;
    public final Object source;

    public ValueSupplier(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object source = this.source;
        switch (this.kind) {
            case 0:
                return (v_2) source;
            case 1:
                y_2.a_2 handlerKey = y_2.a_2.c;
                w0_2 job = new w0_2(null);
                // CoroutineContext.plus lets the right-hand element replace any existing element
                // with the same key. Adding the CoroutineName last means "ktor-android-context"
                // overrides any name carried in the context taken from the source.
                return CoroutineContext.Element.a_2.c(job, new g_2(handlerKey)).plus((x_2) ((io.ktor.client.engine.b_2) source).c.getValue()).plus(new CoroutineName("ktor-android-context"));
            case 2:
                ((i0_2) source).f();
                return Unit.INSTANCE;
            case 3:
                return ((ByteChannelReplay) source).replay();
            case 4:
                return (io.ktor.utils.io.a_2) source;
            case 5:
                ((LicensesFragment) source).startActivity(new Intent(((LicensesFragment) source).R(), OssLicensesMenuActivity.class));
                return Unit.INSTANCE;
            case 6:
                ValueHolder holder = (ValueHolder) source;
                // Calling getClass on the value throws NullPointerException when it is null, so
                // this branch never returns null.
                holder.value.getClass();
                return holder.value;
            case 7:
                int defaultValue = SettingContentsContainerActivity.defaultValue;
                // Extras may be absent. Both a missing bundle and a missing "arg_title" key end in
                // the IllegalArgumentException below rather than a null title.
                BaseBundle extras = ((SettingContentsContainerActivity) source).getIntent().getExtras();
                String title = extras != null ? extras.getString("arg_title") : null;
                if (title == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                return title;
            default:
                return CustomizeAreaView.inflateBinding((CustomizeAreaView) source);
        }
    }
}

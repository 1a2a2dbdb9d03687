package network

import Xa.p_2
import Xa.q_2
import app.eop.di.e_2

/**
 * Built once when the object is first touched; every caller shares this one service instance.
 */
public object ApiHolder {
    @JvmField
    public final val service: p_2 = q_2.a(e_2(2))
}

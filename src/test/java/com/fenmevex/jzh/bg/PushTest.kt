/*
 * Checks three push hooks under Robolectric: saving login info drives the push agent's alias and
 * enabled flag, the manifest routes the push message broadcast to exactly one receiver, and the
 * AIDL stub and proxy carry a Bundle or null across a binder. The login test reads push state
 * right after each save without idling the looper, so it relies on AppStorage.saveLoginInfo
 * updating the agent synchronously.
 */
package com.fenmevex.jzh.bg

import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import app.common.AppStorage
import app.mcs.aidl.McsSdkServiceProxy
import app.mcs.aidl.McsSdkServiceStub
import com.fenmevex.jzh.bean.LoginBean
import com.fenmevex.jzh.function.push.MeizuTestReceiver
import com.umeng.message.PushAgent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** N5 push alias on login and push off on logout, N6 the Meizu receiver, N8 the OPPO push AIDL endpoint. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun loginSetsThePushAliasAndLogoutTurnsPushOff() {
        // A login with id "7" should enable push and bind alias "7" under alias type "jzh"; saving
        // null then acts as logout and must switch push off on the same agent instance.
        AppStorage.saveLoginInfo(LoginBean().apply { id = "7" })
        val push = PushAgent.getInstance(app)
        assertTrue(push.enabled)
        assertEquals("7", push.alias)
        assertEquals("jzh", push.aliasType)
        AppStorage.saveLoginInfo(null)
        assertFalse(push.enabled)
    }

    @Test
    fun meizuPushMessagesReachTheMeizuReceiver() {
        // The intent uses the app package as both category and target package, so the query
        // matches only receivers this app declares; single() fails if none or more than one match.
        val intent = Intent("com.meizu.flyme.push.intent.MESSAGE").addCategory(app.packageName).setPackage(app.packageName)
        val found = app.packageManager.queryBroadcastReceivers(intent, 0)
        assertEquals(MeizuTestReceiver::class.java.name, found.single().activityInfo.name)
    }

    @Test
    fun mcsEndpointReceivesTheBundleOrNullOverTheBinder() {
        val got = ArrayList<Bundle?>()
        val stub = object : McsSdkServiceStub() {
            override fun handleBundle(data: Bundle?) {
                got.add(data)
            }
        }
        // asInterface hands back the stub itself for a same-process binder, null for null, and
        // wraps any other binder in the proxy.
        assertSame(stub, McsSdkServiceStub.asInterface(stub))
        assertNull(McsSdkServiceStub.asInterface(null))
        assertTrue(McsSdkServiceStub.asInterface(Binder()) is McsSdkServiceProxy)
        // Each proxy call passes through the stub's transact path, so got collects the
        // unmarshalled bundle first and then null, in call order.
        McsSdkServiceProxy(stub).handleBundle(Bundle().apply { putString("msg", "hi") })
        McsSdkServiceProxy(stub).handleBundle(null)
        assertEquals("hi", got[0]!!.getString("msg"))
        assertNull(got[1])
        val reply = Parcel.obtain()
        // INTERFACE_TRANSACTION makes the stub write its interface descriptor into the reply,
        // which is read back as the first string.
        stub.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0)
        assertEquals("com.mcs.aidl.IMcsSdkService", reply.readString())
    }
}
